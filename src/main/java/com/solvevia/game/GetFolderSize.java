package com.solvevia.game;

import java.io.File;

/**
 * Counts the bytes of the files in a folder and its subfolders.
 */
public class GetFolderSize {

	public long getFileSize(File folder) {
		long size = 0;
		File[] files = folder.listFiles();
		if (files == null) {
			return folder.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFileSize(f) : f.length();
		}
		return size;
	}
}
