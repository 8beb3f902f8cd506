/*
 * Drives an image button through its mouse states and checks which of its four images is shown.
 * Pressing and dragging in and out switches between down and default, and a release inside selects
 * and returns to hover. A release outside cancels. While disabled, the button shows only the
 * disabled image and ignores clicks.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ImageButtonTest extends SwtTestCase {
	private int selections;
	private ImageButton button;
	private Image normal, hover, down, disabled;

	@BeforeEach
	void createButton() {
		normal = new Image(display, 4, 4);
		hover = new Image(display, 4, 4);
		down = new Image(display, 4, 4);
		disabled = new Image(display, 4, 4);
		// The override counts selections instead of acting on them.
		button = new ImageButton(shell, SWT.NONE) {
			@Override
			protected void handleSelection() {
				selections++;
			}
		};
		button.setDefaultImage(normal);
		button.setHoverImage(hover);
		button.setDownImage(down);
		button.setDisabledImage(disabled);
		// At 20 by 20, x = 30 is outside the button while x = 5 and 6 are inside.
		button.setSize(20, 20);
	}

	@AfterEach
	void disposeImages() {
		for (Image image : new Image[] { normal, hover, down, disabled })
			image.dispose();
	}

	@Test
	void showsEachStateAndAReleaseInsideSelects() {
		send(button, SWT.MouseEnter, 5, 5);
		assertSame(hover, button.getImage());
		send(button, SWT.MouseDown, 5, 5);
		assertSame(down, button.getImage());
		// Dragging out while pressed shows the default image, and dragging back in shows the down
		// image again.
		send(button, SWT.MouseMove, 30, 5);
		assertSame(normal, button.getImage());
		send(button, SWT.MouseMove, 6, 5);
		assertSame(down, button.getImage());
		// A release inside counts one selection and leaves the hover image, since the pointer is
		// still over the button.
		send(button, SWT.MouseUp, 6, 5);
		assertSame(hover, button.getImage());
		assertEquals(1, selections);
		send(button, SWT.MouseExit, 30, 5);
		assertSame(normal, button.getImage());
	}

	@Test
	void aReleaseOutsideCancels() {
		// Without an enter event the release at x = 30 ends outside, so nothing is selected and
		// the default image is shown.
		send(button, SWT.MouseDown, 5, 5);
		send(button, SWT.MouseUp, 30, 5);
		assertSame(normal, button.getImage());
		assertEquals(0, selections);
	}

	@Test
	void disabledShowsTheDisabledImageAndIgnoresClicks() {
		// Disabling switches the shown image at once, and enabling again restores the default
		// image.
		button.setEnabled(false);
		assertSame(disabled, button.getImage());
		send(button, SWT.MouseEnter, 5, 5);
		send(button, SWT.MouseDown, 5, 5);
		send(button, SWT.MouseUp, 5, 5);
		assertSame(disabled, button.getImage());
		assertEquals(0, selections);
		button.setEnabled(true);
		assertSame(normal, button.getImage());
	}
}
