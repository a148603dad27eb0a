/*
 * Declares the callbacks a player calls on a stats session as playback moves through prepare,
 * start, seek, buffering, completion, stop and errors.
 */
package com.lecloud.sdk.api.stats;

import android.os.Bundle;

/**
 * The play moments a stats session is told about, in the order a play passes through them.
 */
public interface IStats {

    void playPrepare();

    void playStart();

    void playRelease();

    void playPause();

    void playByVtype(String vtype);

    void playSeekStart(long seekTime);

    void playSeekEnd();

    void playBufferStart();

    void playBufferEnd();

    void playRenderStart();

    void playByUrl();

    void playCompleted();

    void playStop();

    /**
     * Error details arrive as keyed Bundle values rather than as typed arguments.
     */
    void playError(Bundle bundle);

    void apiError(Bundle bundle);

    void setAdPlayTime(long time);
}
