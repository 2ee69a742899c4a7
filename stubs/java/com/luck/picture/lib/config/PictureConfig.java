// Stand-in for PictureSelector 2.x (com.luck.picture.lib): own code, only what the app calls.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code the app's pickers use. */
    public static final int CHOOSE_REQUEST = 188;
    /** selectionMode: one item, returned on tap (any other mode picks several). */
    public static final int SINGLE = 1;
}
