/*
 * Shows the favourite-site list as a grid, with a swiping advert carousel as its header and a
 * footer view below, and lets the user add a site through a dialog. onCreateView binds the views
 * and builds the grid, the carousel, the data loader and the advert presenter, and onViewCreated
 * then starts the first data load. The showLoading, showError and onAdsLoaded callbacks refresh
 * the carousel and, one time, ask the advert presenter for enough adverts to fill five pages. Add
 * and delete task results arrive in receiveResult, and a successful add becomes a posted message
 * that handleMessage answers by refreshing the loader and the grid. The carousel's auto flow
 * follows pause, resume and destroy.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.ui.view.coverflow.CirclePageIndicator;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlow;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlowAdapter;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.adapter.HeadAdvertAdapter;
import com.dalneno.android.videoinfo.ui.adapter.RecycleHeaderAndFooterAdapter;
import com.dalneno.android.videoinfo.ui.adapter.VideoSiteAdapter;
import com.dalneno.android.videoinfo.ui.advert.BannerAdView;
import com.dalneno.android.videoinfo.ui.advert.NativeAdPresenter;
import com.dalneno.android.videoinfo.ui.browser.FavoriteStateViewFactory;
import com.dalneno.android.videoinfo.ui.browser.LoadStateListener;
import com.dalneno.android.videoinfo.ui.dialog.AddFavorSiteDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * Description 我常用的
 */
public class MyFavoriteFragment extends BackHandleFragment implements BannerAdView, LoadStateListener, MessageDispatcher {

    private final static String TAG = MyFavoriteFragment.class.getSimpleName();

    @Bind(R.id.tv_title_back)
    TextView title;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    ImageButton ibDownload;
    @Bind(R.id.vsb_main)
    RecyclerView recyclerView;

    private RecycleHeaderAndFooterAdapter headerFooterAdapter;
    private FavorSiteTaskLoader dataLoader;
    private View carouselView;
    private View footerView;
    private NativeAdPresenter nativeAdPresenter;
    private HeadAdvertAdapter carouselAdapter;
    private CirclePageIndicator pageIndicator;
    private CoverFlow coverFlow;
    private CoverFlowAdapter coverFlowAdapter;
    /**
     * Stays true until preloadPage completes an advert request without an exception; after that,
     * later calls make no request.
     */
    private boolean firstLoad = true;

    /**
     * 预加载控制 , 获得广告之后进行控制
     */
    private void preloadPage(int carouselCount) {
        // Asks for 5 minus the carousel page count, so 2 pages lead to 3 adverts, and only while
        // firstLoad is set and there are fewer than 5 pages. firstLoad is cleared after
        // loadAdvert, so an ActionException leaves it set and a later call tries again.
        try {
            if (firstLoad && carouselCount < 5) {
                nativeAdPresenter.setAdvertCount(5 - carouselCount);      //网络广告预加载
                nativeAdPresenter.loadAdvert();
                firstLoad = false;
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        // This screen hides both the download and the settings button.
        title.setText(getResources().getString(R.string.gp_more_bookmark));
        ibDownload.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initViews() {

        int screenWidth = ScreenUtils.getScreenWidth(application);
        Resources resources = application.getResources();
        int itemMiniSpacing = (int) resources.getDimension(R.dimen.item_video_site_mini_spacing);
        int itemWidth = (int) resources.getDimension(R.dimen.item_video_site_width);
        // The column count is how many item widths plus minimum spacing fit across the screen,
        // rounded down. For example, a 1080 px screen with 300 px items and 20 px spacing gives
        // 1080 / 320 = 3.
        int spanCount = screenWidth / (itemWidth + itemMiniSpacing);

        //轮播图控件
        carouselView = View.inflate(application, R.layout.view_carousel, null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ScreenUtils.getScreenWidth(application);
        // Keeps a 600:313 width-to-height ratio, so a 1080 px width gives 1080 * 313 / 600 = 563
        // px.
        layoutParams.height = layoutParams.width * 313 / 600;     //广告图片的宽高
        carouselView.setLayoutParams(layoutParams);
        // Hidden until showLoading finds at least one page.
        carouselView.setVisibility(View.GONE);

        carouselAdapter = new HeadAdvertAdapter(((VideoApplication) application));
        // CoverFlowAdapter wraps carouselAdapter. showLoading notifies both and reads the page
        // count from carouselAdapter.
        coverFlowAdapter = new CoverFlowAdapter(carouselAdapter);
        coverFlow = (CoverFlow) carouselView.findViewById(R.id.view_flow);
        coverFlow.setAdapter(coverFlowAdapter);
        pageIndicator = (CirclePageIndicator) carouselView.findViewById(R.id.indicator);
        pageIndicator.setViewPager(coverFlow);

        //内容适配器
        VideoSiteAdapter videoSiteAdapter = new VideoSiteAdapter(getActivity(), this);
        // The site adapter is wrapped so that the carousel becomes the header and footerView the
        // footer. The grid's adapter is this wrapper, not videoSiteAdapter.
        headerFooterAdapter = new RecycleHeaderAndFooterAdapter(application, videoSiteAdapter);
        headerFooterAdapter.addHeader(carouselView);

        footerView = View.inflate(application, R.layout.view_recycler_footer, null);
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.width = ScreenUtils.getScreenWidth(application);
        // The footer height comes from the carousel's width, which equals the screen width, so
        // 1080 px gives 1080 * 5 / 17 = 317 px.
        footerParams.height = layoutParams.width * 5 / 17;
        footerView.setLayoutParams(footerParams);
        headerFooterAdapter.addFooter(footerView);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(application, spanCount);
        gridLayoutManager.setSpanSizeLookup(new FavorSpanSizeLookup(spanCount,headerFooterAdapter));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headerFooterAdapter);

        FavoriteStateViewFactory viewFactory = new FavoriteStateViewFactory(application);
        // The loader is given the grid, its adapter and the state-view factory, and reports back
        // to this fragment through setListener.
        dataLoader = new FavorSiteTaskLoader(recyclerView, videoSiteAdapter, viewFactory);
        dataLoader.setListener(this);


        // showLoading and showError call preloadPage, which uses this presenter. The first data
        // load starts only in onViewCreated, after this field is set.
        nativeAdPresenter = new NativeAdPresenter(application,this,getActivity());
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        // 4301 is the code that receiveResult posts after an add with status 0. It refreshes the
        // loader and rebinds the whole grid, and a refresh failure is printed while the adapter is
        // still notified. Other codes, including 4302, only reach the base class.
        switch (msg.what) {
            case 4301:
                //刷新适配器
                try {
                    dataLoader.refreshState();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Back is never consumed here, so it always falls through to the caller.
        return false;
    }

    @OnClick(R.id.btn_add_favor)
    void addFavorSite() {
        new AddFavorSiteDialog(activity, "", "", null, this).show();
    }

    @OnClick(R.id.tv_title_back)
    void tvTitleBack() {
        // Leaves the screen by popping the activity's back stack.
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bind must run first because initTitle and initViews use the bound views. Data loading
        // waits until onViewCreated.
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        ButterKnife.bind(this, view);
        initTitle();
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the view exists; a failure is printed and the screen stays up.
        try {
            dataLoader.refreshState();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void receiveResult(ATaskMark mark, ActionException err, Object rtnObj) {
        // Add results are not applied here directly: statuses 0 and 2 each post a message and show
        // a toast. A delete with status 0 notifies the adapter and then refreshes the loader in
        // place. Other statuses and other task marks are ignored.
        if (mark instanceof AddFavorSiteTaskMark) {
            Message message = Message.obtain();
            switch (mark.getTaskStatus()) {
                case 0:
                    message.what = 4301;
                    application.postMessage(message);
                    ToastUtil.showShortToast(application, R.string.Common_Success);
                    break;
                case 2:
                    message.what = 4302;
                    application.postMessage(message);
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        } else if (mark instanceof DelFavorSiteTaskMark) {
            switch (mark.getTaskStatus()) {
                case 0:
                    recyclerView.getAdapter().notifyDataSetChanged();
                    try {
                        dataLoader.refreshState();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    ToastUtil.showShortToast(application, R.string.Common_Success);
                    break;
                case 2:
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // Both the carousel adapter and the CoverFlow adapter are notified before the count is
        // read. With one page the indicator is hidden and auto flow is not started. With two or
        // more pages the indicator shows and the carousel restarts at page 0 with auto flow. Every
        // call ends in preloadPage, which acts only while firstLoad is set.
        carouselAdapter.notifyDataSetChanged();
        coverFlow.getAdapter().notifyDataSetChanged();
        int carouselCount = carouselAdapter.getCount();
        if (carouselCount > 0) {
            carouselView.setVisibility(View.VISIBLE);
            if (carouselCount > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
                coverFlow.setCurrentItem(0);
                coverFlow.startAutoFlow();
            } else {
                pageIndicator.setVisibility(View.GONE);
            }
            pageIndicator.requestLayout();
        }

        //预加载
        preloadPage(carouselCount);
    }


    @Override
    public void showError() {
        // A load error still triggers the one-time advert request, counting the carousel as empty,
        // so 5 adverts are asked for.
        preloadPage(0);
    }


    @Override
    public void onAdsLoaded() {
        if(coverFlow != null){
            // Auto flow is stopped first; showLoading restarts it from page 0 when there is
            // more than one page.
            coverFlow.stopAutoFlow();
        }
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // coverFlow is created in initViews, so these lifecycle methods check for null in case the
        // view was never built.
        if (coverFlow != null) {
            coverFlow.resetAutoFlow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto flow stops while the fragment is paused and restarts in onResume.
        if (coverFlow != null) {
            coverFlow.stopAutoFlow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (coverFlow != null) {
            coverFlow.startAutoFlow();
        }
    }


}
