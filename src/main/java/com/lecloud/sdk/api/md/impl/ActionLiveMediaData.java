/*
 * Requests authorization info for a live action, picks the live stream to play from it, and
 * reports the outcome to the listener as a MEDIADATA_ACTION event. requestAction sends the
 * request, and its result listener stores the reply in the inherited fields mActionLiveAuthInfo,
 * mActionData and liveInfo, which the availability checks and the requestLive overrides then read.
 * Before each live request the server's play protocol is copied into mediaDataParams as "usehls",
 * which only takes effect once an action reply has been stored or resetActionInfo was called.
 */
package com.lecloud.sdk.api.md.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IActionMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.ActionPlayConfig;
import com.lecloud.sdk.api.md.entity.action.ActionPlayInfo;
import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.request.ActionLiveAuthRequest;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.List;

public class ActionLiveMediaData extends LiveMediaData implements IActionMediaData {
    private final static String TAG = ActionLiveMediaData.class.getSimpleName();
    /**
     * Created on first use and reused for every later action request.
     */
    private HttpRequest.OnResultListener onActionLiveAuthResultListener;
    /**
     * Mirrors the usehls flag last put into mediaDataParams; false until a reply with play info
     * arrives.
     */
    private boolean mPlayTypeHls;//视频播放协议
    public ActionLiveMediaData(Context context) {
        super(context);
    }

    @Override
    public void requestAction() {
        // A cancelled instance sends no request.
        if (isCancel()) {
            return;
        }
        ActionLiveAuthRequest();
    }

    /**
     * Sends the auth request with the current mediaDataParams on the pool executor; its result
     * arrives in the listener built by createActionResultListener.
     */
    protected void ActionLiveAuthRequest() {
        printMediaParam();
        ActionLiveAuthRequest actionLiveAuthRequest = new ActionLiveAuthRequest();
        actionLiveAuthRequest.setMediaDataParams(mediaDataParams);
        actionLiveAuthRequest.setContext(context);
        actionLiveAuthRequest.setOnResultListener(createActionResultListener());
        actionLiveAuthRequest.executeOnPoolExecutor();
    }

    /**
     * Builds the single result listener. On a reply it stores the parsed info, puts the chosen
     * stream's live id into mediaDataParams, and fills a bundle: server error for a non-empty
     * errCode other than "200", success with the info when data and live config exist, server
     * error otherwise, and network error when no result came back.
     */
    protected HttpRequest.OnResultListener createActionResultListener() {
        if (onActionLiveAuthResultListener == null) {
            onActionLiveAuthResultListener = new HttpRequest.OnResultListener() {

                @Override
                public void OnRequestResult(HttpRequest httpRequest, Object result) {
                    Bundle bundle = new Bundle();
                    // resultBuilder is rebuilt around this reply's bundle and httpRequest each
                    // time, so error codes come from this request.
                    resultBuilder = new MediaData.ResultBuilder(bundle, httpRequest);
                    if (result != null) {
                        mActionLiveAuthInfo = (ActionLiveAuthInfo) result;
                        mActionData = mActionLiveAuthInfo.getData();
                        liveInfo = getFirstEnableLive(mActionLiveAuthInfo);
                        // liveid is only updated when the chosen live has at least one stream;
                        // otherwise the earlier value stays in mediaDataParams.
                        if (liveInfo != null && liveInfo.getStreams() != null && liveInfo.getStreams().size() > 0) {
                            mediaDataParams.putString("liveid", liveInfo.getLiveId());
                        }
                        if (mActionData != null && mActionData.getLvInfo() != null) {
                            mActivityBeginTime = mActionData.getLvInfo().getmActivityBeginTime();
                        }
                        String errCode = mActionLiveAuthInfo.getErrCode();
                        String errMsg = mActionLiveAuthInfo.getErrMsg();
                        // An empty errCode counts as no error: errCode "500" fails here even if
                        // data is present, while "200" or "" moves on to the data check.
                        if (!TextUtils.isEmpty(errCode) && !"200".equals(errCode)) {
                            bundle = resultBuilder.putStatusCode(StatusCode.MEDIADATA_SERVER_ERROR).putStatsCode(StatusCode.MEDIADATA_ACTION_LIVE_REQUEST_ERROR).putErrorCode(errCode)
                                    .putErrorMsg(errMsg).putErrEc(httpRequest.getBaseEc() + "0000")
                                    .putErrSubcode(errCode).putLogContent(httpRequest.getLogContent()).create();
                            printMediaResult("Action MediaData", httpRequest.getHttpCode(), mActionLiveAuthInfo.getErrCode(), mActionLiveAuthInfo.getErrMsg());
                        } else if (mActionData != null && mActionData.getActionLiveConfig() != null) {

                            ActionPlayConfig actionPlayConfig = mActionData.getActionLiveConfig();
                            CoverConfig coverConfig = CoverConfig.fromActionLiveConfig(actionPlayConfig);
                            mActionLiveAuthInfo.setCoverConfig(coverConfig);

                            // The online people count is shown only when personNumStatus is
                            // exactly 1.
                            mActionLiveAuthInfo.setShowOnlinePeople(actionPlayConfig.getPersonNumStatus() == 1);

                            // Copies the server's play protocol into mediaDataParams and
                            // mPlayTypeHls before success is reported.
                            setPlayProtocolByServer();
                            bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                            bundle.putParcelable("data", mActionLiveAuthInfo);
                        } else {
                            // A reply without data or live config fails as a server error too.
                            bundle = resultBuilder.putStatusCode(StatusCode.MEDIADATA_SERVER_ERROR).putStatsCode(StatusCode.MEDIADATA_ACTION_LIVE_REQUEST_ERROR).putErrorCode(errCode)
                                    .putErrorMsg(errMsg).putErrEc(httpRequest.getBaseEc() + "0000")
                                    .putErrSubcode(errCode).putLogContent(httpRequest.getLogContent()).create();
                        }
                    } else {
                        printMediaResult("Action MediaData", httpRequest.getHttpCode(), null, null);
                        // No parsed result counts as a network error; ec joins the base ec with
                        // the request's status code.
                        bundle = resultBuilder.putStatusCode(StatusCode.MEDIADATA_NETWORK_ERROR)
                                .putErrEc(httpRequest.getBaseEc() + httpRequest.getStatusCode())
                                .putErrSubcode(httpRequest.getHttpCode())
                                .putLogContent(httpRequest.getLogContent()).create();
                    }
                    // Marked inactive before the cancel check, so a cancelled request still clears
                    // the active flag but fires no event.
                    setIsActive(false);
                    if (listener != null) {
                        if (isCancel()) {
                            return;
                        }
                        listener.onMediaDataEvent(PlayerEvent.MEDIADATA_ACTION, bundle);
                    }
                }
            };
        }
        return onActionLiveAuthResultListener;
    }

    @Override
    public void resetActionInfo(ActionLiveAuthInfo actionLiveAuthInfo) {
        if (actionLiveAuthInfo == null) {
            return;
        }
        this.mActionLiveAuthInfo = actionLiveAuthInfo;
        this.mActionData = mActionLiveAuthInfo.getData();
        LeLog.dPrint(TAG, "clone媒资 重新设置ActionInfo is null " + (actionLiveAuthInfo == null));
    }

    @Override
    public boolean getPlayTypeHls() {
        return mPlayTypeHls;
    }

    @Override
    public void requestLive(String liveId) {
        setPlayProtocolByServer();
        super.requestLive(liveId);
    }

    @Override
    public void requestLive() {
        setPlayProtocolByServer();
        super.requestLive();
    }

    /**
     * Does nothing when no action data or play info is stored, leaving any earlier usehls and
     * mPlayTypeHls in place.
     */
    private void setPlayProtocolByServer() {
        if (mActionData != null) {
            ActionPlayInfo actionPlayInfo = mActionData.getActionPlayInfo();
            if (actionPlayInfo != null) {
                mediaDataParams.putBoolean("usehls", actionPlayInfo.playTypeHls());
                mPlayTypeHls = actionPlayInfo.playTypeHls();
            }
        }
    }

    public ActionLiveAuthInfo getActionInfo() {
        return mActionLiveAuthInfo;
    }

    @Override
    public LiveInfo getFirstEnableLive(ActionLiveAuthInfo actionLiveAuthInfo) {
        if (actionLiveAuthInfo != null && actionLiveAuthInfo.getData() != null
                && actionLiveAuthInfo.getData().getActionPlayInfo() != null) {
            List<LiveInfo> liveInfos = actionLiveAuthInfo.getData().getActionPlayInfo().getLiveInfos();
            LiveInfo mLive = null;
            for (LiveInfo live : liveInfos) {
                mLive = live;
                if (mLive.getStatus() == LiveInfo.STATUS_ON_USE) {
                    break;
                }
            }
            return mLive;
        } else {
            return null;
        }
    }

    @Override
    public boolean actionIsAvailable() {
        if (mActionData != null && mActionData.getLvInfo() != null) {
            return mActionData.getLvInfo().getActivityState() == 1;
        }else{
            return false;
        }
    }

    @Override
    public boolean machineIsAvailable() {
        if (liveInfo != null) {
            return liveInfo.getStatus() == LiveInfo.STATUS_ON_USE;
        }else {
            return false;
        }
    }
}
