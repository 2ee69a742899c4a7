// Stand-in for the FileUtils of PictureSelector's uCrop fork (com.yalantis.ucrop.util): own code, only what the app calls.
package com.yalantis.ucrop.util;

import java.io.File;

public class FileUtils {

    /** Deletes the file at this path, if there is one. */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
