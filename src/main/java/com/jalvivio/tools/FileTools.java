package com.jalvivio.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTools {
	/**
	 * Reads the whole file as UTF-8 text, sizing the buffer from the stream's available byte count
	 * before the single read.
	 */
	public String readSDFile(String fileName) throws IOException
	{
		File file = new File(fileName);
		FileInputStream inStream = new FileInputStream(file);
		byte[] buffer = new byte[inStream.available()];
		inStream.read(buffer);
		
		String res = new String(buffer, "UTF-8");
		inStream.close();
		
		return res;
	}
	public void writeSDFile(String fileName, String write_str) throws IOException{
		
		File file = new File(fileName);
		
		FileOutputStream fos = new FileOutputStream(file);
		
		byte [] bytes = write_str.getBytes();
		fos.write(bytes);
		fos.close();
	}
}
