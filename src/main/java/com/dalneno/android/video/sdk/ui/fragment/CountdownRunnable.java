/*
 * Each run decrements the fragment's countdown and shows it, so 5 becomes "4s". Below 1 it
 * finishes the advert, otherwise it reposts itself after 1000 ms.
 */
package com.dalneno.android.video.sdk.ui.fragment;

class CountdownRunnable implements Runnable {
    final LoadingAdvertFragment fragment;

    CountdownRunnable(LoadingAdvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.countdownSeconds--;
        fragment.countdownView.setText(fragment.countdownSeconds + "s");
        if (fragment.countdownSeconds < 1) {
            fragment.finishAdvert();
        } else {
            fragment.handler.postDelayed(this, 1000L);
        }
    }
}
