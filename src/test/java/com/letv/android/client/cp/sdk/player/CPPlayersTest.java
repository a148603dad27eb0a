/*
 * Plays videos through the CP players inside Robolectric and checks both the stream each player
 * ends on and the requests it sent. Each test builds a view whose initPlayer installs one CP
 * player. It shows the view in the shared SDK activity with a fresh EventLog, hands it a Bundle
 * data source and waits for preparation; play returns the URL that was prepared. ReplacementServer
 * records every request, so last() reads the newest query sent to a path. The ad test reads the
 * AdSDKManagerProxy singleton, whose request list outlives single tests.
 */
package com.letv.android.client.cp.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.base.BaseVideoView;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.live.LiveVideoView;
import com.letv.android.client.cp.sdk.player.live.CPActionLivePlayer;
import com.letv.android.client.cp.sdk.player.live.CPLivePlayer;
import com.letv.android.client.cp.sdk.player.vod.CPVodPlayer;
import com.letv.ads.AdSDKManagerProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.server.ReplacementServer;
import stubs.server.ReplacementServer.Request;

@RunWith(RobolectricTestRunner.class)
public class CPPlayersTest {

    /** An app's CP VOD view: it plays the default rate of the video the CP player loads. */
    static class CPVodVideoView extends BaseMediaDataVideoView {
        CPVodVideoView(Context context) {
            super(context);
        }

        @Override
        protected void initPlayer() {
            // Overrides initPlayer so the view's player field holds a CPVodPlayer; the live tests
            // do the same with anonymous subclasses.
            player = new CPVodPlayer(context);
        }

        @Override
        protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {
            // The media data arrives as a VideoHolder under the key data. The rate passed on is
            // whatever onInterceptSelectDefiniton picks from its vtypes and default vtype, so the
            // VOD test ends on that rate's stream.
            VideoHolder video = bundle.getParcelable("data");
            ((IMediaDataPlayer) player).setDataSourceByRate(
                    onInterceptSelectDefiniton(video.getVtypes(), video.getDefaultVtype()));
        }
    }

    private ReplacementServer server;
    private Activity activity;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
        // A new EventLog for each test, so the event order checks only see this test's events.
        log = new EventLog();
    }

    /**
     * Shows the view, sets the source and blocks until playToPrepared returns, then gives back the
     * prepared source URL. Because of the cast, only BaseMediaDataVideoView subclasses can be
     * passed.
     */
    private String play(BaseVideoView view, Bundle source) throws Exception {
        SdkTestSupport.show(activity, view, log);
        ((BaseMediaDataVideoView) view).setDataSource(source);
        return SdkTestSupport.playToPrepared(view, log).getSource();
    }

    private Request last(String path) {
        // The newest recorded request to that path. With none recorded the index is -1, so get
        // throws and the test fails.
        return server.requests(path).get(server.requests(path).size() - 1);
    }

    @Test
    public void cpVodPlaysTheSaasVideo() throws Exception {
        String url = play(new CPVodVideoView(activity), SdkTestSupport.vod("v001"));

        // The URL is also the failure message, so a mismatch shows the stream actually played.
        // Only the part up to uuid= is fixed.
        assertTrue(url, url.startsWith(server.base() + "/vod/v001/21.mp4?uu=u100&uuid="));
        assertEquals("v001", last("/v2/mms/play").params.get("vu"));
        assertEquals("101", last("/v2/mms/play").params.get("p"));
        // Only the length of sign is pinned, not its value.
        assertEquals(32, last("/v2/mms/play").params.get("sign").length());
    }

    @Test
    public void cpLivePlaysTheCustomersLive() throws Exception {
        Bundle live = new Bundle();
        live.putInt("playMode", 10001);
        live.putString("liveid", "l001");
        live.putString("customerId", "c200");
        // An anonymous LiveVideoView whose initPlayer installs a CPLivePlayer, which gives the
        // live view the CP player without a named class.
        String url = play(new LiveVideoView(activity) {
            @Override
            protected void initPlayer() {
                player = new CPLivePlayer(context);
            }
        }, live);

        assertEquals(server.base() + "/rtmp/s001hd.m3u8?liveid=l001", url);
        assertEquals("c200", last("/v3/rtmp/rtmplive/playInfo").params.get("customerId"));
    }

    @Test
    public void cpActivityPlaysItsFirstLiveInUse() throws Exception {
        Bundle activityLive = new Bundle();
        activityLive.putInt("playMode", 10002);
        activityLive.putString("actionId", "A001");
        activityLive.putString("customerId", "c300");
        String url = play(new ActionLiveVideoView(activity) {
            @Override
            protected void initPlayer() {
                player = new CPActionLivePlayer(context);
            }
        }, activityLive);

        assertEquals(server.base() + "/rtmp/s101.m3u8?liveid=l101", url);
        assertEquals("c300", last("/liveVideo/getLvInfoForPlayer").params.get("customerId"));
    }

    @Test
    public void cpActivityWithAnSspSlotPlaysItsAdFirst() throws Exception {
        // The proxy is a singleton whose request list keeps entries from earlier tests. Taking the
        // count first makes get(adRequests) below read the first ad request this test made.
        int adRequests = AdSDKManagerProxy.getInstance().getRequests().size();
        ActionLiveVideoView view = new ActionLiveVideoView(activity) {
            @Override
            protected void initPlayer() {
                player = new CPActionLivePlayer(context);
            }
        };
        SdkTestSupport.show(activity, view, log);
        Bundle activityLive = new Bundle();
        activityLive.putInt("playMode", 10002);
        activityLive.putString("actionId", "A004");
        view.setDataSource(activityLive);
        // Waits for event 7005 instead of calling play(), which would wait for preparation; the
        // events logged up to here are what the asserts inspect.
        SdkTestSupport.await(log.has(7005));

        Map<String, String> adRequest = AdSDKManagerProxy.getInstance().getRequests().get(adRequests);
        assertEquals("9001", adRequest.get("sspid"));
        assertEquals("77", adRequest.get("slotid"));
        assertEquals("A004", adRequest.get("sid"));
        // Compares first occurrences: 8002 has to come before 7005, and 8001 must never appear.
        assertTrue(log.events.indexOf(8002) < log.events.indexOf(7005));
        assertTrue(!log.events.contains(8001));
    }
}
