/*
 * Handles the loading-screen advert in two parts. load first tries the advert cached earlier: it
 * reads the stored ID and image path, asks the raw provider for that advert, and reports onLoaded
 * or onFailed. It then starts a native provider load whose callback caches a new image and ID on a
 * background thread, so that result is seen only by a later load.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.advert.AdvertTrackCallback;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dalneno.android.video.sdk.SDKModule;
import com.dalneno.android.video.sdk.utils.AppDeviceUtils;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.util.StringHelper;

public class LoadingAdvert implements AdvertTrackCallback {

    /**
     * Package-private so ImageCacheTask and the callbacks can reach the application context, the
     * SDK module and the listener.
     */
    AMApplication context;
    SDKModule sdkModule;
    LoadingListener listener;
    private Activity activity;
    private AdvertProvider rawProvider;
    private AdvertProvider provider;
    private AirDownloadInfo data;

    public LoadingAdvert(Context context, SDKModule module) {
        // The cast throws ClassCastException unless the given context is an AMApplication.
        this.context = (AMApplication) context;
        this.sdkModule = module;
    }

    private void loadNativeAdvert(String loadingAdvertKey,
                                  String loadingAdvertId) {
        // Unsupported devices skip the native load silently, and a throw is only printed, so this
        // method makes no listener call.
        if (AppDeviceUtils.isDeviceSupported()) {
            try {
                provider = sdkModule.getAirSDKsModule()
                        .fetchAdvertProvider(
                                "advert_provider_id_loading",
                                "com.dalneno.air.advert.NativeAdvertProvider");
                if (provider != null) {
                    provider.attachActivityContext(activity);
                    provider.setAdvertKey(loadingAdvertKey);
                    provider.setAdvertId(loadingAdvertId);
                    provider.setCallback(new LoadingAdvertCallback(this));
                    provider.setTrackCallback(new LoadingTrackCallback(this));
                    provider.load();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public AirDownloadInfo getData() {
        return data;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passes the image view to the raw provider under the cached advert's ID. data is non-null
     * only when load reported onLoaded.
     */
    public void showAdvert(ImageView imageView) {
        rawProvider.trackAdvert(data.getId(), imageView);
    }

    @Override
    public void onAdvertClicked(AdvertProvider provider, long advertId) {
        listener.onLoadFinished();
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void load(String loadingAdvertKey, String loadingId) {
        rawProvider = sdkModule.getAirSDKsModule().fetchAdvertProvider(
                "advert_provider_id_loading_raw",
                "com.dalneno.air.advert.RawAdvertProvider");

        if (rawProvider == null || !AppDeviceUtils.isDeviceSupported()) {
            listener.onFailed();
        } else {
            // ImageCacheTask writes these two values. The stored advert ID then becomes the raw
            // provider's advert key.
            String loadingAdvertId = sdkModule.getSharedPrefManager().getLoadingInfo();
            String imagePath = sdkModule.getSharedPrefManager().getLoadingImagePath();
            if (StringHelper.isEmpty(loadingAdvertId) || StringHelper.isEmpty(imagePath)) {
                listener.onFailed();
            } else {
                rawProvider.setTrackCallback(this);
                rawProvider.setAdvertKey(loadingAdvertId);
                rawProvider.load();
                data = (AirDownloadInfo) rawProvider.getData();
                if (data == null) {
                    listener.onFailed();
                } else {
                    listener.onLoaded();
                }
            }
        }
        // Runs after every branch above, including the failure paths, so a failed show still
        // starts a fetch that can fill the cache for next time.
        loadNativeAdvert(loadingAdvertKey, loadingId);
    }
}
