package com.lecloud.sdk.api.linepeople;

/**
 * Callback from OnLinePeopleWatcher; count is the raw string read from the response.
 */
public interface OnlinePeopleChangeListener {
    void onChange(String count);
}
