/*
 * Ad service listener that keeps a reference to its AdInitializer but ignores all data passed to
 * onAdDataReturn.
 */
package com.lecloud.sdk.api.ad.impl;

import com.letv.ads.client.IAdServiceListener;

final class AdInitializer$2 implements IAdServiceListener {

    final AdInitializer initializer;

    AdInitializer$2(AdInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void onAdDataReturn(String exp, String bnum, long sno, String text) {
    }

}
