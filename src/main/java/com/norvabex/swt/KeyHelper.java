/*
 * Static helpers that test SWT key events for a key code and modifier bits, and store an integer
 * modifier mask on a widget under a data key so later code can read it, test it and optionally
 * clear it.
 */
package com.norvabex.swt;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

public class KeyHelper {
    public final static String MODIFIER_KEY = "MODIFIER_KEY";

    /**
     * Returns the stored Integer, or 0 when no Integer is stored; with resetModifier the entry is
     * cleared after reading.
     */
    public static int getModifier(final Widget widget, final boolean resetModifier) {
        Object modifier = widget.getData(MODIFIER_KEY);
        if (modifier instanceof Integer) {
            int val = ((Integer) modifier).intValue();
            if (resetModifier) widget.setData(MODIFIER_KEY, null);
            return val;
        }
        return 0;
    }

    public static boolean hasKey(final Event event, final int keyCode) {
        if (event.keyCode == keyCode) return true;
        return false;
    }


    public static boolean hasKey(final Event event, final int keyCode, final int stateMask) {
        if (hasMask(event, stateMask) && event.keyCode == keyCode) return true;
        return false;
    }

    public static boolean hasMask(final Event event, final int stateMask) {
        assert (stateMask != 0) : "KeyHelper#hasMask() - mask must be != 0";
        // Every bit of stateMask must be set: for SHIFT|CTRL with only SHIFT held, the test fails.
        if ((event.stateMask & stateMask) == stateMask) return true;
        return false;
    }

    public static boolean hasMask(final KeyEvent event, final int stateMask) {
        assert (stateMask != 0) : "KeyHelper#hasMask() - mask must be != 0";
        if ((event.stateMask & stateMask) == stateMask) return true;
        return false;
    }

    public static boolean hasMask(final int mask, final int bitsToCheckFor) {
        if ((mask & bitsToCheckFor) == bitsToCheckFor) return true;
        return false;
    }

    /**
     * Tests the widget's stored modifier, which is 0 if absent; resetMask clears it even when the
     * test fails.
     */
    public static boolean hasMask(final Widget widget, final int stateMask, final boolean resetMask) {
        return hasMask(getModifier(widget, resetMask), stateMask);
    }
    public static void setModifier(final Widget widget, final int modifier) {
        widget.setData(MODIFIER_KEY, modifier);
    }
}
