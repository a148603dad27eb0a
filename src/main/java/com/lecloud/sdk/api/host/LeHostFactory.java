package com.lecloud.sdk.api.host;

import com.lecloud.sdk.config.LeCloudPlayerConfig;

public class LeHostFactory implements IHost {

    // host type 2 selects the OTT hosts, 3 the US hosts, anything else the default hosts
    private IHost getIHost() {
        if (LeCloudPlayerConfig.getHostType() == LeCloudPlayerConfig.HOST_GUOGUANG)
            return new LeOTTHost();
        else if (LeCloudPlayerConfig.getHostType() == LeCloudPlayerConfig.HOST_US)
            return new LeUSHost();
        else
            return new LeCloudHost();
    }

    /**
     * Builds a new host set on every lookup, so a change to the configured host type applies on
     * the next call.
     */
    @Override
    public final String getHostByTag(String tag) {
        return getIHost().getHostByTag(tag);
    }
}
