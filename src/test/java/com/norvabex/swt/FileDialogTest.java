/*
 * Opens the library's file dialog for real and answers it by posting key events on a timer. Enter
 * accepts the file named before open, which comes back as a full path, and Escape cancels,
 * returning null. The test also checks the setters and getters, and that the GTK dialog reports
 * its folder and no path before opening.
 */
package com.norvabex.swt;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileDialogTest extends SwtTestCase {
	@TempDir
	Path folder;

	/** Presses the key every second, from the time the dialog's loop runs until open() returns. */
	private String openPressing(FileDialog dialog, int key) {
		// A one-element flag lets the timer task stop rescheduling itself once open() has
		// returned.
		boolean[] open = { true };
		Runnable press = new Runnable() {
			public void run() {
				if (!open[0])
					return;
				// display.post sends real key events, so they reach the native dialog rather than
				// only SWT listeners.
				for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
					Event event = new Event();
					event.type = type;
					event.keyCode = key;
					display.post(event);
				}
				// Repeats each second in case the dialog is not ready for the first press.
				display.timerExec(1000, this);
			}
		};
		display.timerExec(1000, press);
		String path = dialog.open();
		open[0] = false;
		return path;
	}

	@Test
	void opensThroughSwtsDialogAndGivesTheFullPath() throws Exception {
		File file = Files.createFile(folder.resolve("notes.txt")).toFile();
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		assertFalse(dialog.supportsCustomizations());
		dialog.setFilterNames(new String[] { "Text", "All" });
		dialog.setFilterExtensions(new String[] { "*.txt", "*" });
		dialog.setFilterPath(folder.toString());
		dialog.setFilePath("notes.txt");
		dialog.setTitle("Pick");
		assertArrayEquals(new String[] { "Text", "All" }, dialog.getFilterNames());
		assertArrayEquals(new String[] { "*.txt", "*" }, dialog.getFilterExtensions());
		assertEquals(folder.toString(), dialog.getFilterPath());
		// The name given to setFilePath is not echoed back; getFilePath reports only the result of
		// open().
		assertNull(dialog.getFilePath());

		// Enter accepts notes.txt in the filter folder, and open() gives its full path.
		assertEquals(file.getPath(), openPressing(dialog, SWT.CR));
		assertEquals(file.getPath(), dialog.getFilePath());

		// Escape cancels, which returns null and clears the earlier path.
		assertNull(openPressing(dialog, SWT.ESC));
		assertNull(dialog.getFilePath());
	}

	@Test
	void gtkDialogGivesItsFolderAndNoPathBeforeOpen() {
		// The platform dialog is built directly, with null as its third argument.
		IFileDialog gtk = new com.norvabex.swt.internal.linux.gtk.FileDialog(shell, SWT.OPEN, null);
		gtk.setFilterPath(folder.toString());
		assertEquals(folder.toString(), gtk.getFilterPath());
		assertNull(gtk.getFilePath());
	}
}
