package com.norvabex.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Draws the close glyph (an X) of a CloseButton or a Panner within the given bounds. The glyph
 * takes a square of GLYPH pixels at the top left of the bounds, so it shows whole even where the
 * caller's canvas cuts the bounds off. Nothing is drawn in state NONE, a plain glyph in NORMAL and
 * one on a filled square in HOT.
 */
public class CloseRenderer {
	public enum State {
		NONE, NORMAL, HOT
	}

	/** Side of the square the glyph is drawn in. */
	private static final int GLYPH = 12;
	/** Distance of the cross from the square's sides. */
	private static final int INSET = 3;

	private final Rectangle bounds;
	private State state = State.NONE;

	public CloseRenderer(Rectangle bounds) {
		this.bounds = bounds;
	}

	public Rectangle bounds() {
		return bounds;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}

	public boolean isInside(Point p) {
		return bounds.contains(p);
	}

	/**
	 * Draws the glyph for the current state. The GC's colours and line width are restored.
	 */
	public void drawClose(GC gc, Display display) {
		if (state == State.NONE)
			return;

		Color foreground = gc.getForeground();
		Color background = gc.getBackground();
		int lineWidth = gc.getLineWidth();

		int x = bounds.x;
		int y = bounds.y;
		if (state == State.HOT) {
			gc.setBackground(display.getSystemColor(SWT.COLOR_LIST_SELECTION));
			gc.fillRectangle(x, y, GLYPH, GLYPH);
			gc.setForeground(display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT));
		} else {
			gc.setForeground(display.getSystemColor(SWT.COLOR_WIDGET_DARK_SHADOW));
		}
		gc.setLineWidth(2);
		int far = GLYPH - 1 - INSET;
		gc.drawLine(x + INSET, y + INSET, x + far, y + far);
		gc.drawLine(x + far, y + INSET, x + INSET, y + far);

		gc.setLineWidth(lineWidth);
		gc.setBackground(background);
		gc.setForeground(foreground);
	}
}
