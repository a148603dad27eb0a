/*
 * Bundle key strings and integer play-mode values shared by requests and callbacks: result and
 * error keys, on-demand and live request parameters, size, ad and task keys, and the play-mode
 * values.
 */
package com.lecloud.sdk.constant;

public interface PlayerParams {

    /**
     * BaseDownloadCenter reads a media-data result from a Bundle by KEY_RESULT_STATUS_CODE, as an
     * int that is 0 when absent, and KEY_RESULT_DATA, as a parcelable VideoHolder.
     */
    String KEY_RESULT_STATUS_CODE = "status_code";
    String KEY_STATS_CODE = "stats_code";
    String KEY_STATS_CONTENT = "stats_content";
    
    String KEY_HTTP_CODE = "http_code";
    String KEY_RESULT_ERROR_CODE = "error_code";
    String KEY_RESULT_ERROR_MSG = "error_msg";
    String KEY_RESULT_DATA = "data";

    // request vod need params
    String KEY_PLAY_MODE = "playMode";
    String KEY_PLAY_UUID = "uuid";
    String KEY_PLAY_VUID = "vuid";
    String KEY_PLAY_USERKEY = "userkey";
    String KEY_PLAY_CHECK_CODE = "checkCode";
    String KEY_PLAY_PAYNAME = "payname";
    String KEY_PLAY_PU = "pu";
    String KEY_PLAY_RAN = "ran";
    String KEY_PLAY_LIVEID = "liveid";
    String KEY_PLAY_STREAMID = "streamid";
    String KEY_PLAY_ACTIONID = "actionId";    
    
    String KEY_PLAY_USEHLS = "usehls";
    String KEY_PLAY_ISLETV = "isletv";
    String KEY_PLAY_BUSINESSLINE = "businessline";
    String KEY_PLAY_CUSTOMERID = "customerId";
    String KEY_PLAY_BUFFERPERCENT = "bufferpercent";

    String KEY_VIDEO_BUFFER = "videobuff";

    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";

    String KEY_AD_URL = "adUrl";
    String KEY_AD_DURATION = "adDuration";
    String KEY_AD_ELEMENTS = "adElements";

    String KEY_TASK_RETRY = "task_retry";
    String KEY_TASK_SWITCH = "task_switch";

    /**
     * Play-mode values start at 10000, above every event code in PlayerEvent.
     */
    int VALUE_PLAYER_VOD = 10000;
    int VALUE_PLAYER_LIVE = 10001;

    int VALUE_PLAYER_ACTION_LIVE = 10002;

    // 移动直播
    int VALUE_PLAYER_MOBILE_LIVE = 10003;

    String KEY_PLAYER_ERROR_WHAT = "error_what";
    String KEY_PLAYER_ERROR_EXTRA = "error_extra";

    String KEY_CUID = "cuid";
    String KEY_UTOKEN = "utoken";
}
