/*
 * Turns loaded native ads into video entries in the banner flow cache, then tells the view. Each
 * ad is copied into a VideoMediaInfo. Its type comes from the comma-separated banner positions in
 * the start info prefs, taken in order. Once those run out, the type comes from a counter starting
 * at 100. Load failures are ignored.
 */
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

    @Override
    public void onAdvertLoaded(AdvertProvider advertProvider) {
        // The provider's data is cast unchecked to a list of download infos.
        List<AirDownloadInfo> list = (List<AirDownloadInfo>) advertProvider.getData();

        String positionsText = presenter.app.getStartInfoPrefs().getHomeWallBannerPosition();
        ArrayList<Integer> positions = new ArrayList<>();
        if (!StringHelper.isEmpty(positionsText)) {
            String[] parts = positionsText.split(",");
            for (String part : parts) {
                try {
                    // Entries that fail to parse are skipped silently. For example, "2,x,5" yields
                    // [2, 5], and " 3" with a space is dropped too.
                    positions.add(Integer.valueOf(part));
                } catch (Exception e) {
                }
            }
        }

        int positionIndex = 0;
        int nextType = 100;
        VideoDetailCache cache = presenter.app.getVideoDetailCache();
        BannerFlowTaskMark mark = presenter.app.getTaskMarkFactory().getBannerFlowMark();
        for (AirDownloadInfo info : list) {
            VideoMediaInfo videoMediaInfo = new VideoMediaInfo();
            videoMediaInfo.setId(info.getId());
            videoMediaInfo.setName(info.getName());
            videoMediaInfo.setUrl(info.getUrl());
            // The ad id is also used as the entry's timestamp.
            videoMediaInfo.setTimestamp(info.getId());
            videoMediaInfo.setMediaWrapper(info.getMediaWrapper());
            // Example: with positions [2, 5] and three ads, the types are 2, 5, then 100; a fourth
            // ad would get 101.
            if (presenter.isInRange(positionIndex, positions.size())) {
                videoMediaInfo.setType(positions.get(positionIndex));
                positionIndex++;
            } else {
                videoMediaInfo.setType(nextType);
                nextType++;
            }
            // All entries go under the banner flow mark, the same mark BannerFlowPresenter uses as
            // its secondary mark.
            cache.addItem(mark, videoMediaInfo);
        }
        // Runs only after every ad has been cached, so the view sees the full set.
        presenter.view.onAdsLoaded();
    }

    @Override
    public void onAdvertFailed(AdvertProvider advertProvider, Exception e) {

    }
}
