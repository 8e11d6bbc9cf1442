/*
 * Runs the items of one AdResponseBean as a staggered race. loadNextItem starts an item, posts a
 * LoadTimeoutTask that starts the following item after pageTimeout, and posts a ShowPendingTask as
 * that item's own deadline after loadTimeout. Each item reports to its own NativeItemListener. Ads
 * that finish ahead of an earlier item wait in pendingAds by index until ShowPendingTask or
 * checkPendingAds releases one. adLoaded, paused, pendingIndex, failedCount and the handler maps
 * are read and changed directly by those helper classes.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.os.Handler;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseOwnApiBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.mobileads.NativeAdLoader;
import com.dalneno.ad.tracking.TrackingReporter;
import com.dalneno.ad.utils.NativeAdFactory;
import com.dalneno.android.jumpsdk.action.PackageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按順序請求廣告列表，返回第一個可用的廣告
 * 
 */
public class NativeAdSequence {

	/**
	 * Both timeouts are set by this sequence's loadAds call.
	 * pageTimeout delays the start of the next item; loadTimeout is each item's deadline.
	 */
	private int pageTimeout = 3000;
	private int loadTimeout = 6000;

	private Context context;

	/** 廣告列表数 */
	int itemCount = 0;
	/** 當前真實廣告索引 */
	private int currentIndex = 0;
	/** 第一個廣告結果是否返回 **/
	boolean adLoaded = false;
	/** 是否已有廣告加載成功 **/
	boolean paused = false;

	/**
	 * Holds each item's deadline handler, keyed by item index. cancelTimeout removes an entry when
	 * its item fails or its ShowPendingTask runs. clearTimeouts sets the map to null, and
	 * loadNextItem recreates it.
	 */
	Map<Integer, Handler> timeoutHandlers = new HashMap<Integer, Handler>();

	/**
	 * Holds ads that loaded while an earlier item could still win, keyed by item index.
	 * showPendingAd delivers one of them and sends only tracking for the rest.
	 */
	Map<Integer, NativeAd> pendingAds = new HashMap<Integer, NativeAd>();

	private CustomEventNativeListener listener;

	private List<CustomEventNative> adapters = new ArrayList<CustomEventNative>();

	/**
	 * Passed to NativeAdFactory.create for native items. A positive ct replaces it in seconds,
	 * e.g. ct 15 gives 15000.
	 */
	private int adTimeout = 20000;

	/**
	 * The pageTimeout handler. loadNextItem replaces it on each call, and a delivered ad or
	 * destroy removes its pending LoadTimeoutTask.
	 */
	Handler timeoutHandler = new Handler();

	/**
	 * The lowest item index still allowed to deliver directly. NativeItemListener advances it when
	 * that item fails, and ShowPendingTask may move it further ahead.
	 */
	int pendingIndex = 0;

	boolean destroyed = false;

	/**
	 * Failures counted across all items; NativeItemListener compares this count with the
	 * response's item count to report overall failure.
	 */
	int failedCount = 0;

	



	/**
	 * 加載廣告數据
	 * 
	 */
	public void loadAds(Context context, Map params, AdResponseBean adResponseBean,
			CustomEventNativeListener customEventListener) {

		this.context = context;
		this.listener=customEventListener;

		if (adResponseBean != null) {

			// pt and lt are in seconds, e.g. pt 2 and lt 5 give 2000 and 5000 ms. pt 0 makes
			// loadNextItem start every item in turn without waiting, and lt 0 gives items no
			// deadline.
			pageTimeout = adResponseBean.getPt() * 1000;
			loadTimeout = adResponseBean.getLt() * 1000;
		}

		if (adResponseBean == null || adResponseBean.getItems() == null
				|| adResponseBean.getItems().size() <= 0) {
			// 數据展示回調失败
			if (listener != null) {
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
			return;
		}

		itemCount = adResponseBean.getItems().size();

		if (adResponseBean.getCt() > 0) {
			adTimeout = adResponseBean.getCt() * 1000;
		}

		loadNextItem(context, params, adResponseBean, listener);

	}

	
	/**
	 * Returns null for a zero or negative timeout; loadNextItem still stores that null under the
	 * index, and the entry counts toward timeoutHandlers.size() in checkPendingAds.
	 */
	private Handler createTimeoutHandler(final int index, int timeout) {
		Handler pendingHandler = null;
		if (timeout <= 0)
			return pendingHandler;

		pendingHandler = new Handler();

		pendingHandler.postDelayed(new ShowPendingTask(this, index), timeout);
		return pendingHandler;

	}

	/**
	 * Removes the item's deadline task and its map entry; an index with no entry, or a null map,
	 * is ignored.
	 */
	void cancelTimeout(int index) {

		if (timeoutHandlers != null && timeoutHandlers.containsKey(index)) {
			Handler pendingHandler = timeoutHandlers.get(index);
			if (pendingHandler != null) {
				pendingHandler.removeCallbacksAndMessages(null);
			}
			timeoutHandlers.remove(index);
		}

	}

	/**
	 * Returns an ad built from the first entry with creative type 3 whose package is not
	 * installed, checked with AdSystemValue.mContext. Returns null when no entry qualifies.
	 */
	private NativeAd createNativeAd(Context context,AdResponseNativeBean nativeBean){
		
		if ( nativeBean != null && nativeBean.getAds() != null	&& nativeBean.getAds().size() > 0) {
            for (AdResponseBaseBean baseBean : nativeBean.getAds()) {
                if(baseBean != null && baseBean.getCreativeType() == 3
                        && !PackageUtils.isPackageInstalled(AdSystemValue.mContext,baseBean.getPackageName())){
                    return NativeAdFactory.create(baseBean, adTimeout);
                }
            }
        }

		return null;
    }

	/**
	 * Reports synchronously: the listener hears loaded or EMPTY_AD_RESPONSE before loadNextItem
	 * continues past this call.
	 */
	private void loadNativeBean(Context context, AdResponseNativeBean nativeBean, CustomEventNativeListener listener, int position){

		NativeAd ad=createNativeAd(context,nativeBean);

		if(ad!= null){
			// load ad success
			listener.onNativeAdLoaded(ad);
		}else{
			// load ad failed
			listener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
		}
	}

	private void loadSdkBean(Context context, AdResponseSdkBean sdkBean, CustomEventNativeListener listener){
		try {
			// Only creative type 3 is loaded; any other type is reported as failed.
			if(sdkBean != null && sdkBean.getCreativeType() == 3){
				Map extras=new HashMap();
				extras.put("com_dalneno_ad_unit_id",sdkBean.getAdPid());
				// Any failure while resolving, creating or starting the adapter is caught below
				// and reported as UNSPECIFIED.
				CustomEventNative customEventNative = CustomEventFactory.createCustomEvent(sdkBean.getClassName());
				// Kept so that destroy can call destory on every adapter this sequence started.
				adapters.add(customEventNative);
				customEventNative.loadNativeAd(context,new SdkAdLoadListener(this, listener,sdkBean) ,null, extras);
			} else if(listener != null){
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
		}
	}



	private void loadOwnApiBean(Context context, Map params, AdResponseOwnApiBean ownApiBean, CustomEventNativeListener listener){
		try {
			if(ownApiBean != null && ownApiBean.getCreativeType() == 3){
				// The URL is written into the caller's params map, so the same map seen by later
				// items and by the caller also holds it.
				params.put("AD_OWN_API_URL",ownApiBean.getApiUrl());
				NativeAdLoader nativeAdLoader = new NativeAdLoader();
				nativeAdLoader.requestNativeAd(context, listener, params, null);
			} else if(listener != null){
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(listener != null){
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
		}
	}

	/**
	 * Delivers the ad held for index, marks the sequence as delivered and sends tracking for every
	 * other held ad; does nothing if no ad is held for index.
	 */
	final void showPendingAd(int index) {

		NativeAd ad = pendingAds.get(index);
		if (ad != null) {
			listener.onNativeAdLoaded(ad);
			pendingAds.remove(index);
			adLoaded = true;
			reportPendingTracks();
		}

	}

	final void reportPendingTracks() {
		for (int i : pendingAds.keySet()) {
			NativeAd ad = pendingAds.get(i);
			TrackingReporter track = new TrackingReporter();
			if (ad != null && ad.getTracks() != null) {
				track.uploadTracking(context, ad.getTracks(), "3", "1");
			}
		}
	}

	final void checkPendingAds() {
		// Acts only when at most one deadline entry remains and some ad is held. It delivers the
		// first held ad, in the map's key order, whose deadline handler is still present, after
		// removing that handler's tasks.
		if(timeoutHandlers != null && timeoutHandlers.size() <= 1 && pendingAds != null && !pendingAds.isEmpty()){
			for (int i : pendingAds.keySet()) {
				Handler handler = timeoutHandlers.get(i);
				if(handler != null){
					handler.removeCallbacksAndMessages(null);
					showPendingAd(i);
					// showPendingAd 修改了 pendingAds，不能再繼續遍歷
					break;
				}
			}
		}

	}
	
	final void loadNextItem(Context context, Map params, AdResponseBean adResponseBean, 
			CustomEventNativeListener listener) {
		// paused turns true on the first item success, so no further item starts after that.
		if (paused) {
			return;
		}

		if (currentIndex >= itemCount) {
			// all items are loaded.
			if (listener != null && itemCount <= 0) {
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
			return;
		}
		
		
		// Replaces the previous LoadTimeoutTask. If no ad has arrived when this one fires, the
		// next item starts while this item may still be loading.
		if (pageTimeout >= 0) {
			// 设置总超时，超时后加载下一项
			if (timeoutHandler != null) {
				timeoutHandler.removeCallbacksAndMessages(null);
			}
			timeoutHandler = new Handler();
			timeoutHandler.postDelayed(new LoadTimeoutTask(this, context, params, adResponseBean, listener), pageTimeout);
		}

		// currentIndex advances before the load starts because a load can report synchronously and
		// recurse into loadNextItem.
		Object bean = adResponseBean.getItems().get(currentIndex);
		final int index = currentIndex;
		currentIndex++;
		
		if(timeoutHandlers==null)
			timeoutHandlers = new HashMap<Integer, Handler>();

		// 设置当前请求广告的超时
		Handler loadTimeoutHandle = createTimeoutHandler(index, loadTimeout);
		timeoutHandlers.put(index, loadTimeoutHandle);

		if (bean instanceof AdResponseNativeBean) {
			AdResponseNativeBean nativeBean = (AdResponseNativeBean) bean;
			
			loadNativeBean(this.context,nativeBean,new NativeItemListener(this, context, params, adResponseBean, null, listener, index), index);
			
			
		} else if (bean instanceof AdResponseSdkBean) {
			AdResponseSdkBean sdkBean = (AdResponseSdkBean) bean;
			loadSdkBean(context,sdkBean,new NativeItemListener(this, context, params, adResponseBean, sdkBean.getTracks(), listener, index));
		}else if (bean instanceof AdResponseOwnApiBean) {
			AdResponseOwnApiBean ownApiBean = (AdResponseOwnApiBean) bean;
			loadOwnApiBean(context, params, ownApiBean, new NativeItemListener(this, context, params, adResponseBean, null, listener, index));
		} else {
			// not supported item, load next one
			timeoutHandlers.remove(index);
			loadNextItem(context, params, adResponseBean, listener);
		}

		if (pageTimeout <= 0) {
			// 没有总超时，立即加载下一项
			loadNextItem(context, params, adResponseBean, listener);
		}
	}

	/**
	 * After clearing, the map is set to null, so later cancelTimeout calls do nothing until
	 * loadNextItem creates a new map.
	 */
	private void clearTimeouts() {
		if (timeoutHandlers == null || timeoutHandlers.isEmpty()) {
			return;
		}

		for (int i : timeoutHandlers.keySet()) {
			Handler pendingHandler = timeoutHandlers.get(i);
			if (pendingHandler != null) {
				pendingHandler.removeCallbacksAndMessages(null);
			}
		}
		timeoutHandlers.clear();
		timeoutHandlers = null;

	}

	private void destroyAdapters(List<CustomEventNative> adList) {
		if (adList != null) {
			for (CustomEventNative customEventNative : adList) {
				customEventNative.destory();
			}
			adList.clear();
		}
	}

	/**
	 * Once destroyed is set, a later successful item sends only tracking instead of reaching the
	 * listener; clearing the pageTimeout handler stops further items from starting.
	 */
	public void destroy() {
		clearTimeouts();
		if (adapters != null) {
			destroyAdapters(adapters);
		}
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
		}
		destroyed = true;

	}


}
