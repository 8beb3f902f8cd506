/*
 * Creates an optional extra control in a dialog composite; null means none is added.
 */
package com.norvabex.swt.internal;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IControlFactory {
	public Control createInstance(Composite parent, int style, Object params);
}
