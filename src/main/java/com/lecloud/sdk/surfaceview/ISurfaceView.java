/*
 * Exposes only a SurfaceHolder, which BaseSurfaceView gets from SurfaceView itself.
 */
package com.lecloud.sdk.surfaceview;

import android.view.SurfaceHolder;

public interface ISurfaceView {
    public SurfaceHolder getHolder();
}
