/*
 * String keys that name entries of request results, statistics, playback, ads, tasks, errors and
 * hot-live users, plus int constants for the kind of player. Every key string here is distinct, so
 * entries stored under different constants never overwrite one another.
 */
package com.lecloud.sdk.constant;

/**
 * 属性参数
 */
public interface PlayerParams {
    /**
     * http请求返回后的状态码
     */
    public static final String KEY_RESULT_STATUS_CODE = "status_code";

    /**
     * 统计返回code
     */
    public static final String KEY_STATS_CODE = "stats_code";

    /**
     * 统计返回数据
     */
    public static final String KEY_STATS_CONTENT = "stats_content";

    /**
     * http请求返回后的状态码
     */
    public static final String KEY_HTTP_CODE = "http_code";

    /**
     * This key and KEY_RESULT_ERROR_MSG form a code and message pair. Note that
     * KEY_RESULT_STATUS_CODE ("status_code") and KEY_HTTP_CODE ("http_code") carry the same
     * description but different strings, so they address two separate entries.
     */
    public static final String KEY_RESULT_ERROR_CODE = "error_code";
    public static final String KEY_RESULT_ERROR_MSG = "error_msg";
    /**
     * 请求数据
     */
    public static final String KEY_RESULT_DATA = "data";
    /**
     * 播放模式
     */
    public static final String KEY_PLAY_MODE = "playMode";
    /**
     * playUUID
     */
    public static final String KEY_PLAY_UUID = "uuid";

    /**
     * playVUID
     */
    public static final String KEY_PLAY_VUID = "vuid";
    /**
     * 用户key
     */
    public static final String KEY_PLAY_USERKEY = "userkey";
    /**
     * 校验码
     */
    public static final String KEY_PLAY_CHECK_CODE = "checkCode";
    public static final String KEY_PLAY_PAYNAME = "payname";
    public static final String KEY_PLAY_PU = "pu";
    public static final String KEY_PLAY_RAN = "ran";
    /**
     * 直播id
     */
    public static final String KEY_PLAY_LIVEID = "liveid";
    /**
     * 直播流id
     */
    public static final String KEY_PLAY_STREAMID = "streamid";
    /**
     * 活动id
     */
    public static final String KEY_PLAY_ACTIONID = "actionId";
    /**
     * 使用hls
     */
    public static final String KEY_PLAY_USEHLS = "usehls";
    /**
     * 是否是乐视h5直播
     */
    public static final String KEY_PLAY_ISLETV = "isletv";
    /**
     * 业务分类
     */
    public static final String KEY_PLAY_BUSINESSLINE = "businessline";

    /**
     * 客户id
     */
    public static final String KEY_PLAY_CUSTOMERID = "customerId";
    /**
     * 当前缓冲百分比
     */
    public static final String KEY_PLAY_BUFFERPERCENT = "bufferpercent";

    /**
     * 当前已缓冲时长
     */
    public static final String KEY_VIDEO_BUFFER = "videobuff";

    /**
     * 视频宽
     */
    public static final String KEY_WIDTH = "width";
    /**
     * 视频高
     */
    public static final String KEY_HEIGHT = "height";

    /**
     * 广告链接
     */
    public static final String KEY_AD_URL = "adUrl";
    /**
     * 广告时长
     */
    public static final String KEY_AD_DURATION = "adDuration";

    /**
     * 广告元素
     */
    public static final String KEY_AD_ELEMENTS = "adElements";


    /**
     * The retry and switch task keys are plain strings; nothing here limits what is stored under
     * them.
     */
    public static final String KEY_TASK_RETRY ="task_retry";

    public static final String KEY_TASK_SWITCH = "task_switch";



    /**
     * The four player-kind values run consecutively from 10000 to 10003 (VOD, live, action live,
     * mobile live) and stay clear of the event code ranges.
     */
    public static final int VALUE_PLAYER_VOD = 10000;

    public static final int VALUE_PLAYER_LIVE = 10001;
    public static final int VALUE_PLAYER_ACTION_LIVE = 10002;
    public static final int VALUE_PLAYER_MOBILE_LIVE = 10003;


    // error
    public static final String KEY_PLAYER_ERROR_WHAT = "error_what";
    /**
     * Used as a pair with KEY_PLAYER_ERROR_WHAT, one entry for the error type and one for its
     * extra detail.
     */
    public static final String KEY_PLAYER_ERROR_EXTRA = "error_extra";


    /**
     * 热点直播的个人免流量号
     */
    public static final String KEY_ACTION_CUID = "cuid";
    /**
     * 热点直播的个人唯一码
     */
    public static final String KEY_ACTION_UTOKEN = "utoken";
}
