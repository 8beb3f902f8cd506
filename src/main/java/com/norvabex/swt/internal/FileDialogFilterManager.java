package com.norvabex.swt.internal;

import org.eclipse.core.runtime.Platform;

/**
 * Provide internal mananagement of filter extensions and names and provide
 * conversion into the correct format.
 * 
 */
public class FileDialogFilterManager {
	private static final String LINUX_DELIMITER = "0";
	private static final String WIN32_DELIMITER = "\0";
	/**
	 * Chosen once at class load: "\0" on Win32, the character "0" on every other OS.
	 */
	private static final String X_DELIMITER = Platform.getOS().equals(Platform.OS_WIN32) ? WIN32_DELIMITER : LINUX_DELIMITER;

	private String[] filterExtensions = new String[0];
	private String[] filterNames = new String[0];

	/**
	 * Get the filter extensions
	 * 
	 * @return
	 * @see {@link FileDialog#getFilterExtensions()}
	 */
	public String[] getFilterExtensions() {
		// Copies are returned and stored, so callers never share the internal arrays. Passing null
		// to a setter throws NullPointerException.
		return this.filterExtensions.clone();
	}

	/**
	 * Get the filter names
	 * 
	 * @return
	 * @see {@link FileDialog#getFilterNames()}
	 */
	public String[] getFilterNames() {
		return this.filterNames.clone();
	}

	/**
	 * Specify the filter extensions
	 * 
	 * @param filterExtensions
	 * @see {@link FileDialog#setFilterExtensions(String[])}
	 */
	public void setFilterExtensions(String[] filterExtensions) {
		this.filterExtensions = filterExtensions.clone();
	}

	/**
	 * Specify the filter names
	 * 
	 * @param filterNames
	 * @see {@link FileDialog#setFilterNames(String[])}
	 */
	public void setFilterNames(String[] filterNames) {
		this.filterNames = filterNames.clone();
	}

	/**
	 * Convert <code>filter names</code> and <code>filter extensions</code> into
	 * a single string. The Win32 usage of \0 and Linux's use of zero requires
	 * some platform specific code.
	 */
	@Override
	public String toString() {
		// Only as many pairs as the shorter array are written. For example, names {"Text"} with
		// extensions {"*.txt", "*.log"} give "Text\0*.txt\0" plus the closing "\0" on Win32.
		int numberOfOptions = Math.min(this.filterExtensions.length, this.filterNames.length);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < numberOfOptions; i++) {
			buf.append(this.filterNames[i]).append(X_DELIMITER).append(this.filterExtensions[i]).append(X_DELIMITER);
		}

		// On Win32 the list ends in a double "\0".
		if (Platform.OS_WIN32.equals(Platform.getOS())) {
			buf.append(WIN32_DELIMITER);
		}

		return buf.toString();
	}
}
