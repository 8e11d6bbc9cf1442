/*
 * Keeps the two lists and the listener package-private so the provider callbacks in this package
 * can fill them. The callback set in loadHeader writes headerItems and calls loadFamily. The one
 * set in loadFamily writes familyItems and picks onEmpty or onSuccess. load stores the IDs and
 * creates the providers that the two private load steps use. destroy clears both lists and
 * releases whichever providers exist.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import android.content.Context;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.android.video.sdk.advert.AdvertItemList;
import com.dalneno.android.video.sdk.utils.AppDeviceUtils;

/**
 * Loads two advert lists in sequence. The header provider loads first, and the family provider
 * starts only after the header data is stored. After onLoading, the listener ends with onSuccess,
 * onEmpty or onError.
 */
public class AdvertController {

    AdvertListener listener;

    private PlatformModule platformModule;

    private AdvertProvider headerProvider;

    private AdvertProvider familyProvider;

    private Context context;

    AdvertItemList headerItems;
    AdvertItemList familyItems;

    private String headerAdvertId;
    private String familyAdvertId;

    public AdvertController(Context context, AdvertListener listener, PlatformModule platformModule) {
        this.listener = listener;
        this.platformModule = platformModule;

        headerItems = new AdvertItemList();
        familyItems = new AdvertItemList();
        this.context = context;
    }

    /**
     * Fetches both providers from the platform module and returns false when both are null or when
     * a step throws. If exactly one is null, its first setter throws, the catch prints the trace,
     * and false is returned as well. The family provider gets count 45 and the header provider
     * count 5.
     */
    private boolean setupProviders(String advertKey) {
        try {
            headerProvider = platformModule.fetchAdvertProvider(
                    "advert_provider_id_header",
                    "com.dalneno.air.advert.NativeAdvertProvider");
            familyProvider = platformModule.fetchAdvertProvider(
                    "advert_provider_id_family",
                    "com.dalneno.air.advert.NativeAdvertProvider");

            if (headerProvider == null && familyProvider == null) {
                return false;
            }

            familyProvider.setAdvertKey(advertKey);
            familyProvider.attachActivityContext(context);
            familyProvider.setAdvertId(familyAdvertId);
            familyProvider.setAdvertCount(45);

            headerProvider.setAdvertKey(advertKey);
            headerProvider.attachActivityContext(context);
            headerProvider.setAdvertId(headerAdvertId);
            headerProvider.setAdvertCount(5);

            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Device support is checked before the header provider is touched. A throw from setCallback or
     * load is turned into onError, so the listener still gets a final call.
     */
    private void loadHeader() {
        if (!AppDeviceUtils.isDeviceSupported()) {
            listener.onError();
        } else {
            try {
                FamilyAdvertCallback callback = new FamilyAdvertCallback(this);

                headerProvider.setCallback(callback);
                headerProvider.load();
            } catch (Throwable t) {
                t.printStackTrace();
                listener.onError();
            }
        }
    }

    /**
     * Package-private because the header load's callback calls it after storing headerItems; it
     * mirrors loadHeader for the family provider.
     */
    final void loadFamily() {
        if (!AppDeviceUtils.isDeviceSupported()) {
            listener.onError();
        } else {
            try {

                HeaderAdvertCallback callback = new HeaderAdvertCallback(this);
                familyProvider.setCallback(callback);
                familyProvider.load();
            } catch (Throwable t) {
                t.printStackTrace();
                listener.onError();
            }
        }
    }

    public AdvertItemList getFamilyItems() {
        return familyItems;
    }

    /**
     * The advert IDs are stored first because setupProviders reads them. onLoading always comes
     * before any other listener call.
     */
    public void load(String advertKey, String headerAdvertId, String familyAdvertId) {
        this.familyAdvertId = familyAdvertId;
        this.headerAdvertId = headerAdvertId;

        // Sent before setup, so a setup failure still follows onLoading with onError.
        listener.onLoading();
        if (setupProviders(advertKey)) {
            loadHeader();
        } else {
            listener.onError();
        }
    }

    public AdvertItemList getHeaderItems() {
        return headerItems;
    }

    /**
     * The lists are cleared even if load never ran, and each provider is destroyed only if it was
     * fetched.
     */
    public void destroy() {
        familyItems.clear();
        headerItems.clear();

        if (familyProvider != null) {
            familyProvider.destroy();
        }
        if (headerProvider != null) {
            headerProvider.destroy();
        }
    }

}
