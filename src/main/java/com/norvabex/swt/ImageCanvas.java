/*
 * Canvas that draws one image stretched over its client area, shifted by an offset. Its preferred
 * size is the image size plus trim. Setting a different image lays out the parent again and
 * repaints.
 */
package com.norvabex.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ImageCanvas extends Canvas {
	private Image image;

	private Point ptOffset = new Point(0, 0);

	public ImageCanvas(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);

		addListener(SWT.Paint, new Listener() {
			public void handleEvent(Event event) {
				// A null or disposed image paints nothing.
				if (image != null && !image.isDisposed()) {
					Rectangle rcImage = image.getBounds();
					Rectangle rcClient = getClientArea();

					// The whole source image is scaled to the client size; the offset moves the
					// target without resizing it.
					event.gc.drawImage(image, rcImage.x, rcImage.y, rcImage.width, rcImage.height, rcClient.x + ptOffset.x, rcClient.y + ptOffset.y, rcClient.width, rcClient.height);
				}
			}
		});
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = 0;
		int height = 0;

		if (image != null) {
			Rectangle rcImage = image.getBounds();

			width = rcImage.width;
			height = rcImage.height;
		}

		// With no image this is the trim around a 0x0 area, so only the border remains.
		Rectangle rcTrim = computeTrim(0, 0, width, height);

		return new Point(rcTrim.width, rcTrim.height);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		// The same instance is a no-op, so repeated setImage calls from ImageButton mouse moves
		// cause no relayout.
		if (this.image != image) {
			this.image = image;

			if (!isDisposed()) {
				getParent().layout();
				redraw();
			}
		}
	}

	public void setOffset(Point off) {
		ptOffset = off;
	}
}
