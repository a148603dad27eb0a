/*
 * Base IAd that stores the ad context given at construction and the listener given to
 * setAdListener; init and getAdData do nothing here, and LeTvAd overrides both.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.IAd;
import com.lecloud.sdk.api.ad.IAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;

public class Ad implements IAd {

    public AdListener adListener;
    private IAdContext adContext;
    /**
     * Static, so it is shared by every instance; LeTvAd sets it to true once its asset check
     * passes.
     */
    public static boolean isPlayable = false;

    public Ad(IAdContext adContext) {
        this.adContext = adContext;
    }

    @Override
    public void init(Context context, Bundle params) throws Exception {

    }

    @Override
    public void getAdData(Bundle bundle) {

    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

}
