/*
 * Toolbar view for a video site. It inflates the video_site_toolbar layout into itself, binds its
 * setting and download buttons, and lets a SiteHeadPresenter choose between the GP bar, which
 * hides both buttons, and the pro bar, which shows them. Chain messages go to the presenter before
 * the superclass sees them, and button clicks open the settings or downloads page.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.ui.view.CommonInfoView;

public class VideoSiteHeadView extends CommonInfoView implements SiteHeadView {
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    DownloadImageButton ibDownload;
    private Context mContext;
    private SiteHeadPresenter siteHeadPresenter;

    public VideoSiteHeadView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Only this constructor runs init. Views built through the other constructors leave the
     * buttons and the presenter unset, and in edit mode nothing is bound.
     */
    public VideoSiteHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context, attrs);
    }

    public VideoSiteHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Binding must come before initPresenter, because showBar at once calls showGPBar or
        // showProBar, and both of those touch the buttons.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.video_site_toolbar, this));
        initPresenter();
    }

    private void initPresenter() {
        siteHeadPresenter = new SiteHeadPresenter(imContext, this);
        siteHeadPresenter.showBar();
    }

    @Override
    public void handleChainMessage(Message msg) {
        siteHeadPresenter.dispatchMessage(msg);
        super.handleChainMessage(msg);
    }

    @OnClick({R.id.ib_setting})
    void setting() {
        PageNavigator.openSettings();
    }

    @OnClick({R.id.ib_download})
    void download() {
        PageNavigator.openDownloads();
    }

    public void settingUpDataState() {
        // The icon is only swapped while the button is visible; a stored time of exactly 100001
        // picks the icon with the notify mark.
        if (ibSetting.getVisibility() == VISIBLE) {
            long lastCheckUpdateTime = UpdatePrefs.getUpdateNotifyTime(mContext, -1);
            if (lastCheckUpdateTime == 100001l) {
                ibSetting.setImageResource(R.drawable.set_icon_with_notify);
            } else {
                ibSetting.setImageResource(R.drawable.set_icon);
            }
        }
    }

    @Override
    public void refreshAnimationState() {
        // The null check covers calls that arrive before binding or after the fields are cleared.
        if (ibDownload != null) {
            if (ibDownload.getVisibility() == VISIBLE) {
                ibDownload.refreshAnimationState();
            }
        }
    }

    @Override
    public void showGPBar() {
        ibDownload.setVisibility(GONE);
        ibSetting.setVisibility(GONE);
    }

    @Override
    public void showProBar() {
        // Visibility is set first because settingUpDataState only updates the icon of a visible
        // setting button.
        ibDownload.setVisibility(VISIBLE);
        ibSetting.setVisibility(VISIBLE);
        ibDownload.refreshAnimationState();
        settingUpDataState();
    }

    @Override
    public void notifyMsgToParent(Message msg) {
    }
}
