package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

/**
 * Callbacks for the lifecycle of each download. The DOWLOAD_STATE_* constants are its state codes:
 * 0 to 8, plus the deprecated 10.
 */
public interface LeDownloadObserver {

	/**
	 * waiting for download 等待下载
	 * */
	public final static int DOWLOAD_STATE_WAITING = 0;
	/**
	 * starting download 正在下载
	 * */
	public final static int DOWLOAD_STATE_DOWNLOADING = 1;
	/**
	 * stop download 停止下载
	 * */
	public final static int DOWLOAD_STATE_STOP = 2;
	/**
	 * finish download 完成下载
	 * */
	public final static int DOWLOAD_STATE_SUCCESS = 3;
	/**
	 * download error 下载错误
	 * */
	public final static int DOWLOAD_STATE_FAILED = 4;
	/**
	 * no download 等待下载
	 * */
	public final static int DOWLOAD_STATE_NO_DISPATCH = 5;
	/**
	 * get download url request error
	 * */
	public final static int DOWLOAD_STATE_URL_REQUEST_FAILED = 6;
	/**
	 * no download authority
	 * */
	public final static int DOWLOAD_STATE_NO_PERMISSION = 7;
	/**
	 * starting to get download url request
	 * */
	public final static int DOWLOAD_STATE_DISPATCHING = 8;

	/** @deprecated */
	@Deprecated
	public final static int DOWLOAD_STATE_CANCEL = 10;

	public void onDownloadStart(LeDownloadInfo info);

	public void onDownloadProgress(LeDownloadInfo info);

	public void onDownloadStop(LeDownloadInfo info);

	public void onDownloadSuccess(LeDownloadInfo info);

	public void onDownloadFailed(LeDownloadInfo info, String msg);

	/**
	 * Still part of the interface, although DOWLOAD_STATE_CANCEL is deprecated.
	 */
	public void onDownloadCancel(LeDownloadInfo info);

	public void onDownloadInit(LeDownloadInfo info, String msg);

	public void onDownloadWait(LeDownloadInfo info);
	
	public void onGetVideoInfoRate(LeDownloadInfo info,List<String> rates);

}
