/*
 * Wraps a com.facebook.ads.NativeAd as this package's NativeAd for the single-ad path. loadAd
 * makes this object the SDK's ad and impression listener and starts the load. onAdLoaded copies
 * the SDK ad's fields into the NativeAd fields and reports success, while onError maps the SDK
 * error code to a NativeErrorCode. prepare, clear and destroy tie a view or the ad's lifetime to
 * the SDK object.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.ImpressionListener;
import com.dalneno.ad.bean.IconBean;
import com.dalneno.ad.bean.ScreenshotBean;

import java.util.ArrayList;
import java.util.List;

class FacebookNativeAd extends NativeAd implements AdListener,ImpressionListener {
    
    final FacebookNative facebookNative;
    
    private final com.facebook.ads.NativeAd facebookAd;

    private final CustomEventNativeListener listener;
    private Context context;
    
    FacebookNativeAd(final FacebookNative facebookNative, final Context context, final com.facebook.ads.NativeAd facebookAd, final CustomEventNativeListener listener) {
        this.facebookNative = facebookNative;

        // Only the application context is kept, so the wrapper does not hold on to an activity
        // passed in.
        this.context = context.getApplicationContext();
        this.facebookAd = facebookAd;
        this.listener = listener;
    }


    void loadAd() {
    	Log.d("Dalneno", "loadAd：" + System.currentTimeMillis());
        // Both listeners are set before loadAd, so the result reaches onAdLoaded or onError.
        facebookAd.setAdListener(this);
        facebookAd.setImpressionListener(this);
        facebookAd.loadAd();
    }

    @Override
    public void clear(View view) {
    	 super.clear(view);
    	if(facebookAd!=null)
        facebookAd.unregisterView();
    }

    @Override
    public void destroy() {
    	if(facebookAd!=null)
        facebookAd.destroy();
    }
    @Override
    public void prepare(final View view) {
    	super.prepare(view);
    	if(facebookAd!=null)
    	facebookAd.registerViewForInteraction(view);
    
    }

	@Override
	public void onAdClicked(Ad ad){
		notifyAdClicked();
		
	}

	

	@Override
	public void onAdLoaded(Ad ad) {
		// A callback for a different ad object, or for one not in loaded state, is reported as
		// NETWORK_INVALID_STATE and fills no fields.
		if(! facebookAd.equals(ad) || ! facebookAd.isAdLoaded()) {
            if (listener != null) {
                listener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
            }
            return;
        }
		setTitle(facebookAd.getAdTitle());
		
		// An ad without an icon or a cover image loads without it.
		if (facebookAd.getAdIcon() != null) {
			IconBean icon=new IconBean();
			icon.setSrc(facebookAd.getAdIcon().getUrl());
			// Sizes are stored as strings, e.g. a 128 pixel wide icon gets width "128".
			icon.setWidth(""+facebookAd.getAdIcon().getWidth());
			icon.setHeight(""+facebookAd.getAdIcon().getHeight());
			setIcon(icon);
		}
		
		setDesc(facebookAd.getAdBody());

		// The screenshot list is set even when there is no cover image, and it is then empty.
		List<ScreenshotBean> screenshots=new ArrayList<ScreenshotBean>();
		if (facebookAd.getAdCoverImage() != null) {
			ScreenshotBean screenshotBean=new ScreenshotBean();
			screenshotBean.setSrc(facebookAd.getAdCoverImage().getUrl());
			screenshotBean.setWidth(""+facebookAd.getAdCoverImage().getWidth());
			screenshotBean.setHeight(""+facebookAd.getAdCoverImage().getHeight());
			screenshots.add(screenshotBean);
		}
		setScreenshots(screenshots);
		
		setAdCallToAction(facebookAd.getAdCallToAction());
		setAdPlatformIcon(facebookAd.getAdChoicesIcon().getUrl());
		setSourceType(2);
		
		
		if (facebookAd.getAdStarRating()!=null && facebookAd.getAdStarRating().getValue() > 0) {
			try {
				// The cast truncates, so 4.7 becomes 4; a value such as 0.5 passes the check above
				// but is stored as 0.
				setRating((int) facebookAd.getAdStarRating().getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		

		
		if(listener!=null) listener.onNativeAdLoaded(this);	
		
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		if (null == adError) {
			listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
		} else {
			// Only NO_FILL and INTERNAL_ERROR get their own codes; every other SDK code becomes
			// UNSPECIFIED, as does a null error.
			if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
				listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
			} else if (adError.getErrorCode() == AdError.INTERNAL_ERROR.getErrorCode()) {
				listener.onNativeAdFailed(NativeErrorCode.NETWORK_INVALID_STATE);
			} else {
				listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
			}
		}
		
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		
		
	}
   
   
}
