package com.norvabex.swt;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import com.norvabex.swt.internal.IControlFactory;
import com.norvabex.swt.internal.SWTFileDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A file dialog lets the user select a file in a native GUI context.
 * It tries to use the native dialogs provided by the ws/os combination. Otherwise
 * SWT's FileDialog is used as a fallback.
 * <p>
 * Use this instead of SWT's FileDialog.
 *
 */
public class
    FileDialog implements IFileDialog
{
/** Cached GTK version code; <code>0</code> while not yet obtained. */
private static int gtkVersion = 0;
/** Logger of this file dialog. */
private static final Logger LOG = LoggerFactory.getLogger(FileDialog.class);

/**
 * A failed lookup leaves the cache at 0, so every later call retries and logs the error again.
 */
private static int getGtkVersion()
{
    if (gtkVersion == 0) {
        try {
            // The GTK OS class is loaded by name through SWT's own class loader, so nothing here
            // depends at compile time on a GTK-specific SWT build.
            Class clssOS = Class.forName("org.eclipse.swt.internal.gtk.OS", true, SWT.class.getClassLoader());
            Field field  = clssOS.getField("GTK_VERSION");
            gtkVersion   = field.getInt(null);
        } catch (Throwable exc) {
            LOG.error("Couldn't obtain GTK version: ", exc);
        }
    }
    return gtkVersion;
}

private static String
getPackageName(Class cls)
{
    // For "com.norvabex.swt.FileDialog" this yields "com.norvabex.swt". A class in no package
    // yields its whole name.
    final String name = cls.getName();
    final int pos = name.lastIndexOf('.');
    return (0 <= pos)
             ? name.substring(0, pos)
             : name;
}

/** The implementation of this file dialog. */
private IFileDialog impl;
/** The parent shell of this dialog. */
private final Shell parentShell;
/** True if the underlying file dialog impl supports customizations. */
private final boolean supportsCustomizations;

/**
 * Creates a new file dialog wrapper with the given parent shell in the given style.
 * See {@link org.eclipse.swt.widgets.FileDialog} for the supported styles.
 *
 * @param  parent    Shell serves as parent
 * @param  style     A bit pattern for the file dialog style
 */
public
    FileDialog(Shell parent, int style)
{
    super();

    this.parentShell = parent;

    // The factory forwards to the overridable createDialogArea, so a subclass decides what the
    // custom area contains.
    impl = createFileDialog(parent, style, new IControlFactory() {
			@Override
			public Control createInstance(Composite parent, int style, Object data) {
				return  createDialogArea(parent, style, data);
			}
		});

    // When no native implementation could be created, SWT's dialog is used instead. In that case
    // createDialogArea is never called, and supportsCustomizations() returns false.
    if (impl == null) {
        this.supportsCustomizations = false;
        this.impl = new SWTFileDialog(parent, style);
    } else {
        this.supportsCustomizations = true;
    }
}
/**
 * Creates a dialog area within this dialog. The style-bits are
 * supposed to be be used on the returned object.
 * <p>
 * Note: The default implementation just creates an empty composite. Creating the
 * composite is just a default!
 *
 * @param parent Parent of the new area.
 * @param style Style to be used.
 * @param data Data which is provided in the underlying implementation.
 * @return New control, created implicitly.
 */
protected Control createDialogArea(Composite parent, int style, Object data)
{
	return new Composite(parent, style);
}

/**
 * Creates a custom FileDialog without any wrapping. The given new instance implements the API for the actual
 * IFileDialog from the platform. Only non-x86_64 win32 platforms are served; otherwise <code>null</code> is returned.
 * For other platforms the class path is built like the following:
 * <ul><li>PACKAGE-OF-THIS.internal.[OS].[WS].FileDialog</li></ul>
 * The loaded FileDialog must be public and must have a public ctor taking
 * (Shell, int, IControlFactory).
 *
 * @param  parent  Parent shell which will be the owner of this dialog
 * @param  style   Style bits for this file dialog, see {@link org.eclipse.swt.widgets.FileDialog}
 * @param  controlFactory  Factory creating the custom dialog area
 * @return File dialog implementation instance, or <code>null</code> if none is available
 */
private IFileDialog
createFileDialog(Shell parent, int style, IControlFactory controlFactory)
{
    // Only a win32 platform that is not x86_64 gets past this guard. All others get null and the
    // SWT fallback.
    if (Platform.getOSArch().equals(Platform.ARCH_X86_64) || !Platform.getOS().equals(Platform.OS_WIN32))
        return null;

    final String os = Platform.getOS();
    Class        fdclass;
    if (os.equals(Platform.OS_LINUX)) {
    	if (Platform.getWS().equals(Platform.WS_GTK)
        &&  getGtkVersion() >= 132096) {
    		fdclass = com.norvabex.swt.internal.linux.gtk.FileDialog.class;
        } else
        	fdclass = null;

    } else if (os.equals(Platform.OS_MACOSX)) {
        fdclass = null; // No MacOS dialog.

    } else if (os.equals(Platform.OS_WIN32)) {
    	fdclass = com.norvabex.swt.internal.win32.win32.FileDialog.class;

    } else {
        // The name is built as PACKAGE.internal.OS.WS.FileDialog, for example
        // "com.norvabex.swt.internal.aix.motif.FileDialog" for os "aix" and ws "motif".
        StringBuffer buffer = new StringBuffer();
        buffer.append(getPackageName(FileDialog.class));
        buffer.append(".internal.");
        buffer.append(Platform.getOS());
        buffer.append('.');
        buffer.append(Platform.getWS());
        buffer.append('.');
        buffer.append("FileDialog");

        // A missing class is not an error. It leads to null and the fallback.
        try {
            fdclass = Class.forName(buffer.toString());
        } catch (ClassNotFoundException exc) {
            fdclass = null;
        }
    }
    if (fdclass == null)
        return null;

    // Any reflective failure, including an exception thrown by the constructor itself, returns
    // null, and the caller falls back to SWT's dialog.
    try {
        Constructor ctor = fdclass.getConstructor(new Class[] {Shell.class, Integer.TYPE, IControlFactory.class});
        // The style is boxed because reflection unboxes it to match the int parameter.
        return (IFileDialog)ctor.newInstance(new Object[] {parent, new Integer(style), controlFactory});
    } catch (Exception e) {
        return null;
    }
}

/**
 * <p>Provides the full path to the selected file. Returns null if
 * {@link #open()} hasn't been called or if the dialog was canceled.</p>
 * @return the full path to the selected file.
 */
@Override
public String getFilePath()
{
    return impl.getFilePath();
}

/**
 * <p>Provides the current filter extensions.</p>
 * @return the array of filter extensions.
 */
@Override
public String[] getFilterExtensions()
{
    return impl.getFilterExtensions();
}

/**
 * <p>Provides the current filter names displayed in the file dialog.</p>
 * @return the array of filter names.
 */
@Override
public String[] getFilterNames()
{
    return impl.getFilterNames();
}

/**
 * <p>Provides the last path the user filtered on.</p>
 * @return the last directory the user filtered on.
 */
@Override
public String getFilterPath()
{
    return impl.getFilterPath();
}

/**
 * <p>Provides the parent shell of this dialog.</p>
 * @return the parent shell
 */
public Shell
    getParentShell()
{
    return parentShell;
}

/**
 * <p>Opens the file dialog.</p>
 * @return the result of the underlying dialog.
 */
@Override
public String open()
{
    return impl.open();
}

/**
 * <p>Sets the default selected file.</p>
 * @param filterName the file name to show by default in the dialog.
 */
@Override
public void setFilePath(String filterName)
{
    impl.setFilePath(filterName);
}

/**
 * <p>Sets the filter extensions displayed to and applied for the user.</p>
 * @param filterExtensions The array of extensions.
 */
@Override
public void setFilterExtensions(String[] filterExtensions)
{
    impl.setFilterExtensions(filterExtensions);
}

/**
 * <p>Sets the names for the filter extensions as displayed in the dialog.</p>
 * @param filterNames The array of filter names to set.
 */
@Override
public void setFilterNames(String[] filterNames)
{
    impl.setFilterNames(filterNames);
}

/**
 * <p>Sets the filter path the user sees as the last path the user filtered on.</p>
 * @param filterPath The filter path to display.
 */
@Override
public void setFilterPath(String filterPath)
{
    impl.setFilterPath(filterPath);
}

/**
 * <p>Sets the title of the dialog.</p>
 * @param title The title.
 */
@Override
public void setTitle(String title) {
    impl.setTitle(title);
}

/**
 * Returns true if the underlying file dialog impl supports customizations. If this
 * method returns <code>true</code> the dialog area is created via
 * {@link #createDialogArea(Composite, int, Object)}.
 *
 * @return <code>true</code> if the underlying file dialog impl supports customizations.
 */
public final boolean supportsCustomizations()
{
    return this.supportsCustomizations;
}
}
