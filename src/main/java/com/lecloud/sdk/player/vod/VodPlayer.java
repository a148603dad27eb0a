/*
 * Plays on-demand video. prepareMediaDataAsync asks LeVodMediaData for the video, and
 * onInterceptMediaDataEvent catches a successful MEDIADATA_VOD result, records its VideoHolder in
 * the stats and holds the event instead of passing it to the base class. requestAdData runs right
 * away when auto-play is on, or later when the caller invokes it. It either sends an ad request
 * through setAdDataSource, with the held event replayed by onAdPlayComplete, or marks the join as
 * ad-free and replays the event at once. playByBuildFinalUrl adds CDE parameters to the resolved
 * URL before handing it to the player core.
 */
package com.lecloud.sdk.player.vod;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.impl.LeVodMediaData;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.player.IVodPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.utils.CDEParamsUtils;

/**
 * 点播的实现类
 */
public class VodPlayer extends BaseMediaDataPlayer implements IVodPlayer {
    /**
     * Event and bundle of a media data result held back while an ad plays, or until
     * requestAdData when auto-play is off; onAdPlayComplete replays them.
     */
    private int mPendingEvent;
    private Bundle mPendingBundle;
    /**
     * True by default, so a successful result starts the ad step at once; videoAutoPlay(false)
     * leaves requestAdData to the caller.
     */
    private boolean mAutoPlay = true;

    public VodPlayer(Context context) {
        super(context);
        setPlayerType(PlayerTypeVod);
    }

    @Override
    protected void initMediaData() {
        // prepareMediaDataAsync casts mediaData to IVodMediaData, which holds because this
        // instance is created here.
        mediaData = new LeVodMediaData(context);
    }

    @Override
    protected void playByBuildFinalUrl(String playUrl) {
        // The video id, user id and current UUID are turned into a parameter string and joined to
        // playUrl with '&', after whatever query playUrl already carries.
        String jsonParams = CDEParamsUtils.genVodParams(mediaData.getVideoId(), mediaData.getUserId(), getCurrentJsUUID());
        playUrl = playUrl + "&" + jsonParams;
        Bundle extraBundle = new Bundle();
        extraBundle.putBoolean("useCde", true);
        extraBundle.putString("url", playUrl);
        playByPlayerCore(extraBundle);
    }

    @Override
    public void prepareMediaDataAsync() {
        // Clears the previous video from the stats, so a failed request leaves no old holder
        // behind.
        statsData.setVodVideo((VideoHolder) null);
        ((IVodMediaData) mediaData).requestVod();
    }

    @Override
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        switch (event) {
            case PlayerEvent.MEDIADATA_VOD:
                // A missing status_code reads as 0, and any non-success result breaks out and
                // reaches the base class unchanged.
                int statusCode = bundle.getInt("status_code", 0);
                if (statusCode == StatusCode.MEDIADATA_SUCCESS) {
                    VideoHolder videoHolder = bundle.getParcelable("data");
                    statsData.setVodVideo(videoHolder);
                    // Overwrites any earlier held result, so only the latest successful one is
                    // replayed.
                    mPendingEvent = event;
                    mPendingBundle = bundle;
                    // Returning withholds the event from the base class until requestAdData has
                    // run and any ad has completed.
                    if (mAutoPlay) {
                        requestAdData(getExt(videoHolder));
                    }
                    return;
                }
                break;
        }
        super.onInterceptMediaDataEvent(event, bundle);
    }

    /**
     * Plays the held video, after its ad when it has one.
     */
    @Override
    public void requestAdData(String ext) {
        // Nothing is held before the first successful result, so the call does nothing.
        if (mPendingBundle == null) {
            return;
        }
        VideoHolder videoHolder = mPendingBundle.getParcelable("data");
        String ark = videoHolder.getArk();
        clearAdTime();
        new StringBuilder("ark:").append(ark).toString();
        // An empty ark or "0" means no ad. Any other value, such as "123", gets an ad request
        // unless the host type is HOST_US, and the return leaves the held event for
        // onAdPlayComplete.
        if (!TextUtils.isEmpty(ark) && !ark.equals("0")) {
            if (LeCloudPlayerConfig.getHostType() != LeCloudPlayerConfig.HOST_US) {
                requestAd(videoHolder, ark, ext);
                return;
            }
        }
        // No-ad path: the held result goes to the base class now, which starts playback.
        setNoAdJoin();
        super.onInterceptMediaDataEvent(mPendingEvent, mPendingBundle);
    }

    @Override
    public void videoAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Copies the holder's ad fields into the bundle that setAdDataSource takes, with sspid and
     * slotid turned into strings.
     */
    private void requestAd(VideoHolder videoHolder, String ark, String ext) {
        Bundle adBundle = new Bundle();
        adBundle.putInt("adReqType", 1);
        adBundle.putString("ark", ark);
        adBundle.putString("ext", ext);
        adBundle.putString("vid", videoHolder.getVideoId());
        adBundle.putString("vlen", videoHolder.getVideoDuration());
        adBundle.putString("sspid", String.valueOf(videoHolder.getSspid()));
        adBundle.putString("slotid", String.valueOf(videoHolder.getPreSlotid()));
        adBundle.putString("adZoneType", "2");
        adBundle.putString("cid", videoHolder.getCid());
        adBundle.putString("pid", videoHolder.getPid());
        adBundle.putInt("mowner", videoHolder.getMowner());
        setAdDataSource(adBundle);
    }

    /**
     * Builds "businessline|userId", taking each from the VideoHolder first and the media data
     * params otherwise. Example: "vod" and "123" give "vod|123", and no business line with "123"
     * gives "|123". With no user id only the business line is returned, which may be null.
     */
    protected String getExt(VideoHolder videoHolder) {
        String ext = null;
        String businessLine = null;
        if (!TextUtils.isEmpty(videoHolder.getBusinessline())) {
            businessLine = videoHolder.getBusinessline();
        }
        if (!TextUtils.isEmpty(businessLine)) {
            ext = businessLine;
        } else {
            ext = mediaData.getMediaDataParams().getString("businessline");
        }
        String userId = videoHolder.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = mediaData.getMediaDataParams().getString("customerId");
        }
        // This tests for null, not for empty, so an empty customerId still adds the separator:
        // "vod" with "" gives "vod|".
        if (userId != null) {
            ext = (ext != null ? ext : "") + "|" + userId;
        }
        return ext;
    }

    @Override
    protected void onAdPlayComplete() {
        super.onAdPlayComplete();
        // After the ad ends, the held result is forwarded so that the video itself starts.
        super.onInterceptMediaDataEvent(mPendingEvent, mPendingBundle);
    }

    @Override
    public Bundle getReportParams() {
        Bundle params = super.getReportParams();
        params.putString("vtype", "vod");
        // cvid is null when no media data exists yet.
        params.putString("cvid", mediaData == null ? null : mediaData.getVideoId());
        return params;
    }
}
