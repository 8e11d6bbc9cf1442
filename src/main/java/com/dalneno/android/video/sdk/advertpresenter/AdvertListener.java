package com.dalneno.android.video.sdk.advertpresenter;

/**
 * Called with onLoading first, then onSuccess, onEmpty or onError when loading ends.
 */
public interface AdvertListener {

    void onLoading();

    void onEmpty();

    void onError();

    void onSuccess();
}
