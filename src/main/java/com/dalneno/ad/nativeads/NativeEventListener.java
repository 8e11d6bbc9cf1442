/*
 * Callback interface with one method per advert event: a click or an impression.
 */
package com.dalneno.ad.nativeads;

public interface NativeEventListener {
    void onAdClicked();

    void onAdImpressed();
}
