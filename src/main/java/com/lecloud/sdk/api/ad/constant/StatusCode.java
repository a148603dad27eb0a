package com.lecloud.sdk.api.ad.constant;

/**
 * Ad status codes
 */
public interface StatusCode {

    /**
     * Sent under KEY_RESULT_STATUS_CODE when combining yields at least one ad.
     */
    int AD_SUCCESS = 80000;

    /**
     * 广告失败
     */
    int AD_FAIL = 80001;

    /**
     * 广告播放失败
     */
    int AD_PLAY_ERROR = 80002;
}
