/*
 * Panner checks isEmpty before paint, and reports docking and closing through setDockPanner and
 * showPanner.
 */
package com.norvabex.swt;

import org.eclipse.swt.graphics.GC;

public interface IPannerHost {
	public boolean isEmpty();
	public void paint(GC gc);
	public void movePanner(int dx, int dy);
	public void setDockPanner(boolean docked);
	public void showPanner(boolean show, boolean redraw);

}
