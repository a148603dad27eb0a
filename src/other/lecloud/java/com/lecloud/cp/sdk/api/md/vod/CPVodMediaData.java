/*
 * Requests on-demand media data for the parameters given to setMediaDataParams and reports the
 * outcome to the listener as event 6000 with a Bundle. requestVod builds a CPVodRequest whose
 * random value is the timestamp field and runs it on a pool executor. The result callback stores
 * the parsed CPVideo in video, which findUrlByRate, getUserId and getVideoId read afterwards. A
 * reply with code 10071 triggers a silent retry that uses the server's timestamp, at most twice
 * for each setMediaDataParams call.
 */
package com.lecloud.cp.sdk.api.md.vod;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.cp.sdk.api.md.entity.vod.cp.CPVideo;
import com.lecloud.cp.sdk.api.md.request.CPVodRequest;
import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.provider.BaseMediaData;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.List;

/**
 * 平台点播请求数据
 */
public final class CPVodMediaData extends BaseMediaData implements IVodMediaData {

    protected CPVideo video;
    /**
     * Starts as the current Unix time in seconds, taken when the object is created. After a 10071
     * reply it is replaced by the server's timestamp.
     */
    protected String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    protected int retryCount;

    public CPVodMediaData(Context context) {
        super(context);
    }

    @Override
    public final void setMediaDataParams(Bundle bundle) {
        super.setMediaDataParams(bundle);
        // Resets the retry budget, so each new set of parameters gets up to two retries.
        retryCount = 0;
    }

    /**
     * 请求点播数据
     */
    @Override
    public final void requestVod() {
        CPVodRequest vodRequest = new CPVodRequest();
        vodRequest.setParams(params);
        vodRequest.setRandom(timestamp);
        vodRequest.setContext(context);

        // 开始计时
        startTiming();
        vodRequest.setOnResultListener(new HttpRequest.OnResultListener() {
                    @Override
                    public void OnRequestResult(HttpRequest request, Object result) {
                        // The result of a canceled request is dropped, and no event is sent.
                        if (isCanceled()) {
                            return;
                        }
                        // 记录请求耗时
                        recordMzUseTime();
                        setActive(false);

                        Bundle bundle = new Bundle();
                        bundle.putInt("http_code", request.getStatusCode());
                        if (result != null) {
                            video = (CPVideo) result;
                            // uu and vu come from the request parameters, so the holder passed on
                            // in the Bundle carries them through its Parcel fields.
                            video.setUu(params.getString("uuid"));
                            video.setVu(params.getString("vuid"));
                            // A 10071 reply retries while retryCount is 0 or 1, so at most three
                            // requests go out. A third 10071 falls through to the isError branch
                            // and is reported as a server error.
                            if (10071 == video.getCode() && retryCount < 2) {
                                // 使用服务器返回的时间戳
                                timestamp = String.valueOf(video.getTimestamp());
                                // 重新请求，最多两次
                                retryCount++;
                                requestVod();
                                // 该错误不对外显示
                                return;
                            } else if (video.isError()) {
                                bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
                                bundle.putInt("stats_code", StatusCode.MEDIADATA_GPC_RETURN_DATA_ILLEGAL);
                                bundle.putString("error_code", video.getCode() + "");
                                bundle.putString("error_msg", video.getMessage());
                                CPVodMediaData.logHttpError("saas", request.getStatusCode(), video.getCode(), video.getMessage());
                            } else {
                                bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                                bundle.putParcelable("data", video);
                            }
                        } else {
                            // A null result counts as a network failure. Only the HTTP status and
                            // the status code go into the Bundle.
                            logHttpResult("saas", request.getStatusCode(), null, null);
                            bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
                        }

                        // The event goes out only when a listener is set. Without one, the parsed
                        // result is still kept in video.
                        if (listener != null) {
                            listener.onMediaDataEvent(6000, bundle);
                        }
                    }
                }
        );
        vodRequest.executeOnPoolExecutor();
    }

    /**
     * 根据码率获取播放地址
     */
    @Override
    public final String findUrlByRate(String vtype) {
        // Uses the stored video. Takes the first url of the first entry whose vtype matches, and
        // returns null when no vtype matches.
        Medialist medialist = null;
        List<Medialist> vodList = video.getData().getVideoInfo().getMedialist();
        for (Medialist tmp : vodList) {
            if (tmp.getVtype().equals(vtype)) {
                medialist = tmp;
                return medialist.getUrllist().get(0).getUrl();
            }
        }
        return null;
    }

    @Override
    public final String getUserId() {
        // Each level is checked, so the method returns null before any response has arrived
        // instead of reading a missing object.
        if (video != null && video.getData() != null && video.getData().getUserInfo() != null) {
            return video.getData().getUserInfo().getUserId();
        }
        return null;
    }

    @Override
    public final String getVideoId() {
        if (video != null && video.getData() != null && video.getData().getVideoInfo() != null) {
            return video.getData().getVideoInfo().getVid();
        }
        return null;
    }
}
