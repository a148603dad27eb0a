/*
 * Stand-in for the iResearch app monitor (cn.com.iresearch.mapptracker), an analytics service that
 * is not rebuilt here: it does nothing.
 */
package cn.com.iresearch.mapptracker;

import android.content.Context;

public class IRMonitor {
    private static final IRMonitor INSTANCE = new IRMonitor();

    public static IRMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String uid) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }
}
