package com.lecloud.sdk.api.md;

import com.lecloud.sdk.api.md.entity.action.LiveInfo;

/**
 * Live media data; the String overloads target one live id.
 */
public interface ILiveMediaData extends IMediaData {

    void requestLive();

    void requestLive(String selectLiveId);

    void requestGSLB(String selectLiveId);

    String getmActivityBeginTime();

    /**
     * Sets the activity live whose streams the next reply fills; null for a plain live.
     */
    void resetLiveInfo(LiveInfo liveInfo);

}
