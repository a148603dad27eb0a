package com.lecloud.sdk.listener;

/**
 * 
 * <p>
 * Title: OnInitCmfListener
 * </p>
 * <p>
 * Description: 初始化Cmf服务Listener
 * </p>
 * 
 */
public interface OnInitCmfListener {

	/**
	 * Cde启动成功. 
	 * 
	 */
	public void onCdeStartSuccess();

	/**
	 * Cde启动失败. 
	 * 
	 */
	public void onCdeStartFail();

	/**
	 * CmfCore初始化成功. 
	 * 
	 */
	public void onCmfCoreInitSuccess();

	/**
	 * CmfCore初始化失败. 
	 * 
	 */
	public void onCmfCoreInitFail();

	/**
	 * CmfCore Disconnected.
	 * 
	 */
	public void onCmfDisconnected();

}
