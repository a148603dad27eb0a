/*
 * Reports the full display size in pixels as a (width, height) pair, rather than the app's usable
 * area. From API 17 it reads the display's real metrics. On older versions it calls the raw size
 * getters by reflection, and falls back to the resource display metrics if that fails.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class DisplayUtils {

    public static Pair<Integer, Integer> getScreenSize(Context context) {

        // getRealMetrics exists only from API 17 (JELLY_BEAN_MR1), so older versions take the
        // reflection path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRawScreenSize(context);
        }

        int realWidth;
        int realHeight;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        realWidth = realMetrics.widthPixels;
        realHeight = realMetrics.heightPixels;

        return new Pair(realWidth, realHeight);
    }

    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            Display display = windowManager.getDefaultDisplay();
            // The getters are resolved by name at run time, so if either is absent or the
            // invocation fails, the catch below supplies the size instead.
            Method getRawWidth = Display.class.getMethod("getRawWidth");
            Method getRawHeight = Display.class.getMethod("getRawHeight");
            Integer realWidth = (Integer) getRawWidth.invoke(display);
            Integer realHeight = (Integer) getRawHeight.invoke(display);
            return new Pair(realWidth, realHeight);
        } catch (Exception e) {
            // The fallback reports the resource metrics, which may be smaller than the raw size
            // because they describe the app's display area.
            DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
            return new Pair(outMetrics.widthPixels, outMetrics.heightPixels);
        }
    }
}
