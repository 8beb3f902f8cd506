package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Event;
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
		button.setSize(18, 18);
		return button;
	}

	/** Paints the button into an 18x18 image through its own paint listener. */
	private ImageData paint(CloseButton button) {
		return paint(18, 18, gc -> {
			Event event = new Event();
			event.gc = gc;
			button.notifyListeners(SWT.Paint, event);
		});
	}

	@Test
	void glyphTurnsHotUnderThePointerAndAReleaseOverItSelects() {
		CloseButton button = button();
		ImageData normal = paint(button);
		// The cross runs from (9, 6) to (14, 11) inside the bounds (6, 3).
		assertNotEquals(WHITE, rgb(normal, 9, 6));
		assertEquals(WHITE, rgb(normal, 7, 4));

		send(button, SWT.MouseMove, 10, 8);
		assertEquals(CloseRenderer.State.HOT, button.closer.getState());
		assertEquals(display.getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB(), rgb(paint(button), 7, 4));

		send(button, SWT.MouseUp, 10, 8);
		assertEquals(1, selections);
	}

	@Test
	void offTheGlyphItIsNormalAndAReleaseDoesNotSelect() {
		CloseButton button = button();
		send(button, SWT.MouseMove, 10, 8);
		send(button, SWT.MouseMove, 2, 1);
		assertEquals(CloseRenderer.State.NORMAL, button.closer.getState());
		send(button, SWT.MouseEnter, 10, 8);
		assertEquals(CloseRenderer.State.NORMAL, button.closer.getState());
		send(button, SWT.MouseUp, 2, 1);
		assertEquals(0, selections);
	}
}
