/*
 * Countdown timer that posts message code 9 through the search presenter's application on every
 * tick. This drives the page recheck for video info.
 */
package com.dalneno.android.videoinfo.ui.advert;

import android.os.CountDownTimer;
import android.os.Message;

class PollTimer extends CountDownTimer {
    final VideoSearchPresenter presenter;

    public PollTimer(VideoSearchPresenter presenter, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        // Cancels itself when the countdown ends; VideoSearchPresenter restarts it on the next
        // page finish.
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message message = Message.obtain();
        // Code 9 matches the poll case in VideoSearchPresenter.handleMessage, which reads the page
        // URL from its data argument.
        message.what = 9;
        presenter.application.postMessage(message);
    }
}
