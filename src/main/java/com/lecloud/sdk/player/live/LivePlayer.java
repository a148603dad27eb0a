/*
 * Plays ordinary lives and holds the steps that activity lives share. prepareMediaDataAsync resets
 * the live info and requests live auth. onInterceptMediaDataEvent then takes successful replies:
 * live auth builds liveInfo and the time shift clock, activity auth sets up time shift, and a GSLB
 * reply hands its first node URL to the player core. playByBuildFinalUrl chooses between a direct
 * CDE URL and a link shell URL that is sent to GSLB. One TimeShift is shared by these steps and by
 * playback: it loops from prepare, stops counting on pause, error and seeks, and stops on stop,
 * retry and on completion without network.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.md.ILiveMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.LiveAuthInfo;
import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.api.md.impl.LiveMediaData;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.api.timeshift.TimeShift;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.utils.CDEParamsUtils;
import com.letvcloud.cmf.CmfHelper;

import java.util.Map;

public class LivePlayer extends BaseMediaDataPlayer implements IMediaDataLivePlayer {

    // 直播信息对象
    protected LiveInfo liveInfo;
    //动作直播授权信息
    protected ActionLiveAuthInfo mActionLiveAuthInfo;
    //直播的授权信息
    private LiveAuthInfo mLiveAuthInfo;
    /**
     * Listener for time shift. handleLiveRequest creates a TimeShift only when one is set, and
     * activity replies register it only when time shift is enabled.
     */
    protected ItimeShiftListener listener;
    /**
     * Created lazily by the auth handlers and null until then; uses outside those handlers check
     * for null first.
     */
    protected TimeShift timeShift;

    public LivePlayer(Context context) {
        super(context);
        setPlayerType(PlayerTypeLive);
    }
    public LivePlayer(Context context,int decoderType) {
        super(context, decoderType);
        setPlayerType(PlayerTypeLive);
    }

    @Override
    protected void initMediaData() {
        mediaData = new LiveMediaData(context);
    }

    @Override
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // The bundle must be non-null here. Only successful replies are handled; every event,
        // failed or not, then goes on to the parent handler.
        int statusCode = bundle.getInt("status_code", 0);
        if (statusCode == StatusCode.MEDIADATA_SUCCESS) {
            switch (event) {
                case PlayerEvent.MEDIADATA_GET_PLAYURL:
                    handleGSLBRequest(bundle);
                    break;

                case PlayerEvent.MEDIADATA_LIVE:
                    // 直播授权返回
                    handleLiveRequest(bundle);
                    break;

                case PlayerEvent.MEDIADATA_ACTION:
                    handleActionLiveRequest(bundle);
                    break;
            }
        }
        super.onInterceptMediaDataEvent(event, bundle);
    }

    private void handleGSLBRequest(Bundle bundle) {
        NodeInfoList nodeInfoList = bundle.getParcelable("data");
        // Only the first node is played; a null or empty list is logged and nothing is started.
        if (null != nodeInfoList.getNodelist() && !nodeInfoList.getNodelist().isEmpty()
                && null != nodeInfoList.getNodelist().get(0)) {
            Log.d("liveDebug", "handleGSLBRequest:url= " + nodeInfoList.getNodelist().get(0).getLocation());
            LeLog.dPrint("LivePlayer", "GSLB 返回的第一个节点播放地址: " + nodeInfoList.getNodelist().get(0).getLocation());
            bundle.putString("url", nodeInfoList.getNodelist().get(0).getLocation());
            playByPlayerCore(bundle);
        } else {
            LeLog.ePrint("LivePlayer", "GSLB 返回的播放列表为空!");
        }
    }

    /**
     * 处理授权逻辑
     *
     * @param bundle
     */
    protected void handleLiveRequest(Bundle bundle) {
        if (bundle == null) return;
        mLiveAuthInfo = bundle.getParcelable("data");
        String liveId = bundle.getString("liveId");
        if (mActionLiveAuthInfo != null && mActionLiveAuthInfo.getData() != null) {
            // An activity's liveInfo is looked up in its play info by the returned liveId.
            liveInfo = mActionLiveAuthInfo.getData().getActionPlayInfo().getLiveInfoById(liveId);
        } else if (mLiveAuthInfo != null) {
            // A plain live has no activity: its live and streams are the auth reply's.
            liveInfo = new LiveInfo();
            liveInfo.setLiveId(liveId);
            liveInfo.setStreams(mLiveAuthInfo.getStreams());
        }
        // Without media params or auth info, the method returns before the retry and switch flags
        // are cleared.
        if (mediaData == null || mediaData.getMediaDataParams() == null || mLiveAuthInfo == null) {
            return;
        }
        // An existing TimeShift, such as one made by an activity reply, is kept.
        if (timeShift == null && listener != null) {
            // A plain live has no activity reply: its time shift starts from the auth's server
            // time.
            timeShift = new TimeShift();
            timeShift.registerTimeShiftListener(listener);
            timeShift.setServerTime(mLiveAuthInfo.getTimestamp());
        }
        boolean isRetry = mediaData.getMediaDataParams().getBoolean("task_retry", false);
        boolean isSwitch = mediaData.getMediaDataParams().getBoolean("task_switch", false);
        // | binds tighter than &&, so this reads as (retry or switch) and a TimeShift exists; both
        // clocks then restart from the auth timestamp.
        if (isRetry | isSwitch && timeShift != null) {
            timeShift.setServerTime(mLiveAuthInfo.getTimestamp());
            timeShift.setCurrentTime(mLiveAuthInfo.getTimestamp());
        }
        //重置
        mediaData.getMediaDataParams().remove("task_retry");
        // The flags are one-shot: they are removed after each auth reply so the next reply is not
        // treated as a retry or a switch.
        mediaData.getMediaDataParams().remove("task_switch");
    }

    //动作直播处理
    protected void handleActionLiveRequest(Bundle bundle) {
        if (bundle == null) return;
        mActionLiveAuthInfo = bundle.getParcelable("data");
        // Unlike the plain live path, a TimeShift is always created here, even without a listener
        // or time shift support.
        if (timeShift == null) {
            timeShift = new TimeShift();
        }
        if (mActionLiveAuthInfo != null && mActionLiveAuthInfo.getData() != null && mActionLiveAuthInfo.getData()
                .getActionPlayInfo() != null){
            // The listener is registered and the server time set only when the activity enables
            // time shift and a listener exists.
            if (mActionLiveAuthInfo.getData().getActionPlayInfo().enableTimeShift() && listener != null) {
                timeShift.registerTimeShiftListener(listener);
                timeShift.setServerTime(mActionLiveAuthInfo.getData().getTimestamp());

                // Missing media params end the method before the begin time is set and before the
                // flags are cleared.
                if (mediaData == null || mediaData.getMediaDataParams() == null) {
                    return ;
                }
                if (!TextUtils.isEmpty(((LiveMediaData)mediaData).getmActivityBeginTime())) {
                    timeShift.setBegin(((LiveMediaData)mediaData).getmActivityBeginTime());
                    Log.d("liveDebug","liveplayer,开始时间: " + ((LiveMediaData)mediaData).getmActivityBeginTime());
                }
            }
        }
        //重置
        mediaData.getMediaDataParams().remove("task_retry");
        mediaData.getMediaDataParams().remove("task_switch");
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        if (timeShift != null) {
            switch (event) {
                case PlayerEvent.PLAY_COMPLETION:
                    // While the network is up the time shift keeps running through completion; it
                    // stops only when no network is available.
                    if (!hasConnect()) {
                        stopTimeShift();
                    }
                    break;
                case PlayerEvent.PLAY_PREPARED:
                    // Each prepare restarts the time shift loop through startTimeShift.
                    startTimeShift();
                    break;
                case PlayerEvent.PLAY_ERROR:
                    // An error stops the current-time count but leaves the loop alone.
                    timeShift.enableCountCurrent(false);
                    break;
            }
        }
    }

    /**
     * 检查网络是否可用
     * @return
     */
    private boolean hasConnect() {
        try {
            // Any exception while asking the connectivity service counts as no network.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == manager)
                return false;
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network counts only when an active one exists and reports itself available.
            if (null == info || !info.isAvailable()) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void seekTimeShift(long time) {
        if (timeShift != null) {
            // The target time is set and counting is paused before the request runs again.
            timeShift.setCurrentTime(time);
            timeShift.enableCountCurrent(false);
            Bundle mediaDataParams = mediaData.getMediaDataParams();
            // playByBuildFinalUrl appends time shift parameters only for HLS, so a seek switches
            // to HLS and clears the retry flag first.
            if (!mediaDataParams.getBoolean("usehls")) {
                mediaDataParams.putBoolean("usehls", true);
                mediaDataParams.putBoolean("task_retry", false);
            }
            // The whole data request runs again with the changed params.
            setDataSourceByMediaData(mediaDataParams);
        }
    }

    @Override
    public void prepareMediaDataAsync() {
        //重置直播信息
        ((ILiveMediaData) mediaData).resetLiveInfo(liveInfo);
        //开始请求数据
        ((ILiveMediaData) mediaData).requestLive();
    }

    @Override
    public void pause() {
        if (timeShift != null) {
            // Pausing stops the current-time count; start turns it back on before the parent
            // starts.
            timeShift.enableCountCurrent(false);
        }
        super.pause();
    }

    @Override
    public void start() {
        if (timeShift != null) {
            timeShift.enableCountCurrent(true);
        }
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (timeShift != null) {
            timeShift.stop();
        }
    }

    @Override
    public void  stopTimeShift() {
        if (timeShift != null) {
            timeShift.stop();
        }
    }
    @Override
    public  void  startTimeShift() {
        if (timeShift != null) {
            // Stop runs before loop on every call, so each start begins from a stopped TimeShift.
            timeShift.stop();
            timeShift.loop();
        }
    }

    private void playByLinkShellUrl(String url, String params) {
        Log.d("liveDebug", "linkshell之前的url==根据码率选择的 " + url);
        LeLog.dPrint("LivePlayer", "linkshell之前的url==根据码率选择的 " + url);
        // link shell能力的接入
        url = CmfHelper.getInstance().getLinkShellUrl(url, true);
        // An empty result from link shell becomes an internal-error reply carrying a link shell
        // stats code. It goes through onInterceptMediaDataEvent as a GSLB event, where its status
        // is not success, so only the parent handler sees it.
        if (!TextUtils.isEmpty(url)) {
            // 获取播放地址
            url += "&" + params;
            // The CDE params follow the link shell URL, and GSLB is asked for nodes with it; the
            // answer comes back as a GSLB event.
            Log.d("liveDebug", "linkshell之后的,根据这个请求gslb,url== " + url);
            LeLog.dPrint("LivePlayer", "linkshell之后的,根据这个请求gslb,url== " + url);
            ((ILiveMediaData) mediaData).requestGSLB(url);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.MEDIADATA_INTERNAL_ERROR);
            bundle.putInt("stats_code", StatusCode.MEDIADATA_ERROR_CODE_CDE_LINKSHELL);
            bundle.putString("stats_content",
                    "link shell error: linkshell isReady:" + CmfHelper.getInstance().linkShellReady());
            bundle.putString("error_msg", "cde link shell not ready");
            onInterceptMediaDataEvent(PlayerEvent.MEDIADATA_GET_PLAYURL, bundle);
        }
    }

    @Override
    protected void playByBuildFinalUrl(String url) {
        Bundle bundle = mediaData.getMediaDataParams();
        // With HLS and a TimeShift present, the time shift param is appended first.
        boolean isHls = bundle.getBoolean("usehls", false);
        if (isHls && timeShift != null) {
            url += timeShift.getTimeshiftParam();
        }
        String params = CDEParamsUtils.genLiveParams(mediaData.getVideoId(), mediaData.getUserId(),
                getCurrentJsUUID());
        // && binds before ||: the URL is played directly through CDE when neither liveid nor
        // streamid is set, or when HLS is on. Example: liveid set and usehls false goes to link
        // shell; the same with usehls true plays directly.
        if (bundle.getString("liveid") == null && bundle.getString("streamid") == null || isHls) {
            Log.d("LivePlayer", "playByBuildFinalUrl:设置时移超时 ");
            url += "&" + params;
            // A new bundle is built for the player core, so the media params are left as they
            // were.
            bundle = new Bundle();
            bundle.putBoolean("useCde", true);
            bundle.putString("url", url);
            if (isHls) {
                bundle.putString("other", "direct=0&ext=m3u8&openTimeout=10000");
            }
            playByPlayerCore(bundle);
        } else {
            playByLinkShellUrl(url, params);
        }
    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean retry() {
        // The data source is cleared and the time shift stopped before the parent's retry.
        setDataSource("");
        stopTimeShift();
        return super.retry();
    }

    @Override
    public Bundle getReportParams() {
        Bundle reportParams = super.getReportParams();
        // cvid is the stream id for lastRate, or null without liveInfo.
        reportParams.putString("vtype", "live");
        reportParams.putString("cvid", liveInfo != null ? liveInfo.getStreamIdByVtype(lastRate) : null);
        return reportParams;
    }

    @Override
    protected void buildPlayStatsParams() {
        if (liveInfo != null) {
            statsData.addPlayStatsParam("lid", liveInfo.getLiveId());
            statsData.addPlayStatsParam("sid", liveInfo.getStreamIdByVtype(statsData.getmVtype()));
            statsData.addPlayStatsParam("custid", mediaData.getMediaDataParams().getString("customerId"));
            statsData.getIrTrackerProxy().setVideoUnique(liveInfo.getLiveId());
        }
        // Live stats always send ty 1 and pay 0; the parent runs last, after these are added.
        statsData.addPlayStatsParam("ty", "1");//直播播放类型统一为1
        statsData.addPlayStatsParam("pay", "0");//付费、免费参数
        super.buildPlayStatsParams();
    }

    @Override
    protected void buildPlayErrorParams(Bundle error) {
        if (liveInfo != null) {
            statsData.addErrStatsParam("lid", liveInfo.getLiveId());
            statsData.addErrStatsParam("sid", liveInfo.getStreamIdByVtype(statsData.getmVtype()));
        }
        String activityId = "";
        // activityId is filled only from an error bundle that carries it; for a null bundle it
        // stays empty.
        if (error != null) {
            activityId = error.getString("activityId");
        }
        // The ep value is a query string: the builder holds only a query, so its text starts with
        // ? and substring(1) drops it. Example: customer id c, activity id a and no liveInfo give
        // ch=bcloud_c&custid=c&activityId=a.
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.appendQueryParameter("ch", "bcloud_" +  getCustId());//渠道号使用商户id
        uriBuilder.appendQueryParameter("custid", getCustId());
        if (liveInfo != null) {
            uriBuilder.appendQueryParameter("liveId", liveInfo.getLiveId());
            uriBuilder.appendQueryParameter("streamId", liveInfo.getStreamIdByVtype(statsData.getmVtype()));
        }
        uriBuilder.appendQueryParameter("activityId", activityId);
        statsData.addErrStatsParam("ep", uriBuilder.toString().substring(1));
        super.buildPlayErrorParams(error);
    }

    @Override
    protected Map<String, String> buildAPIError(Bundle error) {
        // 直播api返回失败
        Map<String, String> params = super.buildAPIError(error);
        // API errors are tagged vtype 1; cvid is the stream id for the stats vtype, or - when
        // liveInfo or the stats object is missing.
        params.put("vtype", "1");
        if (liveInfo != null && statsData != null) {
            params.put("cvid", liveInfo.getStreamIdByVtype(statsData.getmVtype()));
        } else {
            params.put("cvid", "-");
        }
        return params;
    }
    @Override
    protected String getCustId() {
        return mediaData.getMediaDataParams() != null ? mediaData.getMediaDataParams().getString("customerId") : "";
    }
}
