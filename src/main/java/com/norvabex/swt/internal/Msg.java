/*
 * Holds the localized dialog titles; when the class loads, NLS fills the public static String
 * fields from the bundle named after this class.
 */
package com.norvabex.swt.internal;

import org.eclipse.osgi.util.NLS;

public final class Msg extends NLS {
	private static final String BUNDLE_NAME = Msg.class.getName();

	public static String FileDialog_open;

	public static String FileDialog_saveAs;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Msg.class);
	}

	/**
	 * Private, since only the static fields are used.
	 */
	private Msg() {
	}
}
