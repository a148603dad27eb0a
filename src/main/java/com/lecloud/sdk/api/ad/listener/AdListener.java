/*
 * Callback contract through which ad code reads the player's current time and receives events.
 */
package com.lecloud.sdk.api.ad.listener;

import android.os.Bundle;

public interface AdListener {

    int getCurADPlayerCurTime();

    void onAdEvent(int event, Bundle bundle);

}
