/*
 * Defines the tag keys callers use to look up a server host name, and the single method that
 * resolves a tag to a host. Each implementation decides which host every tag maps to.
 */
package com.lecloud.sdk.api.host;

public interface IHost {

    public static final String TAG_GPC = "GPC";

    public static final String TAG_SAAS = "SAAS";

    public static final String TAG_LIVE = "LIVE";

    public static final String TAG_ACTION = "ACTION";

    public static final String TAG_STATS = "STATS";

    public static final String TAG_DEBUG_STATS = "DEBUG_STATS";

    public static final String TAG_CDN_STATS = "CDN_STATS";

    public static final String TAG_ONLINE_PEOPLE = "ONLINE_PEOPLE";

    public static final String TAG_FEED_BACK_LOG = "FEED_BACK_LOG";

    public static final String TAG_ACTION_PLAY_CONTROL = "ACTION_PLAY_CONTROL";

    public static final String TAG_ACTION_COVER_CONFIG = "ACTION_COVER_CONFIG";

    public static final String TAG_MARK = "MARK";

    /**
     * The tag is expected to be one of the TAG_ constants above; the result for any other string
     * is up to the implementation.
     */
    public String getHostByTag(String tag);
}
