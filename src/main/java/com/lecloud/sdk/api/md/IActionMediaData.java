package com.lecloud.sdk.api.md;

import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;

/**
 * Live media data for an activity, adding its info and the chosen stream's HLS flag.
 */
public interface IActionMediaData extends ILiveMediaData {
    @Override
    void requestAction();

    void resetActionInfo(ActionLiveAuthInfo actionLiveAuthInfo);

    boolean getPlayTypeHls();

    /**
     * The first live in use (status 1), else the last live; null without lives.
     */
    LiveInfo getFirstEnableLive(ActionLiveAuthInfo actionLiveAuthInfo);

    boolean actionIsAvailable();

    boolean machineIsAvailable();
}
