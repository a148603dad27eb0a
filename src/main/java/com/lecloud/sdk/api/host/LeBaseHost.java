/*
 * Keeps tag-to-host pairs in a map that subclasses fill in their constructors, and answers each
 * lookup from it.
 */
package com.lecloud.sdk.api.host;

import java.util.HashMap;
import java.util.Map;

public class LeBaseHost implements IHost {

    protected Map<String, String> hostProxy = new HashMap<String, String>();

    @Override
    public String getHostByTag(String tag) {
        // A tag that was never put returns null.
        return hostProxy.get(tag);
    }
}
