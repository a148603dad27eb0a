/*
 * Specializes ActionLivePlayer by overriding its two setup hooks, so statistics go to a
 * CustomerStats and media data comes from a CPMediaDataLoader, both built on the player's context.
 */
package com.lecloud.cp.sdk.player.live;

import android.content.Context;

import com.lecloud.cp.sdk.api.md.vod.CPMediaDataLoader;
import com.lecloud.cp.sdk.api.stats.CustomerStats;
import com.lecloud.sdk.player.live.ActionLivePlayer;

public class CPActionLivePlayer extends ActionLivePlayer {
	private static final long serialVersionUID = 1L;

	public CPActionLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void initStatsData() {
		statsData = new CustomerStats(context);
	}

	@Override
	protected void initMediaData() {
		this.mediaData = new CPMediaDataLoader(context);
	}
}
