/*
 * Describes a file dialog with getters and setters for its file path, filter path and filter
 * lists, plus a title and open.
 */
package com.norvabex.swt;

public interface IFileDialog {
	String getFilePath();

	String[] getFilterExtensions();

	String[] getFilterNames();

	String getFilterPath();

	String open();

	void setFilePath(String path);

	void setFilterExtensions(String[] extensions);

	void setFilterNames(String[] names);

	void setFilterPath(String path);

	void setTitle(String label);
}
