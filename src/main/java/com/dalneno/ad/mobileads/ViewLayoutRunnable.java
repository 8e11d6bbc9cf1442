/*
 * Stores the DalnenoView's measured width and height, then loads its first ad with "0"; rotation
 * loads pass "1".
 */
package com.dalneno.ad.mobileads;

class ViewLayoutRunnable implements Runnable {
    final DalnenoView view;
    
    ViewLayoutRunnable(DalnenoView dalnenoView) {
        view = dalnenoView;
    }
    
    @Override
    public void run() {
        view.viewWidth = view.getWidth();
        view.viewHeight = view.getHeight();
        view.loadAd("0");
    }
}
