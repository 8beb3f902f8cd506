/*
 * Keeps undo and redo history for a StyledText by recording each extended modify event and
 * replaying its replaced text. Undo reverts the top event, and the edit that the revert causes is
 * recorded on the redo stack. Redo does the reverse, pushing its edit onto undo. isUndo and isRedo
 * tell modifyText which case it is seeing, and a fresh user edit empties the redo stack. MOD1+Z
 * undoes; MOD1+Y or MOD1+Shift+Z redoes.
 */
package com.norvabex.swt;

import java.util.Stack;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ExtendedModifyEvent;
import org.eclipse.swt.custom.ExtendedModifyListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

public class StyledTextUndo implements KeyListener, ExtendedModifyListener {
    private StyledText editor;
    private boolean isRedo;
    private boolean isUndo;
    private UndoRedoStack<ExtendedModifyEvent> stack;

    public StyledTextUndo(StyledText textEdit) {
        textEdit.addExtendedModifyListener(this);
        textEdit.addKeyListener(this);

        editor = textEdit;
        stack = new UndoRedoStack<ExtendedModifyEvent>();
    }

    public boolean hasRedo() {
        return stack.hasRedo();
    }

    public boolean hasUndo() {
        return stack.hasUndo();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // MOD1 must be down and MOD3 up; MOD2 then chooses between undo and redo for Z.
        boolean mod1 = ((e.stateMask & SWT.MOD1) > 0) && !((e.stateMask & SWT.MOD3) > 0);
        if (mod1) {
            boolean mod2 = (e.stateMask & SWT.MOD2) > 0;

            // SWT reports letter keys as lowercase codes, so 'z' also matches when Shift is held.
            if (!mod2 && e.keyCode == 'z') {
                undo();
            } else if ((!mod2 && e.keyCode == 'y') || (mod2 && e.keyCode == 'z')) {
                redo();
            }
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void modifyText(ExtendedModifyEvent e) {
        // Edits made by undo go onto redo, so redo can put them back.
        if (isUndo) {
            stack.pushRedo(e);
        } else {
            stack.pushUndo(e);
            // Redo's own edits go onto undo but must keep the remaining redo entries.
            if (!isRedo) {
                // Clear redo buffer
                stack.clearRedo();
            }
        }
    }

    public void redo() {
        if (stack.hasRedo()) {
            // Set only around the replay, so modifyText, fired by replaceTextRange during this
            // call, knows where the edit came from.
            isRedo = true;
            revertEvent(stack.popRedo());
            isRedo = false;
        }
    }

    private void revertEvent(ExtendedModifyEvent event) {
        // Example: typing "ab" over "x" at offset 4 records start 4, length 2 and replacedText
        // "x"; replacing those 2 chars with "x" undoes it, then selects the restored "x".
        editor.replaceTextRange(event.start, event.length, event.replacedText);
        editor.setSelectionRange(event.start, event.replacedText.length());
    }

    public void undo() {
        if (stack.hasUndo()) {
            isUndo = true;
            revertEvent(stack.popUndo());
            isUndo = false;
        }
    }

    /**
     * Two LIFO stacks of events; pop on an empty stack throws, so callers check hasUndo or hasRedo
     * first.
     */
    private static class UndoRedoStack<T> {
        private Stack<T> redo;
        private Stack<T> undo = new Stack<T>();

        public UndoRedoStack() {
            redo = new Stack<T>();
        }

        public void clearRedo() {
            redo.clear();
        }

        public boolean hasRedo() {
            return !redo.isEmpty();
        }

        public boolean hasUndo() {
            return !undo.isEmpty();
        }

        public T popRedo() {
            return redo.pop();
        }

        public T popUndo() {
            return undo.pop();
        }

        public void pushRedo(T e) {
            redo.add(e);
        }

        public void pushUndo(T e) {
            undo.add(e);
        }
    };
}
