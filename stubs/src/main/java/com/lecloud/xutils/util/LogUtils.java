/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: its error log.
 */
package com.lecloud.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void e(String msg, Throwable tr) {
        // Always logs under the fixed tag xutils in this stub; xUtils' LogUtils builds the tag
        // from the calling class, method and line, and its logging can be switched off.
        Log.e("xutils", msg, tr);
    }
}
