/*
 * Checks that the undo helper replays StyledText edits from key presses and from direct calls.
 * MOD1+Z undoes, while MOD1+Y or MOD1+MOD2+Z redoes. Other combinations are ignored, and a new
 * edit after an undo drops the redo history.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StyledTextUndoTest extends SwtTestCase {
	private StyledText text;
	private StyledTextUndo undo;

	@BeforeEach
	void createEditor() {
		text = new StyledText(shell, SWT.MULTI);
		undo = new StyledTextUndo(text);
		// Two edits: insert "abc", then replace the "b" with "XY", giving "aXYc".
		text.replaceTextRange(0, 0, "abc");
		text.replaceTextRange(1, 1, "XY");
	}

	private void press(int keyCode, int stateMask) {
		Event event = new Event();
		event.keyCode = keyCode;
		event.stateMask = stateMask;
		text.notifyListeners(SWT.KeyDown, event);
	}

	@Test
	void keysUndoAndRedoEdits() {
		// Undo twice goes "aXYc" to "abc" to "", and redo brings back "abc". MOD1+MOD2+Z redoes to
		// "aXYc", while MOD1+MOD3+Z and a bare y change nothing.
		press('z', SWT.MOD1);
		assertEquals("abc", text.getText());
		press('z', SWT.MOD1);
		assertEquals("", text.getText());
		press('y', SWT.MOD1);
		assertEquals("abc", text.getText());
		press('z', SWT.MOD1 | SWT.MOD2);
		assertEquals("aXYc", text.getText());
		press('z', SWT.MOD1 | SWT.MOD3);
		press('y', 0);
		assertEquals("aXYc", text.getText());
	}

	@Test
	void aNewEditClearsTheRedoHistory() {
		undo.undo();
		undo.redo();
		assertEquals("aXYc", text.getText());
		undo.undo();
		// After an undo to "abc", this edit gives "-abc" and drops the redo, so redo changes
		// nothing and two undos return to "".
		text.replaceTextRange(0, 0, "-");
		assertFalse(undo.hasRedo());
		undo.redo();
		assertEquals("-abc", text.getText());
		undo.undo();
		undo.undo();
		assertEquals("", text.getText());
		assertFalse(undo.hasUndo());
	}
}
