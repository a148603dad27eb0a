/*
 * Event codes LeTvAd passes as the first argument to AdListener.onAdEvent; AD_ELEMENT carries the
 * pause-ad result.
 */
package com.lecloud.sdk.api.ad.constant;

public interface AdEvent {
    /**
     * 广告初始化
     */
    public static final int AD_INIT = 7001;
    /**
     * 广告获取失败
     */
    public static final int AD_ERROR = 7000;
    /*
     * 广告合成
     */
    public static final int AD_COMBINE = 7003;
    
    public static final int AD_ELEMENT = 7004;
}
