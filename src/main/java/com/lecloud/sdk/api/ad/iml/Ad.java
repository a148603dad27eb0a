/*
 * Base ad with a no-op init and getAdData that stores the listener and ad context for subclasses
 * such as LeTvAd. The static isPlayable flag is shared by every instance and is set by LeTvAd's
 * asset check.
 */
package com.lecloud.sdk.api.ad.iml;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.IAd;
import com.lecloud.sdk.api.ad.IAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;

public class Ad implements IAd {
    
    public static boolean isPlayable = false;

    public AdListener adListener;
    
    private IAdContext adContext;

    public Ad(IAdContext adContext) {
        super();
        this.adContext = adContext;
    }

    @Override
    public void init(Context context, Bundle settings) throws Exception {

    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void getAdData(Bundle params) {

    }

}
