/*
 * A toolbar header whose settings button and DownloadImageButton open the settings and downloads
 * pages. Outside edit mode, construction inflates the toolbar layout, binds both buttons, creates
 * a VideoSiteHeadPresenter and picks the settings icon from the stored update-notify time. Chain
 * messages go to the presenter first and then to the base class. refreshAnimationState is passed
 * on to the download button while that button is visible.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.ui.view.CommonInfoView;

public class MyFavoriteHeadView extends CommonInfoView implements RefreshableView{
    private final static String TAG = MyFavoriteHeadView.class.getSimpleName();

    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    DownloadImageButton ibDownload;
    private Context mContext;

    private VideoSiteHeadPresenter siteHeadPresenter;

    public MyFavoriteHeadView(Context context) {
        super(context);
        // This constructor never inflates or binds, so both buttons stay null for a view built
        // this way.
        if (isInEditMode()) {
        }
    }

    public MyFavoriteHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview, nothing is inflated, bound or given a presenter.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MyFavoriteHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attr) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_toolbar, this);
        ButterKnife.bind(this, view);
        initPresenter();
        settingUpDataState();
    }

    private void initPresenter() {
        siteHeadPresenter = new VideoSiteHeadPresenter(imContext, this);
    }

    @Override
    public void handleChainMessage(Message msg) {
        // The presenter sees each message before the base class passes it along the chain.
        siteHeadPresenter.dispatchMessage(msg);
        super.handleChainMessage(msg);
    }

    @OnClick(R.id.ib_setting)
    void setting() {
        PageNavigator.openSettings();
    }

    @OnClick(R.id.ib_download)
    void download() {
        PageNavigator.openDownloads();
    }

    @Override
    public void refreshAnimationState() {
        // A hidden or unbound download button is left alone.
        if (ibDownload != null && ibDownload.getVisibility() == View.VISIBLE) {
            ibDownload.refreshAnimationState();
        }
    }

    public void settingUpDataState() {
        if (ibSetting.getVisibility() == View.VISIBLE) {
            // -1 is the value returned when no time is stored, which selects the plain icon.
            long updateTime = UpdatePrefs.getUpdateNotifyTime(mContext, -1L);
            // 100001: an update notice is pending
            if (updateTime == 100001L) {
                ibSetting.setImageResource(R.drawable.set_icon_with_notify);
            } else {
                ibSetting.setImageResource(R.drawable.set_icon);
            }
        }
    }
}
