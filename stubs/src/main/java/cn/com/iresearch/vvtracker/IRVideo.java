/*
 * Stand-in for the iResearch video tracker (cn.com.iresearch.vvtracker), an analytics service that
 * is not rebuilt here: it does nothing.
 */
package cn.com.iresearch.vvtracker;

import android.content.Context;

public class IRVideo {
    private static final IRVideo INSTANCE = new IRVideo();

    public static IRVideo getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
    }

    public void videoPlay(Context context) {
    }

    public void videoEnd(Context context) {
    }
}
