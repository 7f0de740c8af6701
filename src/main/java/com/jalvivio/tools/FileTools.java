/*
 * Reads and writes whole files as UTF-8 text, with each stream closed in a finally block.
 */
package com.jalvivio.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTools {
	/**
	 * Reads the whole file as UTF-8 text.
	 */
	public String readSDFile(String fileName) throws IOException
	{
		// A missing file makes the FileInputStream constructor throw FileNotFoundException before
		// any reading starts.
		File file = new File(fileName);
		FileInputStream inStream = new FileInputStream(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			// Reads in 4096-byte chunks until read returns -1, so files of any size are read
			// whole.
			for (int n; (n = inStream.read(buffer)) != -1; )
				out.write(buffer, 0, n);
		} finally {
			inStream.close();
		}
		
		return out.toString("UTF-8");
	}
	/**
	 * Creates the file or truncates an existing one, so its old content is replaced.
	 */
	public void writeSDFile(String fileName, String write_str) throws IOException{
		
		File file = new File(fileName);
		
		FileOutputStream fos = new FileOutputStream(file);
		
		byte [] bytes = write_str.getBytes("UTF-8");
		try {
			fos.write(bytes);
		} finally {
			fos.close();
		}
	}
}
