package com.lecloud.sdk.surfaceview;

import android.view.SurfaceHolder;

/**
 * A Surface view used to draw the video.
 */
public interface ISurfaceView {
    /**
     * Modes are the DISPLAY_MODE_ constants of BaseSurfaceView.
     */
    public abstract void setDisplayMode(int displayMode);

    public abstract SurfaceHolder getHolder();
}
