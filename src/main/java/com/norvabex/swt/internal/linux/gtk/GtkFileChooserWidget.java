/*
 * Embeds a native GTK file chooser in an SWT Composite: the constructor replaces the Composite's
 * handle with a new chooser widget, in save or open mode from the SWT.SAVE bit, then adds it to
 * the parent's native container and shows it. While the handle exists, setters forward to the
 * chooser and getFileName reads the live selection. Once the handle is zero, getFileName falls
 * back to the name that the dispose listener captured. getFilterPath returns only the folder last
 * passed to setFilterPath.
 */
package com.norvabex.swt.internal.linux.gtk;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class GtkFileChooserWidget extends Composite {
	// see GTK..H#GtkRequisition
	private static final class GtkRequisition {
		/**
		 * The native size request fills these fields, and computeSize turns them into a Point.
		 */
		public int width, height;
	}

	static {
		System.loadLibrary("filedialog");
	}

	private static native void gtk_container_add(long container, long widget);

	private static native int GTK_FILE_CHOOSER_ACTION_OPEN();

	private static native int GTK_FILE_CHOOSER_ACTION_SAVE();

	private static native String gtk_file_chooser_get_filename(long chooser);

	private static native void gtk_file_chooser_set_current_folder(long chooser, String path);

	private static native void gtk_file_chooser_set_filename(long chooser, String fileName);

	private static native void gtk_file_chooser_set_filter(long chooser, String filter);

	private static native long gtk_file_chooser_widget_new(int type);

	private static native void gtk_widget_show(long widget);

	private static native void gtk_widget_size_request(long widget, GtkRequisition requisition);

	private String fileName;

	private String initialPath;

	public GtkFileChooserWidget(Composite parent, int style) {
		super(parent, style);

		// Must follow super so the handle is replaced first, and must precede internalShowWidget,
		// which adds that handle to the parent's native container.
		createInternalHandle();
		internalShowWidget();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// GTK is asked for its requested size only when both hints are SWT.DEFAULT; otherwise
		// Composite's own computation applies.
		if (wHint == SWT.DEFAULT && hHint == SWT.DEFAULT) {
			GtkRequisition chooserSize = new GtkRequisition();
			gtk_widget_size_request(handle, chooserSize);
			return new Point(chooserSize.width, chooserSize.height);
		}
		return super.computeSize(wHint, hHint, changed);
	}

	private void createInternalHandle() {
		// For example, a style that contains SWT.SAVE gives the save action; any other style gives
		// the open action.
		int type = (SWT.SAVE == (getStyle() & SWT.SAVE) ? GTK_FILE_CHOOSER_ACTION_SAVE() : GTK_FILE_CHOOSER_ACTION_OPEN());

		handle = gtk_file_chooser_widget_new(type);

		// A zero handle means the native chooser was not created, and SWT.error throws.
		if (handle == 0)
			SWT.error(SWT.ERROR_NO_HANDLES);
		// keep the selected file name available after disposal
		addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				if (handle != 0) {
					fileName = gtk_file_chooser_get_filename(handle);
				}
			}
		});
	}

	public String getFileName() {
		if (handle == 0) {
			return this.fileName;
		}

		// Each read refreshes the cache, so after disposal the last value read or captured stays
		// available.
		this.fileName = gtk_file_chooser_get_filename(handle);
		return this.fileName;
	}

	public String getFilterPath() {
		return this.initialPath;
	}

	private void internalShowWidget() {
		gtk_container_add(getParent().handle, handle);
		gtk_widget_show(handle);
	}

	public void setFileFilter(String filter) {
		if (handle != 0 && filter != null) {
			gtk_file_chooser_set_filter(handle, filter);
		}
	}

	public void setFileName(String fileName) {
		if (handle == 0) {
			// Without a native handle the name is only cached, and getFileName returns it.
			this.fileName = fileName;
		}
		else {
			gtk_file_chooser_set_filename(handle, fileName);
		}
	}

	/**
	 * Set the initial path for the file chooser
	 * 
	 * @param initialPath
	 */
	public void setFilterPath(String initialPath) {
		this.initialPath = initialPath;
		// GTK's current folder changes at once, but the stored value stays what getFilterPath
		// returns, even after the user browses elsewhere.
		gtk_file_chooser_set_current_folder(handle, this.initialPath);
	}
}
