package targeting;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import robocode.Rules;

/**
 * Draws on the Graphics2D that Robocode hands to onPaint, in battlefield coordinates (y up). Angles
 * are headings: 0 points along +y and grows clockwise.
 */
public final class Canvas {
	private final Graphics2D g;

	public Canvas(Graphics2D g) {
		this.g = g;
	}

	public final void setColor(Color color) {
		g.setColor(color);
	}

	public final void drawCircle(Point center, double radius) {
		g.draw(new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius));
	}

	public final void fillCircle(Point center, double radius) {
		g.fill(new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius));
	}

	public final void drawLine(Point from, Point to) {
		g.draw(new Line2D.Double(from.getX(), from.getY(), to.getX(), to.getY()));
	}

	public final void drawPoint(Point p) {
		fillCircle(p, 1.5);
	}

	public final void drawCross(Point p, double size) {
		g.draw(new Line2D.Double(p.getX() - size, p.getY(), p.getX() + size, p.getY()));
		g.draw(new Line2D.Double(p.getX(), p.getY() - size, p.getX(), p.getY() + size));
	}

	public final void drawRay(Point from, double angle, double length) {
		drawLine(from, MathUtil.project(from, angle, length));
	}

	/**
	 * Fills the sector from heading to heading + span, out to radar range. With y up, Java's arc
	 * angles run clockwise from +x, so a heading h is the arc angle h - 90 degrees.
	 */
	public final void drawSector(Point center, double heading, double span) {
		double r = Rules.RADAR_SCAN_RADIUS;
		g.fill(new Arc2D.Double(center.getX() - r, center.getY() - r, 2 * r, 2 * r, Math.toDegrees(heading) - 90,
				Math.toDegrees(span), Arc2D.PIE));
	}

	public final void drawArrow(Point from, double direction) {
		Vector tip = MathUtil.project(from, direction, 24);
		drawLine(from, tip);
		drawRay(tip, direction + Math.PI - 0.5, 8);
		drawRay(tip, direction + Math.PI + 0.5, 8);
	}
}
