/*
 * Exercises a 100 by 80 panner whose host records every callback in a list and paints green. The
 * tests cover painting, with the host hidden when it reports empty, and the close box's three
 * looks. They also check that only a close-box release on a panner made with SWT.CLOSE asks the
 * host to hide it. Moves are clamped and report docking, dragging follows the mouse only while
 * pressed, and a border shrinks the client area. Closing the parent disposes the border's owned
 * colours.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PannerTest extends SwtTestCase {
	private static final RGB GREEN = new RGB(0, 255, 0);
	private final List<String> calls = new ArrayList<>();
	private boolean empty;
	private IPannerHost host;
	private Panner panner;

	@BeforeEach
	void createPanner() {
		shell.setSize(400, 300);
		// The empty flag drives isEmpty, and each other callback appends a string, so tests
		// compare the exact order of calls.
		host = new IPannerHost() {
			public boolean isEmpty() {
				return empty;
			}

			public void paint(GC gc) {
				gc.setBackground(display.getSystemColor(SWT.COLOR_GREEN));
				gc.fillRectangle(0, 0, 100, 80);
			}

			public void movePanner(int dx, int dy) {
				calls.add("movePanner");
			}

			public void setDockPanner(boolean b) {
				calls.add("setDockPanner " + b);
			}

			public void showPanner(boolean show, boolean redraw) {
				calls.add("showPanner " + show + " " + redraw);
			}
		};
		panner = new Panner(shell, SWT.CLOSE, host);
		panner.setSize(100, 80);
	}

	private ImageData paintPanner() {
		// Calls the panner's paint method directly on a white 100 by 80 image.
		return paint(100, 80, panner::paint);
	}

	@Test
	void paintsTheHostAndShadesWhatLiesOutsideTheProjection() {
		ImageData data = paintPanner();
		assertEquals(GREEN, rgb(data, 20, 20));
		// (20, 20) shows the host's green, while (50, 50) is shaded over it. Once the host is
		// empty, the host is not painted at all.
		assertNotEquals(GREEN, rgb(data, 50, 50));
		empty = true;
		assertEquals(WHITE, rgb(paintPanner(), 20, 20));
	}

	@Test
	void closeBoxShowsOnEnterTurnsHotUnderThePointerAndHidesThePanner() {
		// (84, 8) lies in the close box's square at (82, 6) but off its cross.
		RGB none = rgb(paintPanner(), 84, 8);
		send(panner, SWT.MouseEnter, 0, 0);
		RGB normal = rgb(paintPanner(), 86, 10);
		// (88, 10) lies within the square from (82, 6) to (93, 17), so the move makes the glyph
		// hot.
		send(panner, SWT.MouseMove, 88, 10);
		RGB hot = rgb(paintPanner(), 84, 8);
		assertNotEquals(none, normal);
		assertNotEquals(none, hot);
		send(panner, SWT.MouseMove, 50, 50);
		assertEquals(none, rgb(paintPanner(), 84, 8));
		send(panner, SWT.MouseExit, 0, 0);
		// After exit the cross is no longer drawn, so (86, 10), which is on it, is back to the
		// plain pixel.
		assertEquals(none, rgb(paintPanner(), 86, 10));

		// A release off the box and a release on a panner made without SWT.CLOSE call nothing;
		// only the last release calls showPanner(false, true).
		send(panner, SWT.MouseUp, 50, 50);
		Panner withoutClose = new Panner(shell, SWT.NONE, host);
		withoutClose.setSize(100, 80);
		send(withoutClose, SWT.MouseUp, 88, 10);
		assertEquals(List.of(), calls);
		send(panner, SWT.MouseUp, 88, 10);
		assertEquals(List.of("showPanner false true"), calls);
	}

	@Test
	void moveClampsInsideTheParentAndDocksOnlyAtItsBottomRight() {
		Rectangle parent = shell.getClientArea();
		// move(1000, 1000) is clamped to the parent's size minus the panner's, and docking is
		// reported false then true only at the bottom right.
		panner.move(50, 50);
		assertEquals(new Point(50, 50), panner.getLocation());
		panner.move(1000, 1000);
		assertEquals(new Point(parent.width - 100, parent.height - 80), panner.getLocation());
		assertEquals(List.of("setDockPanner false", "setDockPanner true"), calls);
	}

	@Test
	void draggingMovesThePanner() {
		panner.setLocation(10, 10);
		// The press at (50, 50) and move to (60, 55) shift the panner by (10, 5), from (10, 10) to
		// (20, 15). After the release, moves no longer drag.
		send(panner, SWT.MouseDown, 50, 50);
		send(panner, SWT.MouseMove, 60, 55);
		assertEquals(new Point(20, 15), panner.getLocation());
		send(panner, SWT.MouseUp, 60, 55);
		send(panner, SWT.MouseMove, 70, 70);
		assertEquals(new Point(20, 15), panner.getLocation());
	}

	@Test
	void clientAreaShrinksByTheBorderInsets() {
		Rectangle whole = panner.getClientArea();
		panner.setBorder(new BorderDoubleLine(display, SWT.COLOR_BLACK, SWT.COLOR_WHITE, 3, 0));
		// A gap of 3 gives insets of 5, taking 10 from each dimension, and a gap of 200 leaves an
		// empty area.
		assertEquals(new Rectangle(5, 5, whole.width - 10, whole.height - 10), panner.getClientArea());
		panner.setBorder(new BorderDoubleLine(display, SWT.COLOR_BLACK, SWT.COLOR_WHITE, 200, 0));
		assertTrue(panner.getClientArea().isEmpty());
	}

	@Test
	void closingTheParentFreesTheBorder() {
		Color out = color(0, 0, 0);
		Color in = color(255, 255, 255);
		panner.setBorder(new BorderDoubleLine(out, in, true, 3, 0));
		// The border owns its colours, so disposing the shell that holds the panner frees them.
		shell.dispose();
		assertTrue(out.isDisposed() && in.isDisposed());
	}
}
