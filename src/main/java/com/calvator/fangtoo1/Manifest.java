/*
 * Declares the Getui service permission name as a string constant.
 */
package com.calvator.fangtoo1;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
    }
}
