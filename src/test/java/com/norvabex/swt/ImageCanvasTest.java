/*
 * Checks that the image canvas paints its image stretched over the client area and moved by its
 * offset. It also checks that the preferred size is the image size plus the trim, with only the
 * trim when there is no image.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.jupiter.api.Test;

class ImageCanvasTest extends SwtTestCase {

	@Test
	void paintsTheImageStretchedOverTheClientAreaShiftedByTheOffset() {
		Image image = new Image(display, 10, 10);
		GC imageGc = new GC(image);
		imageGc.setBackground(display.getSystemColor(SWT.COLOR_RED));
		imageGc.fillRectangle(0, 0, 10, 10);
		imageGc.dispose();
		ImageCanvas canvas = new ImageCanvas(shell, SWT.NONE);
		canvas.setSize(20, 20);
		canvas.setImage(image);
		// With offset (5, 5), pixels up to 4 stay white and the red image covers 5 through 19.
		canvas.setOffset(new Point(5, 5));

		ImageData data = paint(canvas, 20, 20);
		RGB red = new RGB(255, 0, 0);
		assertEquals(WHITE, rgb(data, 4, 4));
		assertEquals(red, rgb(data, 5, 5));
		assertEquals(red, rgb(data, 19, 19));
		image.dispose();
	}

	@Test
	void preferredSizeIsTheImageSizePlusTrim() {
		ImageCanvas canvas = new ImageCanvas(shell, SWT.BORDER);
		// Trim of an empty area is the border alone, so with no image the preferred size is just
		// the trim.
		Rectangle trim = canvas.computeTrim(0, 0, 0, 0);
		assertEquals(new Point(trim.width, trim.height), canvas.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		Image image = new Image(display, 30, 20);
		canvas.setImage(image);
		// The 5 by 5 hint is ignored; the size is 30 by 20 plus the trim.
		assertEquals(new Point(30 + trim.width, 20 + trim.height), canvas.computeSize(5, 5));
		image.dispose();
	}
}
