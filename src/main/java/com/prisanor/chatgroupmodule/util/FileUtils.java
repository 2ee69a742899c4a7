/*
 * Builds a fixed folder path under external storage and deletes files or whole directory trees
 * recursively, removing children before their parent.
 */
package com.prisanor.chatgroupmodule.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	public static final String NAME = "fth/video";
	private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();

	// 获得存放地址
	public static String getAppPath() {
		return SD_PATH  + File.separator +NAME  + File.separator;
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (!file.isFile()) {
				String[] filePaths = file.list();
				// list() returns null when the directory can't be read. Treating that as empty
				// still lets the delete below be tried.
				if (filePaths == null) filePaths = new String[0];
				for (String filePath : filePaths) {
					deleteFile(path + File.separator + filePath);
				}
				file.delete();
			} else {
				file.delete();
			}
		}
	}
}
