/*
 * Adapts SWT's own FileDialog to IFileDialog by forwarding each setter and filter getter to it,
 * with SWT.SHEET added to the style. Only the path returned by open is kept locally, so
 * setFilePath changes the dialog's initial file name but not what getFilePath returns.
 */
package com.norvabex.swt.internal;

import com.norvabex.swt.IFileDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SWTFileDialog implements IFileDialog {
	private final FileDialog swt;
	private String filePath;

	public SWTFileDialog(Shell parent, int style) {
		// The caller's style is passed through with SWT.SHEET always set.
		this.swt = new FileDialog(parent, style | SWT.SHEET);
	}

	@Override
	public String getFilePath() {
		// The full path that the last open returned, null before it and after cancel.
		return this.filePath;
	}

	@Override
	public String[] getFilterExtensions() {
		return this.swt.getFilterExtensions();
	}

	@Override
	public String[] getFilterNames() {
		return this.swt.getFilterNames();
	}

	@Override
	public String getFilterPath() {
		return this.swt.getFilterPath();
	}

	@Override
	public String open() {
		// SWT's open blocks until the dialog closes, and its result is stored before it is
		// returned, including null when the user cancels.
		return this.filePath = this.swt.open();
	}

	@Override
	public void setFilePath(String filePath) {
		this.swt.setFileName(filePath);
	}

	@Override
	public void setFilterExtensions(String[] exts) {
		this.swt.setFilterExtensions(exts);
	}

	@Override
	public void setFilterNames(String[] names) {
		this.swt.setFilterNames(names);
	}

	@Override
	public void setFilterPath(String filterPath) {
		this.swt.setFilterPath(filterPath);
	}

	@Override
	public void setTitle(String title) {
		this.swt.setText(title);
	}

}
