/*
 * Base ad with no-op initialisation and data fetch; it only records the listener and context given
 * to it, for subclasses to build on.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.IAd;
import com.lecloud.sdk.api.ad.IAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;

/**
 * Description: 基础广告
 */
public class BaseAd implements IAd {
    /**
     * Static, so one flag is shared by every ad instance; it starts false.
     */
    public static boolean adEnabled = false;
    /**
     * Public and replaced by each setAdListener call; null is stored as given.
     */
    public AdListener adListener;
    private IAdContext adContext;

    public BaseAd(IAdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public void init(Context context, Bundle param) throws Exception {
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void getAdData(Bundle param) {
    }

}
