/*
 * Used for the header provider: it stores that provider's data in headerItems and then starts the
 * family load, so the second request begins only after the first succeeds.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertProvider;

import java.util.List;

class FamilyAdvertCallback extends AdvertErrorCallback {
    FamilyAdvertCallback(AdvertController controller) {
        super(controller);
    }

    @Override
    public void onAdvertLoaded(AdvertProvider provider) {
        List data = (List) provider.getData();
        controller.headerItems.setItems(data);
        controller.loadFamily();
    }
}
