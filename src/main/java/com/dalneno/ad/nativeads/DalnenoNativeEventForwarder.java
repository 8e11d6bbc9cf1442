/*
 * Relays click and impression events from a loaded ad to the DalnenoNative reached through
 * parent.callbackHolder. Each event first runs that object's own tracking call, then forwards to
 * its mNativeEventListener when one is set.
 */
package com.dalneno.ad.nativeads;

class DalnenoNativeEventForwarder implements NativeEventListener {

    final DalnenoNativeListener parent;

    DalnenoNativeEventForwarder(DalnenoNativeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
        parent.callbackHolder.dalnenoNative.clickTrack();
        if (parent.callbackHolder.dalnenoNative.mNativeEventListener != null) {
            parent.callbackHolder.dalnenoNative.mNativeEventListener.onAdClicked();
        }

    }

    @Override
    public void onAdImpressed() {
        parent.callbackHolder.dalnenoNative.impTrack();
        if (parent.callbackHolder.dalnenoNative.mNativeEventListener != null) {
            parent.callbackHolder.dalnenoNative.mNativeEventListener.onAdImpressed();
        }

    }

}
