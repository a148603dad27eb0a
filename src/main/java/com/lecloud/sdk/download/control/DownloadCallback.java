package com.lecloud.sdk.download.control;

/**
 * 
 * @ClassName DownloadCallback
 * @Describe 获取下载真实地址后的回调接口
 */
public interface DownloadCallback {
	/**
	 * 
	 * @Method onDownloadUrlSuccess
	 * @Description 获取真实下载地址成功后的回调
	 * @param downloadUrl
	 * @return void 返回类型
	 */
	public void onDownloadUrlSuccess(String downloadUrl);
}
