/*
 * Plays activity lives on top of LivePlayer. The media data first fetches the activity's auth. A
 * successful reply is stored in mEvent and mBundle and is held back from the parent while the
 * activity and machine checks pass. prepareVideoPlay runs at once when auto play is on: it reads
 * the ad key from the play info, then either requests an ad, whose completion replays the stored
 * event through onAdPlayComplete, or marks no ad and hands the event to LivePlayer. Once rendering
 * starts, a status watcher and an online-people watcher poll for the activity; stop, a live switch
 * and prepareMediaDataAsync stop the status watcher again.
 */
package com.lecloud.sdk.player.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.linepeople.OnLinePeopleWatcher;
import com.lecloud.sdk.api.linepeople.OnlinePeopleChangeListener;
import com.lecloud.sdk.api.md.IActionMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.impl.ActionLiveMediaData;
import com.lecloud.sdk.api.status.ActionStatus;
import com.lecloud.sdk.api.status.ActionStatusListener;
import com.lecloud.sdk.api.status.ActionStatusWatcher;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.player.IMediaDataActionPlayer;

public class ActionLivePlayer extends LivePlayer implements IMediaDataActionPlayer {

    /**
     * Last media-data event and its bundle seen by the interception. prepareVideoPlay and
     * onAdPlayComplete replay them to the parent, and prepareVideoPlay does nothing while mBundle
     * is still null.
     */
    protected Bundle mBundle;
    protected int mEvent;
    /**
     * When true, a successful activity reply starts prepareVideoPlay by itself; when false, the
     * caller must call prepareVideoPlay to go on.
     */
    private boolean mAutoPlay = true;
    /**
     * Ad key taken from the activity play info; hasAd treats an empty value or "0" as no ad.
     */
    protected String ark = "";
    protected ActionStatusWatcher statusWatcher;
    protected OnLinePeopleWatcher onLinePeopleWatcher;

    public ActionLivePlayer(Context context) {
        super(context);
        statusWatcher = new ActionStatusWatcher();
        onLinePeopleWatcher = new OnLinePeopleWatcher();
        // The watcher polls only with a listener: the default one stops playback at the end.
        setActionStatusListener(null);
    }

    public ActionLivePlayer(Context context,int decoderType) {
        super(context,decoderType);
        statusWatcher = new ActionStatusWatcher();
        onLinePeopleWatcher = new OnLinePeopleWatcher();
        // The watcher polls only with a listener: the default one stops playback at the end.
        setActionStatusListener(null);
    }

    @Override
    protected void initMediaData() {
        // Later methods cast mediaData to IActionMediaData, so this player needs the action media
        // data rather than the plain live one.
        mediaData = new ActionLiveMediaData(context);
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
            case PlayerEvent.PLAY_INFO:
                if (bundle != null) {
                    int code = bundle.getInt("status_code");
                    // Status 500006 on event 206 starts polling the activity status and the online
                    // count. Polling is stopped again on stop (which a surface change also runs),
                    // on a live switch and before preparing data.
                    if (code == StatusCode.PLAY_INFO_VIDEO_RENDERING_START) {
                        startStatusWatcher();
                        startOnlineWatcher(mActionLiveAuthInfo);
                    }
                }
                break;
        }
    }

    @Override
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // Every event is stored, not only activity replies, so prepareVideoPlay acts on whichever
        // event came last.
        mEvent = event;
        mBundle = bundle;
        // 拦截直播请求成功后的事件
        if (event == PlayerEvent.MEDIADATA_ACTION) {
            int statusCode = bundle.getInt("status_code", 0);
            if (statusCode == StatusCode.MEDIADATA_SUCCESS) {
                // The reply's data is the activity auth; the first enabled live in it becomes
                // liveInfo, which the stats and report builders read.
                mActionLiveAuthInfo = bundle.getParcelable("data");
                liveInfo = getFirstEnableLive(mActionLiveAuthInfo);
                // The parent is held back only when the activity is available and the machine
                // check passes: the return skips super, so LivePlayer does not handle the reply
                // until prepareVideoPlay or an ad completion sends it on. Failed replies, other
                // events and failed checks fall through to the parent at once.
                if (actionAvailable() && machineInUse()) {
                    if (mAutoPlay) {
                        prepareVideoPlay();
                    }
                    return;
                }
            }
        }
        super.onInterceptMediaDataEvent(event, bundle);
    }

    protected boolean hasAd() {
        // Example: ark "12" outside HOST_US gives true; ark "0", an empty ark or the US host type
        // gives false.
        return !TextUtils.isEmpty(ark) && !ark.equals("0") && LeCloudPlayerConfig.getHostType() != LeCloudPlayerConfig.HOST_US;
    }

    protected void requestAd(int event, Bundle bundle) {
        // Ad request for the current activity: sid is its activity id and ext comes from getExt,
        // so mActionLiveAuthInfo and its data must be set before this runs.
        Bundle adParams = new Bundle();
        adParams.putInt("adReqType", ILeTvAdContext.REQ_LIVE);
        adParams.putString("ark", ark);
        adParams.putString("ext", getExt(mActionLiveAuthInfo));
        adParams.putString("sid", mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
        adParams.putString("vlen", "0");
        setAdDataSource(adParams);
    }

    protected String getExt(ActionLiveAuthInfo actionLiveAuthInfo) {
        // ext 等于 业务线|customerId
        String ext = mediaData.getMediaDataParams().getString("businessline");
        String userId;
        if (!TextUtils.isEmpty(mediaData.getMediaDataParams().getString("customerId"))) {
            userId = mediaData.getMediaDataParams().getString("customerId");
        } else {
            userId = mediaData.getMediaDataParams().getString("customerId");
        }
        if (userId != null) {
            ext += "|" + userId;
        }
        return ext;
    }

    @Override
    protected void onAdPlayComplete() {
        Log.e("live", "onAdPlayComplete: " + mEvent + "mBundle" + mBundle);
        super.onAdPlayComplete();
        // Calls LivePlayer's handler directly, not this class's override, so the held reply is
        // handled without going through the activity checks and the ad step again.
        super.onInterceptMediaDataEvent(mEvent, mBundle);
    }

    public  void startOnlineWatcher(ActionLiveAuthInfo actionLiveAuthInfo) {
        // The flag comes from the argument while the activity id is read from the field; the call
        // from notifyPlayerEvent passes the field itself, so both agree there.
        if (actionLiveAuthInfo.isShowOnlinePeople()) {
            onLinePeopleWatcher.setActionId(mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
            onLinePeopleWatcher.start();
        }
    }

    private void startStatusWatcher() {
        // Ids come from the media-data params; the watcher begins in the live state and reports
        // changes among end, interrupted and live.
        String actionId = mediaData.getMediaDataParams().getString("actionId");
        String liveId = mediaData.getMediaDataParams().getString("liveid");
        statusWatcher.setActionId(actionId);
        statusWatcher.setLiveId(liveId);
        statusWatcher.setCurrentStatus(ActionStatus.STATUS_LIVE_ING);
        statusWatcher.setWatch(ActionStatus.STATUS_END, ActionStatus.STATUS_INTERRUPTED, ActionStatus.STATUS_LIVE_ING);
        statusWatcher.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void setDataSourceByLiveId(String id) {
        // A new JS uuid is made only when a previous live id exists and differs from id; a first
        // call or a repeat of the same id keeps the current one.
        String lastLiveId = mediaData.getMediaDataParams().getString("liveid", "");
        if (!TextUtils.isEmpty(lastLiveId)) {
            if (!lastLiveId.equals(id)) {
                createJsUuid();// 重新初始化数据
            }
        }
        // Polling stops here and starts again only at the next rendering start.
        statusWatcher.stop();
        //标记为切换直播
        mediaData.getMediaDataParams().putBoolean("task_switch", true);
        ((IActionMediaData) mediaData).requestLive(id);
    }

    @Override
    public void setActionStatusListener(ActionStatusListener listener) {
        // Default listener: stops this player, and with it both watchers, when the activity ends
        // or is interrupted.
        ActionStatusListener statusListener  = new ActionStatusListener() {
            @Override
            public void onChange(ActionStatus actionStatus) {
                if (ActionStatus.STATUS_END == actionStatus.getStatus() || ActionStatus.STATUS_INTERRUPTED == actionStatus.getStatus()) {
                    ActionLivePlayer.this.stop();
                }
            }
        };
        // A non-null listener replaces the default outright, so the caller then has to stop
        // playback on end by itself.
        statusWatcher.setOnChangeListener(listener != null ? listener : statusListener);
    }

    @Override
    public void setOnlinePeopleListener(OnlinePeopleChangeListener listener) {
        onLinePeopleWatcher.setChangeListener(listener);
    }

    @Override
    public void prepareVideoPlay() {
        // Nothing has been intercepted yet, so there is no reply to go on with.
        if (mBundle == null) {
            return ;
        }
        switch (mEvent) {
            case PlayerEvent.MEDIADATA_ACTION:
                // Once isAdComplete is set the ad step has already run, so the reply goes straight
                // to the parent.
                if (!isAdComplete) {//不是广告回调的信息 第一次调用广告回吊
                    if (mActionLiveAuthInfo.getData() != null && mActionLiveAuthInfo.getData().getActionPlayInfo() != null) {
                        ark = mActionLiveAuthInfo.getData().getActionPlayInfo().getArk();
                    }
                    clearAdTime();
                    if (hasAd()) {
                        // The reply is held back again; onAdPlayComplete replays it when the ad
                        // ends.
                        requestAd(mEvent, mBundle);
                        return ;
                    }
                    setNoAdJoin();
                }
                break;
        }
        // Reached for other events, after an ad, or when there is no ad.
        super.onInterceptMediaDataEvent(mEvent, mBundle);
    }

    @Override
    public void videoAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public boolean actionAvailable() {
        return ((IActionMediaData) mediaData).actionIsAvailable();
    }

    @Override
    public boolean machineInUse() {
        return ((IActionMediaData) mediaData).machineIsAvailable();
    }

    @Override
    public LiveInfo getFirstEnableLive(ActionLiveAuthInfo actionLiveAuthInfo) {
        return ((IActionMediaData) mediaData).getFirstEnableLive(actionLiveAuthInfo);
    }

    @Override
    public void resetLiveId() {
         // Clearing the live id makes the next prepareMediaDataAsync request the whole activity
         // again instead of reusing the held auth.
         if (mediaData != null && mediaData.getMediaDataParams() != null)
            mediaData.getMediaDataParams().putString("liveid", null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void prepareMediaDataAsync() {
        // Both branches below fetch data again, so polling stops here until rendering starts
        // again.
        statusWatcher.stop();
        String liveID =  mediaData.getMediaDataParams().getString("liveid", null);
        // With a live id and a held activity auth, the auth is reset into the media data and
        // LivePlayer requests the live again; otherwise the whole activity is requested.
        if (liveID != null && mActionLiveAuthInfo != null) {
            ((IActionMediaData) mediaData).resetActionInfo(mActionLiveAuthInfo);
            super.prepareMediaDataAsync();
        } else {
            mediaData.requestAction();
        }
    }

    @Override
    public void stop() {
        super.stop();
        // The parent's stop runs first, then both watchers stop; this is also how the default
        // status listener ends polling.
        statusWatcher.stop();
        onLinePeopleWatcher.stop();
    }

    @Override
    public boolean retry() {
        // The current HLS choice is written into the params and announced to listeners in a
        // protocol event only while the media data is idle; LivePlayer's retry runs in every case.
        if (mediaData != null && mediaData.getMediaDataParams() != null && !mediaData.isActive()) {
            mediaData.getMediaDataParams().putBoolean("usehls", ((IActionMediaData)mediaData).getPlayTypeHls());
            Bundle bundle = new Bundle();
            bundle.putBoolean("usehls", ((IActionMediaData)mediaData).getPlayTypeHls());
            notifyPlayerEvent(PlayerEvent.ACTION_LIVE_PLAY_PROTOCOL, bundle);
        }
        return super.retry();
    }

    @Override
    protected void buildPlayStatsParams() {
        // The parent adds lid, sid and custid first. The activity id is then sent as zid and given
        // to the tracker as its video unique, after the parent has given it the live id.
        super.buildPlayStatsParams();
        if (mActionLiveAuthInfo != null && mediaData.getMediaDataParams() != null) {
            statsData.addPlayStatsParam("zid", mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
            statsData.addPlayStatsParam("custid", mediaData.getMediaDataParams().getString("customerId"));
            statsData.getIrTrackerProxy().setVideoUnique(mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
        }
    }

    @Override
    protected void buildPlayErrorParams(Bundle error) {
        // A null error bundle is replaced so the activity id can still reach LivePlayer, which
        // places it in the ep query.
        if (error == null) {
            error = new Bundle();
        }
        if (mActionLiveAuthInfo != null && mActionLiveAuthInfo.getData() != null) {
            error.putString("activityId", mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
        }
        super.buildPlayErrorParams(error);
    }

    @Override
    protected String getCustId() {
        return mediaData.getMediaDataParams() != null ? mediaData.getMediaDataParams().getString("customerId") : "";
    }
}
