/*
 * Reports video play and end events to the IRVideo tracker. The constructor initializes the
 * IRVideo singleton with the context and a fixed key. The call order is setVideoUnique, then
 * newVideoPlayInfo to build the info object with the init action, then sendVideoTracker. Only play
 * and end actions make an IRVideo call, and all exceptions are swallowed.
 */
package com.lecloud.sdk.api.stats.irtracker;

import android.content.Context;

import cn.com.iresearch.vvtracker.IRVideo;
import cn.com.iresearch.vvtracker.dao.VideoPlayInfo;

public class IRTracker {
	private static final String TAG = IRTracker.class.getSimpleName();
	private final Context mContext;
	private String mVideoUnique;
	private VideoPlayInfo mVideoPlayInfo;

	/**
	 * 初始化action
	 */
	public static final String INIT = "init";

	/**
	 * 开始播放action
	 */
	public static final String PLAY = "play";

	/**
	 * 暂停播放action
	 */
	public static final String PAUSE = "pause";

	/**
	 * 播放结束action
	 */
	public static final String END = "end";

	public IRTracker(Context context) {
		mContext = context;
		IRVideo.getInstance().init(mContext, "UA-PLACEHOLDER");
	}

	public void setVideoUnique(String videoId) {
		mVideoUnique = videoId;
	}

	public VideoPlayInfo newVideoPlayInfo() {
		mVideoPlayInfo = new VideoPlayInfo();
		// Holds whatever setVideoUnique stored last, null if it was never called.
		mVideoPlayInfo.setVideoID(mVideoUnique);// 必填
		mVideoPlayInfo.setCustomVal("examplevideo");// 选填
		mVideoPlayInfo.setAction(INIT);
		return mVideoPlayInfo;
	}

	/**
	 * 发送视频相关计数
	 * 
	 * @param action
	 *            动作,播放结束固定为"end"
	 * @param videoLength
	 *            视频总时长 ,单位毫秒
	 * @param playTime
	 *            当前播放的时长 ,单位毫秒
	 */
	public void sendVideoTracker(String action, long videoLength, long playTime) {
		// Nothing is sent until newVideoPlayInfo has created the info object.
		if (mVideoPlayInfo == null) {
			return;
		}
		try {
			mVideoPlayInfo.setAction(action);
			mVideoPlayInfo.setVideoLength(videoLength);// 选填
			mVideoPlayInfo.setPlayTime(playTime);// 选填

			// A null action throws here and is swallowed by the catch, so the call has no visible
			// effect.
			if (action.equals(PLAY)) {
				IRVideo.getInstance().videoPlay(mContext);
			} else if (action.equals(END)) {
				IRVideo.getInstance().videoEnd(mContext);
			}

		} catch (Exception e) {
		}
	}

}
