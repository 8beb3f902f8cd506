/*
 * Turns an image canvas into a button whose image follows the mouse: default, hover, pressed or
 * disabled. One listener takes the five mouse events. While enabled, it picks the image from
 * mouseDown and from whether the pointer lies inside the client area. A release inside calls
 * handleSelection, which subclasses override. While disabled, any of those events only shows the
 * disabled image.
 */
package com.norvabex.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ImageButton extends ImageCanvas {
	private Image defaultImage;
	private Image disabledImage;
	private Image downImage;
	private boolean enabled = true;
	private Image hoverImage;

	private boolean mouseDown;

	public ImageButton(Composite parent, int style) {
		super(parent, style);
		// Centred in its cell without grabbing extra space, so its size comes from
		// ImageCanvas.computeSize, that is, the current image.
		setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		addListener(SWT.MouseDown, listener);
		addListener(SWT.MouseEnter, listener);
		addListener(SWT.MouseExit, listener);
		addListener(SWT.MouseMove, listener);
		addListener(SWT.MouseUp, listener);
	}

	public Image getDefaultImage() {
		return defaultImage;
	}

	public Image getDisabledImage() {
		return disabledImage;
	}

	public Image getDownImage() {
		return downImage;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public Image getHoverImage() {
		// Falls back to the default image, so a button with no hover image looks unchanged on
		// hover.
		if (hoverImage != null)
			return hoverImage;
		return getDefaultImage();
	}

	/**
	 * Called on a release inside the client area; empty here so a subclass supplies the action.
	 */
	protected void handleSelection() {
	}

	Listener listener = new Listener() {
		public void handleEvent(Event event) {
			if (!enabled)
				setImage(getDisabledImage());
			else
				switch (event.type) {
				case SWT.MouseDown:
					handleMouseDown(event);
					break;
				case SWT.MouseEnter:
					handleMouseEnter(event);
					break;
				case SWT.MouseExit:
					handleMouseExit(event);
					break;
				case SWT.MouseMove:
					handleMouseMove(event);
					break;
				case SWT.MouseUp:
					handleMouseUp(event);
					break;
				}
		}

		protected void handleMouseDown(Event event) {
			// Remembered so moves while pressed keep the down image, and dragging out and back in
			// restores it.
			mouseDown = true;
			setImage(getDownImage());
		}

		private void handleMouseEnter(Event event) {
			setImage(getHoverImage());
		}

		private void handleMouseExit(Event event) {
			setImage(getDefaultImage());
		}

		private void handleMouseMove(Event event) {
			if (getClientArea().contains(event.x, event.y))
				setImage(mouseDown ? getDownImage() : getHoverImage());
			else
				setImage(getDefaultImage());
		}

		private void handleMouseUp(Event event) {
			mouseDown = false;
			// A release outside counts as cancelled: no selection, and the default image returns.
			if (getClientArea().contains(event.x, event.y)) {
				handleSelection();
				setImage(getHoverImage());
			} else
				setImage(getDefaultImage());
		}
	};

	public void setDefaultImage(Image defaultImage) {
		this.defaultImage = defaultImage;
	}

	public void setDisabledImage(Image disabledImage) {
		this.disabledImage = disabledImage;
	}

	public void setDownImage(Image downImage) {
		this.downImage = downImage;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		setImage(enabled ? getDefaultImage() : getDisabledImage());
	}

	public void setHoverImage(Image hoverImage) {
		this.hoverImage = hoverImage;
	}
}
