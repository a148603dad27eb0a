/*
 * Measures the full display size in pixels, choosing the platform API by OS version.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class ScreenResolution {

    /**
     * Returns (width, height) in pixels, including areas taken by system decorations when the real
     * or raw size is available.
     */
    public static Pair<Integer, Integer> getResolution(Context context) {
        // getRealMetrics exists only from API 17, so older versions read the raw size through
        // reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getRawScreenSize(context);
        } else {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the whole display, including areas that system bars cover,
            // unlike the app's resource DisplayMetrics.
            display.getRealMetrics(displayMetrics);
            return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // getRawWidth and getRawHeight are looked up on Display by reflection. If they are
            // missing or fail, the exception goes to the catch below.
            Method getRawWidth = Display.class.getMethod("getRawWidth");
            Method getRawHeight = Display.class.getMethod("getRawHeight");
            Integer realWidth = (Integer) getRawWidth.invoke(display);
            Integer realHeight = (Integer) getRawHeight.invoke(display);
            return new Pair<Integer, Integer>(realWidth, realHeight);
        } catch (Exception e) {
            // The fallback gives the metrics visible to the app, which can be smaller than the
            // physical screen by the size of the system bars.
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }
}
