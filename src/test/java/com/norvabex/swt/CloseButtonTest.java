/*
 * Drives an 18 by 18 close button with synthetic mouse events and reads its painted pixels. It
 * checks that the glyph turns hot only when the pointer moves onto its square and that a release
 * there selects. A release or move outside keeps it normal.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.junit.jupiter.api.Test;

class CloseButtonTest extends SwtTestCase {
	private int selections;

	private CloseButton button() {
		CloseButton button = new CloseButton(shell, SWT.NONE) {
			@Override
			protected void handleSelection() {
				selections++;
			}
		};
		// The glyph square covers (6, 3) to (17, 14), so (10, 8) is inside it and (2, 1) is
		// outside.
		button.setSize(18, 18);
		return button;
	}

	@Test
	void glyphTurnsHotUnderThePointerAndAReleaseOverItSelects() {
		CloseButton button = button();
		ImageData normal = paint(button, 18, 18);
		// The cross runs from (9, 6) to (14, 11) inside the bounds (6, 3).
		assertNotEquals(WHITE, rgb(normal, 9, 6));
		assertEquals(WHITE, rgb(normal, 7, 4));

		send(button, SWT.MouseMove, 10, 8);
		assertEquals(CloseRenderer.State.HOT, button.closer.getState());
		// (7, 4) is off the cross, so in the hot state it shows the fill colour of the square.
		assertEquals(display.getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB(), rgb(paint(button, 18, 18), 7, 4));

		send(button, SWT.MouseUp, 10, 8);
		assertEquals(1, selections);
	}

	@Test
	void offTheGlyphItIsNormalAndAReleaseDoesNotSelect() {
		CloseButton button = button();
		send(button, SWT.MouseMove, 10, 8);
		send(button, SWT.MouseMove, 2, 1);
		assertEquals(CloseRenderer.State.NORMAL, button.closer.getState());
		// Entering does not make the glyph hot; only a move over it does.
		send(button, SWT.MouseEnter, 10, 8);
		assertEquals(CloseRenderer.State.NORMAL, button.closer.getState());
		send(button, SWT.MouseUp, 2, 1);
		assertEquals(0, selections);
	}
}
