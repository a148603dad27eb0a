/*
 * Turns a Bundle of media parameters into playback while reporting every step to a stats object.
 * setDataSourceByMediaData builds a new media-data request whose events come back through
 * onInterceptMediaDataEvent, and subclasses later pick a rate url and start playback through
 * playByPlayerCore. playByPlayerCore waits for setDisplay when no surface exists yet. Lifecycle
 * calls and player events are recorded in statsData before they reach the parent player. Reports
 * are tagged with a session id made of a base plus a counter; the counter advances when the rate
 * changes, and clearDataSource builds a new base.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.sdk.api.md.IMediaData;
import com.lecloud.sdk.api.md.impl.MediaData;
import com.lecloud.sdk.api.stats.impl.BaseStatsData;
import com.lecloud.sdk.api.stats.impl.StatsData;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.PlayerParams;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.listener.MediaDataListener;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.utils.PlayErrorUtils;

import java.util.Map;

/**
 * player with stats and media data, this class is the base class for the all player we support in this sdk
 */
public class BaseMediaDataPlayer extends AdPlayer implements IMediaDataPlayer {

    /**
     * These three values are what setPlayerType accepts; getSectionName maps them to the section
     * name in error reports, and setPlayerType also forwards them to statsData.
     */
    protected final int PlayerTypeVod = 0;// 0:点播
    protected final int PlayerTypeLive = 1; // 1:直播
    protected final int PlayerTypeMobileLive = 2;// 2:移动直播
    /**
     * Replaced by a new instance on each setDataSourceByMediaData and set to null by
     * clearDataSource, so readers null-check it.
     */
    protected IMediaData mediaData;

    protected BaseStatsData statsData;
    protected Context context;
    /**
     * The rate of the last setDataSourceByRate call that found a url; createJsUuid resets it to
     * null.
     */
    protected String lastRate;

    private MediaDataPlayerListener mediaDataPlayerListener;

    /**
     * Base and counter together give getCurrentJsUUID as "base_count".
     */
    private String jsUuidBase;
    private int jsUuidCount;

    /**
     * Holds the latest media-data or play error for getReportParams; cleared when rendering starts
     * and on clearDataSource.
     */
    protected Bundle errorBundle;
    /**
     * Set by playByPlayerCore when there is no display yet; setDisplay then plays pendingParams
     * once.
     */
    private boolean waitingForSurface;
    private Bundle pendingParams;
    private int playerType;

    /**
     * Stats setup runs before createJsUuid, so refreshJsUUid can push the first id, such as
     * "base_1", into statsData.
     */
    public BaseMediaDataPlayer(Context context) {
        super(context);
        this.context = context;
        initStatsDataAndListener();
        createJsUuid();
    }

    public BaseMediaDataPlayer(Context context, int decoderType) {
        super(context, decoderType);
        this.context = context;
        initStatsDataAndListener();
        createJsUuid();
    }

    /**
     * Makes a new stats object, lets subclasses swap its inner data through setStatsData, then
     * attaches the position callbacks.
     */
    private void initStatsDataAndListener() {
        statsData = new BaseStatsData(context);
        setStatsData(context);
        initStatsDataListener();
    }

    protected void setStatsData(Context context) {
        statsData.setStatsData(new StatsData(context));
    }

    /**
     * 设置时长信息
     */
    private void initStatsDataListener() {
        if (statsData != null) {
            // statsData calls these when it reports, so position, duration and request timings are
            // read live from this player at that moment.
            statsData.setOnPlayPositionListener(new BaseStatsData.OnPlayPositionListener() {

                @Override
                public long getPlayPosition() {
                    return getCurrentPosition();
                }

                @Override
                public long getVideoDuration() {
                    return getDuration();
                }

                @Override
                public long getMeiziTime() {
                    return mediaData.getMzUseTime();
                }

                @Override
                public long getGslbTime() {
                    return mediaData.getGslbUseTime();
                }

                @Override
                public int adIsJoint() {
                    return isAdJoin();
                }

                @Override
                public boolean getIsThirdUrlPlay() {
                    return isThirdUrlPlay;
                }
            });
        }
    }

    /**
     * The counter starts at zero and refreshJsUUid bumps it at once, so the first id of each base
     * ends in "_1".
     */
    protected void createJsUuid() {
        jsUuidBase = DataUtils.createJsUUID(context);
        jsUuidCount = 0;
        lastRate = null;
        refreshJsUUid();
    }

    private void initMediaDataAndListener() {
        // initMediaData must run first because the listener is attached to the object it creates;
        // subclasses override initMediaData to supply another IMediaData.
        initMediaData();
        initMediaDataListener();
    }

    protected void initMediaData() {
        mediaData = new MediaData(context);
    }

    private void initMediaDataListener() {
        mediaData.setMediaDataListener(new MediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                onInterceptMediaDataEvent(event, bundle);
            }
        });
    }

    private void refreshJsUUid() {
        // Increments, then pushes the new id to statsData; for example "base_1" becomes "base_2".
        jsUuidCount = jsUuidCount + 1;
        if (statsData != null) {
            statsData.setUuid(getCurrentJsUUID());
        }
    }

    protected String getCurrentJsUUID() {
        return jsUuidBase + "_" + jsUuidCount;
    }

    /**
     * onInterceptMediaDataEvent use to intercept the mediadata event, and do
     * some custom function(such as stats error code).
     */
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        LeLog.ePrint("BaseMediaDataPlayer", "onInterceptMediaDataEvent Event: " + event);
        // The outside listener hears the event before the stats are updated.
        if (mediaDataPlayerListener != null) {
            mediaDataPlayerListener.onMediaDataPlayerEvent(event, bundle);
        }
        // Every event sets ec from status_code, or 0 if absent; only a non-success code sends an
        // API error report and keeps the bundle for getReportParams.
        statsData.setEc(bundle.getInt("status_code", 0));
        if (bundle.getInt("status_code", 0) != StatusCode.MEDIADATA_SUCCESS) {
            statsData.apiError(bundle, buildAPIError(bundle));
            errorBundle = bundle;
        }
    }

    protected final void playByPlayerCore(Bundle mediaDataParams) {
        // Stores the params and asks for a surface first; if a display already exists the source
        // is set now, otherwise setDisplay finishes the job.
        pendingParams = mediaDataParams;
        notifyPlayerEvent(PlayerEvent.VIEW_PREPARE_VIDEO_SURFACE, new Bundle());
        if (getDisplay() == null) {
            waitingForSurface = true;
        } else {
            waitingForSurface = false;
            setCdeParamsPlay(mediaDataParams);
        }
    }

    private void setCdeParamsPlay(Bundle mediaDataParams) {
        // With useCde the whole Bundle goes to the parent; otherwise only its "url" string. Either
        // way the play stats hook runs and playByUrl is reported.
        boolean useCde = mediaDataParams.getBoolean("useCde", false);
        String url = mediaDataParams.getString("url");
        if (useCde) {
            super.setDataSource(mediaDataParams);
        } else {
            super.setDataSource(url);
        }
        buildPlayStatsParams();
        statsData.playByUrl();// 无论是否使用cde都是此方法调用，都是Url
    }

    /**
     * Hook for players to add their own fields to the play reports, through
     * statsData.addPlayStatsParam. It runs each time a source is set.
     */
    protected void buildPlayStatsParams() {
    }

    /**
     * Hook for players to add their own fields to a player error report, through
     * statsData.addErrStatsParam. It runs before the report is sent.
     */
    protected void buildPlayErrorParams(Bundle error) {
    }

    /**
     * The fields of an API error report; players add their own ids.
     */
    protected Map<String, String> buildAPIError(Bundle error) {
        return statsData.buildAPIError(error);
    }

    protected String getCustId() {
        return statsData.getCustId();
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
        // Only the first surface after a deferred playByPlayerCore starts playback; the flag is
        // cleared first, so later surface changes do not set the source again.
        if (waitingForSurface) {
            waitingForSurface = false;
            setCdeParamsPlay(pendingParams);
        }
    }

    @Override
    public void setDataSourceByMediaData(Bundle mediaDataParams) {
        // The old request is cancelled before a new MediaData replaces it.
        if (mediaData != null) {
            mediaData.cancel();
            mediaData = null;
        }
        // The default businessline goes into the Bundle before the new MediaData receives it, and
        // initDeviceStats runs last because it reads those params back.
        setDefaultBusinessline(mediaDataParams);
        initMediaDataAndListener();
        mediaData.setMediaDataParams(mediaDataParams);
        prepareMediaDataAsync();
        initDeviceStats();
    }

    @Override
    public void setCustomId(String id) {
        if (statsData != null) {
            statsData.setCustomId(id);
        }
    }

    protected void initDeviceStats() {
        if (statsData != null) {
            // Sends the current id and the media params again, so it must follow
            // setMediaDataParams.
            statsData.setUuid(getCurrentJsUUID());
            statsData.setMediaDataParam(mediaData.getMediaDataParams());
            statsData.initDevice();
        }
    }

    private void setDefaultBusinessline(Bundle mediaDataParams) {
        String businessline = mediaDataParams.getString("businessline");
        int playMode = mediaDataParams.getInt("playMode");
        // Only an absent or empty businessline is filled: live gives "100", vod "101" and mobile
        // live "102"; any other playMode, including a missing one read as 0, leaves it unset.
        if (TextUtils.isEmpty(businessline)) {
            if (playMode == PlayerParams.VALUE_PLAYER_ACTION_LIVE) {
                mediaDataParams.putString("businessline", "100");
            } else if (playMode == PlayerParams.VALUE_PLAYER_VOD) {
                mediaDataParams.putString("businessline", "101");
            } else if (playMode == PlayerParams.VALUE_PLAYER_MOBILE_LIVE) {
                mediaDataParams.putString("businessline", "102");
            }
        }
    }

    @Override
    public void setOnMediaDataPlayerListener(MediaDataPlayerListener listener) {
        mediaDataPlayerListener = listener;
    }

    @Override
    public String getLastRate() {
        // Returns lastRate only while the current mediaData still has a url for it; after a new
        // source without that rate it returns null.
        if (mediaData != null && !TextUtils.isEmpty(mediaData.findUrlByRate(lastRate))) {
            return lastRate;
        } else {
            return null;
        }
    }

    @Override
    public void setDataSourceByRate(String rate) {
        if (mediaData == null) {
            return;
        }
        String url = mediaData.findUrlByRate(rate);
        if (!TextUtils.isEmpty(url)) {
            // The id advances only on a switch from a different earlier rate: the first choice and
            // picking the same rate again keep it, while "350" followed by "1000" moves "base_1"
            // to "base_2".
            if (lastRate != null && !lastRate.equals(rate)) {
                refreshJsUUid();// stats params rebuild
            }
            lastRate = rate;
            statsData.playByVtype(rate);
            playByBuildFinalUrl(url);
        } else {
            // An unknown rate only logs; lastRate, the id and playback stay as they were.
            LeLog.ePrint("LeCloudPlayer", "Illegal Definition, This video does not include this definition!");
        }
    }

    /**
     * playByBuildFinalUrl is used to build the final url to play. Subclasses
     * override it to play the url of the chosen rate.
     *
     * @param url the url of the chosen rate
     */
    protected void playByBuildFinalUrl(String url) {

    }

    /**
     * prepareMediaDataAsync is overridden by subclasses to prepare the media
     * data asynchronously.
     */
    protected void prepareMediaDataAsync() {
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // Stats are recorded before the parent dispatches the event, so listeners get the error
        // bundle with errSectionName and the subclass fields already added.
        switch (event) {
            case PlayerEvent.PLAY_COMPLETION:
                statsData.playCompleted();
                break;

            case PlayerEvent.PLAY_ERROR:
                // Error path: the section name and subclass fields go into the bundle first, then
                // both the play-error and API-error reports are sent, and the bundle is kept for
                // getReportParams.
                bundle.putString("errSectionName", getSectionName());
                buildPlayErrorParams(bundle);
                statsData.playError(bundle);
                statsData.apiError(bundle, buildAPIError(bundle));
                errorBundle = bundle;
                break;

            case PlayerEvent.PLAY_INFO:
                int code = bundle.getInt("status_code");
                if (code == StatusCode.PLAY_INFO_BUFFERING_START) {
                    statsData.playBufferStart();
                } else if (code == StatusCode.PLAY_INFO_BUFFERING_END) {
                    statsData.playBufferEnd();
                } else if (code == StatusCode.PLAY_INFO_VIDEO_RENDERING_START) {
                    // The first rendered frame clears the stored error and records the start-ad
                    // time before render-start is reported.
                    errorBundle = null;
                    statsData.setAdPlayTime(getStartAdTime());
                    statsData.playRenderStart();
                }
                break;

            case PlayerEvent.PLAY_PREPARED:
                statsData.playPrepare();
                break;

            case PlayerEvent.PLAY_SEEK_COMPLETE:
                statsData.playSeekEnd();
                break;
        }

        super.notifyPlayerEvent(event, bundle);
    }

    private String getSectionName() {
        // Any playerType other than the three constants gets the generic section name.
        switch (playerType) {
            case PlayerTypeVod:
                return "点播播放框架";
            case PlayerTypeLive:
                return "直播播放框架";
            case PlayerTypeMobileLive:
                return "移动直播播放框架";
            default:
                return "播放框架";
        }
    }

    @Override
    public boolean retry() {
        // A retry by the parent player comes first; otherwise, if a finished request left params
        // behind, it runs again with task_retry set, through setDataSourceByMediaData, which
        // builds a new MediaData.
        if (super.retry()) {
            return true;

        } else {
            if (mediaData != null && mediaData.getMediaDataParams() != null && !mediaData.isActive()) {
                mediaData.getMediaDataParams().putBoolean("task_retry", true);
                setDataSourceByMediaData(mediaData.getMediaDataParams());
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public Bundle getReportParams() {
        Bundle reportParams = new Bundle();
        reportParams.putString("uuid", getCurrentJsUUID());
        reportParams.putString("cid", mediaData != null ? mediaData.getUserId() : null);
        if (errorBundle != null) {
            // ec is added only while an error bundle is held, read from its "stats_code" key with
            // -1 as the default.
            int statusCode = errorBundle.getInt("stats_code", -1);
            reportParams.putInt("ec", statusCode);
        }

        Bundle mediaDataParams = mediaData != null ? mediaData.getMediaDataParams() : null;
        // The logcontent body is built from these report params plus the media params, which are
        // null when there is no mediaData.
        String report = PlayErrorUtils.getReportErrorBody(reportParams, mediaDataParams);
        reportParams.putString("logcontent", report);

        return reportParams;
    }

    @Override
    public void clearDataSource() {
        super.clearDataSource();
        mediaData = null;
        errorBundle = null;// 如果之后重新设置，则首次出现的错误，重新获取
        // A fresh stats object and a new id base make the next play report as a new session.
        initStatsDataAndListener();
        createJsUuid();// 每次播放unid + 1 ，播放完清零 ，重新 createJsUuid
    }

    // StatsData
    @Override
    public void start() {
        // start, pause, stop, release and seekTo record stats only once a media player exists;
        // release records after delegating, the others before.
        if (initedMediaPlayer()) {
            statsData.playStart();
        }
        super.start();
    }

    @Override
    public void release() {
        super.release();
        if (initedMediaPlayer()) {
            statsData.playRelease();
        }
    }

    @Override
    public void stop() {
        // stop first cancels a media-data request still in flight.
        if (mediaData != null && mediaData.isActive()) {
            mediaData.cancel();
        }
        if (initedMediaPlayer()) {
            statsData.playStop();
        }
        super.stop();
    }

    @Override
    public void pause() {
        if (initedMediaPlayer()) {
            statsData.playPause();
        }
        super.pause();
    }

    @Override
    public void seekTo(long msec) {
        if (initedMediaPlayer()) {
            // The stats get a signed offset: seeking to 30000 ms from 10000 ms gives 20000, and a
            // backward seek gives a negative value.
            statsData.playSeekStart(msec - getCurrentPosition());
        }
        super.seekTo(msec);
    }

    @Override
    public void seekToLastPostion(long msec) {
        // Goes straight to the parent seek, so no seek stats are recorded.
        super.seekTo(msec);
    }

    private boolean initedMediaPlayer() {
        return getMediaPlayer() != null ? true : false;
    }

    @Override
    public void setDataSource(String url) {
        // Only a non-empty url set before any media player exists counts as a third-party url
        // play. setCdeParamsPlay calls super.setDataSource directly, so it never passes through
        // here.
        if (!TextUtils.isEmpty(url) && statsData != null && !initedMediaPlayer()) {
            isThirdUrlPlay = true;
            statsData.setCdeUrl(url);
            statsData.initDevice();
            statsData.playByUrl();
        }
        super.setDataSource(url);
    }

    protected int getPlayerType() {
        return playerType;
    }

    protected void setPlayerType(int playerType) {
        // Also forwarded to statsData when it exists, so the reports carry the same type.
        this.playerType = playerType;
        if (statsData != null) {
            statsData.setPlayerType(playerType);
        }
    }

}
