/*
 * Keeps one process-wide download controller. For each download entry passed to its dispatcher, it
 * builds a request bundle from the entry's identifiers and asks a VOD media-data object to fetch
 * it, with results sent to a callback bound to that same entry. The context and download manager
 * are set once, at construction.
 */
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.impl.LeVodMediaData;
import com.lecloud.sdk.constant.PlayerParams;
import com.lecloud.sdk.download.info.LeDownloadInfo;

/**
 * 下载中心，下载中控制类
 */
public class DownloadCenter extends BaseDownloadCenter {

    /**
     * Created lazily by getInstances; later calls reuse it and ignore their context argument.
     */
    private static DownloadCenter sInstance;

    private DownloadCenter(Context context) {
        mContext = context;
        mDownloadMgr = LeDownloadService.getDownloadManager(context);

        allowShowMsg(true);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized DownloadCenter getInstances(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadCenter(context);
        }
        return sInstance;
    }


    /**
     * 调度器 调用请求服务生成下载地址
     *
     * @param info 下载实体对象
     */
    @Override
    protected void dispatchWorker(final LeDownloadInfo info) {
        // The base dispatch runs before the request is built and issued.
        super.dispatchWorker(info);

        Bundle bundle = new Bundle();
        bundle.putString(PlayerParams.KEY_PLAY_UUID, info.getUu());
        bundle.putString(PlayerParams.KEY_PLAY_VUID, info.getVu());
        bundle.putString(PlayerParams.KEY_PLAY_USERKEY, info.getUserKey());
        bundle.putString(PlayerParams.KEY_PLAY_CHECK_CODE, info.getCheckCode());
        bundle.putString(PlayerParams.KEY_PLAY_CHECK_CODE, info.getCheckCode());
        bundle.putString(PlayerParams.KEY_PLAY_PAYNAME, info.getPayerName());

        IVodMediaData mediaData = new LeVodMediaData(mContext);
        mediaData.setMediaDataParams(bundle);
        // The callback holds the entry, so the response is tied back to it.
        mediaData.setMediaDataListener(new BaseDownloadCallback(info));
        // Parameters and listener must already be set on the media-data object before this
        // request.
        mediaData.requestVod();
    }

}
