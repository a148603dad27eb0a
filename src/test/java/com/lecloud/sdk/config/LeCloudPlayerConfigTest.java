/*
 * Tests that SDK init starts the ad SDK with the app params and starts the CDE, tells the CMF
 * listener, and does not init the core again on a second init. It also checks that the host type
 * switches stats and live hosts and the language, and that destory tears everything down. The
 * After method resets the host type so later tests use the default hosts.
 */
package com.lecloud.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.api.ad.iml.LeTvAd;
import com.lecloud.sdk.api.host.IHost;
import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.listener.OnInitCmfListener;
import com.letv.ads.AdSDKManagerProxy;
import com.letvcloud.cmf.CmfHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeCloudPlayerConfigTest {

    @After
    public void resetHostType() {
        LeCloudPlayerConfig.setHostType(LeCloudPlayerConfig.HOST_DEFAULT);
    }

    @Test
    public void initStartsAdSdkAndCdeAndTellsTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<String>();
        LeCloudPlayerConfig.setmInitCmfListener(new OnInitCmfListener() {
            public void onCdeStartSuccess() { heard.add("cde"); }
            public void onCdeStartFail() { heard.add("cdeFail"); }
            public void onCmfCoreInitSuccess() { heard.add("core"); }
            public void onCmfCoreInitFail() { heard.add("coreFail"); }
            public void onCmfDisconnected() { heard.add("disconnected"); }
        });

        SdkTestSupport.initSdk(context);
        // Polls until the ad SDK holds its init parameters, with await's ten-second limit.
        SdkTestSupport.await(() -> AdSDKManagerProxy.getInstance().getInitParameters() != null);

        assertTrue(LeTvAd.isPlayable);
        // appn carries the app name "demo" from appParams.
        assertEquals("demo", AdSDKManagerProxy.getInstance().getInitParameters().get("appn"));
        assertTrue(CmfHelper.getInstance().cdeReady());
        assertTrue(heard.contains("core"));
        assertTrue(heard.contains("cde"));
        assertFalse(heard.contains("cdeFail"));

        heard.clear();
        SdkTestSupport.initSdk(context);
        // Exactly one core event after the second init, so a repeat init reports core success
        // again but only once.
        assertEquals(1, Collections.frequency(heard, "core"));

        // A factory made after the switch already returns the new host, with no re-init.
        LeCloudPlayerConfig.setHostType(LeCloudPlayerConfig.HOST_GUOGUANG);
        assertEquals("metrics.tvpartner.example", new LeHostFactory().getHostByTag(IHost.TAG_STATS));
        LeCloudPlayerConfig.setHostType(LeCloudPlayerConfig.HOST_US);
        assertEquals("en_US", LeCloudPlayerConfig.getLangParam());
        assertEquals("broadcast-us.streamhost.example", new LeHostFactory().getHostByTag(IHost.TAG_LIVE));

        // After this, the CDE is no longer ready and the listener has heard onCmfDisconnected.
        LeCloudPlayerConfig.destory();
        assertFalse(CmfHelper.getInstance().cdeReady());
        assertTrue(heard.contains("disconnected"));
    }
}
