package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * Player state callback. AdPlayer uses it to receive status codes from AdPlayerCore.
 */
public interface OnPlayStateListener {
	/**
	 * 播放状态回调
	 * 
	 * @param status
	 *            播放状态
	 * @param bundle
	 *            播放信息
	 */
	public void videoState(int status, Bundle bundle);
}
