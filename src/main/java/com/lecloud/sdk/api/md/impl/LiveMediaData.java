/*
 * Loads the data needed to play a live stream and reports each step to the media-data listener as
 * a Bundle. requestLive stores the live id in mediaDataParams and sends a LiveAuthRequest on the
 * pool executor. Its shared result listener keeps the LiveAuthInfo, settles the "usehls" flag,
 * attaches the streams to the activity's matching LiveInfo and emits MEDIADATA_LIVE. requestGSLB
 * sends a separate dispatch request and emits MEDIADATA_GET_PLAYURL. findUrlByRate and getVideoId
 * read liveInfo first and then the auth reply, so they return null until a reply has arrived or
 * resetLiveInfo has been called.
 */
package com.lecloud.sdk.api.md.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lecloud.sdk.api.md.ILiveMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionDataInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.LiveAuthInfo;
import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.api.md.entity.live.Stream;
import com.lecloud.sdk.api.md.request.GslbRequest;
import com.lecloud.sdk.api.md.request.LiveAuthRequest;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播信息加载类
 */
public class LiveMediaData extends MediaData implements ILiveMediaData {

    private static final String TAG = "LiveMediaData";

    //活动开始时间
    protected String mActivityBeginTime;

    /**
     * Activity-level data; when it is non-null, the auth reply's live id is looked up in it to
     * pick liveInfo.
     */
    protected ActionLiveAuthInfo mActionLiveAuthInfo;
    protected ActionDataInfo mActionData;
    protected LiveAuthInfo mLiveAuthInfo;
    //解析码率数据
    protected LiveInfo liveInfo;

    public LiveMediaData(Context context) {
        super(context);
    }

    public String getmActivityBeginTime() {
        return mActivityBeginTime;
    }

    /**
     * Replaces the live that findUrlByRate and getVideoId read before they fall back to the auth
     * reply.
     */
    public void resetLiveInfo(LiveInfo info) {
        this.liveInfo = info;
    }

    /**
     * @param liveid 直播id
     */
    @Override
    public void requestLive(String liveid) {
        // The auth request reads the id from mediaDataParams, so it must be stored before
        // requestLive() builds that request.
        mediaDataParams.putString("liveid", liveid);
        requestLive();
    }

    @Override
    public void requestLive() {
        // A cancelled loader sends nothing. The mzStart mark is closed by mzDone in the result
        // listener.
        if (isCancel()) return;
        mzStart();
        liveAuthRequest();
    }

    protected void liveAuthRequest() {
        printMediaParam();
        LiveAuthRequest liveAuthRequest = new LiveAuthRequest();
        liveAuthRequest.setMediaDataParams(mediaDataParams);//请求媒资参数
        liveAuthRequest.setContext(context);//上下文
        liveAuthRequest.setOnResultListener(createResultListener());
        liveAuthRequest.executeOnPoolExecutor();

    }

    /**
     * Created once by createResultListener and reused by every auth request this object sends.
     */
    private HttpRequest.OnResultListener onResultListener;

    protected HttpRequest.OnResultListener createResultListener() {
        if (onResultListener == null) {
            onResultListener = new HttpRequest.OnResultListener() {
                @Override
                public void OnRequestResult(HttpRequest request, Object result) {
                    // Runs on every reply, including failures, so the timing mark and the active
                    // flag are always closed.
                    mzDone();//鉴权请求结束
                    setIsActive(false);
                    Bundle data = new Bundle();
                    resultBuilder = new ResultBuilder(data, request);//构造请求结果
                    if (result != null) {
                        mLiveAuthInfo = (LiveAuthInfo) result;
                        // This runs before any result is built, so "usehls" in mediaDataParams
                        // already reflects this reply when findUrlByRate reads it later.
                        setPlayType();//设置播放模式
                        List<Stream> streams = mLiveAuthInfo.getStreams();//码流列表

                        // If mActionData is null, liveInfo keeps whatever value it had before.
                        // Otherwise it is replaced by the lookup for this live id, which then
                        // receives the auth streams.
                        findLiveInfoByLiveId(mLiveAuthInfo.getLiveId());
                        if (liveInfo != null) {
                            liveInfo.setStreams(streams);
                        }

                        String ec = mLiveAuthInfo.getErrCode();//错误代码
                        String errorMsg = mLiveAuthInfo.getErrMsg();
                        // A reply without a live stream is a failure, whatever its code.
                        if (streams == null || streams.isEmpty()) {
                            // ErrEc is the request's base code plus "0000", and the server's error
                            // code also becomes the subcode.
                            data = resultBuilder.putStatusCode(StatusCode.MEDIADATA_SERVER_ERROR).putStatsCode(StatusCode.MEDIADATA_LIVE_SERVER_REQUESST_FAILED)
                                    .putErrorCode(ec).putErrorMsg(errorMsg)
                                    .putErrEc(request.getBaseEc() + "0000").putErrSubcode(ec)
                                    .putLogContent(request.getLogContent()).create();
                            printMediaResult("请求直播媒资error", request.getHttpCode(), ec, errorMsg);
                        } else {
                            //成功
                            data.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                            data.putString("liveId", mLiveAuthInfo.getLiveId());
                            data.putParcelable("data", mLiveAuthInfo);
                        }
                    } else {
                        //请求失败
                        data = resultBuilder.putStatusCode(StatusCode.MEDIADATA_NETWORK_ERROR)
                                .putErrEc(request.getBaseEc() + request.getStatusCode())
                                .putErrSubcode(request.getHttpCode()).putLogContent(request.getLogContent()).create();
                    }
                    // The callback is dropped if no listener is set or if cancel() ran while the
                    // request was in flight.
                    if (listener != null) {
                        if (isCancel()) return;
                        listener.onMediaDataEvent(PlayerEvent.MEDIADATA_LIVE, data);//回调
                    }
                }
            };
        }
        return onResultListener;
    }


    /**
     * Fixed query parameters that findUrlByRate appends to every stream URL. The "rtmp" scheme is
     * swapped for "hls" there when HLS is in use.
     */
    public Map<String, String> buildParams() {
        Map<String, String> liveAuthParams = new HashMap<String, String>();
        liveAuthParams.put("tag", "live");
        liveAuthParams.put("platid", "10");
        liveAuthParams.put("splatid", "1080");

        liveAuthParams.put("format", "1");
        liveAuthParams.put("expect", "3");
        //usehls时scheme会被替换为hls
        liveAuthParams.put("scheme", "rtmp");
        liveAuthParams.put("ext", "m3u8");
        return liveAuthParams;
    }


    /**
     * 根据码率值获取对应的播放地址
     *
     * @param vType 码率值
     * @return url
     */

    public String findUrlByRate(String vType) {
        // A fresh map on each call, so the rtmp-to-hls swap never leaks into later calls.
        Map<String,String> liveAuthParams=buildParams();

        Uri.Builder builder = new Uri.Builder();
        Set<String> keySet = liveAuthParams.keySet();
        for (String key : keySet) {
            builder.appendQueryParameter(key, liveAuthParams.get(key));
        }
        // A builder holding only a query renders as "?tag=live&…". Dropping the "?" and prefixing
        // "&" gives a string like "&tag=live&platid=10…", which suits stream URLs that already
        // carry a query. HashMap order means the parameter order is not fixed.
        String queryStr = builder.build().toString();
        queryStr = "&" + queryStr.substring(1);

        Log.e("BaseMediaPlayer", "findUrlByRate:liveInfo= " + liveInfo);
        // A plain live has no activity live info: its streams are the live auth's.
        List<Stream> streams = liveInfo != null ? liveInfo.getStreams()
                : mLiveAuthInfo != null ? mLiveAuthInfo.getStreams() : null;
        // With no streams there is no URL, so null is returned, the same result as when no rate
        // type matches.
        if (streams == null || streams.size() <= 0) {

            return null;
        }

        for (Stream info : streams) {
            Log.e("BaseMediaPlayer", "findUrlByRate: " + info.getRateType() + "==" + info.getStreamUrl());
            // Returns the first stream whose rate type equals vType exactly.
            if (info.getRateType().equals(vType)) {
                String url = info.getStreamUrl();
                boolean usehls = mediaDataParams.getBoolean("usehls", false);
                if (usehls) {
                    // Replaces every "rtmp" in the query, which in practice is the scheme value,
                    // turning "scheme=rtmp" into "scheme=hls".
                    queryStr = queryStr.replace("rtmp", "hls");
                }
                return url + queryStr;
            }

        }
        return null;
    }


    private void setPlayType() {
        if (mLiveAuthInfo != null) {
            // The auth reply decides the final mode, given the caller's requested "usehls" (false
            // by default). The result is written back so later reads see it.
            boolean usehls = mLiveAuthInfo.playTypeHls(mediaDataParams.getBoolean("usehls", false));
            mediaDataParams.putBoolean("usehls", usehls);
        }
    }

    private void findLiveInfoByLiveId(String liveId) {
        if (mActionData != null) {
            liveInfo = mActionData.getActionPlayInfo().getLiveInfoById(liveId);
        }
    }

    @Override
    public void requestGSLB(String gslb) {
        // Mirrors requestLive: nothing is sent after cancel, and gslbStart is paired with gslbDone
        // in the callback.
        if (isCancel()) return;
        gslbStart();//gslb调度请求开始
        setIsActive(true);
        LeLog.dPrint(TAG, "开始访问调度服务器" + gslb);
        GslbRequest gslbRequest = new GslbRequest();//gslb调度请求
        gslbRequest.setUrl(gslb);
        gslbRequest.setContext(context);
        gslbRequest.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                gslbDone();//gslb请求结束
                setIsActive(false);
                Bundle data = new Bundle();
                resultBuilder = new ResultBuilder(data, request);
                if (result != null) {
                    NodeInfoList nodeInfo = (NodeInfoList) result;
                    if (nodeInfo.isError()) {
                        // Error code "444" only adds a log line. It is still reported as the same
                        // server error as every other dispatch error.
                        if ("444".equals(nodeInfo.getErcode())) {
                            LeLog.ePrint(TAG, "CDN过载保护 ,直播无法播放");
                        }
                        data = resultBuilder.putStatusCode(StatusCode.MEDIADATA_SERVER_ERROR)
                                .putStatsCode(StatusCode.MEDIADATA_DISPATCH_PARSE_DATA_ERROR)
                                .putErrorCode(nodeInfo.getErcode())
                                .putErrorMsg(nodeInfo.getErrinfo())
                                .putErrEc(request.getBaseEc() + "0000")
                                .putErrSubcode(nodeInfo.getErcode())
                                .putLogContent(request.getLogContent()).create();
                        printMediaResult("请求调度error", request.getHttpCode(), nodeInfo.getErcode(), nodeInfo.getErrinfo());
                    } else {
                        data.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                        data.putParcelable("data", nodeInfo);
                    }
                } else {
                    // A null result means no parsed reply, so it is reported as a network error:
                    // ErrEc is the base code plus the request status, and the subcode is the HTTP
                    // code.
                    printMediaResult("请求调度error", request.getHttpCode(), null, null);
                    data = resultBuilder.putStatusCode(StatusCode.MEDIADATA_NETWORK_ERROR)
                            .putErrEc(request.getBaseEc() + request.getStatusCode())
                            .putErrSubcode(request.getHttpCode()).putLogContent(request.getLogContent()).create();
                }
                if (listener != null) {
                    if (isCancel()) return;
                    listener.onMediaDataEvent(PlayerEvent.MEDIADATA_GET_PLAYURL, data);
                }
            }
        });
        gslbRequest.executeOnPoolExecutor();
    }


    @Override
    public void cancel() {
        super.cancel();
        // Only the auth reply is cleared, so liveInfo still feeds findUrlByRate and getVideoId
        // after a cancel.
        mLiveAuthInfo = null;
    }

    @Override
    public String getVideoId() {
        // The activity's live, else the live the auth reply names; null before either.
        if (liveInfo != null) {
            return liveInfo.getLiveId();
        }
        return mLiveAuthInfo != null ? mLiveAuthInfo.getLiveId() : null;
    }

    @Override
    public String getUserId() {
        if (mediaDataParams != null) {
            // Returns null when mediaDataParams is null, or when it holds no "customerId".
            return mediaDataParams.getString("customerId");
        }
        return null;
    }
}
