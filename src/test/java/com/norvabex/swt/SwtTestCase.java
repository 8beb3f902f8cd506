package com.norvabex.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import java.util.function.Consumer;

/**
 * A real Display and a new Shell for each test, with helpers to send events and to paint into an
 * image.
 */
public abstract class SwtTestCase {
	protected static final RGB WHITE = new RGB(255, 255, 255);
	protected Display display;
	protected Shell shell;

	@BeforeEach
	void openShell() {
		display = Display.getDefault();
		shell = new Shell(display);
	}

	@AfterEach
	void closeShell() {
		shell.dispose();
	}

	protected static void send(Widget widget, int type, int x, int y) {
		Event event = new Event();
		event.x = x;
		event.y = y;
		event.button = 1;
		widget.notifyListeners(type, event);
	}

	/** Paints the widget into a white image through its own paint listeners. */
	protected ImageData paint(Widget widget, int width, int height) {
		return paint(width, height, gc -> {
			Event event = new Event();
			event.gc = gc;
			widget.notifyListeners(org.eclipse.swt.SWT.Paint, event);
		});
	}

	/** Fills a white image of the given size, lets painter draw on it and returns its pixels. */
	protected ImageData paint(int width, int height, Consumer<GC> painter) {
		Image image = new Image(display, width, height);
		GC gc = new GC(image);
		try {
			gc.setBackground(display.getSystemColor(org.eclipse.swt.SWT.COLOR_WHITE));
			gc.fillRectangle(0, 0, width, height);
			painter.accept(gc);
		} finally {
			gc.dispose();
		}
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}

	protected static RGB rgb(ImageData data, int x, int y) {
		return data.palette.getRGB(data.getPixel(x, y));
	}

	protected Color color(int red, int green, int blue) {
		return new Color(display, red, green, blue);
	}
}
