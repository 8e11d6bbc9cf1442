/*
 * Bottom toolbar with back, forward, refresh, download, collect and more buttons, inflated from
 * common_bottom_view and bound with ButterKnife. Button taps go to a FavoriteSitePresenter, which
 * receives this view as its FavoriteSiteView and drives icons and visibility through callbacks
 * such as showGPBar, showProBar, showRedHintFlag and siteCanCollect. The more panel (lyMoreView
 * over rlOccupied) opens and closes with slide and alpha animations. A choice made inside the
 * panel is stored in moreActionType and carried out in onAnimationEnd, so page navigation waits
 * until the panel animation has finished.
 */
package com.dalneno.android.videoinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.LogUtil;
import com.dalneno.base.android.ui.view.CommonInfoView;

/**
 * 底部工具栏: 后退、前进、刷新、下载、收藏和更多按钮.
 */
public class BottomToolbarView extends CommonInfoView implements Animation.AnimationListener,
        FavoriteSiteView {

    /**
     * Only the two slide animations get this view as listener, so only their ends reach
     * onAnimationEnd; the alpha ones just fade rlOccupied.
     */
    private Animation downAnimation;
    private Animation upAnimation;
    private Animation alphaUp;
    private Animation alphaDown;

    private FavoriteSitePresenter barPresenter;

    /**
     * 点击收藏夹 . 收藏夹
     */
    private final int MORE_TYPE_BOOK_MARK = 1;
    /**
     * 点击下载列表. 下载列表
     */
    private final int MORE_TYPE_DOWNLOAD = 2;
    /**
     * 点击设置. 设置
     */
    private final int MORE_TYPE_SETTING = 3;
    /**
     * Holds 0 until first set, then -1 after every animation end; only the values 1 to 3 lead to
     * navigation.
     */
    private int moreActionType; // 点击更多view区域的,type值,会在出来view 消失后根据这个值进行跳转页面处理.

    @Bind(R.id.cb_left)
    CenterButton ibLeft;
    @Bind(R.id.cb_right)
    CenterButton ibRight;
    @Bind(R.id.cb_refresh)
    CenterButton ibRefresh;
    @Bind(R.id.cb_download)
    CenterButton ibDownload;
    @Bind(R.id.cb_collect)
    CenterButton ibCollect;
    @Bind(R.id.cb_more)
    CenterButton ibMore;
    @Bind(R.id.rl_occupied)
    LinearLayout rlOccupied;
    @Bind(R.id.ly_occupied)
    LinearLayout lyMoreView;
    @Bind(R.id.more_hint_more)
    View moreFlag;
    @Bind(R.id.more_setting)
    MoreContentButton moreSettingButton;

    public BottomToolbarView(final Context context) {
        super(context);
    }

    /**
     * Only this constructor runs initView, so the presenter, animations and bound fields exist
     * only for instances built through it, which is the constructor LayoutInflater uses for XML.
     */
    public BottomToolbarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomToolbarView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The presenter is created once and reused; showBar runs on every call.
     */
    private void initPresent() {
        if (barPresenter == null) {
            barPresenter = new FavoriteSitePresenter(imContext, this);
        }
        barPresenter.showBar();
    }

    /**
     * inflate the layout, bind the views and load the animations
     *
     * @param context
     * @param attrs
     */
    private void initView(final Context context, final AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_bottom_view, this);
        ButterKnife.bind(this, view);

        initPresent();

        upAnimation = AnimationUtils.loadAnimation(imContext, R.anim.slide_up_enter);
        downAnimation = AnimationUtils.loadAnimation(imContext, R.anim.slide_down_exit);

        alphaUp = AnimationUtils.loadAnimation(imContext, R.anim.slide_alpha_enter);
        alphaDown = AnimationUtils.loadAnimation(imContext, R.anim.slide_alpha_exit);

        // Registering the listener ties navigation to the panel's slide animations ending.
        upAnimation.setAnimationListener(this);
        downAnimation.setAnimationListener(this);
    }

    /**
     * 提供给外部一个状态切换设置
     * @param videoSiteItem
     */
    public void addOrDelCollect(final VideoSiteItem videoSiteItem) {
        barPresenter.addFavoriteSite(videoSiteItem);
    }

    /**
     * 检测设置图标上的红色标记
     */
    public void checkVersionStatus() {
        barPresenter.refreshRedHint();
    }

    @OnClick(R.id.cb_collect)
    void collect() {
        barPresenter.notifySetting();
    }

    @OnClick(R.id.cb_download)
    void download() {
        barPresenter.notifyMore();
    }

    /**
     * 收藏图标状态
     *
     * @param boo ture 默认 false 点击
     */
    public void ibCollectStatus(final boolean boo) {
        // true selects the normal icon, false the pressed one; setCompoundDrawables draws with the
        // drawable's current bounds, so they are set to its minimum size first or the icon would
        // have empty bounds.
        Drawable normal;
        if (boo) {
            normal = getResources().getDrawable(R.drawable.icon_collect_normal);
            normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
            ibCollect.setCompoundDrawables(normal, null, null, null);
        } else {
            normal = getResources().getDrawable(R.drawable.icon_collect_press);
            normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
            ibCollect.setCompoundDrawables(normal, null, null, null);
        }
    }

    /**
     * @param boo flag whether the download button enable
     */
    public void ibDownloadEnabled(final boolean boo) {
        // false shows the pressed icon and disables the button, true restores the toolbar icon;
        // postInvalidate forces a redraw so CenterButton recentres the new icon and text.
        Drawable d;
        if (!boo) {
            d = getResources().getDrawable(R.drawable.icon_download_press);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibDownload.setCompoundDrawables(d, null, null, null);
        } else {
            d = getResources().getDrawable(R.drawable.bottom_toolbar_download);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibDownload.setCompoundDrawables(d, null, null, null);
        }
        ibDownload.setEnabled(boo);
        ibDownload.postInvalidate();
    }

    public void ibDownloadVisible(final int visible) {
        ibDownload.setVisibility(visible);
    }

    public void ibLeftEnabled(final boolean boo) {
        Drawable d;
        if (!boo) {
            d = getResources().getDrawable(R.drawable.icon_left_press);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibLeft.setCompoundDrawables(d, null, null, null);
        } else {
            d = getResources().getDrawable(R.drawable.bottom_toolbar_left);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibLeft.setCompoundDrawables(d, null, null, null);
        }

        ibLeft.setEnabled(boo);
        ibLeft.postInvalidate();
    }

    /**
     * 刷新图标状态
     *
     * @param boo true 刷新按钮可用
     */
    public void ibRefreshViewStatus(final boolean boo) {
        // true shows the normal icon and enables refresh; false shows the pressed icon and
        // disables it.
        Drawable d;
        if (boo) {
            d = getResources().getDrawable(R.drawable.icon_refresh_normal);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibRefresh.setCompoundDrawables(d, null, null, null);
            ibRefresh.setEnabled(true);
        } else {
            d = getResources().getDrawable(R.drawable.icon_refresh_press);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibRefresh.setCompoundDrawables(d, null, null, null);
            ibRefresh.setEnabled(false);
        }
    }

    public void ibRightEnabled(final boolean boo) {
        Drawable d;
        if (!boo) {
            d = getResources().getDrawable(R.drawable.icon_right_press);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibRight.setCompoundDrawables(d, null, null, null);
        } else {
            d = getResources().getDrawable(R.drawable.bottom_toolbar_right);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            ibRight.setCompoundDrawables(d, null, null, null);
        }

        ibRight.setEnabled(boo);
        ibRight.postInvalidate();
    }

    @OnClick(R.id.cb_more)
    void more() {
        showBottomMoreView();
    }

    @OnClick(R.id.more_bookmark)
    void moreBookMark() {
        // The panel is toggled before the type is set, which still works because the end callback
        // fires on a later frame and reads the type then.
        showBottomMoreView();
        moreActionType = MORE_TYPE_BOOK_MARK;
    }

    @OnClick(R.id.more_download)
    void moreDownload() {
        showBottomMoreView();
        moreActionType = MORE_TYPE_DOWNLOAD;
    }

    @OnClick(R.id.more_setting)
    void moreSetting() {
        showBottomMoreView();
        moreActionType = MORE_TYPE_SETTING;
    }

    /**
     * 更多 view 是否正在显示
     *
     * @return true 正在显示
     */
    public boolean moreViewShowing() {
        // If lyMoreView starts GONE, this stays false while the opening slide runs, since
        // lyMoreView is made VISIBLE only when upAnimation ends.
        return lyMoreView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void notifyMsgToParent(final Message notifyMessage) {
        notifyMessageToParent(notifyMessage);
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Example: with the panel open, tapping more_bookmark starts downAnimation and sets the
        // type to 1; when it ends both views go GONE, favorites open, and the type resets. Opening
        // through cb_more leaves no type, so the end only logs.
        if (animation == upAnimation) {
            lyMoreView.setVisibility(View.VISIBLE);
        } else if (animation == downAnimation) {
            rlOccupied.setVisibility(View.GONE);
            lyMoreView.setVisibility(View.GONE);
        }

        switch (moreActionType) {
            case MORE_TYPE_BOOK_MARK:
                PageNavigator.openFavorites((Activity) imContext.getCurrentActivity());
                break;
            case MORE_TYPE_DOWNLOAD:
                PageNavigator.openDownloads();
                break;
            case MORE_TYPE_SETTING:
                PageNavigator.openSettings();
                break;
            default:
                LogUtil.log("BottomToolbarView", "Undefined type");
                break;
        }

        // Resetting keeps the next animation end, such as a later open, from repeating this
        // navigation.
        moreActionType = -1;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @OnClick(R.id.cb_refresh)
    void refresh() {
        barPresenter.notifyDownload();
    }

    @OnClick(R.id.rl_occupied)
    void rlOccupied() {
        showBottomMoreView();
    }

    public void showBottomMoreView() {
        // Only GONE counts as closed; any other state takes the closing branch. rlOccupied is made
        // visible before fading in, and when closing it stays visible until downAnimation ends.
        if (lyMoreView.getVisibility() == View.GONE) {
            rlOccupied.setVisibility(View.VISIBLE);
            rlOccupied.startAnimation(alphaUp);
            lyMoreView.startAnimation(upAnimation);
        } else {
            rlOccupied.startAnimation(alphaDown);
            lyMoreView.startAnimation(downAnimation);
        }
    }

    @Override
    public void showGPBar() {
        // Refreshes the red-hint state through the presenter, then removes the refresh button from
        // this bar variant.
        checkVersionStatus();
        ibRefresh.setVisibility(GONE);
    }

    @Override
    public void showProBar() {
        ibDownload.setVisibility(GONE);
        ibMore.setVisibility(GONE);
    }

    @Override
    public void showRedHintFlag(boolean isNewVersion) {
        // The new-version hint appears both on the more button's dot and on the settings button
        // inside the panel.
        if (isNewVersion) {
            moreFlag.setVisibility(VISIBLE);
        } else {
            moreFlag.setVisibility(GONE);
        }
        moreSettingButton.showFlagVisible(isNewVersion);
    }

    @Override
    public void siteCanCollect(boolean isCollection) {
        // true here selects the normal collect icon, false the pressed one.
        ibCollectStatus(isCollection);
    }

    public void siteCollectStatus(VideoSiteItem videoSiteItem) {
        barPresenter.updateCollectState(videoSiteItem);
    }

    @OnClick(R.id.cb_left)
    void toLeft() {
        barPresenter.notifyBack();
    }

    @OnClick(R.id.cb_right)
    void toRight() {
        barPresenter.notifyRefresh();

    }
}//end class
