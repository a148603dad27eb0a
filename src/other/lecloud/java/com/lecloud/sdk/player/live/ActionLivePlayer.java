/*
 * Plays an activity live stream on top of the live player, with media data requested as an
 * activity rather than a plain live id. A successful activity result (event 6003) in state 1
 * starts online-people counting and decides whether an ad plays first. When an ad is requested,
 * the event and bundle are kept in fields and handed to the parent only from onAdPlayComplete.
 * Activity-status polling begins once event 206 reports rendering start, and it is halted by
 * source changes, prepareMediaDataAsync and stop.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.linepeople.OnlinePeopleChangeListener;
import com.lecloud.sdk.api.linepeople.OnlinePeopleManager;
import com.lecloud.sdk.api.md.IActionMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.provider.ActionMediaData;
import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.status.ActionStatusPoller;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.lecloud.sdk.utils.LeLog;

/**
 * 活动直播播放器
 */
public class ActionLivePlayer extends LivePlayer implements IMediaDataActionPlayer {

    /**
     * Set from each successful event 6003; prepareMediaDataAsync reuses it when a live id is also
     * present, otherwise it requests the activity again.
     */
    protected ActionInfo mActionInfo;
    /**
     * Polls activity status for the current action id and live id; the listener wrapper below
     * decides what the statuses do to playback.
     */
    protected ActionStatusPoller statusWatcher = new ActionStatusPoller();
    protected OnlinePeopleManager onLinePeopleWatcher = new OnlinePeopleManager();

    public ActionLivePlayer(Context context) {
        super(context);
    }

    @Override
    protected void initMediaData() {
        // The casts to IActionMediaData elsewhere in this class rely on this ActionMediaData
        // instance.
        mediaData = new ActionMediaData(context);
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // The parent handles the event first; polling starts only when the event 206 bundle
        // carries the rendering-start status code.
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
            case 206:
                if (bundle != null) {
                    int statusCode = bundle.getInt("status_code");
                    if (StatusCode.PLAY_INFO_VIDEO_RENDERING_START == statusCode) {
                        startStatusWatcher();
                    }
                }
                break;
        }
    }

    /**
     * Saved by requestAd and replayed in onAdPlayComplete; a later requestAd before the ad
     * finishes overwrites them.
     */
    protected int event;
    protected Bundle bundle;

    @Override
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // Events other than 6003, and failed 6003 results, pass straight to the parent.
        if (event == 6003) {
            int code = bundle.getInt("status_code", 0);
            if (code == StatusCode.MEDIADATA_SUCCESS) {
                mActionInfo = bundle.getParcelable("data");
                statsData.setActionInfo(mActionInfo);

                // Only activity state 1 starts the online watcher and makes the ad decision; other
                // states fall through to the parent.
                if (mActionInfo.getActivityState() == 1) {
                    startOnlineWatcher(mActionInfo);
                    String ark = mActionInfo.getArk();
                    LeLog.i("", "------ark:" + ark);
                    clearAdTime();
                    // Example: ark "0", or any ark when the host type is HOST_US, marks no ad and
                    // lets the event reach the parent at once.
                    if (TextUtils.isEmpty(ark) || ark.equals("0") || LeCloudPlayerConfig.getHostType() == LeCloudPlayerConfig.HOST_US) {
                        setNoAdJoin();
                    } else {
                        // playback resumes from onAdPlayComplete with the saved event and bundle
                        requestAd(event, bundle, ark);
                        return;
                    }
                }
            }
        }
        super.onInterceptMediaDataEvent(event, bundle);
    }

    private void requestAd(int event, Bundle bundle, String ark) {
        // The result is replayed after the ad, so it must be saved before the ad source is set.
        this.event = event;
        this.bundle = bundle;
        // Ad request uses type 2, the activity id as sid and a length of "0".
        Bundle params = new Bundle();
        params.putInt("adReqType", 2);
        params.putString("ark", ark);
        params.putString("ext", getExt(mActionInfo));
        params.putString("sid", mActionInfo.getActivityId());
        params.putString("vlen", "0");
        setAdDataSource(params);
    }

    /**
     * Joins businessline and customer id with "|", each taken from the activity info when
     * non-empty, else from media-data params; "b" and "c" give "b|c", and with no customer id the
     * result is just "b".
     */
    protected String getExt(ActionInfo ai) {
        String ext;
        if (!TextUtils.isEmpty(ai.getBusinessline())) {
            ext = ai.getBusinessline();
        } else {
            ext = mediaData.getMediaDataParams().getString("businessline");
        }
        String customerId = null;
        if (!TextUtils.isEmpty(ai.getCustomerId())) {
            customerId = ai.getCustomerId();
        } else {
            customerId = mediaData.getMediaDataParams().getString("customerId");
        }
        if (customerId != null) {
            ext += "|" + customerId;
        }
        return ext;
    }

    @Override
    protected void onAdPlayComplete() {
        super.onAdPlayComplete();
        // Calls the parent's handler directly so the saved event is not caught again by this
        // class's ad check.
        super.onInterceptMediaDataEvent(event, bundle);
    }

    private void startOnlineWatcher(ActionInfo ai) {
        // The activity id doubles as the channel id for counting.
        if (ai.isShowOnlinePeople()) {
            onLinePeopleWatcher.setChannelId(ai.getActivityId());
            onLinePeopleWatcher.start();
        }
    }

    private void startStatusWatcher() {
        // Ids are read when rendering starts, so they match the source that is actually playing.
        String actionId = mediaData.getMediaDataParams().getString("actionId");
        String liveid = mediaData.getMediaDataParams().getString("liveid");
        statusWatcher.setActivityId(actionId);
        statusWatcher.setLiveId(liveid);
        statusWatcher.resetStatus();
        // The status is reset, then limited to 3, 2 and 1, before polling begins.
        statusWatcher.setWatchedStatuses(3, 2, 1);
        statusWatcher.startPolling();
    }

    @Override
    public void setDataSourceByLiveId(String liveid) {
        // A new JS UUID is made only when a different live id was set before; the first selection
        // or the same id keeps the current one.
        String oldLiveId = mediaData.getMediaDataParams().getString("liveid", "");
        if (!TextUtils.isEmpty(oldLiveId) && !oldLiveId.equals(liveid)) {
            createJsUuid();
        }
        statusWatcher.stopPolling();
        // Tells LivePlayer.handleLiveRequest to re-parse time shift from the server timestamp;
        // that method removes the flag.
        mediaData.getMediaDataParams().putBoolean("task_switch", true);
        ((IActionMediaData) mediaData).requestLive(liveid);
    }


    @Override
    public void setActionStatusListener(final ActionStatusListener listener) {
        // Null is passed through unchanged; otherwise statuses 3 and 2 stop playback, and both
        // watchers, before the caller is notified.
        statusWatcher.setListener(listener == null ? listener : new ActionStatusListener() {

            @Override
            public void onChange(ActionStatus st) {
                if (3 == st.getStatus() || 2 == st.getStatus()) {
                    stop();
                }
                listener.onChange(st);
            }

        });
    }

    @Override
    public void setOnlinePeopleListener(OnlinePeopleChangeListener listener) {
        onLinePeopleWatcher.setOnlinePeopleChangeListener(listener);
    }

    @Override
    public void prepareMediaDataAsync() {
        statusWatcher.stopPolling();

        String liveid = mediaData.getMediaDataParams().getString("liveid", null);
        // Without a live id or cached activity the stats are cleared and the activity is requested
        // again; otherwise the media data is reset to the cached activity and the parent's live
        // request runs.
        if (liveid == null || mActionInfo == null) {
            statsData.setActionInfo((ActionInfo) null);
            statsData.setLiveInfo((LiveInfo) null);
            mediaData.requestAction();
        } else {
            ((IActionMediaData) mediaData).resetActionInfo(mActionInfo);
            super.prepareMediaDataAsync();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Both watchers stop along with playback so no polling outlives it.
        statusWatcher.stopPolling();
        onLinePeopleWatcher.stop();
    }
}
