/*
 * Runs one ad cycle on the ad SDK proxy. init checks the bundled assets and starts SDK setup in
 * the background; getAdData requests ad elements, and a combine request then merges them. The kept
 * elements, their total duration and the combined video address go to the listener as AD_COMBINE.
 * During playback, adTime maps the play position to one ad and reports start, progress and
 * completion through one AdStatusManager per ad. Failures reach the listener as AD_FAIL bundles,
 * so setAdListener must be called before getAdData.
 */
package com.lecloud.sdk.api.ad.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.constant.ADPlayerParams;
import com.lecloud.sdk.api.ad.constant.AdEvent;
import com.lecloud.sdk.api.ad.constant.StatusCode;
import com.lecloud.sdk.api.ad.entity.AdCombineInfo;
import com.lecloud.sdk.api.ad.request.AdCombineRequest;
import com.lecloud.sdk.api.ad.request.LeTvAdElementRequest;
import com.lecloud.sdk.api.ad.utils.DataUtils;
import com.lecloud.sdk.api.ad.utils.LetvUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.IAdServiceListener;
import com.letv.plugin.pluginloader.util.JarUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LeTvAd extends Ad implements ILeTvAd {

    private final String TAG = "LeTvAd";

    private ILeTvAdContext mLeTvAdContext;

    /**
     * Ads kept after the combine step, in play order. This stays null until a combine succeeds, so
     * adTime and clickAd do nothing before that.
     */
    private ArrayList<AdElementMime> mBaseAdElements;

    /**
     * Click-through values kept in step with mBaseAdElements; they are only filled in by the
     * combine callback.
     */
    private ArrayList<String> mClickThrough;

    private int adDuration = 0;// 贴片总长

    private AdStatusManager mAdStatusManager;
    /**
     * Position in mBaseAdElements of the ad adTime last saw. It is -1 before any call and equals
     * the list size once playback has passed the last ad.
     */
    private int index = -1;
    /**
     * authority and schemeType come from getAdData params and keep their earlier values when a
     * call passes null params.
     */
    private String authority;
    private String schemeType;

    public LeTvAd(ILeTvAdContext advertContext) {
        super(advertContext);
        mLeTvAdContext = advertContext;
    }

    /**
     * Throws at once if the required assets are absent. Otherwise it returns before the SDK is
     * ready, because setup runs on an AsyncTask.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void init(final Context context, final Bundle bundle) throws Exception {
        if (!hasAdAssetsFile(context)) {
            throw new Exception("Some Assets Files are missed, please check demo app");
        }
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Any exception is only logged, including the one a null bundle would raise at
                // getString, so a failed setup is not reported to the caller.
                try {
                    JarUtil.initJars(context);
                    String versionName = bundle.getString(ADPlayerParams.KEY_AD_VERSION_NAME);

                    HashMap<String, String> initParameters = new HashMap<String, String>();
                    initParameters.put("cuid", DataUtils.generateDeviceId(context));
                    initParameters.put("p1", "3");
                    initParameters.put("p2", "32");
                    initParameters.put("p3", "322");
                    initParameters.put("pv", versionName);
                    initParameters.put("pcode", "010510000");
                    initParameters.put("isTest", "0");
                    initParameters.put("isDebug", "1");

                    initParameters.put("mac", LetvUtils.getMacAddress(context));
                    initParameters.put("wmac", LetvUtils.getMacAddress(context));
                    initParameters.put("im", LetvUtils.getIMEI(context));
                    initParameters.put("imsi", LetvUtils.getIMSI(context));
                    AdSDKManagerProxy.getInstance(context.getApplicationContext()).initAd(context, initParameters);
                    AdSDKManagerProxy.getInstance(context.getApplicationContext()).setShowAd(true);
                    AdSDKManagerProxy.getInstance(context.getApplicationContext()).setIsVip(false);
                } catch (Exception e) {
                    Log.d(TAG, "AD init failed");
                }
                return null;
            }

        }.execute();

    }

    /**
     * Returns true only when the asset root holds arkapsconf.json, sdkconfig.xml and an ad_jars
     * folder, and that folder holds both ad_jarsconfig.xml and Letv_Ads.apk. In that case it also
     * sets the static isPlayable.
     */
    private boolean hasAdAssetsFile(Context context) throws Exception {
        AssetManager am = context.getAssets();
        String[] files = am.list("");
        for (int i = 0; i < files.length; i++) {
            if (files[i].equals("arkapsconf.json")) {
                for (int j = 0; j < files.length; j++) {
                    if (files[j].equals("sdkconfig.xml")) {
                        for (int k = 0; k < files.length; k++) {
                            if (files[k].equals("ad_jars")) {
                                // AssetManager.list can throw IOException, which passes out
                                // through init.
                                String[] adJars = am.list(files[k]);
                                for (int ii = 0; ii < adJars.length; ii++) {
                                    if (adJars[ii].equals("ad_jarsconfig.xml")) {
                                        for (int jj = 0; jj < adJars.length; jj++) {
                                            if (adJars[jj].equals("Letv_Ads.apk")) {
                                                isPlayable = true;
                                                return true;
                                            }
                                        }

                                    }
                                }

                            }

                        }

                    }

                }
            }

        }
        return false;

    }

    @Override
    public void getAdData(Bundle adParams) {
        // These resets come before the context check, so even a failed call clears the progress
        // state of a previous cycle.
        adDuration = 0;
        // A second request starts its ads afresh.
        index = -1;
        mAdStatusManager = null;
        // 调用视频广告接口，下发广告物料地址，以及AA.
        if (mLeTvAdContext == null) {
            failure(AdEvent.AD_INIT);
            return;
        }
        if (adParams != null) {
            authority = adParams.getString(ADPlayerParams.KEY_AD_MARK);
            schemeType = adParams.getString(ADPlayerParams.KEY_SCHEME_TYPE);
        }
        requestAdElementMime();
    }

    /**
     * Kept in a field so that onAdDestroy can reach the element request in flight; each getAdData
     * call replaces it.
     */
    LeTvAdElementRequest mAdElementRequest = null;

    public void requestAdElementMime() {
        mAdElementRequest = new LeTvAdElementRequest();
        mAdElementRequest.setLeTvAdContext(mLeTvAdContext);
        mAdElementRequest.setIAdServiceListener(new IAdServiceListener() {
            @Override
            public void onAdDataReturn(String uuid, String vid, long retTime, String jsonData) {

            }
        });

        // A result that is not an AdInfo, or an AdInfo with an empty ad list, ends the cycle with
        // AD_ERROR; only a non-empty list moves on to the combine step.
        mAdElementRequest.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                if (result == null || (!(result instanceof AdInfo))) {
                    failure(AdEvent.AD_ERROR);
                    return;
                }
                AdInfo adInfo = (AdInfo) result;
                ArrayList<AdElementMime> adList = adInfo.adLists;
                if (adList.size() > 0) {
                    requestCombineData(adList);
                } else {
                    failure(AdEvent.AD_ERROR);
                }
            }
        });
        mAdElementRequest.executeOnPoolExecutor(new Object[0]);
    }

    /**
     * The combine request gets the element list as one string from getAhl plus the video URL from
     * the context. The request is a local variable, so onAdDestroy cannot reach it.
     */
    public void requestCombineData(final ArrayList<AdElementMime> adInfo) {
        AdCombineRequest request = new AdCombineRequest();
        request.setAuthority(authority);
        request.setSchemeType(schemeType);
        request.setAhl(getAhl(adInfo));
        request.setAtl(null);
        request.setVl(mLeTvAdContext.getVideoUrl());
        request.setRequestMethod(1);
        request.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                if (result != null) {
                    AdCombineInfo adCombineInfo = (AdCombineInfo) result;
                    String ahsString = adCombineInfo.ahs;
                    if (!TextUtils.isEmpty(ahsString)) {
                        // ahs holds one value per requested element, in getAhl order. Each
                        // positive value keeps the element at the same position. For example, ahs
                        // "1,0,2" with durations 15, 10 and 5 keeps elements 0 and 2 and adds 20
                        // to adDuration.
                        String[] ahl = ahsString.split(",");
                        mBaseAdElements = new ArrayList<>();
                        mClickThrough = new ArrayList<>();
                        int count = 0;
                        for (int i = 0; i < ahl.length; i++) {
                            if (ahl[i] != null && Integer.valueOf(ahl[i]) > 0) {
                                mBaseAdElements.add(adInfo.get(i));
                                mClickThrough.add(adInfo.get(i).getClickThrough());
                                count++;
                                // Adds on top of the zero set by getAdData, so the total covers
                                // only the ads kept in this cycle.
                                adDuration += adInfo.get(i).duration;
                            } else {
                                Log.d(TAG, "Ad Combine failed"
                                        + adInfo.get(i).getShortPath());
                            }
                        }
                        // If every value is zero or less, nothing playable is left, and AD_COMBINE
                        // is reported as a failure.
                        if (count > 0) {
                            String msg = "";
                            Bundle bundle = new Bundle();
                            bundle.putInt(ADPlayerParams.KEY_RESULT_STATUS_CODE, StatusCode.AD_SUCCESS);
                            bundle.putString(ADPlayerParams.KEY_RESULT_ERROR_MSG, msg);
                            bundle.putInt(ADPlayerParams.KEY_AD_DURATION, adDuration);
                            bundle.putSerializable(ADPlayerParams.KEY_AD_ELEMENTS, mBaseAdElements);
                            bundle.putString(ADPlayerParams.KEY_AD_URL, adCombineInfo.muri);
                            // The bundle carries the kept elements and their total duration. These
                            // match the play order that adTime later walks through.
                            adListener.onAdEvent(AdEvent.AD_COMBINE, bundle);
                        } else {
                            failure(AdEvent.AD_COMBINE);
                        }
                    } else {
                        failure(AdEvent.AD_COMBINE);
                    }
                } else {
                    failure(AdEvent.AD_COMBINE);
                }
            }
        });
        request.executeOnPoolExecutor(new Object[0]);
    }

    /**
     * Each element's mediaFileUrl gets "&m3v=1&tss=ios" added, and the items are joined with "|".
     * Two ads give "u1&m3v=1&tss=ios|u2&m3v=1&tss=ios". A null URL becomes the text "null".
     */
    private String getAhl(ArrayList<AdElementMime> adInfo) {
        StringBuilder ahl = new StringBuilder();
        int adsNumber = adInfo.size();
        for (int m = 0; m < adsNumber; m++) {
            AdElementMime mAdItem = adInfo.get(m);
            ahl.append(mAdItem.mediaFileUrl + "");
            ahl.append("&m3v=1&tss=ios");
            if (m < adInfo.size() - 1) {
                ahl.append("|");
            }
        }
        return ahl.toString();
    }

    /**
     * Sends the given event kind with AD_FAIL and the message "NO AD EXISTS". It calls adListener
     * directly, so a listener must already be set.
     */
    private void failure(int kind) {
        Log.d(TAG, "No Ad Exists ");
        String msg = "NO AD EXISTS";
        Bundle bundle = new Bundle();
        bundle.putInt(ADPlayerParams.KEY_RESULT_STATUS_CODE, StatusCode.AD_FAIL);
        bundle.putString(ADPlayerParams.KEY_RESULT_ERROR_MSG, msg);

        adListener.onAdEvent(kind, bundle);
    }


    /**
     * currentTime is a position in the combined stream. Durations 15 and 10 give this trace: time
     * 0 gives index 0, no manager yet, so only a start for ad 0 is sent. Time 16 gives index 1, so
     * a completion goes out through ad 0's manager, then a start for ad 1 and progress 1. Time 26
     * gives index 2, which equals the size, so a completion for ad 1 is sent and no start or
     * progress follows.
     */
    @Override
    public void adTime(int currentTime) {
        if (mBaseAdElements == null) return;
        if (index != getAdIndex(currentTime)) {
            index = getAdIndex(currentTime);
            // 手动点击或者自动播放结束的时候发一次moniter
            // 手动播放需要发送moniter
            if (mAdStatusManager != null) {
                // 根据index发送当前播放的moniter
                if (index > 0 && index < mBaseAdElements.size() - 1) {
                    // For an ad that is neither the first nor the last, the manager is rebuilt for
                    // the previous element, and the completion below is sent through it.
                    mAdStatusManager = new AdStatusManager(mLeTvAdContext.getContext(), mBaseAdElements.get(index - 1));
                }
                onAdPlayComplete();
            }
            // Past the last ad (index == size) the manager is not replaced and no start is sent
            // again.
            if (index < mBaseAdElements.size()) {
                mAdStatusManager = new AdStatusManager(mLeTvAdContext.getContext(), mBaseAdElements.get(index));
                onAdPlayStart();
            }
        }
        // No progress is sent at time 0, so the first call emits start only; none is sent past the
        // last ad.
        if (currentTime > 0 && index < mBaseAdElements.size()) {
            onAdPlayProgress(getAdPlayedTime(currentTime, index));
        }
    }

    /**
     * Adds durations until currentTime fits. An end time belongs to the ad it ends: with durations
     * 15 and 10, time 15 gives 0 and time 16 gives 1. Past the total it returns the list size.
     */
    private int getAdIndex(int currentTime) {
        if (mBaseAdElements == null) return 0;
        int times = 0;
        for (int i = 0; i < mBaseAdElements.size(); i++) {
            times += mBaseAdElements.get(i).duration;
            if (currentTime <= times) {
                return i;
            }
        }
        return mBaseAdElements.size();

    }

    /**
     * Forwards the click only while index is inside the list. Before the first adTime call index
     * is -1, but no manager exists yet, so nothing is sent.
     */
    @Override
    public void clickAd() {
        if (mBaseAdElements != null && index < mBaseAdElements.size()) {
            onAdClicked(mLeTvAdContext.getContext());
        }
    }

    private void onAdClicked(Context context) {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdClicked();
        }
    }

    /**
     * This method and the other playback callbacks below forward to the current ad's manager, and
     * do nothing before adTime has created one.
     */
    @Override
    public void onAdPlayStart() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPlayStart();
        }
    }

    @Override
    public void onAdLoadError() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdLoadError();
        }
    }

    @Override
    public void onAdPlayComplete() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPlayComplete();
        }
    }

    @Override
    public void onAdResumed() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdResumed();
        }
    }

    @Override
    public void onAdPaused() {
        if (mAdStatusManager != null) {
            mAdStatusManager.onAdPaused();
        }
    }

    @Override
    public void onAdPlayProgress(int currentTime) {
        if (mAdStatusManager != null) {
            Log.d("meng", currentTime + "");
            mAdStatusManager.onAdPlayProgress(currentTime);
        }
    }

    /**
     * Passes destruction on to the last element request only; the combine request and the status
     * managers are left alone.
     */
    @Override
    public void onAdDestroy() {
        if (mAdElementRequest != null) {
            mAdElementRequest.onAdDestroy();
        }
    }

    /**
     * The block-start, block-end and abnormal-stop callbacks are accepted without any effect.
     */
    @Override
    public void onAdBlockStart() {
    }

    @Override
    public void onAdBlockEnd() {
    }

    @Override
    public void onAdPlayStoppedAbnormal() {
    }

    /**
     * Subtracts the durations of all earlier ads to get the time within the current ad. With
     * durations 15 and 10, time 20 at index 1 gives 5. With index 0, or with no ads, currentTime
     * is returned as it is.
     */
    private int getAdPlayedTime(int currentTime, int index) {
        if (mBaseAdElements == null || mBaseAdElements.size() <= 0)
            return currentTime;
        if (index > 0) {
            int times = 0;
            for (int i = 0; i < index; i++) {
                times += mBaseAdElements.get(i).duration;
            }
            return currentTime - times;
        }
        return currentTime;

    }


}
