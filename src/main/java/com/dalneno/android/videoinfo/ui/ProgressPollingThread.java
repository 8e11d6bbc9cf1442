/*
 * The status is checked before each send, so the loop ends at the first check that finds a status
 * other than 5. Any exception, including an interrupt during the sleep, also ends it after the
 * stack trace is printed.
 */
package com.dalneno.android.videoinfo.ui;

/**
 * 下载中时每1.5秒通知 {@link ListDownLoadProgressBar} 刷新进度
 */
class ProgressPollingThread extends Thread {

    final ListDownLoadProgressBar bar;


    ProgressPollingThread(ListDownLoadProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        	try {
                while (bar.downloadTask.getStatus() == 5) {
        	        this.bar.refresher.sendEmptyMessage(1);
					Thread.sleep(1500);
                }
            } catch (Exception e) {
				e.printStackTrace();
            }
        
    }

}
