package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * Receives the ad codes that AdPlayer does not pass on as regular player events.
 */
public interface AdPlayerListener {
	/**
	 * 播放状态回调
	 * 
	 * @param status
	 *            播放状态
	 * @param bundle
	 *            播放信息
	 */
	public void onAdPlayerEvent(int status, Bundle bundle);
}
