package com.norvabex.swt.internal.linux.gtk;

import com.norvabex.swt.IFileDialog;
import com.norvabex.swt.internal.FileDialogFilterManager;
import com.norvabex.swt.internal.IControlFactory;
import com.norvabex.swt.internal.Msg;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/***
 * A file dialog implementation with a vertical layout. This makes it easier to
 * extend the dialog with new functionality.
 * 
 */
public class FileDialog implements IFileDialog {
	/**
	 * The chooser widget exists only after the dialog has been opened, when createDialogArea runs.
	 */
	private final Dialog dialog;

	private String filePath;

	private final FileDialogFilterManager filterManager = new FileDialogFilterManager();

	private String filterPath;
	private GtkFileChooserWidget gtkFileChooserWidget;
	private String title;

	public FileDialog(Shell parent, final int style, final IControlFactory controlFactory) {
		this.dialog = new Dialog(parent) {
			@Override
			protected void configureShell(Shell shell) {
				super.configureShell(shell);

				// A title stored before the shell existed wins. Otherwise the title follows the
				// SWT.SAVE bit.
				String title = FileDialog.this.title;
				if (null == title) {
					if (SWT.SAVE == (style & SWT.SAVE)) {
						title = Msg.FileDialog_saveAs;
					}
					else {
						title = Msg.FileDialog_open;
					}
				}

				shell.setText(title);
			}

			@Override
			protected Control createDialogArea(Composite parent) {
				Composite fileDialogArea = (Composite) super.createDialogArea(parent);

				GridData gData = new GridData(SWT.FILL, SWT.FILL, true, true);
				gData.heightHint = 300;
				// Preferred size of 600 by 300.
				gData.widthHint = 2 * gData.heightHint;

				gtkFileChooserWidget = new GtkFileChooserWidget(fileDialogArea, style);
				gtkFileChooserWidget.setFileFilter(FileDialog.this.filterManager.toString());

				if (FileDialog.this.filePath != null) {
					String fileName = FileDialog.this.filePath;
					// relative file paths are resolved against the filter path
					if (null != FileDialog.this.filterPath && !new File(FileDialog.this.filePath).isAbsolute()) {
						fileName = new File(FileDialog.this.filterPath, fileName).getAbsolutePath();
					}

					gtkFileChooserWidget.setFileName(fileName);
				}

				// The widget is created in SAVE or OPEN mode from the same style bits passed to
				// the factory control.
				gtkFileChooserWidget.setFilterPath(FileDialog.this.filterPath);
				gtkFileChooserWidget.setLayoutData(gData);

				Control control = controlFactory.createInstance(fileDialogArea, style, null);
				if (control != null) {
					control.setLayoutData(new GridData(SWT.FILL, SWT.BOTTOM, true, false));
				}

				return fileDialogArea;
			}

			@Override
			protected int getShellStyle() {
				// make the dialog resizable
				return super.getShellStyle() | SWT.RESIZE;
			}
		};
	}

	public String getFilePath() {
		// Returns null unless the dialog was opened and closed with OK. It reads the widget, which
		// keeps its name after disposal; before open there is no widget yet.
		return (this.gtkFileChooserWidget != null && this.dialog.getReturnCode() == Window.OK) ? this.gtkFileChooserWidget.getFileName() : null;
	}

	public String[] getFilterExtensions() {
		return this.filterManager.getFilterExtensions();
	}

	public String[] getFilterNames() {
		return this.filterManager.getFilterNames();
	}

	public String getFilterPath() {
		// Returns the folder given to the widget, not one the user browsed to. Before open there
		// is no widget yet, and the folder set here is returned.
		return (this.gtkFileChooserWidget != null) ? this.gtkFileChooserWidget.getFilterPath() : this.filterPath;
	}

	public String open() {
		// JFace Window.open blocks by default, so the result is read after the dialog has closed.
		this.dialog.open();
		return getFilePath();
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public void setFilterExtensions(String[] exts) {
		this.filterManager.setFilterExtensions(exts);
	}

	@Override
	public void setFilterNames(String[] names) {
		this.filterManager.setFilterNames(names);
	}

	public void setFilterPath(String filterPath) {
		this.filterPath = filterPath;
	}

	@Override
	public void setTitle(String title) {
		// While the shell exists, the title goes straight to it and the stored one is cleared; a
		// null title leaves the shell text as is. Otherwise the title is kept for configureShell.
		Shell shell = this.dialog.getShell();
		if (null != shell) {
			if (title != null)
				shell.setText(title);
			this.title = null;
		}
		else {
			this.title = title;
		}
	}

}
