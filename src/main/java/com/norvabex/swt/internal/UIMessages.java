/*
 * Loads localized file dialog strings into static fields once, when the class is first
 * initialized.
 */
package com.norvabex.swt.internal;

import org.eclipse.osgi.util.NLS;

/**
 * Messages access class for convenience and type safety
 * 
 */
@SuppressWarnings("javadoc")
public final class UIMessages extends NLS
{
	private static final String BUNDLE_NAME = UIMessages.class.getName();

	public static String FileDialog_open;
	public static String FileDialog_saveAs;
	static
	{
		// Each public static String field gets the bundle value keyed by its exact name.
		NLS.initializeMessages(BUNDLE_NAME, UIMessages.class);
	}

	private UIMessages()
	{
	}
}
