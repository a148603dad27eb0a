/*
 * Loads activity media data before handing off to live playback. requestAction fetches activity
 * info asynchronously; ActionResultListener stores the reply in actionInfo and then calls
 * requestConfig for the player configuration. requestLive(id) looks up the chosen live in that
 * stored info to set HLS mode before delegating to the superclass. Listeners are created lazily
 * and reused across requests, and actionInfo is the state shared with them.
 */
package com.lecloud.sdk.api.mediadata.action;

import android.content.Context;

import com.lecloud.sdk.api.md.IActionMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.mediadata.request.ActionConfigRequest;
import com.lecloud.sdk.api.mediadata.request.ActionInfoRequest;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;

/**
 * 活动
 */
public final class ActionMediaData extends LiveMediaData implements IActionMediaData {

    protected ActionInfo actionInfo;
    private HttpRequest.OnResultListener activityListener;
    private boolean playTypeHls;
    private HttpRequest.OnResultListener configListener;

    public ActionMediaData(Context context) {
        super(context);
    }

    @Override
    public final void requestAction() {
        // A cancelled instance issues no further activity requests.
        if (isCancelled()) {
            return;
        }
        prepareRequest();
        ActionInfoRequest infoRequest = new ActionInfoRequest();
        infoRequest.setParams(mediaDataParams);
        infoRequest.setContext(context);
        // Created once and reused, so repeated calls share one listener bound to this instance.
        if (this.activityListener == null) {
            this.activityListener = new ActionResultListener(this);
        }
        infoRequest.setOnResultListener(this.activityListener);
        infoRequest.executeOnPoolExecutor(new Object[0]);
    }

    protected final void requestConfig() {
        ActionConfigRequest configRequest = new ActionConfigRequest();
        // Precondition: actionInfo must already be set, as ActionResultListener does before
        // calling this; a null actionInfo throws NullPointerException here.
        configRequest.setActivityId(actionInfo.getActivityId());
        configRequest.setContext(context);
        if (configListener == null) {
            configListener = new ActionConfigListener(this);
        }
        configRequest.setOnResultListener(configListener);
        configRequest.executeOnPoolExecutor(new Object[0]);
    }

    @Override
    public final void resetActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
        LeLog.dPrint("ActionliveMediaData", "clone媒资 重新设置ActionInfo is null " + (actionInfo == null));

    }

    @Override
    public final boolean getPlayTypeHls() {
        return playTypeHls;
    }

    @Override
    public final void requestLive(String selectLiveId) {
        if (actionInfo != null) {
            LiveInfo liveInfo = actionInfo.getLiveInfoById(selectLiveId);
            // Both the request bundle and the field take the chosen live's HLS flag, so the
            // superclass request and getPlayTypeHls agree; an unknown id leaves both unchanged.
            if (liveInfo != null) {
                mediaDataParams.putBoolean("usehls", liveInfo.playTypeHls());
                playTypeHls = liveInfo.playTypeHls();
            }
        } else {
            // Without activity info the switch still goes ahead with the given id; only an error
            // is logged.
            LeLog.ePrint("ActionliveMediaData", "切换机位播放 没有活动信息，属于错误操作，接下来按照 所选择的liveId 进行请求播放");
        }

        super.requestLive(selectLiveId);
    }
}
