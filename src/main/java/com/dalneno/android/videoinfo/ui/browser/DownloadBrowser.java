/*
 * Shows the download list in a vertical RecyclerView and turns taps and cancel requests on its
 * rows into download actions. Rows hold two kinds of item. LocalVideoItem is handled through the
 * application's M3u8DownloadManager by item id, and VideoDownloadItem through methods on
 * VideoApplication itself; each handler switches on the item's status code. Items are loaded
 * through the task scheduler's runInitDownload, with this browser as the receiver. Confirmation
 * dialogs get listeners that call back into this browser.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.LocalVideoItem;
import com.dalneno.android.videoinfo.model.VideoDownloadItem;
import com.dalneno.android.videoinfo.storage.M3u8ItemDao;
import com.dalneno.android.videoinfo.storage.VideoDownloadDao;
import com.dalneno.android.videoinfo.task.M3u8DownloadManager;
import com.dalneno.android.videoinfo.ui.ListDownLoadProgressBarView;
import com.dalneno.android.videoinfo.ui.ToolbarPresenter;
import com.dalneno.android.videoinfo.ui.ToolbarView;
import com.dalneno.android.videoinfo.ui.dialog.CustomAlertDialog;
import com.dalneno.android.videoinfo.ui.dialog.InvalidAddressDialog;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.model.BusinessTypeFactory;
import com.dalneno.base.android.mob.model.DownloadItem;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.browser.RecyclerViewItemBrowser;

import java.io.File;

public class DownloadBrowser extends RecyclerViewItemBrowser implements ToolbarView {

    private final VideoDownloadDao videoDownloadDao;
    private final M3u8ItemDao m3u8ItemDao;
    private ToolbarPresenter toolbarPresenter;

    int listType;
    /**
     * Becomes true when showGPBar is called and selects the alternate empty-view layout in
     * createEmptyView; nothing here sets it back to false.
     */
    private boolean gpMode;

    /**
     * The inherited imContext is cast to VideoApplication, so this view needs that context to be
     * the app's VideoApplication or the cast throws. initToolbarPresenter runs last, after both
     * DAOs are assigned.
     */
    public DownloadBrowser(Context context) {
        super(context);
        this.videoDownloadDao = ((VideoApplication) imContext).getVideoDownloadDao();
        this.m3u8ItemDao = ((VideoApplication) imContext).getM3u8ItemDao();
        initToolbarPresenter();
    }

    public DownloadBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.videoDownloadDao = ((VideoApplication) imContext).getVideoDownloadDao();
        this.m3u8ItemDao = ((VideoApplication) imContext).getM3u8ItemDao();
        initToolbarPresenter();
    }

    @Override
    protected View createEmptyView() {
        // The empty view is inflated without a parent, so it gets its layout params from whatever
        // inserts it.
        if(!gpMode)
            return LayoutInflater.from(getContext()).inflate(R.layout.view_download_list_empty, null);
        else
            return LayoutInflater.from(getContext()).inflate(R.layout.gp_view_download_list_empty, null);
    }

    @Override
    protected void setRecyclerViewParameter(RecyclerView recyclerView) {

    }

    /**
     * Loading is asynchronous: the scheduler reports back to this browser, as receiver, under
     * browserMark.
     */
    @Override
    protected void loadItems(ATaskMark browserMark) {
        VideoApplication application = ((VideoApplication) imContext);
        application.getTaskScheduler().runInitDownload(this, browserMark);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(imContext, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter createRecyclerAdapter() {
        // The adapter receives this browser so its rows can reach the package-private handlers
        // below.
        return new DownloadListAdapter(this);
    }

    /**
     * Holds one row's widgets. The public fields start null and are filled in by whoever creates
     * the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public TextView titleText;

        public TextView sizeText;

        public ListDownLoadProgressBarView progressBar;

        public ImageView stateButton;

        public ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Handles taps on an m3u8 task row. Status 4 opens the file at the item's local path, 5 pauses
     * the download by item id, 6 requests it again by item id, and 9 opens the invalid-address
     * dialog. Any other status does nothing.
     */
    void handleTaskItemClick(LocalVideoItem item) {
        VideoApplication application = (VideoApplication) imContext;
        M3u8DownloadManager m3u8DownloadManager = application.getM3u8DownloadManager();
        switch (item.getStatus()) {
            case 4:
                openVideoFile(item.getLocalPath());
                break;
            case 5:
                m3u8DownloadManager.pauseDownload(item.getId());
                break;
            case 6:
                m3u8DownloadManager.requestDownload(item.getId(), BusinessTypeFactory.create());
                break;
            case 9:
                showInvalidAddressDialog(item);
                break;
        }
    }

    /**
     * Uses the same status mapping as handleTaskItemClick. The difference is that the actions go
     * through VideoApplication with the whole item, and the file path comes from getFilePath.
     */
    void handleVideoItemClick(VideoDownloadItem item) {
        VideoApplication application = (VideoApplication) imContext;
        switch (item.getStatus()) {
            case 4:
                openVideoFile(item.getFilePath());
                break;
            case 5:
                application.pauseDownload(item);
                break;
            case 6:
                application.retryDownload(item);
                break;
            case 9:
                showInvalidAddressDialog(item);
                break;
        }
    }


    /**
     * Status 4 swaps the cancel-download title and tip for the delete-video ones. The confirm
     * listener is given this browser, the item and the dialog.
     */
    void showConfirmDialog(final DownloadItem videoItem) {
        int tipTextId = R.string.Cancel_Download_Tip;
        int titleTextId = R.string.Cancel_Download_Title;
        if (videoItem.getStatus() == 4) {
            tipTextId = R.string.Delete_Video_Tip;
            titleTextId = R.string.Delete_Video_Title;
        }
        final CustomAlertDialog confirmDialog = new CustomAlertDialog(getContext());
        confirmDialog.setTitle(titleTextId);
        confirmDialog.setMessage(tipTextId);
        confirmDialog.setConfirmListener(new DownloadMenuClickListener(this, videoItem, confirmDialog));
        confirmDialog.setCancelListener(new DismissDialogClickListener(confirmDialog));
        confirmDialog.show();
    }

    private void openVideoFile(String localPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file path becomes a file: URI. If no app can open it, startIntentSafely shows a
        // toast instead of throwing.
        Uri uri = Uri.fromFile(new File(localPath));
        intent.setDataAndType(uri, "video/*");
        PageNavigator.startIntentSafely(intent);
    }

    /**
     * 取消任务列表项
     */
    void cancelTaskItem(LocalVideoItem taskItem) {
        // Status 4 deletes the download by id with a delete toast; 5, 6 and 9 all cancel it with a
        // cancel toast. The toast is shown before the manager call, and any other status does
        // nothing.
        VideoApplication application = (VideoApplication) imContext;
        M3u8DownloadManager m3u8DownloadManager = application.getM3u8DownloadManager();
        switch (taskItem.getStatus()) {
            case 4:
                ToastUtil.showShortToast(imContext, R.string.Delete_Video);
                m3u8DownloadManager.deleteDownload(taskItem.getId());
                break;
            case 5:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                m3u8DownloadManager.cancelDownload(taskItem.getId());
                break;
            case 6:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                m3u8DownloadManager.cancelDownload(taskItem.getId());
                break;
            case 9:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                m3u8DownloadManager.cancelDownload(taskItem.getId());
                break;
        }
    }

    /**
     * 取消视频列表项
     */
    void cancelVideoItem(VideoDownloadItem videoItem) {
        // Mirrors cancelTaskItem but passes the whole item to VideoApplication's delete and cancel
        // methods.
        VideoApplication application = (VideoApplication) imContext;
        switch (videoItem.getStatus()) {
            case 4:
                ToastUtil.showShortToast(imContext, R.string.Delete_Video);
                application.deleteDownload(videoItem);
                break;
            case 5:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                application.cancelDownload(videoItem);
                break;
            case 6:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                application.cancelDownload(videoItem);
                break;
            case 9:
                ToastUtil.showShortToast(imContext, R.string.Cancel_Download);
                application.cancelDownload(videoItem);
                break;
        }
    }

    private void showInvalidAddressDialog(final DownloadItem videoItem) {
        InvalidAddressDialog invalidAddressDialog = new InvalidAddressDialog(getContext());
        invalidAddressDialog.setMessage(R.string.invalid_address_option);
        // Keeps its initial value when the item is neither subclass; the dialog is shown either
        // way.
        String url = "";
        // LocalVideoItem looks up its web URL by playlist URL in the m3u8 table. VideoDownloadItem
        // looks it up by its own id in the download table.
        if (videoItem instanceof LocalVideoItem) {
            LocalVideoItem localVideoItem = (LocalVideoItem) videoItem;
            url = m3u8ItemDao.queryWebUrl(localVideoItem.getDownloadUrl());

        } else if (videoItem instanceof VideoDownloadItem) {
            VideoDownloadItem videoDownloadItem = (VideoDownloadItem) videoItem;
            url = videoDownloadDao.queryWebUrlById(videoDownloadItem.getId());
        }
        // The confirm listener receives this browser and the looked-up URL.
        invalidAddressDialog.setConfirmListener(new NotifyParentClickListener(this, url, invalidAddressDialog));
        invalidAddressDialog.show();
    }

    /**
     * Messages sent to the parent are dropped here.
     */
    @Override
    public void notifyMsgToParent(Message msg) {

    }

    @Override
    public void showProBar() {

    }

    @Override
    public void showGPBar() {
        gpMode = true;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Runs at the end of both constructors. The presenter is given the application context and
     * this view as its ToolbarView.
     */
    private void initToolbarPresenter() {
        toolbarPresenter = new ToolbarPresenter(imContext, this);
        toolbarPresenter.showBar();
    }

}
