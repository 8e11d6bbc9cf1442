package com.dalneno.android.videoinfo.ui.advert;

import com.dalneno.air.platform.advert.AdvertCallback;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dalneno.android.videoinfo.manager.VideoDetailCache;
import com.dalneno.android.videoinfo.model.VideoMediaInfo;
import com.dalneno.android.videoinfo.task.mark.BannerFlowTaskMark;
import com.dalneno.base.android.mob.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据返回接口
 */
class NativeAdLoadListener implements AdvertCallback {
    final NativeAdPresenter presenter;

    NativeAdLoadListener(NativeAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Turns each loaded ad into a VideoMediaInfo in the banner flow cache, then notifies the view
     * once.
     */
    @Override
    public void onAdvertLoaded(AdvertProvider advertProvider) {
        List<AirDownloadInfo> list = (List<AirDownloadInfo>) advertProvider.getData();

        String s = presenter.app.getStartInfoPrefs().getHomeWallBannerPosition();
        ArrayList<Integer> positions = new ArrayList<>();
        if (!StringHelper.isEmpty(s)) {
            // Comma-separated positions; entries that do not parse as integers are skipped, so
            // "2,x,5" gives [2, 5].
            String[] sps = s.split(",");
            for (String ss : sps) {
                try {
                    Integer i = Integer.valueOf(ss);
                    positions.add(i);
                } catch (Exception e) {
                }
            }
        }

        int row = 0;
        int i = 100;
        VideoDetailCache cache = presenter.app.getVideoDetailCache();
        BannerFlowTaskMark mark = presenter.app.getTaskMarkFactory().getBannerFlowMark();
        for (AirDownloadInfo info : list) {
            VideoMediaInfo videoMediaInfo = new VideoMediaInfo();
            videoMediaInfo.setId(info.getId());
            videoMediaInfo.setName(info.getName());
            videoMediaInfo.setUrl(info.getUrl());
            videoMediaInfo.setTimestamp(info.getId());
            videoMediaInfo.setMediaWrapper(info.getMediaWrapper());
            // The first ads take the configured positions as their type in order, the rest get
            // 100, 101, ...; e.g. positions [2, 5] and four ads give 2, 5, 100, 101.
            if (presenter.isInRange(row, positions.size())) {
                videoMediaInfo.setType(positions.get(row));
                row++;
            } else {
                videoMediaInfo.setType(i);
                i++;
            }
            cache.addItem(mark, videoMediaInfo);
        }
        presenter.view.onAdsLoaded();
    }

    @Override
    public void onAdvertFailed(AdvertProvider advertProvider, Exception e) {

    }
}
