/*
 * Turns a queued download into a VOD media-data request. Each dispatched LeDownloadInfo has its
 * ids, user key, check code and payer name packed into a Bundle, and the VodMediaData result goes
 * to a BaseDownloadCallback bound to that same info. One shared instance holds the Context and the
 * download manager obtained from LeDownloadService.
 */
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.action.VodMediaData;
import com.lecloud.sdk.download.info.LeDownloadInfo;

/**
 * 
 * @ClassName DownloadCenter
 * @Describe 专辑视频批量下载
 */
public class DownloadCenter extends BaseDownloadCenter {
    private static DownloadCenter sInstance;

    private DownloadCenter(Context mContext) {
        this.mContext = mContext;
        mDownloadMgr = LeDownloadService.getDownloadManager(mContext);
        // 默认显示Toast
        allowShowMsg(true);
    }

    /**
     * 
     * @Method getInstances
     * @Description 获取实例对象
     * @param mContext
     *            以ApplicationContext方式传入
     * @return DownloadCenter
     */
    public synchronized static DownloadCenter getInstances(Context mContext) {
        // The first caller's Context is kept, and later calls get the same instance whatever
        // Context they pass. Synchronization stops two concurrent first calls from creating two
        // instances.
        if (sInstance == null) {
            sInstance = new DownloadCenter(mContext);
        }
        return sInstance;
    }

    /**
     * @Method dispatchWorker
     * @Description 加入下载队列后立即执行分发动作
     * @param downloadInfo
     * @return void 返回类型
     */
    @Override
    protected void dispatchWorker(LeDownloadInfo downloadInfo) {
        // The base class's dispatch step runs first, and only then is the media-data request built
        // for the same info.
        super.dispatchWorker(downloadInfo);

        Bundle mediaBundle = new Bundle();
        mediaBundle.putString("uuid", downloadInfo.getUu());
        mediaBundle.putString("vuid", downloadInfo.getVu());
        mediaBundle.putString("userkey",
                downloadInfo.getUserKey());
        mediaBundle.putString("checkCode",
                downloadInfo.getCheckCode());
        mediaBundle.putString("checkCode",
                downloadInfo.getCheckCode());
        mediaBundle.putString("payname",
                downloadInfo.getPayerName());
        IVodMediaData mediaData = new VodMediaData(mContext);
        mediaData.setMediaDataParams(mediaBundle);
        // The callback is bound to this downloadInfo, so each request reports back to the entry
        // that issued it.
        mediaData.setMediaDataListener(new BaseDownloadCallback(downloadInfo));
        mediaData.requestVod();
    }
}
