/*
 * Builds an advert banner carousel: it inflates a layout, sizes its CoverFlow pager to the screen
 * width and fills it through a BannerAdapter wrapped in a CoverFlowAdapter. Callers place
 * getView() in their layout and drive auto-scrolling with startAutoFlow and stopAutoFlow, which
 * pass straight to the pager.
 */
package com.dalneno.android.video.sdk.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalneno.air.platform.PlatformModule;
import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.advert.AdvertItemList;
import com.dalneno.android.video.sdk.ui.adpter.BannerAdapter;
import com.dalneno.android.video.sdk.ui.view.coverflow.CirclePageIndicator;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlow;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlowAdapter;
import com.dalneno.base.android.ui.view2.ScreenUtils;

public class CarouselView {
    private CoverFlow coverFlow;
    private View rootView;
    private Context context;
    private AdvertItemList advertData;
    private PlatformModule platformModule;

    public CarouselView(Context context, AdvertItemList advertData, PlatformModule platformModule) {
        this.context = context;
        this.advertData = advertData;
        rootView = View.inflate(context, R.layout.view_carousel, null);
        this.platformModule = platformModule;
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        coverFlow = rootView.findViewById(R.id.view_flow);

        ViewGroup.LayoutParams params = coverFlow.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        // Keeps a 600:313 width-to-height ratio. A 1080-pixel screen gives 1080 * 313 / 600 = 563
        // after integer truncation.
        params.height = params.width * 313 / 600;

        // The constructor assigns context, advertData and platformModule before calling bindViews,
        // since this line reads all three.
        BannerAdapter bannerAdapter = new BannerAdapter(context, advertData, platformModule);
        CoverFlowAdapter flowAdapter = new CoverFlowAdapter(bannerAdapter);
        coverFlow.setAdapter(flowAdapter);
        CirclePageIndicator indicator = rootView.findViewById(R.id.indicator);
        // A single item hides the indicator. Any other count, zero included, binds it to the pager
        // and shows it.
        if (advertData.getCount() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setViewPager(coverFlow);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public View getView() {
        return rootView;
    }

    public void stopAutoFlow() {
        coverFlow.stopAutoFlow();
    }

    public void startAutoFlow() {
        coverFlow.startAutoFlow();
    }
}
