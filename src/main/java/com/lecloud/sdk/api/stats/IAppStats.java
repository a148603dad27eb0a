/*
 * String keys, shared as interface constants, that name the app's name, version, package, channel
 * and category fields, plus an ad test flag.
 */
package com.lecloud.sdk.api.stats;

public interface IAppStats {
    //项目名
    String APP_NAME = "appName";
    //项目版本号
    String APP_VERSION_CODE = "appVersionCode";
    //项目版本名
    String APP_VERSION_NAME = "appVersionName";
    //项目包名
    String APP_PACKAGE_NAME = "appPackageName";
    //项目渠道包名
    String APP_CHANNEL = "appChannel";
    //项目分类id
    String APP_CATEGORY = "appCategory";
    //广告测试标记
    String AD_IS_TEST = "adIsTest";
}
