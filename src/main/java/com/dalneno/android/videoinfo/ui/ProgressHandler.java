/*
 * Redraws a ListDownLoadProgressBar on every message, whatever its what code. The bar is held
 * weakly so queued messages do not keep it alive, and nothing happens once it is collected or
 * detached from its window. Status 5 copies the bar's progress number and text in; any other
 * status resets the bar.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 更新进度条的Handler
 *
 */
class ProgressHandler extends Handler{
    private final WeakReference<ListDownLoadProgressBar> barRef;

    public ProgressHandler(ListDownLoadProgressBar bar){
        barRef = new WeakReference<ListDownLoadProgressBar>(bar);
    }

    public void handleMessage(Message msg){
        ListDownLoadProgressBar bar = barRef.get();
        if(bar != null && bar.getWindowToken() != null){
            if(bar.downloadTask.getStatus() != 5){
                bar.reset();
            }else{
                bar.setProgress(bar.getProgressNumber());
                bar.setText(bar.getProgressNumberText());
            }
        }
    }
}
