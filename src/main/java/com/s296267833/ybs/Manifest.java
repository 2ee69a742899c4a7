/*
 * Holds the app's push-message permission name as a constant that code can reference.
 */
package com.s296267833.ybs;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.s296267833.ybs.permission.JPUSH_MESSAGE";
    }
}
