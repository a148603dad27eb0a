/*
 * Holds process-wide player settings: a static context and host type, plus a lazily created
 * singleton whose chained setters record logging flags, the spf/cf pair, the live-to-vod flag and
 * sslAuth. init stores the context, initializes the ad controller with a bundle of version name,
 * host type and MAC address, then initializes CmfHelper with base URL params, attaches a status
 * listener and starts it. destory stops CmfHelper again. Because init reads the host type while it
 * runs, setHostType must be called before init for the ad bundle to carry the chosen host.
 */
package com.lecloud.sdk.config;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.ad.impl.LeTvAdController;
import com.lecloud.sdk.utils.DeviceInfo;
import com.lecloud.sdk.utils.UrlParams;
import com.letvcloud.cmf.CmfHelper;

public class LeCloudPlayerConfig {



    /**
     * Host type selectors stored in hostType; in this class only HOST_US changes getLangParam's
     * result, and every other value falls to zh_CN.
     */
    public static final int HOST_DEFAULT = 1;
    public static final int HOST_GUOGUANG = 2;
    public static final int HOST_US = 3;

    /**
     * Static and shared by all callers; stays HOST_DEFAULT until setHostType runs, and any int is
     * accepted.
     */
    private static int hostType = LeCloudPlayerConfig.HOST_DEFAULT;



    // 点播统计SPF
    public static final String SPF_APP = "0";
    /**
     * spf values returned by getSpf; they change only through setIsApp, setIsTv and setIsPad, each
     * of which also sets the matching CF value.
     */
    public static final String SPF_TV = "1";
    public static final String SPF_PAD = "2";

    // CF
    public static final String CF_APP = "android-app";
    /**
     * cf values, switched together with spf by the three setIsX methods so the pair always names
     * the same device kind.
     */
    public static final String CF_TV = "android-tv";
    public static final String CF_PAD = "android-pad";

    /**
     * Created on first getInstance call and kept for the life of the process.
     */
    private static LeCloudPlayerConfig instance;

    /**
     * 是否开发者模式，打日志
     */
    private boolean developerMode = true;
    /**
     * 是否打印sd卡日志
     */
    private boolean printSdcardLog = false;

    /**
     * 点播统计spf 此参数注意设置，默认为TV
     */
    private String spf = SPF_TV;

    /**
     * 服务端分辨使用,注意设置，默认为TV
     */
    private String cf = CF_TV;

    private boolean useLiveToVod = false;

    /**
     * Returned by getSSL_AUTH; starts at 1 and the setter stores any int unchanged.
     */
    private int sslAuth = 1;

    /**
     * VERSION_NAME is the value sent under "version_name" in the ad controller bundle built by
     * init.
     */
    public static final String VERSION_CODE = "43";
    public static final String VERSION_NAME = "4.2.0";

    public static final boolean DEBUG = false;
    public static final boolean DEBUG_PLAY_STATS = false;

    /**
     * Set only by init, so getContext returns null until init has run.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void init(Context context) {
        LeCloudPlayerConfig.context = context;

        // The bundle captures the host type at call time, so a later setHostType does not change
        // what the ad controller received.
        Bundle params = new Bundle();
        params.putString("version_name", LeCloudPlayerConfig.VERSION_NAME);
        params.putInt("build_type", getHostType());
        params.putString("mac_addr", DeviceInfo.getMacAddress());
        new LeTvAdController(null).init(context, params);

        // CmfHelper.init must run before the getInstance calls below, which register the listener
        // and start the service.
        CmfHelper.init(context, UrlParams.buildBaseParams());
        // All three callbacks are empty, so start results and media service disconnects are not
        // acted on here.
        CmfHelper.getInstance().setOnStartStatusChangeListener(new CmfHelper.OnStartStatusChangeListener() {
            @Override
            public void onCdeStartComplete(int result) {

            }

            @Override
            public void onMediaServiceDisconnected() {

            }

            @Override
            public void onLinkShellStartComplete(int result) {

            }
        });
        // start is called only after the listener is attached, so callbacks raised during startup
        // have a receiver.
        CmfHelper.getInstance().start();
    }

    /**
     * Undoes the start done in init by stopping CmfHelper with true.
     */
    public static void destory() {
        CmfHelper.getInstance().stop(true);
    }

    private LeCloudPlayerConfig() {
    }

    /**
     * synchronized so two threads making the first call together still end up sharing one
     * instance.
     */
    public synchronized static LeCloudPlayerConfig getInstance() {
        if (instance == null) {
            instance = new LeCloudPlayerConfig();
        }
        return instance;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    /**
     * Setters return this for chaining, e.g. getInstance().setIsApp().setDeveloperMode(false)
     * leaves spf "0", cf "android-app" and logging off.
     */
    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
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

    /**
     * Example: after setIsApp, getSpf returns "0" and getCf returns "android-app"; setIsTv
     * restores the defaults "1" and "android-tv".
     */
    public LeCloudPlayerConfig setIsApp() {
        this.spf = SPF_APP;
        this.cf = LeCloudPlayerConfig.CF_APP;
        return this;
    }

    public LeCloudPlayerConfig setIsTv() {
        this.spf = SPF_TV;
        this.cf = LeCloudPlayerConfig.CF_TV;
        return this;
    }

    public LeCloudPlayerConfig setIsPad() {
        this.spf = SPF_PAD;
        this.cf = LeCloudPlayerConfig.CF_PAD;
        return this;
    }

    public boolean isUseLiveToVod() {
        return useLiveToVod;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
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
     * Example: after setHostType(HOST_US) this returns "en_US"; HOST_DEFAULT, HOST_GUOGUANG or any
     * unlisted number gives "zh_CN".
     */
    public static String getLangParam() {
        switch (hostType) {
            case HOST_US:
                return "en_US";
            default:
                return "zh_CN";
        }
    }
}
