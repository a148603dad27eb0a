/*
 * Reports whether this app's process is in the background by scanning the running process list.
 */
package com.lecloud.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class AppUtils {

    /**
     * True only when this app's process is listed with background importance; an unlisted process
     * counts as foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            // Only the process whose name equals the package name is checked, so other processes
            // of the same app are not considered.
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }
}
