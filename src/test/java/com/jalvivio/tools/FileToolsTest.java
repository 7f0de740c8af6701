/*
 * Checks that FileTools writes a string and reads it back unchanged. The text mixes CJK characters
 * and an accented letter, each needing more than one UTF-8 byte. TemporaryFolder removes the file
 * after the test.
 */
package com.jalvivio.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenTextReadsBackAsUtf8() throws Exception {
		String path = new File(folder.getRoot(), "save.txt").getPath();
		FileTools tools = new FileTools();
		tools.writeSDFile(path, "金币 100, naïve");
		assertEquals("金币 100, naïve", tools.readSDFile(path));
	}
}
