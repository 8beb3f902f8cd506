/*
 * Carbon file dialog that inherits all its behaviour from AbstractFileDialog except shell
 * creation, which it routes through the inherited createShell helper by passing the name
 * "internal_new" and the native handle.
 */
package com.norvabex.swt.internal.macosx.carbon;

import com.norvabex.swt.internal.AbstractFileDialog;
import com.norvabex.swt.internal.IControlFactory;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class FileDialog extends AbstractFileDialog {

   /** Create a new Carbon file dialog. */
   public FileDialog(Shell parent, int style, IControlFactory controlFactory) {
      super(parent, style, controlFactory);
   }

   @Override
   protected Shell createShell(Display display, int handle) {
      return createShell("internal_new", display, handle);
   }

}
