/*
 * Base IAd whose init and getAdData do nothing; it only keeps the context and listener, so
 * subclasses override the work.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.IAd;
import com.lecloud.sdk.api.ad.IAdContext;
import com.lecloud.sdk.api.ad.callback.AdEventListener;

public class DefaultAd implements IAd {
    private IAdContext adContext;

    /**
     * Static, so one flag is shared by every instance; LeTvAdController.init sets it once both
     * asset files are found.
     */
    public static boolean initialized = false;
    public AdEventListener adListener;

    public DefaultAd(IAdContext adContext) {
        this.adContext = adContext;
    }


    @Override
    public void init(Context context, Bundle pBundle) {

    }


    @Override
    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void getAdData(Bundle pBundle) {
    }
}
