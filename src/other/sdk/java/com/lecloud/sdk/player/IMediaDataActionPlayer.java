/*
 * Live player that can take its source from a live id. It adds listeners for live status
 * (ActionStatusListener) and for changes in the online-people count.
 */
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.linepeople.OnlinePeopleChangeListener;
import com.lecloud.sdk.api.status.ActionStatusListener;

public interface IMediaDataActionPlayer extends IMediaDataLivePlayer {

	public void setDataSourceByLiveId(String liveid);
	
	/**
	 * 设置专辑直播状态监听
	 * 
	 * @param listener
	 */
	public void setActionStatusListener(ActionStatusListener listener);
	
	public void setOnlinePeopleListener(OnlinePeopleChangeListener onlinePeopleListener);
	
	
}
