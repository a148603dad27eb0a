/*
 * Live player that swaps in CP-specific statistics and media-data objects and wraps playback in
 * IRMonitor tracking. start reports onResume after the base start runs, and release reports
 * onPause after the base release runs.
 */
package com.letv.android.client.cp.sdk.player.live;

import android.content.Context;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.lecloud.sdk.player.live.LivePlayer;
import com.letv.android.client.cp.sdk.api.md.impl.CPLiveMediaData;
import com.letv.android.client.cp.sdk.api.stats.impl.CPStatsData;

/**
 * 
 * cp直播播放器
 * 
 */
public class CPLivePlayer extends LivePlayer {

	private static final long serialVersionUID = 1L;

	public CPLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void setStatsData(Context context) {
	    // Wraps the context in a CPStatsData and hands it to the inherited statsData holder.
	    statsData.setStatsData(new CPStatsData(context));
	}

	@Override
	protected void initMediaData() {
		mediaData = new CPLiveMediaData(context);
	}

	@Override
	public void start() {
	    super.start();
	    IRMonitor.getInstance().onResume(context);
	}


	@Override
	public void release() {
	    super.release();
	    IRMonitor.getInstance().onPause(context);
	}

}
