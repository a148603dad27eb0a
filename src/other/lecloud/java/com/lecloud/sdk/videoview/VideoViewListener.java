/*
 * Receives every event code and Bundle a video view forwards.
 */
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);
}
