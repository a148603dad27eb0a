/*
 * Narrows IRTracker to setting the video id, play and end. setVideoUnique must be called first,
 * because it creates the info object, and sends made before it are ignored.
 */
package com.lecloud.sdk.api.stats.irtracker;

import android.content.Context;

/**
 * 用于爱瑞关于新调动统计
 */
public class IRTrackerProxy {
	private IRTracker irTracker;

	public IRTrackerProxy(Context context) {
        irTracker = new IRTracker(context);
	}
	
	public void setVideoUnique(String videoId) {
        irTracker.setVideoUnique(videoId);
        irTracker.newVideoPlayInfo();
	}

	/**
	 * video.play
	 */
	public void play(long videoLength, long playTime) {
        irTracker.sendVideoTracker(IRTracker.PLAY, videoLength, playTime);
	}

	/**
	 * video.end 视频播放结束，包含主动播完和中间退出
	 */
	public void playEnd(long videoLength, long playTime) {
        irTracker.sendVideoTracker(IRTracker.END, videoLength, playTime);
	}
}
