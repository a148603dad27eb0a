/*
 * Host set that LeHostFactory returns when the configured host type is HOST_US. SAAS, live,
 * action, stats, online-people, play-control and cover-config tags go to US-specific hosts. GPC,
 * debug stats, feedback log, ad and CDN stats keep the same host values as the default set.
 */
package com.lecloud.sdk.api.host;

final class LeUSHost extends LeBaseHost {


    /**
     * Same value as LeCloudHost.HOST_GPC.
     */
    public final static String HOST_GPC = "gpc.streamhost.example";

    private final static String HOST_SAAS = "vod-us.streamhost.example";

    /**
     * Live, action, online-people, play-control and cover-config all share this one US broadcast
     * host.
     */
    private final static String HOST_LIVE = "broadcast-us.streamhost.example";

    private final static String HOST_ACTION = "broadcast-us.streamhost.example";

    private final static String HOST_STATS = "metrics-us.streamhost.example";

    private final static String HOST_DEBUG_STATS = "devmetrics.streamhost.example";

    private final static String HOST_ONLINE_PEOPLE = "broadcast-us.streamhost.example";

    private final static String HOST_FEED_BACK_LOG = "edgereport.streamhost.example";

    private final static String HOST_ACTION_PLAY_CONTROL = "broadcast-us.streamhost.example";

    private final static String HOST_ACTION_COVER_CONFIG = "broadcast-us.streamhost.example";

    /**
     * Same value as the default set and as the fallback in BaseAdRequest.buildUrl.
     */
    private final static String HOST_MARK = "adserver.streamhost.example";

    private final static String HOST_CDN_STATS = "edgereport.streamhost.example";

    /**
     * All twelve IHost tags are put once each, matching the default set's keys, so switching host
     * type never turns a lookup into null.
     */
    public LeUSHost() {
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
