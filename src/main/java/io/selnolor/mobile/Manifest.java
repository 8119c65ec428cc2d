/*
 * Holds the app's custom permission name as a string constant.
 */
package io.selnolor.mobile;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "io.selnolor.mobile.permission.C2D_MESSAGE";
    }
}
