/*
 * Runnable that NativeAdSequence posts after pageTimeout. When it fires, it starts the sequence's
 * next item unless an ad has been delivered or paused is set. It carries the same arguments
 * loadNextItem was given, so the next item sees the original request.
 */
package com.dalneno.ad.nativeads;

import android.content.Context;

import com.dalneno.ad.bean.AdResponseBean;

import java.util.Map;

class LoadTimeoutTask implements Runnable {
    final NativeAdSequence owner;
    private final Context context;
    private final Map params;
    private final AdResponseBean bean;
    private final CustomEventNativeListener listener;

    LoadTimeoutTask(NativeAdSequence owner, Context context, Map params, AdResponseBean bean, CustomEventNativeListener listener) {
        this.owner = owner;
        this.context = context;
        this.params = params;
        this.bean = bean;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!owner.adLoaded && !owner.paused) {
            owner.loadNextItem(context, params, bean, listener);
        }
    }
}
