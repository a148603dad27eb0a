/*
 * Declares what a player needs from a panoramic view: creating it, switching its control and
 * display modes, choosing the decoder format, and passing lifecycle events on.
 */
package com.lecloud.sdk.pano;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public interface IPanoEventProcess {
    ISurfaceView getPanoVideoView();

    int switchControllMode(int controlMode);

    int switchDisplayMode(int displayMode);

    void prepareSoft(int decoder);

    void onPanoResume();

    void onPanoPause();

    void onPanoDestroy();

    void setPlayerPropertyListener();
}
