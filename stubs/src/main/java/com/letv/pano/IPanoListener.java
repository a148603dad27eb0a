/*
 * Stand-in for the panorama renderer's listener (com.letv.pano): the renderer hands the app the
 * surface that video frames go to, and reports taps and devices it cannot serve.
 */
package com.letv.pano;

import android.view.MotionEvent;
import android.view.Surface;

public interface IPanoListener {
    void setSurface(Surface surface);

    void onSingleTapUp(MotionEvent e);

    void onNotSupport(int mode);
}
