/*
 * Checks the key helpers. A modifier is stored on a widget and read back. An event's key code and
 * state mask are matched, with every bit of the asked mask required. Accelerator text is built
 * plainly and in tooltip form.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

class KeyUtilTest extends SwtTestCase {

	private static Event key(int keyCode, int stateMask) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.stateMask = stateMask;
		return event;
	}

	@Test
	void modifierIsStoredReadAndCleared() {
		// After KeyUtil stores CTRL, the false form of the read sees CTRL and the true form gives
		// 0; after KeyHelper stores ALT, the true form gives ALT and the false form gives 0.
		KeyUtil.setModifier(shell, SWT.CTRL);
		assertTrue(KeyUtil.hasMask(shell, SWT.CTRL, false));
		assertFalse(KeyUtil.hasMask(shell, SWT.SHIFT, true));
		assertEquals(0, KeyUtil.getModifier(shell, true));

		KeyHelper.setModifier(shell, SWT.ALT);
		assertEquals(SWT.ALT, KeyHelper.getModifier(shell, true));
		assertEquals(0, KeyHelper.getModifier(shell, false));
		// Data under the key that is not an integer reads as 0.
		shell.setData(KeyUtil.MODIFIER_KEY, "CTRL");
		assertEquals(0, KeyUtil.getModifier(shell, false));
	}

	@Test
	void keysMatchTheCodeAndEveryBitOfTheMask() {
		// Extra bits in the event are allowed: CTRL+SHIFT matches a CTRL mask but not CTRL|ALT.
		Event ctrlShiftA = key('a', SWT.CTRL | SWT.SHIFT);
		assertTrue(KeyUtil.hasKey(ctrlShiftA, 'a', SWT.CTRL));
		assertFalse(KeyUtil.hasKey(ctrlShiftA, 'a', SWT.CTRL | SWT.ALT));
		assertFalse(KeyUtil.hasKey(ctrlShiftA, 'b'));
		assertTrue(KeyHelper.hasKey(ctrlShiftA, 'a', SWT.SHIFT));
		assertFalse(KeyHelper.hasKey(ctrlShiftA, 'b', SWT.SHIFT));
	}

	@Test
	void aZeroMaskIsRefusedForEvents() {
		// A zero mask throws for an event, yet the plain int form treats zero within zero as a
		// match.
		assertThrows(IllegalArgumentException.class, () -> KeyUtil.hasMask(key('a', 0), 0));
		assertTrue(KeyUtil.hasMask(0, 0));
	}

	@Test
	void acceleratorTextPlainAndAsTooltip() {
		// The tooltip form adds a leading space and parentheses, and key 0 with no mask gives an
		// empty string.
		assertEquals("CTRL+s", KeyUtil.acceleratorText('s', SWT.MOD1));
		assertEquals(" (CTRL+s)", KeyUtil.acceleratorText('s', SWT.MOD1, true));
		assertEquals("", KeyUtil.acceleratorText(0, 0, true));
	}
}
