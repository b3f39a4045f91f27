/*
 * Writes log messages to standard output. Each formatted variant builds the text with
 * MessageFormatter from a pattern and its arguments, then prints it as one line. The four-argument
 * constructor also registers a MovementController, a Tracker and a Radar with the given
 * ListenerHub, in that order. The no-argument constructor registers nothing.
 */
package targeting;

public final class ConsoleLogger implements Printer {

    public ConsoleLogger(ListenerHub callbacks,
                  SelfStatus self,
                  Settings settings,
                  OpponentSet battlefield) {
        // MovementController and Tracker receive the hub, our status and the battlefield. Radar
        // needs only our status and the settings, from which it reads its lead count.
        callbacks.registerAny(new MovementController(callbacks, self, battlefield));
        callbacks.registerAny(new Tracker(callbacks, self, battlefield));
        callbacks.registerAny(new Radar(self, settings));
    }

    public ConsoleLogger() {}

    @Override
    public final void print(String message) {
        System.out.println(message);
    }

    @Override
    public final void printFormatted(String pattern, Object arg) {
        String message = MessageFormatter.format(pattern, arg);
        System.out.println(message);
    }

    @Override
    public final void printFormatted2(String pattern, Object arg) {
        String message = MessageFormatter.format(pattern, arg);
        System.out.println(message);
    }

    @Override
    public final void printFormatted(String pattern, Object arg1, Object arg2) {
        String message = MessageFormatter.format(pattern, arg1, arg2);
        System.out.println(message);
    }

    @Override
    public final void printFormatted2(String pattern, Object arg1, Object arg2) {
        String message = MessageFormatter.format(pattern, arg1, arg2);
        System.out.println(message);
    }

    @Override
    public final void printFormatted3(String pattern, Object arg1, Object arg2) {
        String message = MessageFormatter.format(pattern, arg1, arg2);
        System.out.println(message);
    }

    @Override
    public final void printFormatted(String pattern, Object arg1, Object arg2, Object rest) {
        String message = MessageFormatter.format(pattern, arg1, arg2, rest);
        System.out.println(message);
    }

    @Override
    public final void printFormatted(String pattern, Object... args) {
        String message = MessageFormatter.format(pattern, args);
        System.out.println(message);
    }
}
