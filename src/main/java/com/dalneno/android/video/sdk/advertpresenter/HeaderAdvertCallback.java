/*
 * Used for the family provider as the last load step. It stores the data in familyItems, then
 * reports onEmpty only when both lists are empty and onSuccess otherwise. For example, 0 header
 * items and 3 family items gives onSuccess.
 */
package com.dalneno.android.video.sdk.advertpresenter;

import com.dalneno.air.platform.advert.AdvertProvider;

import java.util.List;

class HeaderAdvertCallback extends AdvertErrorCallback {
    HeaderAdvertCallback(AdvertController controller) {
        super(controller);
    }

    @Override
    public void onAdvertLoaded(AdvertProvider provider) {
        List data = (List) provider.getData();
        controller.familyItems.setItems(data);
        if (controller.familyItems.isEmpty() && controller.headerItems.isEmpty()) {
            controller.listener.onEmpty();
        } else {
            controller.listener.onSuccess();
        }
    }
}
