/*
 * Callback contract that receives a parsed live-activity status whenever it changes.
 */
package com.lecloud.sdk.api.status;

public interface ActionStatusListener {
    public void onChange(ActionStatus actionStatus);
}
