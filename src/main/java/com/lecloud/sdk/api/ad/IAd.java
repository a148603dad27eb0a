package com.lecloud.sdk.api.ad;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.listener.AdListener;

/**
 * Ad lifecycle: init prepares the ad SDK, then getAdData starts an asynchronous fetch whose
 * outcome arrives through the AdListener.
 */
public interface IAd {

    /**
     * init ad context
     *
     * @param context
     * @param params
     * @throws Exception
     */
    public void init(Context context, Bundle params) throws Exception;

    /**
     * get ads data
     */
    public void getAdData(Bundle adParams);

    /**
     * set player listener for ad event call back
     *
     * @param adListener
     */
    public void setAdListener(AdListener adListener);


}
