package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * Shared base of StatsListener and StatsPlayerListener.
 */
public interface IListener {
	/**
	 * 播放状态回调
	 * @param state
	 *            播放状态
	 * @param bundle
	 *            播放信息
	 */
	public void onStateResult(int state, Bundle bundle);
}
