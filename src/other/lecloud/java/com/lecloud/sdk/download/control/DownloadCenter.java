/*
 * Supplies the single download center the app uses, and the media-data request the base flow
 * expects after dispatch. getInstances creates the instance once and keeps the context from the
 * first call. Each dispatch first lets the base class mark the task as dispatching. It then sends
 * the task's ids, user key, check code and payer name in a VOD media-data request, whose answer
 * goes to a BaseDownloadCallback for that task.
 */
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.provider.VodMediaData;
import com.lecloud.sdk.download.info.LeDownloadInfo;

/**
 * 下载器控制中心
 * 
 */
public class DownloadCenter extends BaseDownloadCenter {

	private static DownloadCenter sInstance = null;

	/**
	 * 构造
	 * 
	 * @param ctx
	 *            上下文
	 */
	private DownloadCenter(Context ctx) {
		mContext = ctx;
		mDownloadMgr = LeDownloadService.getDownloadManager(ctx);
		allowShowMsg(true);
	}

	/**
	 * 获取实例
	 * 
	 * @param ctx
	 *            上下文
	 * @return 返回实例
	 */
	public static synchronized DownloadCenter getInstances(Context ctx) {
		if (sInstance == null) {
			sInstance = new DownloadCenter(ctx);
		}
		return sInstance;
	}

	@Override
	protected void dispatchWorker(LeDownloadInfo info) {
		super.dispatchWorker(info);
		Bundle bundle = new Bundle();
		bundle.putString("uuid", info.getUu());
		bundle.putString("vuid", info.getVu());
		bundle.putString("userkey", info.getUserKey());
		bundle.putString("checkCode", info.getCheckCode());
		bundle.putString("checkCode", info.getCheckCode());
		bundle.putString("payname", info.getPayerName());

		IVodMediaData vodMediaData = new VodMediaData(mContext);
		vodMediaData.setMediaDataParams(bundle);
		vodMediaData
				.setMediaDataListener(new BaseDownloadCallback(info));
		vodMediaData.requestVod();

	}

}
