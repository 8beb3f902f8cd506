package com.norvabex.swt;

import org.eclipse.jface.bindings.keys.KeySequence;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

/**
 * Set/get of the keyboard modifiers and packs in utility routines.
 */
public class KeyUtil {
	/**
	 * Key of the widget data holding the key modifier associated with a Widget
	 */
	public static final String MODIFIER_KEY = "MODIFIER_KEY";

	/**
	 * Plain accelerator text, without tooltip formatting.
	 */
	public static String acceleratorText(int keyCode,
			int stateMask) {
		return acceleratorText(keyCode, stateMask, false);
	}

	/**
	 * Returns a virtual-key code and a state mask into a string for the
	 * tooltip.
	 * 
	 * @param keyCode
	 *            virtual-key code
	 * @param stateMask
	 *            SWT modifier mask
	 * @param withPrefix
	 *            true if the text should be formatted as a tooltip accelerator
	 * @return String the accelerator text
	 */
	public static String acceleratorText(int keyCode, int stateMask,
			boolean withPrefix) {
		// The prefix is always empty here.
		String prefix = "";
		KeySequence ks = KeySequence.getInstance(KeyStroke.getInstance(
				stateMask, keyCode));
		String acceleratorText = ks.format();
		// An empty accelerator is returned as is, without tooltip formatting.
		if (withPrefix && !acceleratorText.isEmpty()) {
			return JFaceResources.format("Toolbar_Tooltip_Accelerator",
					new Object[] { prefix, acceleratorText });
		}
		return acceleratorText;
	}

	/**
	 * Returns the <code>MODIFIER_KEY</code> flag associated with this Widget and clear current
	 * setting if clear flag is true
	 * 
	 * @param clear clear the data after read
	 * @return int
	 */
	public static int getModifier(Widget item, boolean clear) {
		// Anything other than an Integer, including no data, reads as no modifier (0).
		Object data = item.getData(MODIFIER_KEY);
		if (data instanceof Integer) {
			int key = ((Integer) data).intValue();
			if (clear)
				item.setData(MODIFIER_KEY, null);
			return key;
		}
		return 0;
	}

	/**
	 * Compares only the key code; modifiers are ignored.
	 */
	public static boolean hasKey(Event event, int keyCode) {
		if (event.keyCode == keyCode)
			return true;
		return false;
	}

	/**
	 * The key code and every bit of mask must match; extra modifier bits in the event are allowed.
	 */
	public static boolean hasKey(Event event, int keyCode, int mask) {
		if (KeyUtil.hasMask(event, mask) && event.keyCode == keyCode)
			return true;
		return false;
	}

	/**
	 * Returns <code>true</code> if the key modifier associated with the event is mask,
	 * otherwise, return <code>false</code>
	 * 
	 * @param event event
	 * @param mask mask
	 * @return boolean <code>true</code> if mask is set
	 */
	public static boolean hasMask(Event event, int mask) {
		// A zero mask would match every event, because (stateMask & 0) == 0, so it is rejected.
		if (mask == 0)
			throw new IllegalArgumentException("'mask' cannot be 0");

		if ((event.stateMask & mask) == mask)
			return true;
		return false;
	}

	/**
	 * Unlike the event overloads, this one accepts mask 0 and then always returns true.
	 */
	public static boolean hasMask(int flags, int mask) {
		if ((flags & mask) == mask)
			return true;
		return false;
	}

	public static boolean hasMask(KeyEvent event, int mask) {
		if (mask == 0)
			throw new IllegalArgumentException("'mask' cannot be 0");

		if ((event.stateMask & mask) == mask)
			return true;
		return false;
	}

	/**
	 * Returns <code>true</code> if the key modifier associated with the given item is mask
	 * 
	 * @param item
	 * @param mask
	 * @return boolean <code>true</code> if mask is set
	 */
	public static boolean hasMask(Widget item, int mask, boolean clear) {
		// When clear is set, the stored modifier is consumed even if the mask does not match.
		int key = getModifier(item, clear);
		return hasMask(key, mask);
	}

	/**
	 * Sets the state mask for the key modifier so that, next time when <code>getModifier()</code> is invoked, the same value
	 * is returned.
	 * 
	 * @param item
	 *            Widget
	 * @param key
	 *            key
	 */
	public static void setModifier(Widget item, int key) {
		// Stored as an Integer, which is the only type getModifier accepts.
		item.setData(MODIFIER_KEY, key);
	}
}
