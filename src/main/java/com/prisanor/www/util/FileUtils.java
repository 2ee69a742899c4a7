/*
 * Builds the app's path under external storage and deletes files or whole folder trees.
 */
package com.prisanor.www.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	
	/**
	 * Read once, when the class loads.
	 */
	private static final String SD_PATH = Environment.getExternalStorageDirectory().getPath();
	
	public final static String NAME = "fth/video";
	
	/**
	 * Returns the external storage path, then NAME, with a trailing separator.
	 */
	public static String getAppPath(){
		StringBuilder sb = new StringBuilder(SD_PATH);
        sb.append(File.separator);
        sb.append(NAME);
        sb.append(File.separator);
        return sb.toString();
	}
	
	/**
	 * Deletes the children first and then the folder, because a folder that still has entries
	 * cannot be deleted. Failed deletes are ignored.
	 */
	public static void deleteFile(String dir) {
        File file = new File(dir);
        if(file.exists()){ 
            if(file.isFile()){ 
            	file.delete(); 
            }else{
                String[] filePaths = file.list();
                // list() returns null when the directory cannot be read
                if (filePaths != null) {
                    for (String path : filePaths) { 
                        deleteFile( dir 
                            + File.separator + path);
                    }
                }
                file.delete();
            }
        }
    }

}
