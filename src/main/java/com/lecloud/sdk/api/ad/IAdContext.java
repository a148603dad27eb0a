/*
 * Holds the message text reported when no ad exists.
 */
package com.lecloud.sdk.api.ad;

public interface IAdContext {

    public static final String MSG_AD_NO_EXIST = "NO AD EXISTS";

}
