/*
 * Tests that a feedback post reaches the replacement server's /sdk/epl path and reports success,
 * that an unreachable server reports failure, and that a log submission calls back the help number
 * and then completion. The listener appends to heard, which await polls.
 */
package com.lecloud.sdk.api.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lecloud.sdk.SdkTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;
import stubs.server.ReplacementServer.Request;

@RunWith(RobolectricTestRunner.class)
public class LeFeedBackTest {

    private ReplacementServer server;
    private Activity activity;
    private final List<String> heard = new ArrayList<String>();

    private final IFeedBackListener listener = new IFeedBackListener() {
        @Override
        public void feedBackSuccess() {
            heard.add("success");
        }

        @Override
        public void feedBackFailure() {
            heard.add("failure");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
    }

    @Test
    public void feedbackReachesTheServerAndSucceeds() throws Exception {
        // nanoTime makes the message unique, so this run's report can be picked out from others on
        // the shared server.
        String message = "no sound after 2 min " + System.nanoTime();
        LeFeedBack.postFeedBack(activity, null, null, new JSONObject().put("message", message), listener);
        SdkTestSupport.await(() -> !heard.isEmpty());

        assertEquals("success", heard.get(0));
        Request report = null;
        // The last matching request is kept. report stays null if none arrived, and the next line
        // then fails.
        for (Request request : server.requests("/sdk/epl")) {
            if (message.equals(request.params.get("message"))) {
                report = request;
            }
        }
        // A feedback report sends type 0, where the API error in PlayStatsTest sends 1.
        assertEquals("0", report.params.get("type"));
        assertEquals("cloud", report.params.get("mtype"));
    }

    @Test
    public void feedbackFailsWhenTheServerCannotBeReached() throws Exception {
        // The SDK's requests reach the server through this proxy port, so pointing it at a closed
        // port makes the post fail.
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            LeFeedBack.postFeedBack(activity, null, null, new JSONObject().put("message", "x"), listener);
            SdkTestSupport.await(() -> !heard.isEmpty());
        } finally {
            // Restored in finally, so later tests reach the server again even if this one fails.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("failure", heard.get(0));
    }

    @Test
    public void logSubmitGoesThroughTheCdeUpload() throws Exception {
        final List<String> results = new ArrayList<String>();
        LeLogSubmit.submitLog("13800000000", "stutters", new OnLogSubmitResultListener() {
            public void onCompleted(String taskid) { results.add("completed"); }
            public void onCancelled(String taskid) { results.add("cancelled"); }
            public void onError(String taskid, int responseCode, String errorMsg) { results.add("error"); }
            public void onGetHelpNumber(String taskid, String helpNumber) { results.add("help " + helpNumber); }
        });

        // There is no await, because both callbacks are expected before submitLog returns, with
        // the help number first.
        assertEquals(2, results.size());
        assertTrue(results.get(0).startsWith("help "));
        assertEquals("completed", results.get(1));
    }
}
