/*
 * Bundle keys shared by the ad layer. The status, message, URL, duration and element keys match
 * the literal names LeTvAd writes into the bundles it sends to AdListener. The mark key is read
 * from getAdData's params. The app, device and test keys name entries read from the settings
 * bundle given to LeTvAd.init, whose values go into the SDK init map.
 */
package com.lecloud.sdk.api.ad.constant;

public interface ADPlayerParams {
    public static final String KEY_RESULT_STATUS_CODE= "status_code";
    public static final String KEY_RESULT_ERROR_MSG= "error_msg";
    
    public static final String KEY_AD_URL = "adUrl";
    
    public static final String KEY_AD_DURATION = "adDuration";
    
    public static final String KEY_AD_ELEMENTS = "adElements";
    
    public static final String KEY_HOST_TYPE = "host_type";
    
    public static final String KEY_AD_MARK = "mark";
    
    public static final String APP_NAME = "app_name";
    
    public static final String APP_PKG_NAME = "app_pkg_name";
    
    public static final String APP_VERSION_NAME = "app_version_name";
    
    public static final String APP_VERSION_CODE = "app_version_code";
    
    public static final String APP_CATEGORY = "app_category";
    
    public static final String APP_CHANNEL = "app_channel";
    
    public static final String DEVICE_TYPE = "device_type";
    

    public static final String AD_IS_TEST = "ad_is_test";


}
