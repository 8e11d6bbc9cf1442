/*
 * Home screen of video sites: a grid whose header is a cover-flow carousel of head adverts and
 * whose footer is an advert slot, both sized from the screen width. onCreateView binds the views,
 * then initialize wires the add-favourite button, builds the adapters, layout and presenters, and
 * starts a client update check; onViewCreated then asks the banner presenter to refresh its state.
 * The showLoading, showError and onAdsLoaded callbacks update the carousel and, until a request
 * first succeeds after creation, ask for native ads to fill up to five slots. Task results arrive
 * in receiveResult and posted messages in handleMessage, which refresh the grid, the head view and
 * the toasts.
 */
package com.dalneno.android.videoinfo.ui.site;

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
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.ui.view.coverflow.CirclePageIndicator;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlow;
import com.dalneno.android.video.sdk.ui.view.coverflow.CoverFlowAdapter;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.android.videoinfo.task.mark.local.DelFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.ClearEditText;
import com.dalneno.android.videoinfo.ui.VideoSiteHeadView;
import com.dalneno.android.videoinfo.ui.adapter.HeadAdvertAdapter;
import com.dalneno.android.videoinfo.ui.adapter.RecycleHeaderAndFooterAdapter;
import com.dalneno.android.videoinfo.ui.adapter.VideoSiteAdapter;
import com.dalneno.android.videoinfo.ui.advert.BannerAdView;
import com.dalneno.android.videoinfo.ui.advert.BannerFlowPresenter;
import com.dalneno.android.videoinfo.ui.advert.NativeAdPresenter;
import com.dalneno.android.videoinfo.ui.browser.DownloadStateViewFactory;
import com.dalneno.android.videoinfo.ui.browser.LoadStateListener;
import com.dalneno.android.videoinfo.ui.dialog.AddFavorSiteDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.model.ClientUpdateInfo;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.mob.task.mark.ClientUpdateDownloadTaskMark;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * 首页-网址列表页面
 * <p>
 * <pre>
 * 功能说明：
 * 网址列表
 * </pre>
 */
public class VideoSiteFragment extends BackHandleFragment implements BannerAdView, LoadStateListener, MessageDispatcher {

    /**
     * Assigned by the generated view binder from the layout inflated in onCreateView, and null
     * again after unbind.
     */
    @Bind(R.id.title)
    VideoSiteHeadView videoSiteHeadView;
    @Bind(R.id.et_search)
    ClearEditText clearEditText;
    @Bind(R.id.vsb_main)
    RecyclerView recyclerView;
    @Bind(R.id.btn_add_favor)
    Button btnAddFavor;

    private NativeAdPresenter nativeAdPresenter;
    /**
     * Wraps the site adapter with carouselView as header and footerView as footer; it is the
     * adapter set on recyclerView and the one passed to the span lookup and the banner presenter.
     */
    private RecycleHeaderAndFooterAdapter headerFooterAdapter;
    private BannerFlowPresenter recyclerPresenter;

    private CoverFlow coverFlow;
    private View carouselView;
    private CirclePageIndicator pageIndicator;
    private CoverFlowAdapter coverFlowAdapter;
    private HeadAdvertAdapter carouselAdapter;
    private View footerView;

    /**
     * Stays true until the first native ad request goes out; onDestroy sets it back so that a
     * recreated view asks again.
     */
    private boolean firstLoad = true;

    /**
     * Requests native ads only while firstLoad is true and the carousel holds fewer than five
     * items, asking for the shortfall: 2 carousel items gives 3 adverts and 0 gives 5. If
     * setAdvertCount or loadAdvert throws, firstLoad stays true, so the next showLoading or
     * showError tries again.
     */
    private void loadMoreIfNeeded(int carouselCount) {
        try {
            if (firstLoad && carouselCount < 5) {
                nativeAdPresenter.setAdvertCount(5 - carouselCount);
                nativeAdPresenter.loadAdvert();
                firstLoad = false;
            }
        } catch (ActionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after ButterKnife.bind, because the button listener and the recycler setup use
     * bound views. The update task reports to receiveResult because this fragment is passed as its
     * dispatcher.
     */
    private void initialize() {
        setAddFavorListener();
        setupRecyclerView();
        ClientUpdateDownloadTaskMark clientUpdateDownloadTaskMark = ((VideoApplication) application).getTaskMarkFactory().getClientUpdateDownloadTaskMark();
        ((VideoApplication) application).getTaskScheduler().runClientUpdateTask(this, clientUpdateDownloadTaskMark);
    }

    private void setAddFavorListener() {
        btnAddFavor.setOnClickListener(new VideoSiteClickListener(this));
    }

    private void setupRecyclerView() {
        //屏幕宽度
        int screenWidth = ScreenUtils.getScreenWidth(application);

        //列表内容
        VideoApplication app = (VideoApplication) application;
        Resources resources = app.getResources();
        int itemMiniSpacing = (int) resources.getDimension(R.dimen.item_video_site_mini_spacing);
        int itemWidth = (int) resources.getDimension(R.dimen.item_video_site_width);
        // Columns are how many item-plus-spacing slots fit across the screen, by integer division:
        // a 1080 px screen with 330 px items and 20 px spacing gives 1080 / 350 = 3.
        // GridLayoutManager needs at least one span, so one slot must fit within the screen width.
        int spanCount = screenWidth / (itemMiniSpacing + itemWidth);

        //轮播图
        int carouselWidth;
        // Inflated without a parent, so explicit layout params are set below.
        carouselView = View.inflate(application, R.layout.view_carousel, null);
        ViewGroup.LayoutParams carouselParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        carouselParams.width = carouselWidth = ScreenUtils.getScreenWidth(application); //屏幕宽度
        // Height follows width, with integer division truncating: a 1080 px width gives 1080 * 313
        // / 600 = 563 px.
        carouselParams.height = carouselWidth * 313 / 600; //轮播图宽高比
        carouselView.setLayoutParams(carouselParams);
        // The carousel stays hidden until showLoading finds at least one carousel item.
        carouselView.setVisibility(View.GONE);
        carouselAdapter = new HeadAdvertAdapter(app);
        coverFlowAdapter = new CoverFlowAdapter(carouselAdapter);
        coverFlow = (CoverFlow) carouselView.findViewById(R.id.view_flow);
        coverFlow.setAdapter(coverFlowAdapter);
        pageIndicator = (CirclePageIndicator) carouselView.findViewById(R.id.indicator);
        // The indicator follows the cover flow's pages; showLoading hides it when there is exactly
        // one item.
        pageIndicator.setViewPager(coverFlow);

        //适配器
        VideoSiteAdapter adapter = new VideoSiteAdapter(getActivity(), this);
        headerFooterAdapter = new RecycleHeaderAndFooterAdapter(application, adapter);
        headerFooterAdapter.addHeader(carouselView);
        footerView = View.inflate(application, R.layout.view_recycler_footer, null);
        ViewGroup.LayoutParams footerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.width = ScreenUtils.getScreenWidth(application); //屏幕宽度
        // Uses the carousel width rather than footerParams.width; both hold the screen width, so
        // 1080 px gives 1080 * 5 / 17 = 317 px.
        footerParams.height = carouselWidth*5/17; //广告宽高比
        footerView.setLayoutParams(footerParams);
        headerFooterAdapter.addFooter(footerView);

        //布局
        GridLayoutManager layoutManager = new GridLayoutManager(application, spanCount);
        VideoSiteSpanSizeLookup spanSizeLookup = new VideoSiteSpanSizeLookup(spanCount, headerFooterAdapter);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headerFooterAdapter);

        //控制器
        DownloadStateViewFactory stateViewFactory = new DownloadStateViewFactory(application);
        recyclerPresenter = new BannerFlowPresenter(recyclerView, headerFooterAdapter, stateViewFactory);
        // Registers this fragment as the load state listener, whose callbacks drive the carousel
        // and the advert loading below.
        recyclerPresenter.setListener(this);

        //广告加载
        nativeAdPresenter = new NativeAdPresenter(application, this, getActivity());
    }

    /**
     * 显示添加收藏网址的弹窗
     */
    final void showAddFavorDialog() {
        AddFavorSiteDialog dialog = new AddFavorSiteDialog(activity, "","", null, this);
        dialog.showDialog();
    }

    @Override
    public void handleMessage(Message message) {
        // Base handling runs first; codes not listed in the switch are left to it alone.
        super.handleMessage(message);
        // All listed codes only refresh the head view. 4204 also shows the storage-full toast with
        // arg2.
        switch (message.what) {
            case 4201:
            case 4203:
            case 4205:
            case 4206:
            case 4207:
            case 4208:
            case 4210:
            case 4221:
            case 4222:
            case 4223:
                refreshHeadView();
                break;
            case 4204:
                refreshHeadView();
                ToastUtil.showSdCardFullToast(application, message.arg2);
                break;
            // Posted by receiveResult after a successful add, and redraws the whole grid.
            case 4301:
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void showLoading() {
        // Both the inner adapter and the cover flow's adapter are notified, so the count read next
        // matches what the carousel shows.
        carouselAdapter.notifyDataSetChanged();
        coverFlow.getAdapter().notifyDataSetChanged();
        int carouselCount = carouselAdapter.getCount();
        if (carouselCount > 0) {
            carouselView.setVisibility(View.VISIBLE);
            // A single item neither shows the indicator nor starts the flow; with two or more
            // items the flow restarts at the first page.
            if (carouselCount > 1) {
                pageIndicator.setVisibility(View.VISIBLE);
                coverFlow.setCurrentItem(0);
                coverFlow.startAutoFlow();
            }else{
                pageIndicator.setVisibility(View.GONE);
            }
            pageIndicator.requestLayout();
        }
        // Runs even when the carousel is empty, so 0 items asks for five native adverts.
        loadMoreIfNeeded(carouselCount);
    }

    @Override
    public void showError() {
        // A failed load counts as an empty carousel and asks for the full five adverts on the
        // first try.
        loadMoreIfNeeded(0);
    }

    @Override
    public void onAdsLoaded() {
        if (coverFlow != null) {
            // The flow is stopped before showLoading, which restarts it from item 0 when more than
            // one item is present.
            coverFlow.stopAutoFlow();
        }
        showLoading();
    }

    public void refreshHeadView() {
        videoSiteHeadView.refreshAnimationState();
    }


    /*======================================= 生命周期 =======================================*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_site, container, false);
        ButterKnife.bind(this, rootView);
        initialize();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // recyclerPresenter exists only once initialize has run in onCreateView. Any exception
            // from the refresh is printed and the view is still shown.
            recyclerPresenter.refreshState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next view created by this instance request native adverts again.
        firstLoad = true;
        if (coverFlow != null) {
            coverFlow.resetAutoFlow();
        }
    }

    /**
     * The flow is stopped on pause and started on resume; the null checks cover calls made before
     * setupRecyclerView has created the carousel.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Handles three task kinds. Per the comments below, status 0 means success and 2 means
     * failure; any other status takes no action inside the switches.
     */
    @Override
    public void receiveResult(ATaskMark mark, ActionException exception, Object data) {
        if (mark instanceof AddFavorSiteTaskMark) {
            // Only the add branch posts messages: 4301 on success, which handleMessage uses to
            // redraw the grid, and 4302 on failure, which this class's switch does not list.
            Message msg = Message.obtain();
            switch (mark.getTaskStatus()) {
                case 0 : //成功
                    msg.what = 4301;
                    application.postMessage(msg);
                    KeyboardUtil.hideSoftInput(application, clearEditText);
                    ToastUtil.showShortToast(application, R.string.Common_Success);
                    break;
                case 2 : //失败
                    msg.what = 4302;
                    application.postMessage(msg);
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        } else if (mark instanceof DelFavorSiteTaskMark) {//刪除接口（完成刷新列表+提示成功或失败）
            switch (mark.getTaskStatus()) {
                case 0 : //成功
                    // A successful delete refreshes the adapter directly instead of posting a
                    // message.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    KeyboardUtil.hideSoftInput(application, clearEditText);
                    ToastUtil.showShortToast(application, R.string.Common_Success);
                    break;
                case 2 : //失败
                    ToastUtil.showShortToast(application, R.string.Common_Fail);
                    break;
            }
        } else if (mark instanceof ClientUpdateDownloadTaskMark) {
            switch (mark.getTaskStatus()) {
                case 2 :
                    UpdatePrefs.setUpdateNotifyTime(application, 100002L);
                    break;
                case 0 :
                    ClientUpdateInfo result = (ClientUpdateInfo) data;
                    // After this branch saves the version code, the comparison below sees equal
                    // values, so a first-ever prompt is shown once, not twice: stored -1 and
                    // result 12 shows the dialog and stores 12, then 12 > 12 is false.
                    if (UpdatePrefs.getUpdateAlertVersion(application) == -1) {//从未提示过升级
                        ((VideoApplication) application).getStorage().showUpdateDialog(result);
                        UpdatePrefs.setUpdateAlertVersion(application, result.getVersionCode());
                    }
                    // Later results prompt again only when their version code is strictly greater
                    // than the one last stored.
                    if (result.getVersionCode() > UpdatePrefs.getUpdateAlertVersion(application)) {//新版本号大于上次提示的版本
                        ((VideoApplication) application).getStorage().showUpdateDialog(result);
                        UpdatePrefs.setUpdateAlertVersion(application, result.getVersionCode());
                    }
                    UpdatePrefs.setUpdateNotifyTime(application, 100001L);
                    break;
            }
            // Runs after every client update result, whatever its status.
            videoSiteHeadView.settingUpDataState();
        }
    }
}
