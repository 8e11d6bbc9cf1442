/*
 * Click callback for banner view ads that asks the presenter's view to refresh when one is set.
 */
package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.advert.AdvertTrackCallback;

/**
 * 广告点击监听接口
 */
class ViewAdTrackListener implements AdvertTrackCallback {
    final ViewAdPresenter presenter;

    ViewAdTrackListener(ViewAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAdvertClicked(AdvertProvider advertProvider, long lastClickTime) {
        //刷新界面 显示下一条
        if (presenter.listener != null) {
            ((AdViewer) presenter.listener).refresh();
        }
    }
}
