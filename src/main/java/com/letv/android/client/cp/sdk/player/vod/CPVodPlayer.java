/*
 * Vod player that swaps in CP media and stats data objects and reports each start and release to
 * the IRMonitor tracker as resume and pause.
 */
package com.letv.android.client.cp.sdk.player.vod;

import android.content.Context;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.lecloud.sdk.player.vod.VodPlayer;
import com.letv.android.client.cp.sdk.api.md.impl.CPVodMediaData;
import com.letv.android.client.cp.sdk.api.stats.impl.CPStatsData;

/**
 * 点播播放引擎
 */
public class CPVodPlayer extends VodPlayer {

    private static final long serialVersionUID = 1L;

    public CPVodPlayer(Context context) {
        super(context);
    }


    @Override
    protected void initMediaData() {
        this.mediaData = new CPVodMediaData(context);
    }

    @Override
    protected void setStatsData(Context context) {
        // Wraps the player's context in CPStatsData and hands it to the inherited statsData.
        this.statsData.setStatsData(new CPStatsData(context));
    }

    @Override
    public void start() {
        super.start();
        // Runs after super.start, so a start that throws is never reported.
        IRMonitor.getInstance().onResume(context);
    }
    @Override
    public void release() {
        super.release();
        // Pause is reported only after the base release completes.
        IRMonitor.getInstance().onPause(context);
    }
}
