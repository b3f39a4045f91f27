/*
 * Checks that each {} takes the next argument in order and that malformed patterns throw
 * IllegalArgumentException. Extra arguments are ignored, null prints as "null", an int array
 * prints as [1, 2], and a double follows the default locale's NumberFormat.
 */
package targeting;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;

import org.junit.Test;

public class MessageFormatterTest {

    @Test
    public void placeholdersTakeTheParametersInOrder() {
        assertEquals("x=1 y=a", MessageFormatter.format("x={} y={}", 1, "a"));
        assertEquals("a}b 1 null", MessageFormatter.format("a}b {} {}", 1, null, "extra"));
        assertEquals("[1, 2] " + NumberFormat.getInstance().format(2.5), MessageFormatter.format("{} {}", new int[]{1, 2}, 2.5));
        assertEquals("", MessageFormatter.format(""));
        // A substituted "{" is not scanned again as a placeholder.
        assertEquals("{", MessageFormatter.format("{}", "{"));
    }

    @Test
    public void malformedPatternsThrow() {
        for (String pattern : new String[]{"{x}", "end {", "{}"}) {
            try {
                MessageFormatter.format(pattern);
                throw new AssertionError(pattern);
            } catch (IllegalArgumentException expected) {
                // "{x}" and a trailing "{" are bad syntax; "{}" with no argument is too few
                // arguments.
                assertEquals(pattern.equals("{}") ? "Insufficient arguments" : "Invalid format", expected.getMessage());
            }
        }
    }
}
