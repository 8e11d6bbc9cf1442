/*
 * Full-screen popup that lists video items and drives their downloads through a DownloadPresenter
 * created for this view. Construction builds the list and calls onSizeReady, which fills the
 * header from the first item and starts downloads for all items. showAt anchors the popup and
 * starts the presenter. onDownload forwards an item to the presenter, and the other callbacks show
 * or clear an ad view, toast a saved download, or close. click2Dismiss and onDownloadDone both
 * post POP_CLOSE, dismiss, then release the presenter.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.ui.adapter.fragmentpager.DownloadListener;
import com.dalneno.android.videoinfo.ui.adapter.fragmentpager.SelectionListener;
import com.dalneno.android.videoinfo.ui.adapter.fragmentpager.SpaceItemDecoration;
import com.dalneno.android.videoinfo.ui.adapter.fragmentpager.VideoPopupWindowAdapter;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.ui.widget.ViewUtil;
import com.dalneno.android.videoinfo.util.AppUtils;
import com.dalneno.base.android.mob.util.device.DeviceChecker;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.ui.view2.ScreenUtils;

import java.util.ArrayList;

public class VideoInfoPopupWindow extends PopupWindow implements SelectionListener,
        DownloadListener, DownloadView {

    private VideoApplication app;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.ll_duration)
    TextView tvDuration;

    @Bind(R.id.ll_download_net_states)
    TextView networkStatus;

    @Bind(R.id.recycler_view_list)
    RecyclerView recyclerView;

    @Bind(R.id.ll_main)
    View container;

    @Bind(R.id.advert_layout)
    ViewGroup advertLayout;

    private DownloadPresenter presenter;
    private View contentView;
    private ArrayList<VideoItem> items;
    private VideoPopupWindowAdapter adapter;
    private Context context;

    /**
     * items must not be empty: onSizeReady runs during construction and reads items.get(0), which
     * throws IndexOutOfBoundsException on an empty list.
     */
    public VideoInfoPopupWindow(Context context, ArrayList<VideoItem> items) {
        // Inflated without a parent, so root layout params from the XML are not applied; the
        // popup's width and height are set below to the full screen size.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_video_info, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setOutsideTouchable(true);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));

        this.app = (VideoApplication) VideoApplication.getInstance();

        this.context = context;
        this.items = items;
        // presenter must exist before setupList, because onSizeReady calls
        // presenter.startDownloads.
        presenter = new DownloadPresenter(app, this);
        setupList();

    }

    private void setupList() {
        adapter = new VideoPopupWindowAdapter(context, items, this);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1));
        recyclerView.setAdapter(adapter);
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_enter);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down_exit);
        // Both calls come after setAdapter: onSizeReady notifies the adapter, and adjustListHeight
        // reads its item count.
        onSizeReady();
        adjustListHeight();
    }


    private Animation enterAnimation;

    private void notifyCloseAndDismiss() {
        // POP_CLOSE is posted before dismiss. Presenter release runs last, and an ActionException
        // there is only printed, so a failed release still leaves the popup closed.
        Message msg = Message.obtain();
        // Posts POP_CLOSE on the application bus before the popup goes away.
        msg.what = VideoInfoPopupWindow.POP_CLOSE;
        app.postMessage(msg);
        dismiss();
        try {
            if (presenter != null)
                presenter.release();
        } catch (ActionException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.popup_out)
    public void click2Dismiss() {
        notifyCloseAndDismiss();
    }

    private Animation exitAnimation;
    /**
     * Message code posted on the application bus when the popup closes.
     */
    public static final int POP_CLOSE = 10008;

    @Override
    public void onSelectionChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Anchors the popup below target and then starts the presenter. An ActionException from start
     * is printed and the popup stays shown.
     */
    public void showAt(View target) {
        showAsDropDown(target);
        try {
            presenter.start();
        } catch (ActionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownload(VideoItem item) {
        presenter.onDownloaded(item);
    }


    public void adjustListHeight() {
        // Makes the list tall enough for every row: 51 dp times the item count. For example, if 51
        // dp is 153 px, four items give 612 px, and zero items give a height of 0.
        int adjustHeight = ScreenUtils.dp2px(context, 51f) * adapter.getItemCount();
        ViewGroup.LayoutParams p = recyclerView.getLayoutParams();
        p.height = adjustHeight;
        recyclerView.setLayoutParams(p);
        recyclerView.requestLayout();
    }

    @Override
    public void showView(View adView) {
        // A null view is ignored. Otherwise the view is first detached from any current parent,
        // since a view that has a parent cannot be added to another. The container is then emptied
        // so this view alone fills it.
        if (adView != null) {
            ViewUtil.removeFromParent(adView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            advertLayout.removeAllViews();
            advertLayout.addView(adView, layoutParams);
            advertLayout.setVisibility(View.VISIBLE);
            adView.requestLayout();
        }
    }

    @Override
    public void onSizeReady() {
        // The header shows only the first item's title and duration. The network label is the
        // literal WIFI on Wi-Fi and a string resource otherwise.
        tvTitle.setText(items.get(0).getTitle());
        tvDuration.setText(AppUtils.formatDurationTime(items.get(0).getDuration()));
        String status = DeviceChecker.isWifi(app) ? "WIFI" : context.getResources().getString(R.string.network_status_text);
        networkStatus.setText(status);
        // Starts downloads for all items each time this runs; the constructor already runs it once
        // through setupList.
        presenter.startDownloads(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadDone() {
        notifyCloseAndDismiss();
    }

    @Override
    public void onDownloadSaved() {
        ToastUtil.showShortToast(context, R.string.Download_Add_Tip);
    }

    @Override
    public void dismissLoading() {
        // Empties and hides the ad container; showView makes it visible again.
        advertLayout.removeAllViews();
        advertLayout.setVisibility(View.GONE);
    }
}
