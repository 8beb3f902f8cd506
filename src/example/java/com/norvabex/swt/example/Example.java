/*
 * Builds one window that puts each part of the library on screen, and wires each part to print a
 * line to standard output when it acts. A text editor gets undo and redo, an image button and a
 * close button print when selected, and a canvas paints two double-line borders. A panner floats
 * in a bordered area and hides itself through its host, a label shows an accelerator and a push
 * button opens the file dialog. Images are made before the event loop and disposed after the shell
 * closes, with the display disposed last.
 */
package com.norvabex.swt.example;

import com.norvabex.swt.Border;
import com.norvabex.swt.BorderDoubleLine;
import com.norvabex.swt.CloseButton;
import com.norvabex.swt.FileDialog;
import com.norvabex.swt.IPannerHost;
import com.norvabex.swt.ImageButton;
import com.norvabex.swt.KeyUtil;
import com.norvabex.swt.Panner;
import com.norvabex.swt.StyledTextUndo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * One shell that uses each part of the library once; each part prints a line when it acts.
 */
public class Example {
	/**
	 * Returns a 24 by 24 image filled with one system colour. The GC is disposed before returning,
	 * and the caller owns the image and must dispose it, as main does at the end.
	 */
	private static Image square(Display display, int color) {
		Image image = new Image(display, 24, 24);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(color));
		gc.fillRectangle(0, 0, 24, 24);
		gc.dispose();
		return image;
	}

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("com.norvabex.swt example");
		shell.setLayout(new GridLayout(3, false));

		StyledText text = new StyledText(shell, SWT.BORDER);
		text.setText("Edit me, then MOD1+Z and MOD1+Y");
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The undo helper is not stored in a variable; the test shows that key presses on the text
		// it is given reach it. Each override prints and then delegates, so the history logic
		// stays in the base class.
		new StyledTextUndo(text) {
			@Override
			public void undo() {
				System.out.println("StyledTextUndo: undo");
				super.undo();
			}

			@Override
			public void redo() {
				System.out.println("StyledTextUndo: redo");
				super.redo();
			}
		};

		// Order is default, hover, down, disabled, matching the four setters below.
		Image[] images = { square(display, SWT.COLOR_BLUE), square(display, SWT.COLOR_CYAN),
				square(display, SWT.COLOR_DARK_BLUE), square(display, SWT.COLOR_GRAY) };
		ImageButton imageButton = new ImageButton(shell, SWT.NONE) {
			@Override
			protected void handleSelection() {
				System.out.println("ImageButton selected");
			}
		};
		imageButton.setDefaultImage(images[0]);
		imageButton.setHoverImage(images[1]);
		imageButton.setDownImage(images[2]);
		imageButton.setDisabledImage(images[3]);
		// Sets the default image as the shown one so the button has a picture before any mouse
		// event.
		imageButton.setImage(images[0]);

		new CloseButton(shell, SWT.NONE) {
			@Override
			protected void handleSelection() {
				System.out.println("CloseButton selected");
			}
		};

		Canvas borders = new Canvas(shell, SWT.NONE);
		borders.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		// The int 3 becomes insets of 5 on each side, two pixels per line plus the gap, as the
		// border test shows. Style 0 is the plain look.
		Border plain = new BorderDoubleLine(display, SWT.COLOR_DARK_BLUE, SWT.COLOR_BLUE, 3, 0);
		Border etched = new BorderDoubleLine(display, SWT.COLOR_DARK_GRAY, SWT.COLOR_GRAY, 3,
				BorderDoubleLine.STYLE_ETCHED);
		// The two 120 by 40 borders sit side by side: 5 + 120 leaves a 10 pixel gap before x =
		// 135.
		borders.addPaintListener(e -> {
			plain.paintBorder(borders, e.gc, 5, 5, 120, 40);
			etched.paintBorder(borders, e.gc, 135, 5, 120, 40);
			System.out.println("BorderDoubleLine painted plain and etched");
		});

		Composite area = new Composite(shell, SWT.BORDER);
		GridData areaData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		areaData.heightHint = 200;
		area.setLayoutData(areaData);
		// A one-element array lets the anonymous host reach the panner, which only exists once the
		// constructor returns.
		Panner[] panner = new Panner[1];
		// SWT.CLOSE gives the panner a close box; a release on it calls showPanner(false, true),
		// which hides the panner here.
		panner[0] = new Panner(area, SWT.CLOSE, new IPannerHost() {
			public boolean isEmpty() {
				return false;
			}

			public void paint(GC gc) {
				gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
				// Fills 120 by 90, the same size the panner is given below.
				gc.fillRectangle(0, 0, 120, 90);
				gc.drawText("overview", 40, 40);
			}

			public void movePanner(int dx, int dy) {
				System.out.println("movePanner " + dx + ", " + dy);
			}

			public void setDockPanner(boolean docked) {
				System.out.println("setDockPanner " + docked);
			}

			public void showPanner(boolean show, boolean redraw) {
				System.out.println("showPanner " + show + ", " + redraw);
				panner[0].setVisible(show);
			}
		});
		panner[0].setSize(120, 90);
		panner[0].setLocation(10, 10);

		Label keys = new Label(shell, SWT.NONE);
		// The true form wraps the text in parentheses with a leading space, as in " (CTRL+s)".
		keys.setText("Undo:" + KeyUtil.acceleratorText('z', SWT.MOD1, true));

		Button open = new Button(shell, SWT.PUSH);
		open.setText("Open a file...");
		open.addListener(SWT.Selection, e -> {
			// The library's own dialog, not SWT's. Names and extensions pair by index, and open()
			// returns null on cancel.
			FileDialog dialog = new FileDialog(shell, SWT.OPEN);
			dialog.setFilterNames(new String[] { "Text files", "All files" });
			dialog.setFilterExtensions(new String[] { "*.txt", "*" });
			dialog.setFilterPath(System.getProperty("user.home"));
			dialog.setTitle("Choose a file");
			String path = dialog.open();
			System.out.println(path != null ? "FileDialog chose " + path : "FileDialog cancelled");
		});

		shell.setSize(520, 420);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		// The images were made by this code, so they are freed here before the display is
		// disposed.
		for (Image image : images)
			image.dispose();
		display.dispose();
	}
}
