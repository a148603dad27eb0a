/*
 * Fetches ads in two asynchronous steps and then tracks which ad is playing. init checks for two
 * config files among the assets and sets up the ad library on a background thread. getAdData sends
 * an ad request; a non-empty result goes to requestAdCombine, which asks for a combined stream and
 * keeps only the items the response marks positive. Success and failure both reach adListener
 * through onAdEvent with a bundle. During playback, adTime maps a position to an item index via
 * getAdItemIndex and swaps the AdStatusManager that receives start, pause, resume, complete and
 * error calls.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.device.DeviceIdUtil;
import com.lecloud.sdk.api.ad.entity.AdCombineInfo;
import com.lecloud.sdk.api.ad.request.AdDataRequest;
import com.lecloud.sdk.api.ad.request.AdM3u8Request;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.adlib.apps.types.LetvAppsType;
import com.letv.adlib.client.BroadcastType;
import com.letv.adlib.devices.types.DeviceType;
import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.managers.status.ad.IPlayerStatusDelegate;
import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.ad.common.CommonAdItem;
import com.letv.adlib.model.utils.ConfigurationUtil;
import com.letv.adlib.model.video.ArkFixedParams;

import java.util.ArrayList;

/**
 * 广告接口实现类
 */
public final class LeTvAdController extends DefaultAd implements ILeTvAd {
    /**
     * Typed copy of the constructor's context; the parent's field is private, so requests and the
     * video URL are read from this one.
     */
    private ILeTvAdContext adContext;
    private final String tag = "LeTvAd";
    private AdStatusManager statusManager;
    /**
     * Index of the item last reached by adTime; -1 means none yet, which makes onAdPlayStart do
     * nothing.
     */
    private int currentIndex = -1;
	/**
	 * Items kept from the last successful combine response, in request order; null until then,
	 * which keeps adTime and getAdProgress inert.
	 */
	ArrayList<CommonAdItem> adItems;
	ArrayList<String> adIds;
	/**
	 * Sum of the kept items' durations, in the units of CommonAdItem.duration.
	 */
	int totalDuration = 0;
	
	public LeTvAdController(ILeTvAdContext adContext) {
	    super(adContext);
	    this.adContext = adContext;
	}

	public String version = "4.1.1";
	public String macAddr = "";

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.impl.DefaultAd#init(android.content.Context, android.os.Bundle)
	 */
	@Override
	public final void init(Context context, Bundle bundle) {
		// Any failure, including missing assets, is caught below and rethrown unchanged through
		// sneakyThrow, so callers can receive checked exceptions although none is declared.
		try {
			boolean foundConfigFiles = false;
			String[] assetNames = context.getAssets().list("");
			// The inner scan runs only once arkapsconf.json is seen, so the order of the two names
			// in the asset list does not matter.
			for (int i = 0; i < assetNames.length && !foundConfigFiles; i++) {
				if (assetNames[i].equals("arkapsconf.json")) {
					for (int j = 0; j < assetNames.length; j++) {
						if (assetNames[j].equals("sdkconfig.xml")) {
							// Sets the static flag before the background setup has run.
							initialized = true;
							foundConfigFiles = true;
							break;
						}
					}
				}
			}
			if (!foundConfigFiles)
				throw new Exception(
						"there're no assets files arkapsconf.json and sdkconfig.xml");
			// Library setup runs on a background thread; init does not wait for it and gets no
			// result back.
			new AsyncTask<String, String, String>() {
				private String initSdkConfig() {
					try {
						version = bundle.getString("version_name");
						macAddr = bundle.getString("mac_addr");
						BroadcastType type = BroadcastType.DEFAULT;
						// HOST_GUOGUANG falls through into the default case after choosing
						// BroadcastType.CIBN, so every build type gets the same setup, differing
						// only in broadcast type.
						switch (bundle.getInt("build_type")) {
						case LeCloudPlayerConfig.HOST_GUOGUANG:
							type = BroadcastType.CIBN;
						case LeCloudPlayerConfig.HOST_DEFAULT:
						default:
							ArkFixedParams arkFixedParams = new ArkFixedParams();
							arkFixedParams.broadcastType = type;
							arkFixedParams.appType = LetvAppsType.LETV_CLOUD;
							arkFixedParams.deviceType = DeviceType.LETV_TV;
							arkFixedParams.macAddr = macAddr;
							String uuid = DeviceIdUtil.generateDeviceId(context);
							// The run id is the device id joined to the current time in
							// milliseconds, so each init produces a new one.
							arkFixedParams.appRunId = uuid + "_"
									+ System.currentTimeMillis();
							arkFixedParams.wMacAddr = DeviceIdUtil
									.getMacAddress(context);
							ConfigurationUtil.getInstance().initAd(context,
									arkFixedParams, false, true);
							break;
						}
					} catch (Exception e) {
					}
					// Exceptions in setup are swallowed, and the task always returns null.
					return null;
				}

				protected String doInBackground(String... params) {
					return initSdkConfig();
				}

			}.execute();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public String mark;
	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.impl.DefaultAd#getAdData(android.os.Bundle)
	 */
	@Override
	public final void getAdData(Bundle bundle) {
	    // Reset here because requestAdCombine only adds to this total, so a new fetch has to start
	    // from getAdData.
	    totalDuration = 0;
	    // Without a context no request is built, and event 7001 goes straight to the listener.
	    if (adContext == null) {
	    	reportError(7001);
	    	return;
	    }
	    if (bundle != null) {
	    	// mark is passed to the combine request later as its host.
	    	mark = bundle.getString("mark");
	    }
		AdDataRequest request = new AdDataRequest();
		request.setAdContext(adContext);

		// Of the delegate methods, only getAdCurrentTime returns a live value; the rest return
		// null or 0 or do nothing.
		request.setPlayerStatusDelegate(new IPlayerStatusDelegate() {
			/** {@inheritDoc} */
			public Rect getPlayerRect() {
				return null;
			}

			/** {@inheritDoc} */
			public void pauseVideo() {

			}

			/** {@inheritDoc} */
			public void resumeVideo() {

			}

			/** {@inheritDoc} */
			public int getAdCurrentTime() {
				if (adListener == null) {
					return 0;
				}
				// The listener's getAdType value is taken as the overall ad position and turned
				// into a time within the current item by getAdProgress.
				double adPosition = adListener.getAdType();
				return getAdProgress(adPosition);
			}

			/** {@inheritDoc} */
			public int getVideoCurrentTime() {
				return 0;
			}
		});

		request.setOnResultListener(new HttpRequest.OnResultListener() {
			/** {@inheritDoc} */
			public void OnRequestResult(HttpRequest pHttpRequest,
					Object pResponseObj) {
				// A null response and an empty ad list both end in event 7000; a non-empty list
				// moves on to the combine step.
				if (pResponseObj != null) {
					AdInfo adInfo = (AdInfo) pResponseObj;
					ArrayList<CommonAdItem> list = adInfo.adList;
					if (list.size() > 0) {
						requestAdCombine(list);
					} 
					else {
						reportError(7000);
					}
				} else {
					reportError(7000);
				}
			}
		});
		request.executeOnPoolExecutor();
	}

	public final void requestAdCombine(final ArrayList<CommonAdItem> list) {
		AdM3u8Request request = new AdM3u8Request();
		// Appends fixed parameters to each item's media URL and separates items with a bar; for
		// URLs a and b the label is a&m3v=1&tss=ios|b&m3v=1&tss=ios.
		StringBuilder urlBuilder = new StringBuilder();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			CommonAdItem item = list.get(i);
			urlBuilder.append(item.mediaFileUrl);
			urlBuilder.append("&m3v=1&tss=ios");
			if (i < list.size() - 1) {
				urlBuilder.append("|");
			}
		}
		request.setAdHostLabel(urlBuilder.toString());
		request.resetAdTypeLabel();
		request.setVideoLabel(adContext.getVideoUrl());
		request.setHost(mark);
		request.setRequestMethod(1);
		request.setOnResultListener(new HttpRequest.OnResultListener() {
			/** {@inheritDoc} */
			public void OnRequestResult(HttpRequest pHttpRequest,
					Object pResponseObj) {
				if (pResponseObj != null) {
					AdCombineInfo combineInfo = (AdCombineInfo) pResponseObj;
					if (!TextUtils.isEmpty(combineInfo.ahs)) {
						// ahs is a comma list parallel to the requested items; an entry above zero
						// keeps the item at the same index and adds its duration, so 1,0,3 keeps
						// items 0 and 2.
						String[] splits = combineInfo.ahs.split(",");
						int length = splits.length;
						// Each combine response replaces the kept items instead of appending to
						// them.
						adItems = new ArrayList<CommonAdItem>();
						adIds = new ArrayList<String>();
						int count = 0;
						for (int i = 0; i < length; i++) {
							if (splits[i] != null
									&& Integer.valueOf(splits[i]) > 0) {
								adItems.add(list.get(i));
								totalDuration += list.get(i).duration;
								count++;
							}
						}
						// On success the listener gets event 7003 with AD_SUCCESS, an empty
						// message, the total duration, the kept items and the combined URL; every
						// other outcome reports 7003 as a failure.
						if (count > 0) {
							String errorMessage = "";
							Bundle bundle = new Bundle();
							bundle.putInt("status_code", StatusCode.AD_SUCCESS);
							bundle.putString("error_msg", errorMessage);
							bundle.putInt("adDuration", totalDuration);
							bundle.putSerializable("adElements", adItems);
							bundle.putString("adUrl", combineInfo.muri);
							adListener.onAdEvent(7003,
									bundle);
						} else {
							reportError(7003);
						}

					} else {
						reportError(7003);
					}

				} else {
					reportError(7003);
				}
			}
		});
		request.executeOnPoolExecutor();
	}
	
	/**
	 * Sends an AD_FAIL bundle with a fixed message under the given event code; adListener is
	 * dereferenced without a check, so setAdListener must come before getAdData.
	 */
	private void reportError(int event) {
		String errorMessage = "NO AD EXISTS";
		Bundle bundle = new Bundle();
		bundle.putInt("status_code", StatusCode.AD_FAIL);
		bundle.putString("error_msg", errorMessage);
		adListener.onAdEvent(event, bundle);
	}
	
	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#adTime(int)
	 */
	@Override
	public final void adTime(int progress) {
        // Ignores calls before any items are kept, positions outside 0 to totalDuration, and
        // positions within the item already current.
        if (adItems == null) {
            return;
        }
        if (progress < 0) {
            return;
        }
        if (progress > totalDuration) {
            return;
        }
        if (currentIndex == getAdItemIndex(progress)) {
            return;
        }
        // With durations 15, 10 and 5, moving from 10 to 20 changes the index from 0 to 1 and
        // triggers the switch below.
        currentIndex = getAdItemIndex(progress);
        // When a manager exists, completion is reported before the new item starts; for an index
        // strictly between the first and last item, the manager is first rebuilt on the previous
        // item, so completion goes to that item.
        if (statusManager != null) {
            if (currentIndex > 0 && currentIndex < adItems.size() - 1) {
                statusManager = new AdStatusManager(adItems.get(currentIndex - 1));
            }
            onAdPlayComplete();
        }
        if (currentIndex < adItems.size()) {
            statusManager = new AdStatusManager(adItems.get(currentIndex));
        }
        onAdPlayStart();
    }

	/**
	 * Walks running totals and returns the first item whose end is at or after currentTime: with
	 * durations 15, 10 and 5, time 15 gives 0 and 16 gives 1. Past the total it returns the item
	 * count, and with no kept items it returns 0.
	 */
	private int getAdItemIndex(int currentTime) {
		if (adItems != null) {
			int totalDuration = 0;
			for (int i = 0; i < adItems.size(); i++) {
				totalDuration += adItems.get(i).duration;
				if (currentTime <= totalDuration) {
					return i;
				}
			}
			return adItems.size();
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#clickAd()
	 */
	@Override
	public final void clickAd() {
		
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#onAdPlayStart()
	 */
	@Override
	public final void onAdPlayStart() {
		// Ignored until adTime has picked an item.
		if (currentIndex == -1) {
			return;
		}
		if (statusManager != null) {
			statusManager.onAdPlayStart();
		}
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#onAdLoadError()
	 */
	@Override
	public final void onAdLoadError() {
		// Goes only to the current item's manager; until adTime creates one, this and the pause,
		// resume and complete calls do nothing.
		if (statusManager != null) {
			statusManager.onAdLoadError();
		}
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#onAdPlayComplete()
	 */
	@Override
	public final void onAdPlayComplete() {
		if (statusManager != null) {
			statusManager.onAdPlayComplete();
		}
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#onAdResumed()
	 */
	@Override
	public final void onAdResumed() {
		if (statusManager != null) {
			statusManager.onAdResumed();
		}
	}

	/* (non-Javadoc)
	 * @see com.lecloud.sdk.api.ad.ILeTvAd#onAdPaused()
	 */
	@Override
	public final void onAdPaused() {
		if (statusManager != null) {
			statusManager.onAdPaused();
		}
	}

    /**
     * Subtracts the durations of the items before currentIndex, times 1000, from an overall
     * position: with earlier durations 15 and 10 and progress 30000, the result is 5000. Returns 0
     * when no items are kept, and is negative if progress lies before the current item.
     */
    public final int getAdProgress(double progress) {
        int time = 0;
        if (adItems != null) {
            for (int i = 0; i < currentIndex; i++) {
                if (i < adItems.size()) {
                    time += adItems.get(i).duration;
                }
            }
        } else {
            return 0;
        }
        double offset = time * 1000;
        return (int) (progress - offset);
    }

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased and unchecked, so the original throwable is thrown as is; the
		// RuntimeException return type lets callers write throw sneakyThrow(e) and satisfies the
		// compiler.
		throw (T) thrown;
	}
}
