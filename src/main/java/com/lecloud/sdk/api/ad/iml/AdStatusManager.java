/*
 * Turns lifecycle calls for one ad element into events for the ad SDK. Every method except the
 * click sends a Message whose what is a fixed event code; its data holds any extra values plus the
 * element under "adInfo". A click is instead handed to AdSDKManagerProxy's click dispatch together
 * with the element. LeTvAd builds one instance for each ad it plays.
 */
package com.lecloud.sdk.api.ad.iml;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.client.ADEventListener;

public class AdStatusManager {
    public static final String TAG = "AdStatusManager";
    /**
     * Shared by all instances: fetched from AdSDKManagerProxy on the first send that finds it
     * null, then reused, so a listener assigned here directly is used instead.
     */
    public static ADEventListener adEventListener = null;
    AdElementMime adElementMime;
    Context context;

    public AdStatusManager(Context context, AdElementMime element) {
        this.context = context;
        adElementMime = element;
    }

    // 广告开始播放
    public void onAdPlayStarted() {
        Log.e(TAG, "onAdPlayStarted: ");
        onAdEventSend(104, null);
    }

    // 广告播放过程中向播放器传播放进度
    public  void onAdPlayProgress(int value) {
        Log.e(TAG, "onAdPlayProgress: ");
        Bundle values = new Bundle();
        values.putInt("key_ad_current_play_progress", value);
        onAdEventSend(217, values);
    }

    // 暂停
    public  void onAdPlayPause() {
        Log.e(TAG, "onAdPlayPause: ");
        onAdEventSend(105, null);
    }

    // 继续播放
    public  void onAdPlayResume() {
        Log.e(TAG, "onAdPlayResume: ");
        onAdEventSend(106, null);
    }

    // 播放完成
    public  void onAdPlayComplete() {
        Log.e(TAG, "onAdPlayComplete: ");
        onAdEventSend(107, null);
    }

    // 广告异常播放中断
    public  void onAdPlayStoppedAbnormal() {
        Log.e(TAG, "onAdPlayStoppedAbnormal: ");
        onAdEventSend(108, null);
    }

    public  void onAdClicked() {
        Log.e(TAG, "onAdClicked: ");
        AdSDKManagerProxy.getInstance().dispatchADClickEvent(adElementMime);
    }

    public  void onAdClosedClicked() {
        Log.e(TAG, "onAdClosedClicked: ");
        onAdEventSend(208, null);
    }

    public void onAdBlockStarted() {
        Log.e(TAG, "onAdBlockStarted: ");
        onAdEventSend(210, null);
    }

    public void onAdBlockEnd() {
        Log.e(TAG, "onAdBlockEnd: ");
        onAdEventSend(211, null);
    }

    public void onAdLoadComplete(int costTime) {
        Log.e(TAG, "onAdLoadComplete: ");
        Bundle values = new Bundle();
        values.putInt("key_ad_load_time_consuming", costTime);
        onAdEventSend(212, values);
    }

    public void onAdPageBack() {
        onAdEventSend(209, null);
    }

    // 广告加载失败
    public  void onAdLoadError() {
        Log.e(TAG, "onAdLoadError: ");
        onAdEventSend(109, null);
    }

    /**
     * Events are dropped when the manager was built without a context. The extras are copied into
     * a new Bundle, so the caller's bundle is left unchanged. If no listener can be found, the
     * event is dropped silently.
     */
    private void onAdEventSend(int what, Bundle extras) {
        if (context == null)
            return;
        Message m = new Message();
        m.what = what;
        Bundle b = new Bundle();
        if (extras != null)
            b.putAll(extras);
        b.putParcelable("adInfo", adElementMime);
        m.setData(b);
        if (adEventListener == null) {
            adEventListener = AdSDKManagerProxy.getInstance().getAdEventListener();
        }
        if (adEventListener != null) {
            adEventListener.onADEvent(m);
        }
    }
}
