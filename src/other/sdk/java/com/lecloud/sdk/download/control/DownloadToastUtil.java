package com.lecloud.sdk.download.control;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * @ClassName DownloadToastUtil
 * @Describe 为了防止Toast大量显示，设定此类
 */
public class DownloadToastUtil {
	private static DownloadToastUtil sInstance;
	/**
	 * Held strongly so that the next showToast can still cancel it.
	 */
	private Toast toast;
	/**
	 * 是否显示Toast
	 */
	private boolean isShowMsg = true;
	private Context mContext;

	private DownloadToastUtil(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 
	 * @Method getInstances
	 * @Description 获取实例对象
	 * @param mContext
	 *            以ApplicationContext方式传入
	 * @return DownloadToastUtil
	 */
	public synchronized static DownloadToastUtil getInstances(Context mContext) {
		// Only the Context from the first call is stored.
		if (sInstance == null) {
			sInstance = new DownloadToastUtil(mContext);
		}
		return sInstance;
	}

	/**
	 * 
	 * @Method showToast
	 * @Description 弹出Toast，先销毁之前已有的Toast，再显示当前Toast
	 * @param text
	 * @return void 返回类型
	 */
	public void showToast(String text) {
		if (isShowMsg) {
			// Cancelling the previous toast first makes the new text replace it instead of
			// queueing behind it.
			if (toast != null)
				toast.cancel();
			toast = Toast.makeText(mContext,
					text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * @Method allowShowMsg
	 * @Description 设定Toast是否显示
	 * @param isShowMsg
	 * @return void 返回类型
	 */
	public void allowShowMsg(boolean isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	/**
	 * @Method isShosMsg 返回Toast是否显示
	 * @return boolean 返回类型
	 */
	public boolean isShosMsg() {
		return isShowMsg;
	}
}
