/*
 * Integer event codes that the player hands to the business side so it can follow player state.
 * The codes sit in separate ranges by group: playback events at 200–211, media-data readiness at
 * 6000–6003, ads at 7004–7008, CDE status at 1–2, and view and protocol events at 8001–8003. Every
 * value is distinct, so a single int tells the events apart.
 */
package com.lecloud.sdk.constant;

/**
 * 播放器传递一些事件供业务方监控状态，回调通知。
 */
public interface PlayerEvent {
    /**
     * 播放器初始化
     */
    public static final int PLAY_INIT = 200;
    /**
     * 开始缓冲
     */
    public static final int PLAY_BUFFERING = 201;
    /**
     * 播放完成
     */
    public static final int PLAY_COMPLETION = 202;
    /**
     * 解码器修改
     */
    public static final int PLAY_DECODER_CHANGED = 203;
    /**
     * 下载完成
     */
    public static final int PLAY_DOWNLOAD_FINISHED = 204;
    /**
     * 播放错误
     */
    public static final int PLAY_ERROR = 205;
    /**
     * 播放信息
     */
    public static final int PLAY_INFO = 206;
    /**
     * 开始加载
     */
    public static final int PLAY_LOADINGSTART = 207;
    /**
     * 准备完成，开始播放
     */
    public static final int PLAY_PREPARED = 208;
    /**
     * SEEK完成
     */
    public static final int PLAY_SEEK_COMPLETE = 209;
    /**
     * 视频分辨率修改
     */
    public static final int PLAY_VIDEOSIZE_CHANGED = 210;

    /**
     * 过载保护
     */
    public static final int PLAY_OVERLOAD_PROTECTED = 211;
    /**
     * 点播数据准备完成，开始播放
     */
    public static final int MEDIADATA_VOD = 6000;
    /**
     * 直播数据准备完成，开始播放
     */
    public static final int MEDIADATA_LIVE = 6001;
    /**
     * GPC返回地址
     */
    public static final int MEDIADATA_GET_PLAYURL = 6002;

    /**
     * 热点直播数据准备完成
     */
    public static final int MEDIADATA_ACTION = 6003;

    /**
     * 广告剩余时间
     */
    public static final int AD_TIME = 7004;
    /**
     * 广告开始播放
     */
    public static final int AD_START = 7005;
    /**
     * 广告播放完成
     */
    public static final int AD_COMPLETE = 7006;
    /**
     * 广告播放进度更新
     */
    public static final int AD_PROGRESS = 7007;
    /**
     * 广告播放错误
     */
    public static final int AD_ERROR = 7008;

    /**
     * CDE其他状态和错误
     */
    public static final int CDEEVENT_EVENT_CDE_LINK_SHELL_ERROR = 1;
    /**
     * The CDE codes 1 and 2 lie far below the other ranges, yet no other constant here uses them,
     * so they cannot be confused with another event.
     */
    public static final int CDEEVENT_EVENT_CDE_READY = 2;

    /**
     * 准备surfaceView
     */
    public static final int VIEW_PREPARE_VIDEO_SURFACE = 8001;
    /**
     * 需要业务方准备surfaceView adView用于播放
     */
    public static final int VIEW_PREPARE_AD_SURFACE = 8002;

    /**
     * 热点直播cde分发下来的播放协议 hls rtmp
     */
    public static final int ACTION_LIVE_PLAY_PROTOCOL = 8003;

}
