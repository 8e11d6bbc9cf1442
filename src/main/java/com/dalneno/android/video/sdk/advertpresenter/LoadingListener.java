/*
 * Receives the outcome of LoadingAdvert.load, and onLoadFinished when an advert is clicked.
 */
package com.dalneno.android.video.sdk.advertpresenter;

public interface LoadingListener {

    void onFailed();

    void onLoaded();

    void onLoadFinished();
}
