/*
 * Stand-in for the VR SDK's device helper (com.google.vr.ndk.base), a device service that can't be
 * had here: no mode is switched, and VR mode is reported as not enabled.
 */
package com.google.vr.ndk.base;

import android.app.Activity;

public class AndroidCompat {
    public static void setSustainedPerformanceMode(Activity activity, boolean enabled) {
    }

    public static boolean setVrModeEnabled(Activity activity, boolean enabled) {
        // Always false in this stub. The real helper asks the activity to enter or leave VR mode
        // on Android N and later and reports whether that succeeded.
        return false;
    }
}
