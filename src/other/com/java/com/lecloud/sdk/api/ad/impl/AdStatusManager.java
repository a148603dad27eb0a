/*
 * Reports playback events for one ad element to the event listener held by the ad SDK proxy. Each
 * public method sends a fixed code through onAdEvent, and the progress call also adds the position
 * under a bundle key. LeTvAd creates one instance per ad while the combined ad stream plays.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;

public class AdStatusManager {
    Context context;
    AdElementMime adElementMime;

    public AdStatusManager(Context context, AdElementMime adElement) {
        this.context = context;
        this.adElementMime = adElement;
    }

    public void onAdPlayStart() {
        onAdEvent(201, null);
    }

    public void onAdLoadError() {
        onAdEvent(213, null);
    }

    public void onAdPlayComplete() {
        onAdEvent(204, null);
    }

    public void onAdResumed() {
        onAdEvent(203, null);
    }

    public void onAdPaused() {
        onAdEvent(202, null);
    }

    public void onAdClicked() {
        onAdEvent(102, null);
    }


    public void onAdPlayProgress(int currentPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_ad_current_play_progress", currentPosition);
        onAdEvent(217, bundle);
    }


    /**
     * Does nothing when context is null. stateInfo is copied into a new bundle, and the element is
     * then added under "adInfo", replacing any such key from stateInfo. The message is dropped
     * when the proxy has no event listener.
     */
    public void onAdEvent(int state, Bundle stateInfo) {
        if (context == null) {
            return;
        }
        Message message = new Message();
        message.what = state;
        Bundle bundle = new Bundle();
        if (stateInfo != null) {
            bundle.putAll(stateInfo);
        }
        bundle.putParcelable("adInfo", adElementMime);
        message.setData(bundle);
        if (AdSDKManagerProxy.getInstance(context.getApplicationContext()).getAdEventListener() != null) {
            AdSDKManagerProxy.getInstance(context.getApplicationContext()).getAdEventListener().onADEvent(message);
        }
    }
}
