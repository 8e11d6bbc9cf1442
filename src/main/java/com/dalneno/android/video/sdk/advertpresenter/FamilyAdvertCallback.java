package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertProvider;

import java.util.List;

class FamilyAdvertCallback extends AdvertErrorCallback {
    final AdvertController controller2;

    FamilyAdvertCallback(AdvertController controller) {
        super(controller);
        this.controller2 = controller;
    }

    /**
     * Handles the header provider's result: stores it in headerItems, then starts the family load.
     */
    @Override
    public void onAdvertLoaded(AdvertProvider p) {
        List data = (List) p.getData();
        controller2.headerItems.setItems(data);
        controller2.loadFamily();
    }
}
