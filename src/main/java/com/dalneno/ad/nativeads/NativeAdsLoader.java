/*
 * Runs a waterfall over the items of an ad response. loadAds reads the timings and the wanted ad
 * count, then loadNext starts items one at a time, each with its own timeout timer and an
 * ItemLoadListener, and schedules the following item after retryDelay. Item listeners,
 * TimeoutRunnable and LoadNextRunnable all share this object's package-visible flags and maps.
 * Through them, the first item that pendingIndex allows wins and later results are parked in
 * loadedAds. The winner is padded to adCount and sent to the outer listener with per-position
 * URLs, and destroy stops timers and SDK loaders.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.os.Handler;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.AdResponseBean;
import com.dalneno.ad.bean.AdResponseNativeBean;
import com.dalneno.ad.bean.AdResponseOwnApiBean;
import com.dalneno.ad.bean.AdResponseSdkBean;
import com.dalneno.ad.bean.TrackBean;
import com.dalneno.ad.common.AdSystemValue;
import com.dalneno.ad.utils.NativeAdFactory;
import com.dalneno.android.jumpsdk.action.PackageUtils;
import com.dalneno.ad.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NativeAdsLoader {
   /**
    * Set by loadAds from its response. Values are milliseconds.
    */
   private int itemTimeout = 6000;
   /**
    * Delay before the next item starts while none has loaded. At zero or below, loadNext also
    * starts the next item immediately, so items run together.
    */
   private int retryDelay = 3000;
   private Context context;
   private AdResponseBean response;
   private CustomEventNativeAdsListener listener;

   /**
    * Arms a one-shot TimeoutRunnable for an item. With a delay of zero or less no timer exists and
    * null is returned, which loadNext still stores under the item's position.
    */
   private Handler startTimeout(int position, int delay) {
      Handler timeoutHandler = null;
      if(delay > 0) {
         timeoutHandler = new Handler();
         timeoutHandler.postDelayed(new TimeoutRunnable(this, position), delay);
      }

      return timeoutHandler;
   }

   /**
    * Index of the next item loadNext will start; it only ever increases.
    */
   private int itemIndex = 0;
   int itemCount = 0;
   /**
    * True once an item's ads have been accepted for delivery; item listeners and timers then stop
    * acting.
    */
   boolean loaded = false;
   /**
    * Set when any item loads, which stops loadNext and LoadNextRunnable from starting more items.
    */
   boolean finished = false;
   /**
    * Timeout timers keyed by item position. An entry is removed when its item finishes or times
    * out, so flushPending and TimeoutRunnable read remaining entries as items still in flight.
    */
   Map<Integer, Handler> timeoutHandlers;
   /**
    * Ads from items that loaded while an earlier item could still win. They stay here until a
    * timer or flushPending delivers them, or they are used for padding.
    */
   Map<Integer, List> loadedAds;
   /**
    * SDK adapters started by loadSdkAd, kept so destroy can release them.
    */
   private Map<Integer, CustomEventNative> pendingLoaders;
   /**
    * Carries the scheduled LoadNextRunnable; removing its callbacks stops the stagger.
    */
   Handler handler;
   /**
    * Lowest item index that may deliver its ads directly. A failure or a timeout moves it forward.
    */
   int pendingIndex;
   boolean destroyed;
   /**
    * Number of ads the caller wants, read from AD_COUNT_KEY; delivered lists are padded or trimmed
    * toward it.
    */
   int adCount;
   /**
    * Cache time in milliseconds passed to NativeAdFactory. It stays 20000 unless the response's ct
    * is positive.
    */
   private int cacheTime;
   /**
    * Position of a parked native item whose ads collectAds skips when excludeSkipped is set; -1
    * means none.
    */
   int skipIndex;
   /**
    * Position whose ads were delivered. collectAds never rebuilds that item, so padding does not
    * repeat its ads.
    */
   int selectedIndex;
   /**
    * Number of failed items so far; ItemLoadListener reports overall failure when it reaches the
    * item count.
    */
   int failCount;

   public NativeAdsLoader() {
      this.timeoutHandlers = new HashMap<Integer, Handler>();
      this.loadedAds = new HashMap<Integer, List>();
      this.pendingLoaders = new HashMap<Integer, CustomEventNative>();
      this.handler = new Handler();
      this.pendingIndex = 0;
      this.destroyed = false;
      this.adCount = 0;
      this.cacheTime = 20000;
      this.skipIndex = -1;
      this.selectedIndex = -1;
      this.failCount = 0;
   }

   private List buildNativeAds(Context context, AdResponseNativeBean nativeBean) {
      // Returns null for a missing or empty ad list. It returns an empty list when every ad is
      // filtered out, and deliverNativeAds passes that on as a load.
      if(nativeBean != null && nativeBean.getAds() != null && nativeBean.getAds().size() > 0) {
         ArrayList ads = new ArrayList();

         for(AdResponseBaseBean bean : nativeBean.getAds()) {
            // Keeps only creative type 3 ads whose package is not installed, checked through the
            // global AdSystemValue context rather than the argument.
            if(bean != null && bean.getCreativeType() == 3 && !PackageUtils.isPackageInstalled(AdSystemValue.mContext, bean.getPackageName())) {
               ads.add(NativeAdFactory.create(bean, this.cacheTime));
            }
         }

         return ads;
      } else {
         return null;
      }
   }

   /**
    * Gathers ads from every native item except the delivered one, and also skips the parked native
    * one when excludeSkipped is set; it never returns null.
    */
   private List collectAds(AdResponseBean adResponse, boolean excludeSkipped) {
      ArrayList ads = new ArrayList();
      if(adResponse != null) {
         for(int index = 0; index < adResponse.getItems().size(); ++index) {
            Object item = adResponse.getItems().get(index);
            // An item without ads adds none.
            if(excludeSkipped) {
               if(item instanceof AdResponseNativeBean && this.skipIndex != index && this.selectedIndex != index) {
                  List built = this.buildNativeAds(this.context, (AdResponseNativeBean)item);
                  if(built != null) {
                     ads.addAll(built);
                  }
               }
            } else if(item instanceof AdResponseNativeBean && this.selectedIndex != index) {
               List built = this.buildNativeAds(this.context, (AdResponseNativeBean)item);
               if(built != null) {
                  ads.addAll(built);
               }
            }
         }

         return ads;
      } else {
         return ads;
      }
   }

   /**
    * Stamps each ad's click URL and tracking URLs with its 1-based position just before delivery;
    * e.g. the third ad gets 3.
    */
   List resolveAdUrls(List ads) {
      if(ads != null && !ads.isEmpty()) {
         for(int index = 0; index < ads.size(); ++index) {
            NativeAd ad = (NativeAd)ads.get(index);
            ad.setClickUrl(UrlUtils.replaceIndex(ad.getClickUrl(), index + 1));
            // Tracks are replaced by fresh copies, because TracksAttachListener gives every ad of
            // an SDK item the same list. Each ad's copy then carries its own position while the
            // shared beans stay unchanged.
            ad.setTracks(this.resolveTracks(ad.getTracks(), index + 1));
         }
      }

      return ads;
   }

   private List resolveTracks(List tracks, int sequence) {
      ArrayList resolved = new ArrayList();

      // tracks must not be null, since its size is read directly; an empty list gives an empty
      // result.
      for(int index = 0; index < tracks.size(); ++index) {
         TrackBean track = (TrackBean)tracks.get(index);
         TrackBean copy = new TrackBean();
         String ctrackUrl = track.getCtrackUrl();
         String imptrackUrl = track.getImptrackUrl();
         copy.setCtrackUrl(UrlUtils.replaceIndex(ctrackUrl, sequence));
         copy.setImptrackUrl(UrlUtils.replaceIndex(imptrackUrl, sequence));
         copy.setContextCode(track.getContextCode());
         copy.setType(track.getType());
         resolved.add(copy);
      }

      return resolved;
   }

   /**
    * Stops an item's timer and drops its entry, which also tells flushPending and TimeoutRunnable
    * that the item is no longer pending.
    */
   void cancelTimeout(int position) {
      if(this.timeoutHandlers != null && this.timeoutHandlers.containsKey(position)) {
         Handler timeoutHandler = this.timeoutHandlers.get(position);
         if(timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
         }

         this.timeoutHandlers.remove(position);
      }

   }

   /**
    * Native items are built from the response and reported synchronously, so their
    * ItemLoadListener runs before loadNext continues.
    */
   private void deliverNativeAds(Context context, AdResponseNativeBean nativeBean, CustomEventNativeAdsListener adsListener, int position) {
      List ads = this.buildNativeAds(context, nativeBean);
      if(ads != null) {
         adsListener.onNativeAdsLoaded(ads);
      } else {
         // A null list, meaning the item carried no ads, counts as a failure of this item.
         adsListener.onNativeAdFailed(NativeErrorCode.EMPTY_AD_RESPONSE);
      }
   }

   private void loadSdkAd(Context context, AdResponseSdkBean sdkBean, CustomEventNativeAdsListener adsListener, int position) {
      try {
         if(sdkBean != null && sdkBean.getCreativeType() == 3) {
            // Extras give the SDK adapter its unit id, the ad count as a string and a boolean flag
            // as text.
            HashMap extras = new HashMap();
            extras.put("com_dalneno_ad_unit_id", sdkBean.getAdPid());
            extras.put("AD_COUNT_KEY", String.valueOf(this.adCount));
            extras.put("ADS_BOOLEAN_KEY", "true");
            // The adapter class is named by the response. A creation or load exception is reported
            // as an UNSPECIFIED failure of this item.
            CustomEventNative customEvent = CustomEventFactory.createCustomEvent(sdkBean.getClassName());
            // Recorded before loading so destroy can release the adapter while it is still
            // loading.
            this.pendingLoaders.put(position, customEvent);
            customEvent.loadNativeAds(context, new TracksAttachListener(this, adsListener, sdkBean), null, extras);
         }
      } catch (Exception e) {
         e.printStackTrace();
         if(adsListener != null) {
            adsListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
         }
      }

   }

   private void loadApiAd(Context context, Map params, AdResponseOwnApiBean apiBean, CustomEventNativeAdsListener adsListener) {
      try {
         if(apiBean != null && apiBean.getCreativeType() == 3) {
            // Writes the API URL into the caller's params map itself, which later items share.
            params.put("AD_OWN_API_URL", apiBean.getApiUrl());
            (new com.dalneno.ad.mobileads.NativeAdsLoader()).requestNativeAds(context, adsListener, params, null);
         }
      } catch (Exception e) {
         e.printStackTrace();
         if(adsListener != null) {
            adsListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
         }
      }

   }

   private void destroyLoaders(Map<Integer, CustomEventNative> loaders) {
      if(loaders != null) {
         for(int key : loaders.keySet()) {
            CustomEventNative customEvent = loaders.get(key);
            if(customEvent != null) {
               // Release each adapter and empty the map, so a second destroy finds nothing.
               customEvent.destory();
            }
         }

         loaders.clear();
      }

   }

   /**
    * Appends ads to the given list in place until it reaches adCount. When more than one list is
    * parked, it takes first from those other than excludedIndex, then from collectAds. Example:
    * adCount 5, 2 ads, parked lists of 3 and 4 ads: the first adds 3, the second adds none.
    */
   final List fillAds(List ads, int excludedIndex) {
      if(ads == null) {
         return ads;
      } else {
         List extraAds;
         if(this.loadedAds.size() > 1) {
            Iterator<Integer> keys = this.loadedAds.keySet().iterator();

            collect:
            while(true) {
               while(true) {
                  if(!keys.hasNext()) {
                     if(ads.size() < this.adCount && this.response != null) {
                        // excludeSkipped stops a parked native item already added above from being
                        // added twice.
                        extraAds = this.collectAds(this.response, true);
                        if(extraAds != null) {
                           int missing = this.adCount - ads.size();
                           if(missing < extraAds.size()) {
                              extraAds = extraAds.subList(0, missing);
                           }

                           ads.addAll(extraAds);
                        }
                     }
                     break collect;
                  }

                  // Recomputed for each list so the running total never passes adCount.
                  int missing = this.adCount - ads.size();
                  int key = keys.next();
                  if(excludedIndex != key) {
                     List otherAds = this.loadedAds.get(key);
                     if(otherAds != null) {
                        if(missing < otherAds.size()) {
                           otherAds = otherAds.subList(0, missing);
                        }

                        ads.addAll(otherAds);
                     }
                  }
               }
            }
         } else if(this.response != null) {
            int missing = this.adCount - ads.size();
            extraAds = this.collectAds(this.response, false);
            if(extraAds != null) {
               if(missing < extraAds.size()) {
                  extraAds = extraAds.subList(0, missing);
               }

               ads.addAll(extraAds);
            }
         }

         return ads;
      }
   }

   final void clearLoadedAds() {
      for(Object key : this.loadedAds.keySet()) {
      }

   }

   /**
    * Hands one position's parked ads to the outer listener, padded from other sources, and marks
    * the loader loaded. Nothing happens when that position has no parked ads.
    */
   final void deliverLoaded(int position) {
      List ads = this.loadedAds.get(position);
      if(ads != null) {
         this.selectedIndex = position;
         if(ads != null && ads.size() < this.adCount) {
            ads = this.fillAds(ads, position);
         }

         this.listener.onNativeAdsLoaded(this.resolveAdUrls(ads));
         this.loadedAds.remove(position);
         this.loaded = true;
         this.clearLoadedAds();
      }

   }

   /**
    * Starts the item at itemIndex, arms its timeout and schedules the following item after
    * retryDelay. A failed item calls back here to start the next one at once.
    */
   final void loadNext(Context context, Map params, AdResponseBean adResponse, CustomEventNativeAdsListener adsListener) {
      if(!this.finished) {
         if(this.itemIndex < this.itemCount) {
            if(retryDelay >= 0) {
               if(this.handler != null) {
                  // Only one stagger callback is kept, so starting an item early, e.g. after a
                  // failure, resets the delay for the one after it.
                  this.handler.removeCallbacksAndMessages(null);
               }

               this.handler = new Handler();
               this.handler.postDelayed(new LoadNextRunnable(this, context, params, adResponse, adsListener), retryDelay);
            }

            Object item = adResponse.getItems().get(this.itemIndex);
            int position = this.itemIndex;
            ++this.itemIndex;
            if(this.timeoutHandlers == null) {
               this.timeoutHandlers = new HashMap<Integer, Handler>();
            }

            this.timeoutHandlers.put(position, this.startTimeout(position, itemTimeout));
            if(item instanceof AdResponseNativeBean) {
               AdResponseNativeBean nativeBean = (AdResponseNativeBean)item;
               // Native items report synchronously, so finished or loaded may already be set when
               // this call returns.
               this.deliverNativeAds(this.context, nativeBean, new ItemLoadListener(this, context, params, adResponse, null, adsListener, position, true), position);
            } else if(item instanceof AdResponseSdkBean) {
               AdResponseSdkBean sdkBean = (AdResponseSdkBean)item;
               // SDK items carry their own tracks, which TracksAttachListener attaches to the
               // returned ads.
               this.loadSdkAd(context, sdkBean, new ItemLoadListener(this, context, params, adResponse, sdkBean.getTracks(), adsListener, position, false), position);
            } else if(item instanceof AdResponseOwnApiBean) {
               AdResponseOwnApiBean apiBean = (AdResponseOwnApiBean)item;
               this.loadApiAd(context, params, apiBean, new ItemLoadListener(this, context, params, adResponse, null, adsListener, position, false));
            } else {
               // An item of another type gets no timer and is skipped straight to the next one.
               this.timeoutHandlers.remove(position);
               this.loadNext(context, params, adResponse, adsListener);
            }

            if(retryDelay <= 0) {
               this.loadNext(context, params, adResponse, adsListener);
            }
         } else {
            // Running past the last item reports failure only when the response had no items;
            // otherwise failures come from the item listeners.
            if(adsListener != null && this.itemCount <= 0) {
               adsListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }

         }
      }
   }

   /**
    * Cancels every timer and sets the map to null; loadNext recreates it if more items start.
    */
   private void releaseTimeouts() {
      if(this.timeoutHandlers != null && !this.timeoutHandlers.isEmpty()) {
         for(int key : this.timeoutHandlers.keySet()) {
            Handler timeoutHandler = this.timeoutHandlers.get(key);
            if(timeoutHandler != null) {
               timeoutHandler.removeCallbacksAndMessages(null);
            }
         }

         this.timeoutHandlers.clear();
         this.timeoutHandlers = null;
      }

   }

   final void flushPending() {
      // Delivers parked ads once at most one timer remains, skipping keys without a live timer.
      // Example: item 0 failed and item 1 is parked, so only item 1's timer is left and its ads go
      // out.
      if(this.timeoutHandlers != null && this.timeoutHandlers.size() <= 1 && this.loadedAds != null && !this.loadedAds.isEmpty()) {
         // A copy of the keys, since a delivery removes from loadedAds.
         for(int key : new ArrayList<Integer>(this.loadedAds.keySet())) {
            Handler timeoutHandler = this.timeoutHandlers.get(key);
            if(timeoutHandler != null) {
               timeoutHandler.removeCallbacksAndMessages(null);
               this.deliverLoaded(key);
            }
         }

      }
   }

   public void destroy() {
      this.releaseTimeouts();
      if(this.pendingLoaders != null) {
         this.destroyLoaders(this.pendingLoaders);
      }

      if(this.handler != null) {
         this.handler.removeCallbacksAndMessages(null);
      }

      // destroyed makes a later successful item mark the loader loaded without delivering
      // anything.
      this.destroyed = true;
   }

   public void loadAds(Context context, Map params, AdResponseBean adResponse, CustomEventNativeAdsListener adsListener) {
      this.context = context;
      this.listener = adsListener;
      this.response = adResponse;
      if(adResponse != null) {
         // pt and lt are multiplied by 1000; e.g. pt 3 and lt 6 give a 3000 ms stagger and a 6000
         // ms item timeout.
         retryDelay = adResponse.getPt() * 1000;
         itemTimeout = adResponse.getLt() * 1000;
      }

      if(params != null && params.containsKey("AD_COUNT_KEY")) {
         // AD_COUNT_KEY must hold an Integer here, while loadSdkAd passes the count on as a
         // String.
         this.adCount = ((Integer)params.get("AD_COUNT_KEY")).intValue();
      }

      if(adResponse != null && adResponse.getItems() != null && adResponse.getItems().size() > 0) {
         this.itemCount = adResponse.getItems().size();
         if(adResponse.getCt() > 0) {
            this.cacheTime = adResponse.getCt() * 1000;
         }

         this.loadNext(context, params, adResponse, adsListener);
      } else if(adsListener != null) {
         // A missing or empty item list fails at once with UNSPECIFIED.
         adsListener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
      }

   }
}
