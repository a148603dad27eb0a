/*
 * Collects device and app parameters once into a shared static map, and turns player events into
 * stats requests that run on a pool executor. init fills statsParams from device queries plus the
 * caller's map, and addParam adds to it later. onEvent maps each EventType to an init or play
 * request. Each request method builds its own fresh parameter map, sets it on the request object
 * and starts it without waiting for a result.
 */
package com.lecloud.sdk.api.stats;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.request2.ErrorStatsRequest;
import com.lecloud.sdk.api.stats.request2.InitStatsRequest;
import com.lecloud.sdk.api.stats.request2.PlayStatsRequest;
import com.lecloud.sdk.api.stats.utils.DataUtils;
import com.lecloud.sdk.api.stats.utils.DesUtil;
import com.lecloud.sdk.api.stats.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 数据统计工具
 * 
 */
public enum LeStatsUtils {
    INSTANCE;

    private static final String STATS_VER = "3.7.5";
    /**
     * Every caller shares this map. init replaces it with a new map, so values added through
     * addParam before init are lost.
     */
    protected static Map<String, String> statsParams;
    private static String desKey="DES_KEY_PLACEHOLDER";

    public static Map<String, String> getStatsParams() {
        return statsParams;
    }

    public static void setStatsParams(Map<String, String> statsParams) {
        LeStatsUtils.statsParams = statsParams;
    }

    /**
     * Adds APPRUNID to the caller's map, which changes that map, then copies all of its entries
     * over the device values. A caller key such as nt therefore overrides the detected one. A null
     * map throws when APPRUNID is put.
     */
    public static void init(Context context, Map<String, String> map) {
        statsParams = new HashMap<>();
        statsParams.put(IBaseStatsContext.VER, STATS_VER);
        statsParams.put(IBaseStatsContext.AUID, DataUtils.generateDeviceId(context));
        statsParams.put(IBaseStatsContext.NT, DataUtils.getNetType(context));
        statsParams.put(IBaseStatsContext.MAC, DataUtils.getMacAddress(context));
        statsParams.put(IBaseStatsContext.WMAC, DataUtils.getMacAddress(context));
        // The IMEI is passed through DesUtil.encode with desKey before storing. The IMSI below is
        // stored as DataUtils returns it.
        statsParams.put(IBaseStatsContext.IM, DesUtil.encode(desKey, DataUtils.getIMEI(context).getBytes()));
        String im=new StringBuilder("IM").append(DesUtil.encode(desKey, DataUtils.getIMEI(context).getBytes())).toString();
        statsParams.put(IBaseStatsContext.IMSI, DataUtils.getIMSI(context));
        map.put(IStatsContext.APPRUNID, DataUtils.apprunid(context));
        statsParams.putAll(map);
    }

    /**
     * The map is created lazily, so this works before init. Empty or null keys and null values are
     * ignored, while an empty-string value is stored.
     */
    public static void addParam(String key, String value) {
        if (statsParams == null) {
            statsParams = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key) && value!=null) {
            statsParams.put(key, value);
        }
    }

    public enum EventType {
        STATS_EVENT_PLAY_INIT,
        STATS_EVENT_PLAYING,
        STATS_EVENT_PLAY_ERROR,
        STATS_EVENT_PLAY_TIME,
        STATS_EVENT_PLAY_BLOCK,
        STATS_EVENT_PLAY_EBLOCK,
        STATS_EVENT_PLAY_FINISH,
        STATS_EVENT_PLAY_END,
        STATS_EVENT_PLAY_TG,
        STATS_EVENT_PLAY_DRAG,
        STATS_EVENT_PLAY_PA
    }

    /**
     * Every event except INIT goes to playerPlayingRequest with the matching IPlayAction code. For
     * example, STATS_EVENT_PLAY_DRAG sends ac=drag.
     */
    public static void onEvent(Context context, EventType event, Map<String, String> map) {
        switch (event) {
            case STATS_EVENT_PLAY_INIT:
                playerInitRequest(context, map);
                break;
            case STATS_EVENT_PLAYING:
                playerPlayingRequest(context, IPlayAction.PLAY, map);
                break;
            case STATS_EVENT_PLAY_TIME:
                playerPlayingRequest(context, IPlayAction.TIME, map);
                break;
            case STATS_EVENT_PLAY_BLOCK:
                playerPlayingRequest(context, IPlayAction.BLOCK, map);
                break;
            case STATS_EVENT_PLAY_EBLOCK:
                playerPlayingRequest(context, IPlayAction.EBLOCK, map);
                break;
            case STATS_EVENT_PLAY_FINISH:
                playerPlayingRequest(context, IPlayAction.FINISH, map);
                break;
            case STATS_EVENT_PLAY_END:
                playerPlayingRequest(context, IPlayAction.END, map);
                break;
            case STATS_EVENT_PLAY_TG:
                playerPlayingRequest(context, IPlayAction.TG, map);
                break;
            case STATS_EVENT_PLAY_DRAG:
                playerPlayingRequest(context, IPlayAction.DRAG, map);
                break;
            case STATS_EVENT_PLAY_PA:
                playerPlayingRequest(context, IPlayAction.PA, map);
                break;

        }
    }

    /**
     * Parameters are layered in order: fixed src=pl, then cs if SystemUtils.getCPUClock succeeds,
     * then ssid, then the caller's map, which overrides any of them.
     */
    public static void playerInitRequest(final Context context, final Map<String, String> map) {
        final InitStatsRequest statsRequest = new InitStatsRequest(context);
        final Map<String, String> params = new HashMap<>();
        params.put("src", "pl");
        try {
        params.put("cs", SystemUtils.getCPUClock());
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Double quotes are stripped from the SSID, so "home" becomes home. An empty or missing
        // SSID is sent as an empty string.
        if (TextUtils.isEmpty(DataUtils.getSSID(context))) {
            params.put("ssid", "");
        } else {
            params.put("ssid", DataUtils.getSSID(context).replaceAll("\"", ""));
        }
        params.putAll(map);
        statsRequest.setParams(params);
        statsRequest.executeOnPoolExecutor();
    }

    public static void playerPlayingRequest(final Context context, final String action, final Map<String, String> map) {
        final PlayStatsRequest statsRequest = new PlayStatsRequest(context);
        final Map<String, String> params = new HashMap<>();
        // ac is put first, so an ac key in map replaces the action.
        params.put("ac", action);
        params.putAll(map);
        statsRequest.setParams(params);
        statsRequest.executeOnPoolExecutor();
    }

    /**
     * This is an instance method, so it is reached as LeStatsUtils.INSTANCE.playerErrorRequest.
     * err comes from the Bundle's status_code int, which Bundle.getInt reports as 0 when absent.
     */
    public final void playerErrorRequest(final Context context, final Bundle bundle, final Map<String, String> map) {
        final ErrorStatsRequest statsRequest = new ErrorStatsRequest(context);
        final Map<String, String> params = new HashMap<>();
        params.put(IStatsContext.AP, "1");
        params.put(IStatsContext.ERR, String.valueOf(bundle.getInt("status_code")));
        params.putAll(map);
        statsRequest.setParams(params);
        statsRequest.executeOnPoolExecutor();
    }
}
