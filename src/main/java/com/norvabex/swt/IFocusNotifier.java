/*
 * Lets a caller register and unregister SWT focus listeners.
 */
package com.norvabex.swt;

import org.eclipse.swt.events.FocusListener;

public interface IFocusNotifier {
	void addFocusListener(FocusListener listener);
	void removeFocusListener(FocusListener listener);

}
