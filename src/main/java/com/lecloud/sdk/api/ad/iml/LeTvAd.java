/*
 * Fetches ads for a video, keeps only those the combine service accepts, and turns the player's
 * position in the joined ad stream into per-ad lifecycle events. init checks the bundled asset
 * files and starts the ad SDK on a background task. getAdData then picks a flow by zone type and
 * runs an element request. Its listener either reports a single pause ad or passes the pre-roll
 * list to requestCombineData. The kept elements, their total duration and the stream URL reach the
 * AdListener under AD_COMBINE. The player then calls adTime with its position, which swaps
 * mAdStatusManager as the position crosses ad boundaries. setAdListener must be called before
 * getAdData, because every result path calls adListener directly.
 */
package com.lecloud.sdk.api.ad.iml;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.constant.ADPlayerParams;
import com.lecloud.sdk.api.ad.constant.AdEvent;
import com.lecloud.sdk.api.ad.constant.StatusCode;
import com.lecloud.sdk.api.ad.entity.AdCombineInfo;
import com.lecloud.sdk.api.ad.request.AdCombineRequest;
import com.lecloud.sdk.api.ad.request.LeTvAdElementRequest;
import com.lecloud.sdk.api.ad.utils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class LeTvAd extends Ad implements ILeTvAd {

	private final String TAG = "LeTvAd";
	
	/**
	 * Elements whose combine result was positive, in request order. While this is null, adTime and
	 * clickAd do nothing.
	 */
	private ArrayList<AdElementMime> mBaseAdElements;
	private ArrayList<String> mClickThrough;
	
	private ILeTvAdContext mLeTvAdContext;
	
	/**
	 * Sum of the kept elements' durations, reported as adDuration; for example, kept durations 15
	 * and 20 give 35.
	 */
	private int adDuration = 0;
	
	/**
	 * Forwards lifecycle events for the ad now playing. Every on* method below is skipped while it
	 * is null, and adTime replaces it on each change of ad.
	 */
	private AdStatusManager mAdStatusManager;
	
	/**
	 * Value of the "mark" entry in getAdData's params, passed to the combine request as its
	 * authority; if params is null, the last value is kept.
	 */
	private String authority;
	
	/**
	 * This timestamp and the success time below bracket the element request; their difference in
	 * milliseconds is reported as the load cost.
	 */
	private long mAdStartRequestTime;
	
	private long mAdRequestSuccessTime;

	public LeTvAd(ILeTvAdContext advertContext) {
		super(advertContext);
		mLeTvAdContext = advertContext;
		
	}

	/**
	 * Throws at once if the asset check fails. Otherwise the SDK init runs off the calling thread,
	 * so init returns before the SDK is ready, and any exception there is only logged. Keys
	 * missing from the bundle read as null and go into the map as null.
	 */
	@Override
	public void init(final Context context,final Bundle bundle) throws Exception {

		if (!hasAdAssetsFile(context)) {
			throw new Exception("Some Assets Files are missed, please check demo app");
		}
		AsyncTask<String, String, String> adInitTask = new AsyncTask<String,String,String>(){

			@Override
			protected String doInBackground(String... params) {
				try {
					HashMap<String, String> initParameters = new HashMap<String, String>();
					initParameters.put("cuid", DataUtils.generateDeviceId(context));
					initParameters.put("uiv", "");
					initParameters.put("dtype", DataUtils.getDeviceType(bundle.getString(ADPlayerParams.DEVICE_TYPE)) + "");
					initParameters.put("lan", DataUtils.getLocalLanguage());
					
					initParameters.put("appc", bundle.getString(ADPlayerParams.APP_CATEGORY));//应用的App分类
					initParameters.put("appn", bundle.getString(ADPlayerParams.APP_NAME)); //应用名
					initParameters.put("pkgn", bundle.getString(ADPlayerParams.APP_PKG_NAME)); //应用包名
					initParameters.put("cv", bundle.getString(ADPlayerParams.APP_VERSION_NAME)); //客户端版本
					initParameters.put("client_version_code", bundle.getString(ADPlayerParams.APP_VERSION_CODE)); //客户端版本号
					initParameters.put("ch", bundle.getString(ADPlayerParams.APP_CHANNEL)); //渠道号
					//计算apprunid
					initParameters.put("apprunid", DataUtils.apprunid(context));
					
					// The fixed P1 to P3 values from the context interface are sent as decimal
					// strings, e.g. "3" for p1.
					initParameters.put("p1", ILeTvAdContext.P1 + "");
					initParameters.put("p2", ILeTvAdContext.P2 + "");
					initParameters.put("p3", ILeTvAdContext.P3 + "");
					initParameters.put("pcode", "010510000");
					initParameters.put("isDebug", "1");
					initParameters.put("isTest", bundle.getString(ADPlayerParams.AD_IS_TEST)); //广告测试标志
				    AdSDKManagerProxy.getInstance().initAd(context, initParameters);
				}catch(Exception e){
					Log.d("hua", "AD init failed" + e.getMessage());
				}
			    return null;
			}
			
		};
		adInitTask.execute();
		
	}

	// 检查广告所需的assets文件是否齐全
	private boolean hasAdAssetsFile(Context context) throws Exception {
		// Returns true only when the asset root lists arkapsconf.json, sdkconfig.xml and an
		// ad_jars folder whose own listing holds ad_jarsconfig.xml and the APK named in the
		// innermost loop; order in the listings does not matter. Only the success path sets the
		// shared isPlayable flag, so a failed check leaves it as it was.
		AssetManager am = context.getAssets();
		String[] files = am.list("");
		for (int i = 0; i < files.length; i++) {
			if (files[i].equals("arkapsconf.json")) {
				for (int j = 0; j < files.length; j++) {
					if (files[j].equals("sdkconfig.xml")) {
						for (int k = 0; k < files.length; k++) {
							if (files[k].equals("ad_jars")) {
								String[] adJars = am.list(files[k]);
								for (int ii = 0; ii < adJars.length; ii++) {
									if (adJars[ii].equals("ad_jarsconfig.xml")) {
										for (int jj = 0; jj < adJars.length; jj++) {
											if (adJars[jj].equals("Letv_Ads.apk")) {
												isPlayable = true;
												return true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
		}
		return false;
	}
	
	/**
	 * Starts a new ad fetch. A null context or empty zone type reports an AD_INIT failure straight
	 * away. Zone "2" runs the pre-roll flow and zone "6" the pause flow; any other zone sends
	 * nothing to the listener.
	 */
	@Override
	public void getAdData(Bundle params) {
		
		// Reset because the combine callback adds to adDuration; a second request starts its ads
		// afresh.
		adDuration = 0;
		// -1 matches no ad, so the first adTime call for the new batch always counts as a change
		// of ad.
		index = -1;
		// With no manager, lifecycle calls are skipped until adTime picks an ad from the new
		// batch.
		mAdStatusManager = null;
		
		if(mLeTvAdContext == null || TextUtils.isEmpty(mLeTvAdContext.getAdZoneType())){
			failure(AdEvent.AD_INIT);
			return;
		}
		
		Log.d(TAG, "getAdData: 请求。。。。");
		if(params != null){
		    authority = params.getString("mark");
		}
		if(mLeTvAdContext.getAdZoneType().equals("2")){
			requestAdElementMime(mPreAdElementMimeListener);
			
		}else if(mLeTvAdContext.getAdZoneType().equals("6")){
			requestAdElementMime(mPauseAdElementMimeListener);

		}
		
	}
	
	LeTvAdElementRequest mAdElementRequest = null;
	
	/**
	 * The request is kept in mAdElementRequest so onAdDestroy can reach it, and the start time
	 * stamped here is used for the load cost.
	 */
	public void requestAdElementMime(HttpRequest.OnResultListener resultListener){
		mAdStartRequestTime = System.currentTimeMillis();
		mAdElementRequest = new LeTvAdElementRequest();
		mAdElementRequest.setLeTvAdContext(mLeTvAdContext);
		mAdElementRequest.setContext(mLeTvAdContext.getContext());
		mAdElementRequest.setOnResultListener(resultListener);
		mAdElementRequest.executeOnPoolExecutor();
	}
	
	/**
	 * Pre-roll flow: a non-empty AdInfo list reports its load time and goes on to the combine
	 * step; for example, a start at 1000 ms and success at 1250 ms report 250. A null result,
	 * another type or an empty list ends in onAdLoadError and an AD_ERROR failure.
	 */
	HttpRequest.OnResultListener mPreAdElementMimeListener = new HttpRequest.OnResultListener() {
		
		@Override
		public void OnRequestResult(HttpRequest request, Object object) {
			if(object != null){
				if(object instanceof AdInfo){
					AdInfo adInfo = (AdInfo)object;
					ArrayList<AdElementMime> adList = adInfo.adLists;
					if(adList.size() > 0){
						
						mAdRequestSuccessTime = System.currentTimeMillis();
						onAdLoadComplete((int)(mAdRequestSuccessTime - mAdStartRequestTime));	
						
						requestCombineData(adList);
					} else {
						onAdLoadError();
						failure(AdEvent.AD_ERROR);
				    }
					
					
				} else {
					onAdLoadError();
					failure(AdEvent.AD_ERROR);
			    }		
				
			} else {
				onAdLoadError();
				failure(AdEvent.AD_ERROR);
		    }
			
			
		}
		
	};
	
	
	/**
	 * Pause flow: only the first element of a non-empty list is sent, as a single AdElementMime
	 * under adElements with AD_SUCCESS. On every failure path the AD_ELEMENT event carries a null
	 * bundle, so the listener must accept null.
	 */
	HttpRequest.OnResultListener mPauseAdElementMimeListener = new HttpRequest.OnResultListener() {
		
		@Override
		public void OnRequestResult(HttpRequest request, Object object) {
			if(object != null){
				
				if(object instanceof AdInfo){
					AdInfo adInfo = (AdInfo)object;
					ArrayList<AdElementMime> adList = adInfo.adLists;
					if(adList.size() > 0){
					    
						mAdRequestSuccessTime = System.currentTimeMillis();
						onAdLoadComplete((int)(mAdRequestSuccessTime - mAdStartRequestTime));	
						
						int statusCode = StatusCode.AD_SUCCESS;//暂停广告
						Bundle b = new Bundle();
						b.putInt("status_code", statusCode);
						b.putSerializable("adElements", adList.get(0));
						adListener.onAdEvent(AdEvent.AD_ELEMENT, b);
					} else {
						Log.d(TAG, "OnRequestResult: 没有暂停广告");
						onAdLoadError();
						adListener.onAdEvent(AdEvent.AD_ELEMENT, null);
				    }		
				} else {
					Log.d(TAG, "OnRequestResult: 暂停广告,返回数据为空");
					onAdLoadError();
					adListener.onAdEvent(AdEvent.AD_ELEMENT, null);
			    }		
			} else {
				Log.d(TAG, "OnRequestResult: 暂停广告,返回数据为空");
				onAdLoadError();
				adListener.onAdEvent(AdEvent.AD_ELEMENT, null);
		    }			
		}
	};
	
	/**
	 * Posts the media URLs from getAhl together with the video URL and authority. The reply's ahs
	 * is a comma list matched to adInfo by position, and a value above zero keeps that element.
	 */
	public void requestCombineData(ArrayList<AdElementMime> adInfo){
		AdCombineRequest combineRequest = new AdCombineRequest();
		combineRequest.setAuthority(authority);
		combineRequest.setAhl(getAhl(adInfo));
		combineRequest.setAtl(null);
		combineRequest.setVl(mLeTvAdContext.getVideoUrl());
		combineRequest.setRequestMethod(HttpRequest.RequestMethod.POST);
		combineRequest.setOnResultListener(new HttpRequest.OnResultListener() {
			
			@Override
			public void OnRequestResult(HttpRequest request, Object object) {
				if(object != null){
					
					AdCombineInfo info = (AdCombineInfo)object;
					String ahsString = info.ahs;
					if(TextUtils.isEmpty(ahsString)){
						failure(AdEvent.AD_COMBINE);
						return;
					}	
					String[] ahs = ahsString.split(","); 
					mBaseAdElements = new ArrayList<AdElementMime>();
					mClickThrough = new ArrayList<String>();
					int keptCount = 0;
					// Example: ahs "1,0,1" with durations 15, 10 and 20 keeps the first and third
					// elements, giving keptCount 2 and adDuration 35.
					for(int j=0; j<ahs.length; j++){
						if(ahs[j] != null && Integer.valueOf(ahs[j]) > 0){
							mBaseAdElements.add(adInfo.get(j));
							keptCount++;
							adDuration += adInfo.get(j).duration;
						} else {
							Log.d(TAG, "Ad Combine failed" + adInfo.get(j).getShortPath());
						}
				    }
					
					// The success bundle carries the kept list, their total duration and the
					// combined stream URL from muri; if nothing was kept, the listener gets an
					// AD_COMBINE failure instead.
					if(keptCount > 0){
						int statusCode = StatusCode.AD_SUCCESS;
						String msg = "";
						Bundle b = new Bundle();
						b.putInt("status_code", statusCode);
						b.putString("error_msg", msg);
						b.putInt("adDuration", adDuration);
						b.putSerializable("adElements", mBaseAdElements);
						b.putString("adUrl", info.muri);
						adListener.onAdEvent(AdEvent.AD_COMBINE, b);
					} else {
						failure(AdEvent.AD_COMBINE);
				    }
					
				} else {
					failure(AdEvent.AD_COMBINE);
			    }		
				
			}
		});
		combineRequest.executeOnPoolExecutor();
	}
	
	private String getAhl(ArrayList<AdElementMime> adInfo){
		// Appends a fixed query suffix to each element's media URL and separates entries with "|";
		// e.g. URLs a and b give "a&m3v=1&tss=ios|b&m3v=1&tss=ios". A null URL is written as the
		// text "null", and an empty list gives an empty string.
		StringBuilder ahl = new StringBuilder();
		int total = adInfo.size();
		for(int i=0; i<total; i++){
			AdElementMime adItem = adInfo.get(i);
			ahl.append(adItem.mediaFileUrl + "");
			ahl.append("&m3v=1&tss=ios");
			if(i < adInfo.size() - 1){
				ahl.append("|");
			}
		}
		return ahl.toString();
	}
	
	/**
	 * Sends the given event with AD_FAIL status and a fixed message. Init, element and combine
	 * failures all use it, so the event code tells the listener which step failed.
	 */
	private void failure(int event){
		
		Log.d(TAG, "No Ad Exists " );
		
		int errorCode = StatusCode.AD_FAIL;
		String msg = "NO AD EXISTS";
		Bundle b = new Bundle();
		b.putInt("status_code", errorCode);
		b.putString("error_msg", msg);
		adListener.onAdEvent(event, b);
		
	}

	/**
	 * Position in mBaseAdElements of the ad now playing, as found by getAdIndex; it equals the
	 * list size once the stream is past its last ad.
	 */
	int index = -1;
	
	/**
	 * Takes the position ct in the combined ad stream, in the same unit as element durations. When
	 * ct moves into another ad, the old manager, if any, sends a complete event, and a manager for
	 * the new ad sends a start event; progress within the ad follows. Example: with durations 15
	 * and 20, ct 16 moves index from 0 to 1, which sends complete for ad 0, start for ad 1 and
	 * progress 1.
	 */
	@Override
	public void adTime(int ct) {
		if(mBaseAdElements == null){
			return;
		}	
		if(index != getAdIndex(ct)){ 
			index = getAdIndex(ct);
			if(mAdStatusManager != null){
			    // For a middle ad, the manager is rebuilt for the previous element before its
			    // complete event; for the second ad or the last ad, the existing manager sends it.
			    if(index > 0 && index < mBaseAdElements.size() -1){
				    mAdStatusManager = new AdStatusManager(mLeTvAdContext.getContext(), mBaseAdElements.get(index - 1));
			    }
		        onAdPlayComplete();//播放上一个广告的完成事件
			}
			
			// Past the last ad, getAdIndex returns size, so the previous manager is kept and no
			// start is sent again.
			if(index < mBaseAdElements.size()){
			    mAdStatusManager = new AdStatusManager(mLeTvAdContext.getContext(), mBaseAdElements.get(index));
			    onAdPlayStart();//播放当前广告的开始事件
			}
		}
		
		// Position 0 sends no progress, nor does a position past the last ad.
		if(ct > 0 && index < mBaseAdElements.size()){
		    onAdPlayProgress(getAdPlayedTime(ct, index));
		}
	}
	
	private int getAdIndex(int ct){
		// Walks the cumulative durations and returns the first ad whose end is at or after ct.
		// With durations 15 and 20, ct 15 gives 0, ct 16 gives 1 and ct 36 gives 2, the list size.
		// With no list it returns 0.
		if(mBaseAdElements == null){
			return 0;
		}
		int duration = 0;
		for(int i=0; i < mBaseAdElements.size(); i++){
			duration += mBaseAdElements.get(i).duration;
			if(ct <= duration){
				return i;
			}
		}
		return mBaseAdElements.size();
	}

	/**
	 * A click is forwarded only while the position is inside the stream; the manager hands it to
	 * the ad SDK together with the current element.
	 */
	@Override
	public void clickAd() {
		if (null != mBaseAdElements && index < mBaseAdElements.size() ) {
		    onAdClicked(mLeTvAdContext.getContext());
		}
	}
	
	private void onAdClicked(Context c){
	    if(mAdStatusManager != null){
		    mAdStatusManager.onAdClicked();
	    }
    }

	/**
	 * Each lifecycle method below forwards to the current manager and does nothing before adTime
	 * has created one.
	 */
	@Override
	public void onAdPlayStart() {
		 if(mAdStatusManager != null){
			 mAdStatusManager.onAdPlayStarted();
		 }
	}   
	@Override
	public void onAdLoadError() {
		 if(mAdStatusManager != null){
			 mAdStatusManager.onAdLoadError();
		 }
	}
	@Override
	public void onAdPlayComplete() {
		 if(mAdStatusManager != null){
		     mAdStatusManager.onAdPlayComplete();
		 }
	}

	@Override
	public void onAdResumed() {
		 if(mAdStatusManager != null){
		     mAdStatusManager.onAdPlayResume();
		 }
	}

	@Override
	public void onAdPaused() {
		 if(mAdStatusManager != null){
		     mAdStatusManager.onAdPlayPause();
		 }
	}

	@Override
	public void onAdPlayProgress(int currentProgress) { 
	     if(mAdStatusManager != null){
		     mAdStatusManager.onAdPlayProgress(currentProgress);
		 }
	}
	
	@Override
	public void onAdBlockStart() { 
	     if(mAdStatusManager != null){
		     mAdStatusManager.onAdBlockStarted();
		 }
	}

	@Override
	public void onAdBlockEnd() { 
	     if(mAdStatusManager != null){
		     mAdStatusManager.onAdBlockEnd();
		 }
	}
	
	@Override
	public void onAdLoadComplete(int costTime) { 
	     if(mAdStatusManager != null){
		     mAdStatusManager.onAdLoadComplete(costTime);
		 }
	}
	
	@Override
	public void onAdPlayStoppedAbnormal() { 
	     if(mAdStatusManager != null){
		     mAdStatusManager.onAdPlayStoppedAbnormal();
		 }
	}
	
	/**
	 * Only the stored element request gets the destroy call; the combine request is not kept, so
	 * it is not reached here.
	 */
	@Override
	public void onAdDestroy() { 
	     if(mAdElementRequest != null){
		     mAdElementRequest.onAdDestroy();
		 }
	}

	@Override
	public void onAdPageBack() {
		if(mAdStatusManager != null){
			mAdStatusManager.onAdPageBack();
		}
	}

	/**
	 * Subtracts the durations of the ads before index from ct to give the time inside the current
	 * ad: with durations 15 and 20, ct 25 and index 1 give 10. With no elements, or with index 0,
	 * ct is returned unchanged.
	 */
	private int getAdPlayedTime(int ct, int index){
		if(mBaseAdElements == null || mBaseAdElements.size() <= 0){
			return ct;
		}
		if(index > 0){
			int adTime = 0;
			for(int i=0; i<index; i++){
				adTime += mBaseAdElements.get(i).duration;
			}			
			return ct - adTime;
		}
		return ct;
	}

}
