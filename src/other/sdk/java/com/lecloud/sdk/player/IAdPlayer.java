/*
 * Ad-capable player contract: an ad event listener, ad click-through, and an ad error code and
 * time key.
 */
package com.lecloud.sdk.player;

import com.lecloud.sdk.listener.AdPlayerListener;

public interface IAdPlayer extends IPlayer{
	/**
	 * 广告播放失败错误码
	 */
	public static final int AD_PLAY_ERROR = 0;
	static final String AD_TIME = "AdTime";

	public void setOnAdPlayerListener(AdPlayerListener listener);
	
	public void clickAd();

}
