/*
 * Plays a live stream by requesting live info through the media data and then turning it into a
 * play URL. A successful live result (event 6001) stores the live info and, when time shift is on
 * and a listener is set, sets up a time-shift controller. A successful node result (event 6002)
 * plays the first node's location. playByBuildFinalUrl either plays the URL directly or goes
 * through a link-shell URL that triggers the node request. Player events, start, pause and
 * seekTimeShift keep the controller's playing state and timeline in step.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.ILiveMediaData;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.Node;
import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.api.md.provider.LiveMediaData;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.api.timeshift.TimeShiftController;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.utils.UrlParams;
import com.letvcloud.cmf.CmfHelper;

/**
 * 直播播放器
 */
public class LivePlayer extends BaseMediaDataPlayer implements IMediaDataLivePlayer {

    /**
     * Set by handleLiveRequest; playByBuildFinalUrl reads it to decide HLS, and report params use
     * it for the stream id.
     */
    protected LiveInfo liveInfo;
    /**
     * Created on the first time-shift live result that has a listener; every time-shift method
     * does nothing while it is null.
     */
    protected TimeShiftController timeShift;
    /**
     * Without a listener no controller is created, even when the stream allows time shift.
     */
    protected ItimeShiftListener listener;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public LivePlayer(Context context) {
        super(context);
    }

    @Override
    protected void initMediaData() {
        mediaData = new LiveMediaData(context);
    }

    @Override
    protected void onInterceptMediaDataEvent(int event, Bundle bundle) {
        // Only successful results are handled here, but every event, failed or not, reaches the
        // parent afterwards.
        int responseCode = bundle.getInt("status_code", 0);
        if (responseCode == StatusCode.MEDIADATA_SUCCESS) {
            if (event == 6002) {
                handleGSLBRequest(bundle);
            } else if (event == 6001) {
                handleLiveRequest(bundle);
            }
        }
        super.onInterceptMediaDataEvent(event, bundle);
    }

    private void handleGSLBRequest(Bundle bundle) {
        NodeInfoList nodeInfoList = bundle.getParcelable("data");
        // Only the first node is used; its location becomes "url" in the same bundle handed to the
        // player core.
        Node node = nodeInfoList.getNodelist().get(0);
        bundle.putString("url", node.getLocation());
        playByPlayerCore(bundle);
    }

    protected void handleLiveRequest(Bundle bundle) {
        liveInfo = bundle.getParcelable("data");
        statsData.setLiveInfo(liveInfo);
        if (liveInfo.enableTimeShift() && listener != null) {
            if (timeShift == null) {
                timeShift = new TimeShiftController();
            }
            timeShift.setListener(listener);
            timeShift.setServerTime(liveInfo.getTimestamp());
            // A retry or source switch also parses the server timestamp; a first request only sets
            // server and start times.
            boolean retriedOrSwitched = mediaData.getMediaDataParams().getBoolean("task_retry", false);
            retriedOrSwitched |= mediaData.getMediaDataParams().getBoolean("task_switch", false);
            if (retriedOrSwitched) {
                timeShift.parseTime(liveInfo.getTimestamp());
            }
            timeShift.setStartTime(liveInfo.getLiveBeginTime());
        }

        // Both flags are cleared after every live result, time shift or not, so each affects one
        // request only.
        mediaData.getMediaDataParams().remove("task_retry");
        mediaData.getMediaDataParams().remove("task_switch");
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        if (null != timeShift) {
            switch (event) {
                // 202 stops time shift only with no available network, 208 restarts it, and 205
                // marks it not playing.
                case 202:
                    if (!hasConnect()) {
                        stopTimeShift();
                    }
                    break;
                case 208:
                    startTimeShift();
                    break;
                case 205:
                    timeShift.setPlaying(false);
                    break;
            }
        }
    }

    private boolean hasConnect() {
        // True only when a ConnectivityManager exists and its active network is available; any
        // exception counts as no connection.
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void seekTimeShift(long playTime) {
        if (timeShift != null) {
            timeShift.setPlayTime(playTime);
            timeShift.setPlaying(false);
            Bundle params = mediaData.getMediaDataParams();
            boolean playHls = params.getBoolean("usehls");
            if (!playHls) {
                //第一次 非hls seek 使用时间轴
                params.putBoolean("usehls", true);
                params.putBoolean("task_retry", false);
                setDataSourceByMediaData(params);
            } else {
                //hls时 seek 使用带时间轴 timestamp的连接
                setDataSourceByRate(lastRate);
            }
        }
    }

    @Override
    public void prepareMediaDataAsync() {
        // Live stats are cleared so report data from the last stream does not carry over.
        statsData.setLiveInfo((LiveInfo) null);
        ((ILiveMediaData) mediaData).requestLive();
    }

    @Override
    public void pause() {
        if (timeShift != null) {
            timeShift.setPlaying(false);
        }
        super.pause();
    }

    @Override
    public void start() {
        if (timeShift != null) {
            timeShift.setPlaying(true);
        }
        super.start();
    }

    @Override
    public void stopTimeShift() {
        if (timeShift != null) {
            timeShift.stop();
        }
    }

    @Override
    public void startTimeShift() {
        if (timeShift != null) {
            // Stopping first makes a controller that is already running start again from scratch.
            timeShift.stop();
            timeShift.start();
        }
    }


    private void playByLinkShellUrl(String url, String liveParam) {
        String linkShellUrl = CmfHelper.getInstance().getLinkShellUrl(url, true);
        // A non-empty link-shell URL, with live params appended, goes out as a node request whose
        // answer comes back as event 6002.
        if (!TextUtils.isEmpty(linkShellUrl)) {
            linkShellUrl = linkShellUrl + "&" + liveParam;
            ((ILiveMediaData) mediaData).requestGSLB(linkShellUrl);
        } else {
            Bundle bundleTmp = new Bundle();
            bundleTmp.putInt("status_code", StatusCode.MEDIADATA_INTERNAL_ERROR);
            bundleTmp.putInt("stats_code", StatusCode.MEDIADATA_ERROR_CODE_CDE_LINKSHELL);
            bundleTmp.putString("stats_content", "link shell error: linkshell isReady:" + CmfHelper.getInstance().linkShellReady());
            bundleTmp.putString("error_msg", "cde link shell not ready");
            // Reported as a failed 6002 event, so the node handler is skipped and the error bundle
            // goes to the parent.
            onInterceptMediaDataEvent(6002, bundleTmp);
        }
    }

    @Override
    protected void playByBuildFinalUrl(String url) {
        Bundle params = mediaData.getMediaDataParams();
        boolean useHls = params.getBoolean("usehls", false);
        // The stored "usehls" flag, false by default, is passed through the live info, whose
        // answer decides HLS.
        useHls = liveInfo.playTypeHls(useHls);
        if (useHls && timeShift != null) { // 使用hls 时间轴
            url += timeShift.getTimeShiftParam();
        }

        String liveParam = UrlParams.buildLiveParams(mediaData.getVideoId(), mediaData.getUserId(), getCurrentJsUUID());
        String liveId = params.getString("liveid");
        String streamId = params.getString("streamid");
        // Example: HLS with a live id set plays url + "&" + liveParam directly, with useCde and
        // "direct=0"; non-HLS with a live or stream id uses the link shell.
        if ((liveId == null && streamId == null) || useHls) {//hls 走原链接
            url += "&" + liveParam;
            Bundle bundleTmp = new Bundle();
            bundleTmp.putBoolean("useCde", true);
            bundleTmp.putString("url", url);
            if (useHls) {
                bundleTmp.putString("other", "direct=0");
            }
            playByPlayerCore(bundleTmp);
        } else {
            playByLinkShellUrl(url, liveParam);
        }

    }

    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean retry() {
        // With an empty path the data source is set to "" before the parent's retry; otherwise the
        // parent retries at once.
        if (TextUtils.isEmpty(path)) {
            setDataSource("");
            return super.retry();
        } else {
            return super.retry();
        }
    }

    @Override
    public Bundle getReportParams() {
        Bundle bundle = super.getReportParams();
        bundle.putString("vtype", "live");
        // Null when no live info has arrived yet; otherwise the stream id for the last chosen
        // rate.
        bundle.putString("cvid",
                liveInfo != null ? liveInfo.getStreamIdByVtype(lastRate) : null);
        return bundle;
    }

}
