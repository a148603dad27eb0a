/*
 * Default host set, which LeHostFactory uses when the configured host type is neither
 * HOST_GUOGUANG nor HOST_US. The constructor registers a host for each of the twelve IHost tags,
 * so a lookup with any of those tags returns non-null.
 */
package com.lecloud.sdk.api.host;

final class LeCloudHost extends LeBaseHost {

    /**
     * Public, unlike the other constants, so other classes can read it.
     */
    public final static String HOST_GPC = "gpc.streamhost.example";

    private final static String HOST_SAAS = "vod.streamhost.example";

    private final static String HOST_LIVE = "broadcast.streamhost.example";

    /**
     * Same value as HOST_LIVE. The live, action, online-people, play-control and cover-config tags
     * all resolve to one broadcast host.
     */
    private final static String HOST_ACTION = "broadcast.streamhost.example";

    private final static String HOST_STATS = "metrics.streamhost.example";

    private final static String HOST_DEBUG_STATS = "devmetrics.streamhost.example";

    private final static String HOST_CDN_STATS = "edgereport.streamhost.example";

    private final static String HOST_ONLINE_PEOPLE = "broadcast.streamhost.example";

    private final static String HOST_FEED_BACK_LOG = "edgereport.streamhost.example";

    private final static String HOST_ACTION_PLAY_CONTROL = "broadcast.streamhost.example";

    private final static String HOST_ACTION_COVER_CONFIG = "broadcast.streamhost.example";

    /**
     * Same value that BaseAdRequest.buildUrl falls back to when no authority has been set.
     */
    private final static String HOST_MARK = "adserver.streamhost.example";

    /**
     * Each put is keyed by an IHost tag. A tag added to IHost needs a put here and in the OTT and
     * US sets, or lookups for it return null.
     */
    public LeCloudHost() {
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
