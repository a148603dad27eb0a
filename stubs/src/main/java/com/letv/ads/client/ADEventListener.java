/*
 * Stand-in for the ad service SDK's event sink (com.letv.ads.client): ad tracking events arrive
 * here as Messages.
 */
package com.letv.ads.client;

import android.os.Message;

public interface ADEventListener {
    void onADEvent(Message message);
}
