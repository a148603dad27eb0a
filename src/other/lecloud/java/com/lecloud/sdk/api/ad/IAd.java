/*
 * Contract for an ad source: the caller sets an event listener, initialises with a context and
 * bundle, then requests ad data described by a bundle.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.callback.AdEventListener;

/**
 * 广告接口
 *
 */
public interface IAd {

    /**
     * 设置广告监听器
     *
     * @param adListener
     */
    void setAdListener(AdEventListener adListener);
    
    void init(Context context, Bundle pBundle);
    
    /**
     * 获取广告数据
     */
    void getAdData(Bundle bundle);

}
