package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * Registered through IMediaDataPlayer.setOnMediaDataPlayerListener to receive its status events.
 */
public interface MediaDataPlayerListener {
	/**
	 * 方法说明： 监听状态回调
	 * 
	 * @param status
	 *            当前状态
	 * @param bundle
	 *            状态信息
	 */
	public void onMediaDataPlayerEvent(int status, Bundle bundle);
}
