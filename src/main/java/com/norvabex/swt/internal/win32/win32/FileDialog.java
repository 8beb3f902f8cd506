package com.norvabex.swt.internal.win32.win32;

import com.norvabex.swt.internal.AbstractFileDialog;
import com.norvabex.swt.internal.IControlFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class FileDialog extends AbstractFileDialog {

   /** Create a new Win32 file dialog. */
   public FileDialog(Shell parent, int style, IControlFactory controlFactory) {
      super(parent, style, controlFactory);
   }

   @Override
   protected Font createFont(Device device, int handle)
   throws IllegalArgumentException, SWTError {
      try {
         // Called by reflection so this class compiles against SWT builds that lack
         // Font.win32_new. The int handle is boxed for invoke.
         return (Font) Font.class.getMethod("win32_new", Device.class, int.class).invoke(
            null, device, new Integer(handle));
      } catch (Exception e) {
         SWT.error(SWT.ERROR_FAILED_EXEC, e);
         // SWT.error throws, so this return only satisfies the compiler.
         return null;
      }
   }

   @Override
   protected Shell createShell(Display display, int handle)
   throws IllegalArgumentException, SWTError {
      return createShell("win32_new", display, handle);
   }

   private static final String RUN_MESSAGES_IN_IDLE_KEY = "org.eclipse.swt.internal.win32.runMessagesInIdle"; //$NON-NLS-1$

   private int invokeDisplayReadAndDispatchDepth;

   protected void invokeDisplayReadAndDispatch() {
      // Only the outermost call runs the dispatch loop; a re-entrant call
      // makes the outer loop stop instead of starting a nested one.
      invokeDisplayReadAndDispatchDepth++;
      if (invokeDisplayReadAndDispatchDepth == 1) {
         try {
            Display display = shell.getDisplay();
            while (invokeDisplayReadAndDispatchDepth == 1
                     && display.readAndDispatch())
               {}
         } finally {
            // Reset to 0 rather than decremented: a re-entrant call leaves the depth at 2 without
            // undoing its increment.
            invokeDisplayReadAndDispatchDepth = 0;
         }
      }
   }

   @Override
   protected String open(String oldPlatformPath) {

      // Enable runMessagesInIdle while the dialog is open and restore the
      // previous setting afterwards.
      Display display = parent.getDisplay();
      // May be null if the key was never set; that null is restored as-is.
      Object data = display.getData(RUN_MESSAGES_IN_IDLE_KEY);
      display.setData(RUN_MESSAGES_IN_IDLE_KEY, Boolean.TRUE);
      try {
         return super.open(oldPlatformPath);
      } finally {
         display.setData(RUN_MESSAGES_IN_IDLE_KEY, data);
      }

   }
}
