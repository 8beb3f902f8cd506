/*
 * Contract for objects that accept and remove SWT focus listeners.
 */
package com.norvabex.swt;

import org.eclipse.swt.events.FocusListener;

public interface IFocusChangeNotifier {

    public void addFocusListener(final FocusListener listener);

    public void removeFocusListener(final FocusListener listener);
}
