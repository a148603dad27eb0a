package com.lecloud.sdk.api.md;

/**
 * Live media data; the String overloads target one live id.
 */
public interface ILiveMediaData extends IMediaData {

    void requestLive();

    void requestLive(String selectLiveId);

    void requestGSLB(String selectLiveId);

    String getmActivityBeginTime();

}
