package com.lecloud.sdk.api.md;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;

/**
 * Live media data for an activity, adding its info and the chosen stream's HLS flag.
 */
public interface IActionMediaData extends ILiveMediaData {
    @Override
    void requestAction();

    void resetActionInfo(ActionInfo mediaData);

    boolean getPlayTypeHls();
}
