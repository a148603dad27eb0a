/*
 * Integer event codes grouped by range: playback events in the 200s, media-data events in the
 * 6000s, ad events in the 7000s, two small cde codes, and view and live-action codes in the 8000s.
 */
package com.lecloud.sdk.constant;

public interface PlayerEvent {

    // the event of player
    int PLAY_INIT = 200;
    int PLAY_BUFFERING = 201;
    int PLAY_COMPLETION = 202;
    int PLAY_DECODER_CHANGED = 203;
    int PLAY_DOWNLOAD_FINISHED = 204;
    int PLAY_ERROR = 205;
    int PLAY_INFO = 206;
    int PLAY_LOADINGSTART = 207;
    int PLAY_PREPARED = 208;
    int PLAY_SEEK_COMPLETE = 209;
    int PLAY_VIDEOSIZE_CHANGED = 210;

    int PLAY_OVERLOAD_PROTECTED = 211;

    // the event of media data
    int MEDIADATA_VOD = 6000;
    int MEDIADATA_LIVE = 6001;
    int MEDIADATA_GET_PLAYURL = 6002;

    int MEDIADATA_ACTION = 6003;


    // the event of ad
    int AD_TIME = 7004;
    int AD_START = 7005;
    int AD_COMPLETE = 7006;
    int AD_PROGRESS = 7007;
    int AD_ERROR = 7008;
    int AD_ELEMENT_RESULT = 7009;

    // the event of cde
    int CDEEVENT_EVENT_CDE_LINK_SHELL_ERROR = 1;
    int CDEEVENT_EVENT_CDE_READY = 2;

    int VIEW_PREPARE_VIDEO_SURFACE = 8001;
    int VIEW_PREPARE_AD_SURFACE = 8002;

    int ACTION_LIVE_PLAY_PROTOCOL = 8003;

}
