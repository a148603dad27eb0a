/*
 * Holds the SDK's process-wide player settings and starts the media service. Per-instance settings
 * (developer mode, SD-card logging, the platform pair spf/cf, live-to-VOD and SSL auth) live on
 * one lazily created object, and each setter returns that same object so calls can be chained. The
 * context, host type, status receiver and disconnect listener are static instead. init stores the
 * context and then, in order, initializes ads, initializes CmfHelper, attaches a disconnect
 * listener, registers a local broadcast receiver and starts the service. destory stops the service
 * and clears the listener.
 */
package com.lecloud.sdk.config;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.impl.AdInitializer;
import com.lecloud.sdk.http.logutils.LeFileLogger;
import com.lecloud.sdk.listener.OnInitCmfListener;
import com.lecloud.sdk.utils.DeviceUtils;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.utils.LocalBroadcastManager;

public class LeCloudPlayerConfig {
    /**
     * debug开关
     */
    public static final boolean DEBUG = false;
    /**
     * 播放统计调试开关
     */
    public static final boolean DEBUG_PLAY_STATS = false;

    private static LeCloudPlayerConfig instance;
    /**
     * 开发者模式，默认是打开的。
     */
    private boolean developerMode = true;
    /**
     * 是否在sd卡中产生log文件，默认是关闭的
     */
    private boolean printSdcardLog = false;
    /**
     * 平台标识:0:app,1:tv,2:pad
     */
    public final static String SPF_APP = "0";
    public final static String SPF_TV = "1";
    public final static String SPF_PAD = "2";
    /**
     * spf and cf change only together, through setIsApp, setIsTv or setIsPad, so they always form
     * a matching pair; the default is "0" with "android-app".
     */
    private String spf = SPF_APP;

    /**
     * 客户端标识:移动端为android-app android-tv android-pad
     */
    public final static String CF_APP = "android-app";
    public final static String CF_TV = "android-tv";
    public final static String CF_PAD = "android-pad";
    private String cf = CF_APP;

    /**
     * 是否使用CDE端口
     */
    public static boolean USE_CDE_PORT = false;

    /**
     * 渠道
     */
    public final static String CHANNEL = "letv_cloud";

    /**
     * 直播转点播
     */
    private boolean useLiveToVod ;

    /**
     * SSL认证方式
     */
    private int sslAuth = 1;

    private LeCloudPlayerConfig() {
    }

    /**
     * The method is synchronized so that two threads calling it first at the same moment cannot
     * both see null and create two objects.
     */
    public static synchronized LeCloudPlayerConfig getInstance() {
        if (instance == null) {
            instance = new LeCloudPlayerConfig();
        }
        return instance;
    }

    /**
     * Returns the context stored by init, so it is null until init has run.
     */
    public static  Context getContext() {
        return context;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean isDeveloperMode){
        this.developerMode = isDeveloperMode;
        return this;
    }

    public boolean isPrintSdcardLog() {
        return printSdcardLog;
    }

    public LeCloudPlayerConfig setPrintSdcardLog(boolean isPrintSdcardLog) {
        this.printSdcardLog = isPrintSdcardLog;
        return this;
    }

    public  String getSpf() {
        return spf;
    }

    public LeCloudPlayerConfig setIsApp() {
        this.spf = SPF_APP;
        this.cf = CF_APP;
        return this;
    }

    public LeCloudPlayerConfig setIsTv() {
        this.spf = SPF_TV;
        this.cf = CF_TV;
        return this;
    }

    public LeCloudPlayerConfig setIsPad() {
        this.spf = SPF_PAD;
        this.cf = CF_PAD;
        return this;
    }

    public boolean isUseLiveToVod() {
        return useLiveToVod;
    }

    public  LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
        return  this;
    }


    /**
     * Returns whatever setSSL_AUTH last stored, 1 by default; the setter accepts any int without a
     * range check.
     */
    public int getSSL_AUTH() {
        return sslAuth;
    }

    public  LeCloudPlayerConfig setSSL_AUTH(int sslAuth) {
        this.sslAuth = sslAuth;
        return this;
    }

    public String getCf() {
        return cf;
    }

    /** 版本号. */
    public static final String VERSION_NAME = "4.4";

    /** 版本号. */
    public static final String VERSION_CODE = "50";

    /** 调用平台context. */
    private static Context context;
    private static StatusReceiver mStatusReceiver;

    /**
     * 初始化cmf
     *
     */
    public static void init(final Context c) throws Exception {
        // The context is stored before initCmfService runs because every step there uses it; an
        // exception from the ad initializer or CmfHelper leaves init with the context already set.
        context = c;
        initCmfService();
    }

    /**
     * Stops the CMF service, passing true, and drops the global listener so later disconnects
     * reach no one; the broadcast receiver stays registered until a later init replaces it.
     */
    public static void destory() {
        CmfHelper.getInstance().stop(true);
        setmInitCmfListener(null);
    }

    /** 初始化cmf. */
    private static void initCmfService() throws Exception {
        // The ad initializer gets the context plus a bundle whose "version_name" is VERSION_NAME
        // ("4.4") and whose "host_type" is the current hostType.
        Bundle bundle = new Bundle();
        bundle.putString("version_name", VERSION_NAME);
        // hostType is read here once, so setHostType has to be called before init for the ad
        // bundle to see it.
        bundle.putInt("host_type",hostType);
        new AdInitializer(null).init(context, bundle);
        // CmfHelper is initialized with the device id, and both the listener and the receiver are
        // attached before start() at the end, so no status event arrives before they are in place.
        CmfHelper.init(context,DeviceUtils.getDeviceId());
        CmfHelper.getInstance().setOnStartStatusChangeListener(new CmfHelper.OnStartStatusChangeListener() {


            @Override
            public void onMediaServiceDisconnected() {
                // Only disconnects are forwarded, because the linkshell and CDE completion
                // callbacks are empty. The null check covers a listener that was never set or that
                // destory cleared.
                if (null != mInitCmfListener) {// media服务已断开
                    mInitCmfListener.onCmfDisconnected();
                }
            }

            @Override
            public void onLinkShellStartComplete(int errorCode) {
            }

            @Override
            public void onCdeStartComplete(int errorCode) {
            }

        });
        // A later init replaces the receiver of the earlier one, so each status reaches the
        // listener once.
        if (mStatusReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mStatusReceiver);
        }
        mStatusReceiver = new StatusReceiver();
        // The receiver hears only these six actions, which report success or failure for the core,
        // linkshell auth and CDE start.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lecloud.cmf.CORE_INIT_SUCCESS");
        intentFilter.addAction("com.lecloud.cmf.CORE_INIT_FAILED");
        intentFilter.addAction("com.lecloud.cmf.LINKSHELL_AUTH_FAILED");
        intentFilter.addAction("com.lecloud.cmf.LINKSHELL_AUTH_SUCCESS");
        intentFilter.addAction("com.lecloud.cmf.CDE_START_FAILED");
        intentFilter.addAction("com.lecloud.cmf.CDE_START_SUCCESS");
        LocalBroadcastManager.getInstance(context).registerReceiver(mStatusReceiver, intentFilter);
        CmfHelper.getInstance().start();

        // LeFileLogger gets its context last, after start() has been called.
        LeFileLogger.applicationContext = context;
    }

    /**
     * The value is static and defaults to HOST_DEFAULT (1), so it is shared across the process and
     * also read by the static init.
     */
    private static int hostType = 1;
    public static final int HOST_DEFAULT = 1;
    public static final int HOST_GUOGUANG = 2;
    public static final int HOST_US = 3;
    public static int getHostType() {
        return hostType;
    }

    public static void setHostType(int hostType) {
        LeCloudPlayerConfig.hostType = hostType;
    }

    /**
     * HOST_US (3) gives "en_US", while 1, 2 and any other value fall through to "zh_CN"; for
     * example, setHostType(5) yields "zh_CN".
     */
    public static String getLangParam() {
        switch (hostType) {
            case HOST_US:
                return "en_US";
            case HOST_GUOGUANG:
            case HOST_DEFAULT:
            default:
                return "zh_CN";
        }
    }

    /**
     * 内部全局监听器，用于监听cmf服务断开
     */
    static OnInitCmfListener mInitCmfListener = null;

    /**
     * 设置全局监听器.
     *
     * @param listener 全局监听器
     */
    public static void setmInitCmfListener(OnInitCmfListener listener) {
        // There is one listener for the whole process; each call replaces the previous one, and
        // null clears it.
        mInitCmfListener = listener;
    }


}
