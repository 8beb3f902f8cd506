/*
 * Checks that the filter manager copies the arrays it is given and hands out, and that its string
 * form joins names with extensions pairwise up to the shorter list.
 */
package com.norvabex.swt.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FileDialogFilterManagerTest {

	@Test
	void keepsCopiesAndJoinsPairsUpToTheShorterList() {
		FileDialogFilterManager manager = new FileDialogFilterManager();
		assertEquals("", manager.toString());
		String[] names = { "Text", "Logs", "All" };
		String[] extensions = { "*.txt", "*.log" };
		manager.setFilterNames(names);
		manager.setFilterExtensions(extensions);
		// Changing the passed array or a returned array leaves the stored lists as they were.
		names[0] = "changed";
		manager.getFilterExtensions()[0] = "changed";
		assertArrayEquals(new String[] { "Text", "Logs", "All" }, manager.getFilterNames());
		assertArrayEquals(new String[] { "*.txt", "*.log" }, manager.getFilterExtensions());
		// Each name and extension is followed by "0", and "All" is dropped because it has no
		// extension.
		assertEquals("Text0*.txt0Logs0*.log0", manager.toString());
	}
}
