/*
 * Common contract for media data loaders: callers set a listener and a parameter bundle, start a
 * request, and can cancel it or read results such as a URL by rate and timings.
 */
package com.lecloud.sdk.api.md;

import android.os.Bundle;

import com.lecloud.sdk.listener.MediaDataListener;

public interface IMediaData {

    void setMediaDataListener(MediaDataListener listener);

    void cancel();

    String findUrlByRate(String rate);

    Bundle getMediaDataParams();

    void setMediaDataParams(Bundle mediaDataParams);

    String getUserId();

    String getVideoId();

    boolean isActive();

    long getMzUseTime();

    long getGslbUseTime();

    void requestAction();

}
