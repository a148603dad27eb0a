/*
 * Shared constants naming the entries passed between player components: result status, error and
 * data keys, play request parameters, size and ad keys, task flags, play mode codes and player
 * error keys. The interface has no methods, so it serves only as a single place for these names; a
 * sender and a receiver must use the same key for a value to be found.
 */
package com.lecloud.sdk.constant;

/**
 * 类描述: 参数
 */
public interface PlayerParams {

    /**
     * Result keys: status, stats, HTTP code, error code and message, and the data payload.
     */
    public static final String KEY_RESULT_STATUS_CODE = "status_code";

    public static final String KEY_STATS_CODE = "stats_code";

    public static final String KEY_STATS_CONTENT = "stats_content";

    public static final String KEY_HTTP_CODE = "http_code";

    public static final String KEY_RESULT_ERROR_CODE = "error_code";

    public static final String KEY_RESULT_ERROR_MSG = "error_msg";

    public static final String KEY_RESULT_DATA = "data";

    /**
     * Play request keys follow, from play mode through customer ID, each mapping to the string
     * used on the wire.
     */
    public static final String KEY_PLAY_MODE = "playMode";

    public static final String KEY_PLAY_UUID = "uuid";

    public static final String KEY_PLAY_VUID = "vuid";

    public static final String KEY_PLAY_USERKEY = "userkey";

    public final static String KEY_PLAY_CHECK_CODE = "checkCode";

    public final static String KEY_PLAY_PAYNAME = "payname";

    public final static String KEY_PLAY_PU = "pu";

    public final static String KEY_PLAY_RAN = "ran";

    public final static String KEY_PLAY_LIVEID = "liveid";

    public final static String KEY_PLAY_STREAMID = "streamid";

    public final static String KEY_PLAY_ACTIONID = "actionId";

    public final static String KEY_PLAY_USEHLS = "usehls";

    public final static String KEY_PLAY_ISLETV = "isletv";

    public final static String KEY_PLAY_BUSINESSLINE = "businessline";

    public final static String KEY_PLAY_CUSTOMERID = "customerId";

    public final static String KEY_WIDTH = "width";

    public final static String KEY_HEIGHT = "height";

    public final static String KEY_AD_URL = "adUrl";

    public final static String KEY_AD_DURATION = "adDuration";

    public final static String KEY_AD_ELEMENTS = "adElements";

	/**
	 * Keys for retry and switch flags on a task.
	 */
	public static final String KEY_TASK_RETRY = "task_retry";

	public static final String KEY_TASK_SWITCH = "task_switch";

    // 播放模式
    public static final int VALUE_PLAYER_VOD = 10000;

    /**
     * Play mode codes run consecutively from 10000 (VOD) to 10003 (mobile live), clear of every
     * range used in StatusCode.
     */
    public static final int VALUE_PLAYER_LIVE = 10001;

    public static final int VALUE_PLAYER_ACTION_LIVE = 10002;

    public static final int VALUE_PLAYER_MOBILE_LIVE = 10003;

    // CloudPlayer
    public final static String KEY_PLAYER_ERROR_WHAT = "error_what";

    public final static String KEY_PLAYER_ERROR_EXTRA = "error_extra";
}
