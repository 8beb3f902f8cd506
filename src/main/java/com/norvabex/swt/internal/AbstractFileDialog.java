/*
 * Base for dialogs that get a file path from a native call: open() passes the title, the previous
 * path, the filter path and the filter string built by the filter manager to nativeGetFileName,
 * and stores the result as the file path. The setters only store values, so they take effect only
 * when called before open. handleCreated builds the SWT side around a native shell handle: it
 * wraps the handle with createShell, adds a top-aligned composite, applies the font, opens the
 * shell and then lets the control factory add its control.
 */
package com.norvabex.swt.internal;

import com.norvabex.swt.IFileDialog;
import com.norvabex.swt.internal.win32.win32.FileDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractFileDialog implements IFileDialog {

	static {
		// Runs once when the class loads, so every native method below can be linked; if the
		// library is missing, loading fails with UnsatisfiedLinkError.
		System.loadLibrary("filedialog");
	}

	/**
	 * Sets the font on the control and then, recursively, on every descendant of a Composite, so a
	 * whole tree built by the factory shares the dialog font.
	 */
	private static void applyFont(Control control, Font font) {
		control.setFont(font);
		if (control instanceof Composite) {
			final Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				applyFont(children[i], font);
			}
		}
	}

	private native String nativeGetFileName(boolean isOpen, long shellHandle, String title, String oldFileName,
			String initialPath, String filter);

	protected Composite composite;

	protected final IControlFactory controlFactory;

	private String filePath;

	protected final FileDialogFilterManager filterManager = new FileDialogFilterManager();

	private String filterPath;

	protected final Shell parent;

	protected Shell shell;

	protected final int style;

	private String title;

	public AbstractFileDialog(Shell parent, int style, IControlFactory controlFactory) {
		this.parent = parent;
		this.style = style;
		this.controlFactory = controlFactory;
	}

	@SuppressWarnings("unused")
	protected Object computeShellSize(int wHint, int hHint) {
		// Until handleCreated has built the composite, the result is Point(-1, -1).
		return (this.composite != null ? this.composite.computeSize(wHint, hHint) : new Point(-1, -1));
	}

	protected Font createFont(Device device, int handle) {
		// By default there is no font, so handleCreated sets a null font on the shell and
		// composite and skips applyFont; subclasses override this to wrap the handle.
		return null;
	}

	/**
	 * Create a Shell suiting your needs
	 */
	protected abstract Shell createShell(Display display, int handle);

	protected Shell createShell(String method, Display display, int handle) throws IllegalArgumentException, SWTError {
		try {
			// Looks up a public static Shell method with the given name that takes (Display, int),
			// and invokes it with the handle boxed as an Integer.
			return (Shell) Shell.class.getMethod(method, new Class[] { Display.class, Integer.TYPE }).invoke(null,
					new Object[] { display, new Integer(handle) });
		}
		catch (Exception e) {
			// Any reflection failure, or a result that is not a Shell, goes here; SWT.error throws
			// an SWTError that wraps the cause, so the null return is not reached on this path.
			SWT.error(SWT.ERROR_FAILED_EXEC, e);
		}

		return null;
	}
	@Override
	public String getFilePath() {
		return this.filePath;
	}

	@Override
	public String[] getFilterExtensions() {
		return this.filterManager.getFilterExtensions();
	}

	@Override
	public String[] getFilterNames() {
		return this.filterManager.getFilterNames();
	}

	@Override
	public String getFilterPath() {
		return this.filterPath;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * The shell must exist before the composite that uses it as parent. The factory control is
	 * created only after shell.open.
	 */
	protected void handleCreated(int shellHandle, int fontHandle, Object computedSize) {
		Display display = parent.getDisplay();

		this.shell = createShell(display, shellHandle);

		GridLayout layout;

		// The outer layout has zero margins, so the composite sits flush with the shell edges.
		layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		this.shell.setLayout(layout);

		layout = new GridLayout();

		// computedSize is read as an int array whose first element becomes the composite's
		// vertical margin; with null, the GridLayout default margin stays.
		if (computedSize != null) {
			layout.marginHeight = ((int[]) computedSize)[0];
		}

		layout.marginWidth = 0;
		this.composite = new Composite(this.shell, SWT.NONE);
		this.composite.setLayout(layout);
		this.composite.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		Font font = null;
		// A zero font handle means no font is applied, and the shell and composite keep their
		// defaults.
		if (0 != fontHandle) {
			font = createFont(display, fontHandle);
			shell.setFont(font);
			composite.setFont(font);
		}

		shell.open();

		// The factory control gets the same fill-width, top-aligned layout data, and the dialog
		// font is applied to its whole subtree.
		Control control = this.controlFactory.createInstance(this.composite, this.style, computedSize);
		if (control != null) {
			control.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
			if (font != null) {
				applyFont(control, font);
			}
		}

	}

	@Override
	public String open() {
		// The previous path is handed to the native call as the old file name, and the field reads
		// null while the call runs.
		String oldName = this.filePath;
		this.filePath = null;
		this.filePath = open(oldName);

		return this.filePath;
	}

	/**
	 * parent.handle is the parent shell's native handle, and the filter string comes from
	 * FileDialogFilterManager.toString.
	 */
	protected String open(String oldName) {

		// The dialog runs in save mode when the SWT.SAVE bit is set, in open mode otherwise.
		return nativeGetFileName(SWT.SAVE != (this.style & SWT.SAVE), parent.handle, this.getTitle(), oldName, this.getFilterPath(),
				this.filterManager.toString());
	}

	@Override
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

	@Override
	public void setFilterPath(String filterPath) {
		this.filterPath = filterPath;
	}

	protected void setShellBounds(int x, int y, int w, int h) {
		// shell is assigned only in handleCreated, so this must run after that method; with
		// assertions off, a null shell throws NullPointerException at setBounds instead.
		assert (null != this.shell) : FileDialog.class.getName() + ": invalid shell object.";

		this.shell.setBounds(x, y, w, h);
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}
}
