/*
 * Checks how the double-line border paints into a white 20 by 20 image and what insets it reports.
 * A plain border puts the outer colour on the edge pixels and the inner colour one pixel in, while
 * an etched border leaves its corners unpainted. Insets come out as two per side plus the gap,
 * with negative gaps counted as zero. The tests also check colour ownership: dispose frees owned
 * colours and stops painting. Null colours are refused.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Insets;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class BorderDoubleLineTest extends SwtTestCase {
	private static final RGB RED = new RGB(255, 0, 0);
	private static final RGB BLUE = new RGB(0, 0, 255);

	/**
	 * Uses the Rectangle overload of paintBorder over the whole image.
	 */
	private ImageData paintBorder(Border border) {
		return paint(20, 20, gc -> border.paintBorder(shell, gc, new org.eclipse.swt.graphics.Rectangle(0, 0, 20, 20)));
	}

	@Test
	void plainBorderPaintsTwoRectanglesAndKeepsTheForeground() {
		Color out = color(255, 0, 0);
		Color in = color(0, 0, 255);
		// The third argument true gives the colours to the border, which is why dispose() frees
		// them in the ownership test.
		Border border = new BorderDoubleLine(out, in, true, 0, 0);
		ImageData data = paint(20, 20, gc -> {
			Color before = gc.getForeground();
			border.paintBorder(shell, gc, 0, 0, 20, 20);
			assertEquals(before, gc.getForeground());
		});
		// Outer line on pixels 0 and 19, inner line on 1 and 18, and pixel 2 untouched.
		assertEquals(RED, rgb(data, 0, 0));
		assertEquals(RED, rgb(data, 19, 19));
		assertEquals(BLUE, rgb(data, 1, 1));
		assertEquals(BLUE, rgb(data, 18, 18));
		assertEquals(WHITE, rgb(data, 2, 2));
		border.dispose();
	}

	@Test
	void etchedBorderRoundsItsCorners() {
		Border border = new BorderDoubleLine(color(255, 0, 0), color(0, 0, 255), true, 0,
				BorderDoubleLine.STYLE_ETCHED);
		ImageData data = paintBorder(border);
		// Corner pixel stays white while the edge middles carry both lines; on the right side the
		// outer line sits at x = 18, not 19.
		assertEquals(WHITE, rgb(data, 0, 0));
		assertEquals(RED, rgb(data, 9, 0));
		assertEquals(BLUE, rgb(data, 9, 1));
		assertEquals(RED, rgb(data, 18, 9));
		assertEquals(WHITE, rgb(data, 19, 9));
		border.dispose();
	}

	@Test
	void insetsAreTwoPerSidePlusTheGap() {
		Color black = display.getSystemColor(org.eclipse.swt.SWT.COLOR_BLACK);
		// Insets are top, left, bottom, right. (3, 1, 0, 2) plus two per side gives (5, 3, 2, 4);
		// in (-3, 4, 0, 2) the -3 counts as 0, giving (2, 6, 2, 4).
		assertEquals(new Insets(5, 3, 2, 4),
				new BorderDoubleLine(black, black, false, new Insets(3, 1, 0, 2), 0).getInsets());
		assertEquals(new Insets(2, 6, 2, 4),
				new BorderDoubleLine(black, black, false, new Insets(-3, 4, 0, 2), 0).getInsets());
		assertEquals(new Insets(5, 5, 5, 5), new BorderDoubleLine(black, black, false, 3, 0).getInsets());
		assertEquals(new Insets(2, 2, 2, 2), new BorderDoubleLine(black, black, false, 0, 0).getInsets());
		assertEquals(new Insets(2, 2, 2, 2), new BorderDoubleLine(black, black, false, null, 0).getInsets());
	}

	@Test
	void disposeOfOwnedColoursStopsPainting() {
		Color out = color(255, 0, 0);
		Color in = color(0, 0, 255);
		Border border = new BorderDoubleLine(out, in, true, 0, 0);
		border.dispose();
		assertTrue(out.isDisposed() && in.isDisposed());
		// After dispose the border paints nothing, so the corner stays white.
		assertEquals(WHITE, rgb(paintBorder(border), 0, 0));
	}

	@Test
	void nullColoursAreRefused() {
		Color black = display.getSystemColor(org.eclipse.swt.SWT.COLOR_BLACK);
		assertThrows(NullPointerException.class, () -> new BorderDoubleLine(null, black, false, 0, 0));
		assertThrows(NullPointerException.class, () -> new BorderDoubleLine(black, null, false, 0, 0));
	}
}
