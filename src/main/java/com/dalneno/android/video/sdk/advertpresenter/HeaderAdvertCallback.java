package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertProvider;

import java.util.List;

class HeaderAdvertCallback extends AdvertErrorCallback {
    final AdvertController controller3;

    HeaderAdvertCallback(AdvertController controller) {
        super(controller);
        this.controller3 = controller;
    }

    /**
     * Handles the family provider's result, the last stage. Sends onEmpty only when both lists are
     * empty, otherwise onSuccess.
     */
    @Override
    public void onAdvertLoaded(AdvertProvider p) {
        List data = (List) p.getData();
        controller3.familyItems.setItems(data);
        if (controller3.familyItems.isEmpty() && controller3.headerItems.isEmpty()) {
            controller3.listener.onEmpty();
        } else {
            controller3.listener.onSuccess();
        }
    }
}
