/*
 * Callback contract for downloads: implementers are told of each stage of a LeDownloadInfo item,
 * such as start, progress, stop, success, failure, cancel, init and wait, along with failure and
 * init messages and a map of rate entries. The constants give the integer download states.
 */
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.LinkedHashMap;

public interface LeDownloadObserver {

    public static final int DOWLOAD_STATE_WAITING = 0x0;
    public static final int DOWLOAD_STATE_DOWNLOADING = 0x1;
    public static final int DOWLOAD_STATE_STOP = 0x2;
    public static final int DOWLOAD_STATE_SUCCESS = 0x3;
    public static final int DOWLOAD_STATE_FAILED = 0x4;

    /**
     * 当前视频没有可分发的地址
     */
    public static final int DOWLOAD_STATE_NO_DISPATCH = 0x5;

    public static final int DOWLOAD_STATE_URL_REQUEST_FAILED = 0x6;

    public static final int DOWLOAD_STATE_NO_PERMISSION = 0x7;

    public static final int DOWLOAD_STATE_DISPATCHING = 0x8;

    /**
     * The states run from 0 to 8 and leave 9 unused; this deprecated state is 10 (0xa), so any
     * range check on state values must still allow it.
     */
    @Deprecated
    public static final int DOWLOAD_STATE_CANCEL = 0xa;

    void onDownloadStart(LeDownloadInfo itemInfo);

    void onDownloadProgress(LeDownloadInfo itemInfo);

    void onDownloadStop(LeDownloadInfo itemInfo);

    void onDownloadSuccess(LeDownloadInfo itemInfo);

    void onDownloadFailed(LeDownloadInfo itemInfo, String msg);

    void onDownloadCancel(LeDownloadInfo itemInfo);

    void onDownloadInit(LeDownloadInfo leDownloadInfo, String msg);

    void onDownloadWait(LeDownloadInfo leDownloadInfo);

    /**
     * The LinkedHashMap keeps its string entries in insertion order.
     */
    void onGetVideoInfoRate(LeDownloadInfo leDownloadInfo, LinkedHashMap<String, String> linkedHashMap);
}
