/*
 * Drives content playback from media data on top of the ad-aware player. setDataSourceByMediaData
 * cancels any earlier request, fills a default businessline, starts a new request and opens a
 * stats session. Media-data events go to the listener, and failures are recorded for stats and
 * reports. setDataSourceByRate resolves a URL for a rate; playByPlayerCore holds playback until a
 * surface exists. Player events and transport calls are mirrored into PlayStatsSession under an id
 * built from the device id, the creation time and a counter.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.sdk.api.md.IMediaData;
import com.lecloud.sdk.api.md.provider.BaseMediaData;
import com.lecloud.sdk.api.stats.session.PlayStatsSession;
import com.lecloud.sdk.api.stats.session.ProgressSource;
import com.lecloud.sdk.constant.PlayerParams;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.MediaDataListener;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.utils.DeviceInfoUtils;
import com.lecloud.sdk.utils.LeLog;
import com.lecloud.sdk.utils.LogContentUtils;

public class BaseMediaDataPlayer extends AdPlayer implements IMediaDataPlayer {
    private MediaDataPlayerListener mediaDataPlayerListener;
    /**
     * The counter is 1 after createJsUuid and rises by one on each rate switch, giving ids such as
     * base_1 and base_2; the base stays fixed once built.
     */
    private int jsUuidCount;
    private String jsUuidBase;
    protected String lastRate;

    private boolean waitingForSurface;
    private Bundle pendingParams;
    protected Context context;
    protected IMediaData mediaData;
    protected PlayStatsSession statsData;
    protected Bundle errorBundle;

    public BaseMediaDataPlayer(Context context) {
        super(context);
        this.context = context;
        // Stats are created before createJsUuid, so refreshJsUUid can already push the first id
        // into statsData.
        initStatsDataAndListener();
        createJsUuid();
    }

    private void initStatsDataAndListener() {
        initStatsData();
        initStatsDataListener();
    }

    protected void initStatsData() {
        statsData = new PlayStatsSession(context);
    }

    private void initStatsDataListener() {
        if (statsData != null) {
            statsData.setProgressSource(new ProgressSource() {

                @Override
                public long getCurrentPosition() {
                    return BaseMediaDataPlayer.this.getCurrentPosition();
                }

                @Override
                public long getDuration() {
                    return BaseMediaDataPlayer.this.getDuration();
                }

                @Override
                public long getMzUseTime() {
                    // These timings read mediaData directly, so a media-data request must exist
                    // whenever stats asks for them.
                    return mediaData.getMzUseTime();
                }

                @Override
                public long getGslbUseTime() {
                    return mediaData.getGslbUseTime();
                }


				@Override
				public int isAdJoin() {
					return BaseMediaDataPlayer.this.isAdJoin();
				}
            });
        }
    }

    protected void createJsUuid() {
        if (context != null) {
            String deviceId = DeviceInfoUtils.getDeviceId(context);
            StringBuilder uuid = new StringBuilder();
            // A device id of "ab cd" becomes ab_cd, and replaceAll then strips every underscore,
            // giving abcd followed by the millisecond time; a null or empty id becomes "-".
            if (deviceId != null && deviceId.length() > 0) {
                deviceId = deviceId.replace(" ", "_");
            } else {
                deviceId = "-";
            }
            uuid.append(deviceId);
            uuid.append(System.currentTimeMillis());
            jsUuidBase = uuid.toString().replaceAll("_", "");
        } else {
            jsUuidBase = "" + System.currentTimeMillis();
        }
        jsUuidCount = 0;
        // Clearing lastRate means the first rate chosen afterwards does not count as a switch.
        lastRate = null;
        // This raises the counter from 0 to 1, so the first id ends in _1.
        refreshJsUUid();
    }

    private void initMediaDataAndListener() {
        initMediaData();
        initMediaDataListener();
    }

    protected void initMediaData() {
        mediaData = new BaseMediaData(context);
    }

    private void initMediaDataListener() {
        mediaData.setMediaDataListener(new MediaDataListener() {
            @Override
            public void onMediaDataEvent(int state, Bundle bundle) {
                onInterceptMediaDataEvent(state, bundle);
            }
        });
    }

    private void refreshJsUUid() {
        jsUuidCount++;

        if (statsData != null) {
            statsData.setUuid(getCurrentJsUUID());
        }
    }

    protected String getCurrentJsUUID() {
        return jsUuidBase + "_" + jsUuidCount;
    }

    protected void prepareMediaDataAsync() {

    }

    protected void onInterceptMediaDataEvent(int state, Bundle bundle) {
        if (mediaDataPlayerListener != null) {
            mediaDataPlayerListener.onMediaDataPlayerEvent(state, bundle);
        }
        // A missing status_code reads as 0; any code other than MEDIADATA_SUCCESS is posted to
        // stats and kept in errorBundle for getReportParams, after the listener has been told.
        int code = bundle.getInt("status_code", 0);
        if (code != StatusCode.MEDIADATA_SUCCESS)
        {
            statsData.postFeedbackError(bundle);
            errorBundle = bundle;
        }

    }

    protected final void playByPlayerCore(Bundle bundle) {
        // The Bundle is stored even when playback starts now, because setDisplay replays
        // pendingParams whenever waitingForSurface is set.
        pendingParams = bundle;
        // 8001 is sent before the surface check, so it fires whether playback starts now or is
        // deferred.
        notifyPlayerEvent(8001, new Bundle());
        // Without a display, playback is deferred until setDisplay is called.
        if (getDisplay() == null) {
            waitingForSurface = true;
            return;
        }
        waitingForSurface = false;
        setCdeParamsPlay(bundle);
    }

    private void setCdeParamsPlay(Bundle bundle) {

        // With useCde true the whole Bundle goes to the base setDataSource; otherwise only its url
        // string does. Stats records a prepare in both cases.
        boolean useCde = bundle.getBoolean("useCde", false);
        String path = bundle.getString("url");
        if (useCde) {
            super.setDataSource(bundle);
        } else {
            super.setDataSource(path);
        }
        statsData.onPrepare();
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
        // Deferred playback runs on the first surface after playByPlayerCore, and the flag is
        // cleared first, so it runs only once.
        if (waitingForSurface) {
            waitingForSurface = false;
            setCdeParamsPlay(pendingParams);
        }
    }

    @Override
    public void setDataSourceByMediaData(Bundle bundle) {
        // An earlier request is cancelled before a new one is built, so this player never runs two
        // requests at once.
        if (mediaData != null) {
            mediaData.cancel();
            mediaData = null;
        }
        setDefaultBusinessline(bundle);

        initMediaDataAndListener();

        mediaData.setMediaDataParams(bundle);
        prepareMediaDataAsync();
        // Each call opens a new stats session, using the params just stored on the new request.
        initDeviceStats();
    }

    protected void initDeviceStats() {
        statsData.setUuid(getCurrentJsUUID());
        statsData.setParams(mediaData.getMediaDataParams());
        statsData.sendSessionStart();
    }

    /**
     * Fills businessline only when it is empty: live mode gives 100, VOD gives 101, and other
     * modes leave it unset. The caller's Bundle is changed in place.
     */
    private void setDefaultBusinessline(Bundle bundle) {
        String businessline = bundle.getString("businessline");
        int playMode = bundle.getInt("playMode");
        if (TextUtils.isEmpty(businessline)) {
            if (playMode == PlayerParams.VALUE_PLAYER_ACTION_LIVE) {
                bundle.putString("businessline", "100");
            } else if (playMode == PlayerParams.VALUE_PLAYER_VOD) {
                bundle.putString("businessline", "101");
            }
        }
    }

    @Override
    public void setOnMediaDataPlayerListener(MediaDataPlayerListener mediaDataPlayerListener) {
        this.mediaDataPlayerListener = mediaDataPlayerListener;
    }

    @Override
    public String getLastRate() {
        // Returns lastRate only while the current media data still has a non-empty URL for it;
        // before any request, or without such a URL, it returns null.
        if (mediaData == null) {
            return null;
        }
        if (TextUtils.isEmpty(mediaData.findUrlByRate(lastRate))) {
            return null;
        }

        return lastRate;
    }

    @Override
    public void setDataSourceByRate(String rate) {
        // Needs a media-data request set through setDataSourceByMediaData first.
        String playurl = mediaData.findUrlByRate(rate);
        if (!TextUtils.isEmpty(playurl)) {
            // Switching from one rate to another moves the id from base_1 to base_2; the first
            // choice after createJsUuid, or choosing the same rate again, keeps the id.
            if (lastRate != null && !lastRate.equals(rate)) {
                refreshJsUUid();
            }
            lastRate = rate;
            statsData.onDefinitionChanged(rate);
            playByBuildFinalUrl(playurl);
        } else {
            LeLog.ePrint("LeCloudPlayer", "Illegal Definition, This video does not include this definition!");
        }
    }

    protected void playByBuildFinalUrl(String playurl) {

    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // Stats hooks run before super, which then applies AdPlayer's isAdComplete handling for
        // 202 and 205.
        switch (event) {
            case 202:
                statsData.onComplete();
                break;
            case 205:
                statsData.reportError(bundle);
                errorBundle = bundle;
                break;
            case 209:
                statsData.onLoadingStart();
                break;
            case 208:
                PlayStatsSession.noop();
                break;
            case 206:
                int infoCode = bundle.getInt("status_code");
                if (infoCode == StatusCode.PLAY_INFO_BUFFERING_START) {
                    statsData.onBlock();
                } else if (infoCode == StatusCode.PLAY_INFO_BUFFERING_END) {
                    statsData.onBlockEnd();
                } else if (infoCode == StatusCode.PLAY_INFO_VIDEO_RENDERING_START) {
                    errorBundle = null;
                    // getStartAdTime is 0 when no ad request has been made or clearAdTime has
                    // reset it.
                    statsData.setAddrTime(getStartAdTime());
                    statsData.onPlay();
                }
                break;
        }

        super.notifyPlayerEvent(event, bundle);
    }

    @Override
    public void start() {
        // Stats transport hooks fire only once an underlying media player exists, so calls made
        // before the first data source are not counted.
        if (initedMediaPlayer()) {
            statsData.onStart();
        }
        super.start();

    }

    @Override
    public void stop() {
        // Stopping during an active lookup also drops mediaData, so a later retry cannot fall back
        // to that request's params.
        if (mediaData != null && mediaData.isActive()) {
            mediaData.cancel();
            mediaData = null;
        }
        if (initedMediaPlayer()) {
            statsData.onStop();
        }
        super.stop();
    }

    @Override
    public void pause() {
        if (initedMediaPlayer()) {
            statsData.onPause();
        }
        super.pause();

    }

    @Override
    public void seekTo(long msec) {
        if (initedMediaPlayer()) {
            statsData.onDrag();
        }
        super.seekTo(msec);

    }

    private boolean initedMediaPlayer() {
        return getMediaPlayer() != null;
    }

    @Override
    public boolean retry() {
        // The ad core or base player retries first; if that fails and the last request has
        // finished, its params are sent again with task_retry set to true, which also opens a new
        // stats session.
        if (super.retry()) {
            return true;
        }

        if (mediaData != null && mediaData.getMediaDataParams() != null && !mediaData.isActive()) {
            mediaData.getMediaDataParams().putBoolean("task_retry", true);
            setDataSourceByMediaData(mediaData.getMediaDataParams());
            return true;
        }

        return false;
    }

    @Override
    public Bundle getReportParams() {
        // ec is added only when an error was recorded, and a missing stats_code gives -1;
        // logcontent is built from this partly filled Bundle and the media-data params.
        Bundle bundle = new Bundle();

        bundle.putString("uuid", getCurrentJsUUID());
        bundle.putString("cid", mediaData != null ? mediaData.getUserId() : null);
        if (errorBundle != null) {
            bundle.putInt("ec", errorBundle.getInt("stats_code", -1));
        }
        bundle.putString("logcontent", LogContentUtils.getLogContent(bundle, mediaData != null ? mediaData.getMediaDataParams() : null));

        return bundle;
    }

}
