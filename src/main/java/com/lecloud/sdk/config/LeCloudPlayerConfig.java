/*
 * Holds SDK-wide settings, most of them static, and starts the media framework. init stores the
 * context, reads the caller's parameter map into static fields, passes app details to the ad
 * module in a Bundle, and initialises CmfHelper with CDE parameters. It then routes
 * service-disconnect and broadcast events to the static OnInitCmfListener before starting the
 * service. Per-instance settings such as device type, developer mode and SSL live on a lazily
 * created singleton with chainable setters. destory stops the service and drops the listener.
 */
package com.lecloud.sdk.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.ad.iml.LeTvAd;
import com.lecloud.sdk.http.logutils.LeFileLogger;
import com.lecloud.sdk.listener.OnInitCmfListener;
import com.lecloud.sdk.utils.CDEParamsUtils;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.utils.LocalBroadcastManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LeCloudPlayerConfig {
    
    /**
     * 调试播放统计数据用
     */
    public static final boolean DEBUG_PLAY_STATS = false;
    
    /**
     * 默认服务
     */
    public static final int  HOST_DEFAULT = 1;
    public static final int  HOST_GUOGUANG= 2;
    /**
     * 美国
     */
    public static final int HOST_US = 3;
    
    /**
     * Set through setHostType or the "hostType" init parameter. getLangParam reads it to choose
     * the language.
     */
    private static int hostType = HOST_DEFAULT;
    
    /**
     * The log types are bit values: LOG_LOGCAT is 3, LOG_FILE is 4, and LOG_ALL is 3 | 4 = 7.
     */
    public static final int LOG_LOGCAT = 3;
    public static final int LOG_FILE = 1 << 2;

    public static final int LOG_NONE = 0;
    public static final int LOG_ALL = 7;
    
    /**
     * Replaced by setLogOutputType or by the "logOutPut" init parameter.
     */
    private static int logOutputType = LOG_LOGCAT;

    /**
     * Each SPF value pairs with the CF value of the same suffix. setIsApp, setIsTv and setIsPad
     * set each pair together.
     */
    public static final String SPF_APP = "0";
    public static final String SPF_TV = "1";
    public static final String SPF_PAD = "2";

    public static final String CF_APP = "android-app";
    public static final String CF_TV = "android-tv";
    public static final String CF_PAD = "android-pad";
    public static final String CHANNEL = "letv_cloud";
    
    /**
     * cde是否使用端口
     */
    private static boolean useCdePort = false;
    /**
     * Created on first use by the synchronized getInstance.
     */
    private static LeCloudPlayerConfig instance;
    
    /**
     * 开发者模式
     */
    private boolean developerMode = true;

    /**
     * 写sdcard日志
     */
    private boolean printSdcardLog = false;

    /**
     * 设备标识 0为手机 1为TV 2为平板
     */
    private String spf = "0";

    /**
     * 设备平台标识 android-app、android-tv、android-pad
     */
    private String cf = "android-app";

    /**
     * vod播放器直播回放标记
     */
    private boolean useLiveToVod;

    /**
     * SSL认证
     */
    private int sslAuth = 1;

    /**
     * 版本号
     */
    public static final String VERSION_CODE = "55";

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "4.5";

    /**
     * 是否为测试包
     */
    public static final boolean DEBUG = false;

    /**
     * 广告类型
     */
    private String adType = "ssp";

    private static final String AD_SSP = "ssp";
    private static final String AD_ARK = "ark";

    /**
     * Static and read only when an event arrives, so it can be set before or after init. After
     * destory nulls it, events are no longer forwarded.
     */
    private static OnInitCmfListener mInitCmfListener = null;

    /**
     * Null until init runs.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setmInitCmfListener(OnInitCmfListener listener) {
        LeCloudPlayerConfig.mInitCmfListener = listener;
    }

    /**
     * 广告类型
     */
    public String getAdType() {
        return adType;
    }
    
    public static int getLogOutputType(){
        return logOutputType;
    }
    
    /**
     * 输出日志的位置，当前支持类型logcat，file，null即不输出
     */
    public static void setLogOutputType(int type){
        logOutputType = type;
    }
    
    /**
     * The order matters here. analyzeParameter must run before the Bundle is filled, because the
     * Bundle reads the fields it sets. The device type comes from the singleton, so setIsTv or
     * setIsPad must be called before init for the ad module to see it. The receiver is registered
     * before start so that results from starting can reach it.
     */
    public static void init(Context context,
                            LinkedHashMap<String, String> parameters) throws Exception {
        LeCloudPlayerConfig.context = context;
        // A null map changes nothing, and keys missing from the map keep their earlier values.
        // Fields never set go into the Bundle as null.
        analyzeParameter(parameters);
        final Bundle bundle = new Bundle();
        bundle.putString("ad_is_test", mAdIsTest);
        bundle.putString("app_name", mAppName);
        bundle.putString("app_pkg_name", mAppPackageName);
        bundle.putString("app_version_code", mAppVerCode);
        bundle.putString("app_version_name", mAppVersionName);
        bundle.putString("app_category", mAppCategory);
        bundle.putString("app_channel", mChannel);
        bundle.putString("device_type", LeCloudPlayerConfig.getInstance().getCf());
        new LeTvAd(null).init(context, bundle);
        CmfHelper.init(context, CDEParamsUtils.genCdeInitParams());
        //监听媒体服务连接状态的改变
        CmfHelper.getInstance().setOnStartStatusChangeListener(new CmfHelper.OnStartStatusChangeListener() {
            @Override
            public void onLinkShellStartComplete(int status) {
            }
            
            @Override
            public void onCdeStartComplete(int status) {
            }
            
            /**
             * 媒体服务断开时通知监听者
             */
            @Override
            public void onMediaServiceDisconnected() {
                if (mInitCmfListener != null) {
                    mInitCmfListener.onCmfDisconnected();
                }
            }
        });
        /**
         * 接收Cmf初始化及CDE启动结果的广播
         */
        class CmfBroadcastReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Events are ignored when the intent is null or no listener is registered. Each
                // remaining action maps to exactly one listener method.
                String action = null;
                if (intent != null) {
                    if (mInitCmfListener != null) {
                        action = intent.getAction();
                        if ("com.lecloud.cmf.CORE_INIT_SUCCESS".equals(action)) {
                            mInitCmfListener.onCmfCoreInitSuccess();
                        } else if ("com.lecloud.cmf.CORE_INIT_FAILED".equals(action)) {
                            mInitCmfListener.onCmfCoreInitFail();
                        } else if ("com.lecloud.cmf.LINKSHELL_AUTH_FAILED".equals(action) ||
                                "com.lecloud.cmf.LINKSHELL_AUTH_SUCCESS".equals(action)) {
                            // 认证结果不通知监听者
                        } else if ("com.lecloud.cmf.CDE_START_FAILED".equals(action)) {
                            mInitCmfListener.onCdeStartFail();
                        } else if ("com.lecloud.cmf.CDE_START_SUCCESS".equals(action)) {
                            mInitCmfListener.onCdeStartSuccess();
                        }
                    }
                }
            }
        }
        // A later init replaces the receiver of the earlier one, so each event reaches the
        // listener once.
        if (mCmfBReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mCmfBReceiver);
        }
        mCmfBReceiver = new CmfBroadcastReceiver(); //接收各种服务的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lecloud.cmf.CORE_INIT_SUCCESS");
        intentFilter.addAction("com.lecloud.cmf.CORE_INIT_FAILED");
        intentFilter.addAction("com.lecloud.cmf.LINKSHELL_AUTH_FAILED");//验证失败的回调
        intentFilter.addAction("com.lecloud.cmf.LINKSHELL_AUTH_SUCCESS");
        intentFilter.addAction("com.lecloud.cmf.CDE_START_FAILED");//CDE启动失败
        intentFilter.addAction("com.lecloud.cmf.CDE_START_SUCCESS");//CDE启动成功
        LocalBroadcastManager.getInstance(context).registerReceiver(mCmfBReceiver, intentFilter);
        //启动Cmf服务
        CmfHelper.getInstance().start();
        // Stored as a static on the file logger.
        LeFileLogger.applicationContext = context;


    }

    /**
     * Kept static so that a later init can find the receiver and unregister it.
     */
    private static BroadcastReceiver mCmfBReceiver;
    private static String mAppName;
    private static String mAppPackageName;
    private static String mAppVerCode;
    private static String mAppVersionName;
    private static String mChannel;
    private static String mAppCategory;
    /**
     * Only a non-empty "adIsTest" value overwrites this field.
     */
    private static String mAdIsTest;

    public static String getmAppCategory() {
        return mAppCategory;
    }

    public static String getmChannel() {
        return mChannel;
    }

    public static String getmAppVerCode() {
        return mAppVerCode;
    }

    public static String getmAppPackageName() {
        return mAppPackageName;
    }

    public static String getmAppName() {
        return mAppName;
    }

    public static String getmAppVersionName() {
        return mAppVersionName;
    }

    /**
     * Unknown keys are ignored. The six app-detail keys are copied as given, even when empty. The
     * other four keys apply only when non-empty. Example: {"hostType":"3","logOutPut":"7"} selects
     * HOST_US, and thus "en_US", and LOG_ALL. Non-numeric text for hostType or logOutPut throws
     * NumberFormatException, which propagates out of init.
     */
    private static void analyzeParameter(LinkedHashMap<String, String> parameters) {
        if (parameters == null) {
            return;
        }

        Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
        Map.Entry<String, String> parameter;
        while (iterator.hasNext()) {
            parameter = iterator.next();
            switch (parameter.getKey()) {
                case "appName":
                    mAppName = parameter.getValue();
                    break;
                case "appPackageName":
                    mAppPackageName = parameter.getValue();
                    break;
                case "appVersionCode":
                    mAppVerCode = parameter.getValue();
                    break;
                case "appVersionName":
                    mAppVersionName = parameter.getValue();
                    break;
                case "appCategory":
                    mAppCategory = parameter.getValue();
                    break;
                case "appChannel":
                    mChannel = parameter.getValue();
                    break;
                case "adIsTest":
                    if (!TextUtils.isEmpty(parameter.getValue())) {
                        mAdIsTest = parameter.getValue();
                    }
                    break;
                case "logOutPut":
                    if (!TextUtils.isEmpty(parameter.getValue())) {
                        logOutputType = Integer.parseInt(parameter.getValue());
                    }
                    break;
                case "cdePort":
                    if (!TextUtils.isEmpty(parameter.getValue())) {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other text sets false.
                        useCdePort = Boolean.parseBoolean(parameter.getValue());
                    }
                    break;
                case "hostType":
                    if (!TextUtils.isEmpty(parameter.getValue())) {
                        hostType = Integer.parseInt(parameter.getValue());
                    }
                    break;
            }

        }
    }

    public static void destory() {
        // Broadcasts that still arrive afterwards are dropped, because the listener is null.
        CmfHelper.getInstance().stop(true);
        mInitCmfListener = null;
    }

    private LeCloudPlayerConfig() {
    }

    public static synchronized LeCloudPlayerConfig getInstance() {
        if (instance == null) {
            instance = new LeCloudPlayerConfig();
        }
        return instance;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    /**
     * Returns this so calls can be chained, e.g. getInstance().setIsTv().setDeveloperMode(false).
     */
    public LeCloudPlayerConfig setDeveloperMode(boolean flag) {
        developerMode = flag;
        return this;
    }

    public boolean isPrintSdcardLog() {
        return printSdcardLog;
    }

    public LeCloudPlayerConfig setPrintSdcardLog(boolean printSdcardLog) {
        this.printSdcardLog = printSdcardLog;
        return this;
    }

    public String getSpf() {
        return spf;
    }

    public LeCloudPlayerConfig setIsApp() {
        spf = SPF_APP;
        cf = CF_APP;
        return this;
    }

    public LeCloudPlayerConfig setIsTv() {
        spf = SPF_TV;
        cf = CF_TV;
        return this;
    }

    public LeCloudPlayerConfig setIsPad() {
        spf = SPF_PAD;
        cf = CF_PAD;
        return this;
    }

    public boolean isUseLiveToVod() {
        return useLiveToVod;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean flag) {
        useLiveToVod = flag;
        return this;
    }

    public int getSSL_AUTH() {
        return sslAuth;
    }

    public LeCloudPlayerConfig setSSL_AUTH(int sslAuth) {
        this.sslAuth = sslAuth;
        return this;
    }

    public String getCf() {
        return cf;
    }

    public static int getHostType() {
        return hostType;
    }

    public static void setHostType(int hostType) {
        LeCloudPlayerConfig.hostType = hostType;
    }

    /**
     * 获取语言参数
     */
    public static String getLangParam(){
        // Example: hostType 3 gives "en_US". Hosts 1, 2 or any other value give "zh_CN".
        String host_lang = "";
        switch(hostType) {
            case HOST_US:
                host_lang = "en_US";
                break;
            default:
                host_lang = "zh_CN";
                break;
        }
        return host_lang;
    }
    public static boolean isUseCdePort() {
        // Stays false unless init received a "cdePort" value of "true".
        return useCdePort;
    }
}
