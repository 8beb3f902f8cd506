/*
 * Exposes a vertical scroll bar, a common scroll bar and whether the common one shows.
 */
package com.norvabex.swt;

import org.eclipse.swt.widgets.ScrollBar;

public interface IVerticalScrollBarOwner {
	ScrollBar commonScrollBar();
	ScrollBar verticalScrollBar();
	boolean isCommonScrollBarVisible();
}
