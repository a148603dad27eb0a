/*
 * Shows short Android toast messages through one shared instance, cancelling the previous toast so
 * only the latest message stays on screen; a flag lets callers turn messages off and on.
 */
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.widget.Toast;

/**
 * <p>下载提醒显示类</p>
 *
 */
public class DownloadToastUtil {

	private static DownloadToastUtil sInstance;

	private Toast toast;

	private Context mContext;

	private boolean isShowMsg = true;

	private DownloadToastUtil(Context context) {
		mContext = context;
	}

	/**
	 * Only the first caller's context is stored; contexts passed on later calls are ignored.
	 */
	public static synchronized DownloadToastUtil getInstances(Context context) {
		if (sInstance == null) {
			sInstance = new DownloadToastUtil(context);
		}
		return sInstance;
	}

	public void showToast(String message) {

		if (isShowMsg) {
			// Cancelling first keeps rapid calls from queuing toasts behind one another.
			if (toast != null) {
				toast.cancel();
			}
			toast = Toast.makeText(mContext,
					message, Toast.LENGTH_SHORT);
			toast.show();
		}

	}

	/**
	 * While false, showToast does nothing.
	 */
	public void allowShowMsg(boolean isShow) {
		this.isShowMsg = isShow;
	}

	public boolean isShosMsg() {
		return isShowMsg;
	}

}
