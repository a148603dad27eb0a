/*
 * Extends the player contract with ad handling: clicking and destroying the ad, registering an ad
 * event listener, an ad time key and an ad error code.
 */
package com.lecloud.sdk.player;

import com.lecloud.sdk.listener.AdPlayerListener;

public interface IAdPlayer extends IPlayer {
    public final static String AD_TIME="AdTime";
    public final static int AD_PLAY_ERROR = 0;

    /**
     * 点击广告
     */
    void clickAd();

    /**
     * 销毁广告
     */
    void onAdDestroy();

    /**
     * 设置广告事件监听
     * @param listener
     */
    void setOnAdPlayerListener(AdPlayerListener listener);

}
