/*
 * Contract for an ad platform. It is initialised with a context and parameter bundle, given an
 * event listener, then asked for ad data through another bundle.
 */
package com.lecloud.sdk.api.ad;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.listener.AdListener;

public interface IAd {

    /**
     * 初始化广告平台
     */
    public abstract void init(Context context, Bundle param) throws Exception;

    /**
     * 设置广告事件监听器
     */
    public abstract void setAdListener(AdListener listener);

    /**
     * 获得广告数据
     */
    public abstract void getAdData(Bundle param);

}
