package com.lecloud.sdk.listener;

import android.os.Bundle;

/**
 * Status callback for media data requests, such as the VOD request in DownloadCenter.
 */
public interface MediaDataListener {
	/**
	 * 方法说明： 监听状态回调
	 * 
	 * @param status
	 *            当前状态
	 * @param bundle
	 *            状态信息
	 */
	public void onMediaDataEvent(int status, Bundle bundle);
}
