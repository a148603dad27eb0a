/*
 * Host set that LeHostFactory returns when the configured host type is HOST_GUOGUANG. The
 * constructor maps all twelve IHost tags into the inherited map. Most tags point to this set's own
 * hosts, while GPC, debug stats and CDN stats keep the same host values as the default set.
 */
package com.lecloud.sdk.api.host;

final class LeOTTHost extends LeBaseHost {

    public final static String VOD_GPC = "gpc.tvpartner.example";

    private final static String VOD_SAAS = "vod.tvpartner.example";

    private final static String LIVE = "broadcast.tvpartner.example";

    /**
     * Same value as LeCloudHost.HOST_GPC, so GPC lookups do not change under this configuration.
     */
    private final static String HOST_GPC = "gpc.streamhost.example";

    private final static String HOST_SAAS = "vod.tvpartner.example";

    private final static String HOST_LIVE = "broadcast.tvpartner.example";

    private final static String HOST_ACTION = "broadcast.tvpartner.example";

    private final static String HOST_STATS = "metrics.tvpartner.example";

    /**
     * Debug stats keeps the default set's host.
     */
    private final static String HOST_DEBUG_STATS = "devmetrics.streamhost.example";

    private final static String HOST_ONLINE_PEOPLE = "broadcast.tvpartner.example";

    private final static String HOST_FEED_BACK_LOG = "edgereport.tvpartner.example";

    private final static String HOST_ACTION_PLAY_CONTROL = "broadcast.tvpartner.example";

    private final static String HOST_ACTION_COVER_CONFIG = "broadcast.tvpartner.example";


    /**
     * The ad tag resolves to this set's own ad host rather than the default one.
     */
    private final static String HOST_MARK = "adserver.tvpartner.example";

    /**
     * CDN stats keeps the default set's host, while feedback log above moves to this set's own
     * host.
     */
    private final static String HOST_CDN_STATS = "edgereport.streamhost.example";

    /**
     * Each tag is put exactly once, so no entry overwrites another and the order of the puts does
     * not matter.
     */
    public LeOTTHost() {
        hostProxy.put(IHost.TAG_GPC, HOST_GPC);
        hostProxy.put(IHost.TAG_SAAS, HOST_SAAS);
        hostProxy.put(IHost.TAG_LIVE, HOST_LIVE);
        hostProxy.put(IHost.TAG_ACTION, HOST_ACTION);
        hostProxy.put(IHost.TAG_STATS, HOST_STATS);
        hostProxy.put(IHost.TAG_DEBUG_STATS, HOST_DEBUG_STATS);
        hostProxy.put(IHost.TAG_ONLINE_PEOPLE, HOST_ONLINE_PEOPLE);
        hostProxy.put(IHost.TAG_FEED_BACK_LOG, HOST_FEED_BACK_LOG);
        hostProxy.put(IHost.TAG_ACTION_PLAY_CONTROL, HOST_ACTION_PLAY_CONTROL);
        hostProxy.put(IHost.TAG_ACTION_COVER_CONFIG, HOST_ACTION_COVER_CONFIG);
        hostProxy.put(IHost.TAG_MARK, HOST_MARK);
        hostProxy.put(IHost.TAG_CDN_STATS, HOST_CDN_STATS);
    }
}
