/*
 * Stand-in for the ad service's SDK (com.letv.ads), an ad service that is not rebuilt here. It
 * answers one ad element for every request that names a slot, with a media URL on the ad
 * service's host (no server answers that URL: the SDK sends it to the replacement server's ad
 * combine request, which hands back one stream on its own address), and records the events and
 * clicks it is sent so a check can read them.
 */
package com.letv.ads;

import android.content.Context;
import android.os.Message;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;
import com.letv.ads.client.ADEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSDKManagerProxy {

    public static final String AD_MEDIA_HOST = "media.adservice.example";
    /** Seconds each ad element lasts. */
    public static final int AD_DURATION = 15;

    private static AdSDKManagerProxy instance;

    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final List<Integer> events = Collections.synchronizedList(new ArrayList<Integer>());
    private final List<AdElementMime> clicks = Collections.synchronizedList(new ArrayList<AdElementMime>());
    private Map<String, String> initParameters;

    private final ADEventListener eventListener = new ADEventListener() {
        @Override
        public void onADEvent(Message message) {
            events.add(message.what);
        }
    };

    public static synchronized AdSDKManagerProxy getInstance() {
        if (instance == null) {
            instance = new AdSDKManagerProxy();
        }
        return instance;
    }

    public void initAd(Context context, HashMap<String, String> parameters) {
        initParameters = new HashMap<String, String>(parameters);
    }

    public AdInfo getAD(Context context, HashMap<String, String> parameters) {
        requests.add(new HashMap<String, String>(parameters));
        AdInfo info = new AdInfo();
        info.ac = String.valueOf(requests.size());
        info.adLists = new ArrayList<AdElementMime>();
        String slot = parameters.get("slotid");
        if (slot != null && slot.length() > 0) {
            AdElementMime element = new AdElementMime();
            element.duration = AD_DURATION;
            element.mediaFileUrl = "http://" + AD_MEDIA_HOST + "/ad/" + parameters.get("sspid") + "_" + slot + ".m3u8?n=" + requests.size();
            info.adLists.add(element);
        }
        return info;
    }

    public ADEventListener getAdEventListener() {
        return eventListener;
    }

    public void dispatchADClickEvent(AdElementMime element) {
        clicks.add(element);
    }

    public Map<String, String> getInitParameters() {
        return initParameters;
    }

    public List<Map<String, String>> getRequests() {
        return requests;
    }

    public List<Integer> getEvents() {
        return events;
    }

    public List<AdElementMime> getClicks() {
        return clicks;
    }
}
