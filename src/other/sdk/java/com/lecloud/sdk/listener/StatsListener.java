/*
 * Marker type over IListener that adds nothing to onStateResult.
 */
package com.lecloud.sdk.listener;

public interface StatsListener  extends IListener{
	
}
