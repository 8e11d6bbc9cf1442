package com.dalneno.android.video.sdk.advertpresenter;

/**
 * Called with onStart first, then onSuccess, onEmpty or onError when loading ends.
 */
public interface AdvertListener {

    void onStart();

    void onEmpty();

    void onError();

    void onSuccess();
}
