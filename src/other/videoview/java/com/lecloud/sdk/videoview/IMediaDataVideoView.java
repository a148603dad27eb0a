package com.lecloud.sdk.videoview;

import android.os.Bundle;

/**
 * 
 * @filename:IMediaDataVideoView
 *
 * @description:VideoView抽象接口，提供设置dataSource，customId数据
 */
public interface IMediaDataVideoView extends IVideoView {

	/**
	 * 设置进入播放的参数
	 * @param bundle
     */
	public void setDataSource(Bundle bundle);

	/**
	 * 设置用户的customId
	 * @param customId
     */
	public void setCustomId(String customId);
}
