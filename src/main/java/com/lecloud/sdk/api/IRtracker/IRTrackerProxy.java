/*
 * Thin wrapper that builds an IRTracker from a context and exposes play and end reports.
 * setVideoUnique also creates fresh play info, so it must be called before play or playEnd, or
 * those reports are dropped.
 */
package com.lecloud.sdk.api.IRtracker;

import android.content.Context;

public class IRTrackerProxy {
    private IRTracker irTracker;

    public IRTrackerProxy(Context context){
        this.irTracker = new IRTracker(context);
    }

    public void setVideoUnique(String unique){
        irTracker.setVideoUnique(unique);
        irTracker.newVideoPlayInfo();
    }

    public void play(long videoLength, long playTime){
        irTracker.sendVideoTracker(IRTracker.PLAY, videoLength, playTime);
    }

    public void playEnd(long videoLength, long playTime){
        irTracker.sendVideoTracker(IRTracker.END, videoLength, playTime);
    }

}
