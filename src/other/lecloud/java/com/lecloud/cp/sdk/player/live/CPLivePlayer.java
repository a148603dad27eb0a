/*
 * Specializes LivePlayer by overriding its two setup hooks, so statistics go to a CustomerStats
 * and media data comes from a CPMediaDataUpdater rather than a loader.
 */
package com.lecloud.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.cp.sdk.api.md.vod.CPMediaDataUpdater;
import com.lecloud.cp.sdk.api.stats.CustomerStats;
import com.lecloud.sdk.player.live.LivePlayer;

public class CPLivePlayer extends LivePlayer {
	private static final long serialVersionUID = 1L;

	public CPLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void initStatsData() {
		statsData = new CustomerStats(context);
	}

	@Override
	protected void initMediaData() {
		this.mediaData = new CPMediaDataUpdater(context);
	}
}
