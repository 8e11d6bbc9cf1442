/*
 * Runs the screen that lists video downloads in pages, with a storage bar and a tab slider above
 * them. onCreate binds the views, sets up the pager, toolbar and listeners, then requests an
 * advert. The toolbar presenter reports back through showGPBar or showProBar, which set proMode.
 * In pro mode the setting button is shown and a shake listener is registered, which vibrates and
 * opens a dialog on each shake. handleMessage refreshes the pages and the storage figures when
 * task messages arrive, and onDestroy dismisses the dialog and detaches the advert presenter.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.app.Service;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.BaseActivity;
import com.dalneno.android.videoinfo.ui.ToolbarPresenter;
import com.dalneno.android.videoinfo.ui.ToolbarView;
import com.dalneno.android.videoinfo.ui.advert.ViewAdPresenter;
import com.dalneno.android.videoinfo.ui.adapter.fragmentpager.DownLoadFragmentPagerAdapter;
import com.dalneno.android.videoinfo.ui.dialog.FindPopVideoSitesDialog;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.util.StorageUtils;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * 下载路由
 */
public class DownLoadActivity extends BaseActivity implements ToolbarView {

    @Bind(R.id.pb_space)
    ProgressBar pbSpace;
    @Bind(R.id.tv_space)
    TextView tvSpace;
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    ImageButton ibDownload;
    @Bind(R.id.rg_title_download)
    RadioGroup rgTitleDownload;
    @Bind(R.id.vp_down_load)
    ViewPager vpDownLoad;

    @Bind(R.id.v_tab_slider)
    View vTabSlider;
    @Bind(R.id.advert_layout)
    ViewGroup advertLayout;

    /**
     * Stays false until showProBar runs; registerShake reads it through isProMode.
     */
    private boolean proMode;

    private DownLoadFragmentPagerAdapter pagerAdapter;

    private ViewAdPresenter adPresenter;
    private ToolbarPresenter toolbarPresenter;

    int tabCount;//TAB个数
    int tabWidth;//TAB宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // Binding must come before setupScreen, because every step of setupScreen reads the bound
        // view fields.
        ButterKnife.bind(this);

        setupScreen();
        showAdvert();
    }

    private void setupScreen() {
        // Views come first, so the setting button starts hidden; if the toolbar presenter then
        // calls showProBar or showGPBar, that call decides its final visibility.
        setupViews();
        setupToolbar();
        bindListeners();
    }

    private void setupViews() {
        tvTitleBack.setText(R.string.My_Video);
        ibDownload.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);

        updateStorageSpace();

        pagerAdapter = new DownLoadFragmentPagerAdapter(getSupportFragmentManager());
        vpDownLoad.setAdapter(pagerAdapter);
        // The first radio button is checked by default, so the first page is selected.
        rgTitleDownload.check(R.id.rb_title_downloading);

        tabCount = pagerAdapter.getCount();
        // The screen width is split evenly among the pages; for example, a 1080-pixel screen with
        // 2 pages gives a 540-pixel slider.
        tabWidth = ScreenUtils.getScreenWidth(this)/tabCount;

        ViewGroup.LayoutParams params = vTabSlider.getLayoutParams();
        params.width = tabWidth;
        vTabSlider.setLayoutParams(params);

        // -1 is returned when no time is stored; only the exact stored value 100001 selects the
        // icon with the notify mark.
        if(UpdatePrefs.getUpdateNotifyTime(context, -1L)==100001L){
            ibSetting.setImageResource(R.drawable.set_icon_with_notify);
        }else{
            ibSetting.setImageResource(R.drawable.set_icon);
        }
    }

    private void setupToolbar() {
        toolbarPresenter = new ToolbarPresenter(application, this);
        showToolbar();
    }

    private void showToolbar() {
        if (toolbarPresenter != null) {
            toolbarPresenter.showBar();
        }
    }

    private void bindListeners() {
        rgTitleDownload.setOnCheckedChangeListener(new DownLoadRadioListener(this));
        vpDownLoad.addOnPageChangeListener(new DownLoadPageChangeListener(this));
    }

    protected boolean isProMode() {
        return proMode;
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        // The toolbar is shown again on every resume, not only at creation.
        showToolbar();
    }

    @Override
    protected void onActivityPause() {
        super.onActivityPause();
        // The shake listener is removed on pause and added again only through showProBar, the only
        // caller of registerShake in this class.
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
    }

    @OnClick(R.id.tv_title_back)
    void tvTitleBack() {
        finish();
    }

    @OnClick(R.id.ib_setting)
    void ibSetting() {
        PageNavigator.openSettings();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // For message 1, the object carried by the message must be a String; it is passed
                // on as the source when the video home opens.
                String videoHomeFrom = (String) msg.obj;
                PageNavigator.openVideoHome(this, null, videoHomeFrom);
                break;
            case 4223:
                ToastUtil.showShortToast(context, R.string.Download_Error_Tip);
                // falls through to refresh the pages
            case 4201:
            case 4203:
            case 4204:
            case 4205:
            case 4206:
            case 4207:
            case 4208:
            case 4210:
            case 4221:
            case 4222:
                // Both the pages and the storage bar are redrawn, since these task messages may
                // change what is stored.
                pagerAdapter.refreshAll();
                updateStorageSpace();
                break;
            default:
                break;
        }
    }

    private void updateStorageSpace() {
        String fileDir = StorageUtils.getStorageDir();
        long usableSpace = StorageUtils.getAvailableSize(fileDir);
        long totalSpace = StorageUtils.getTotalSize(fileDir);
        // Long arithmetic keeps the product from overflowing; for example, with a max of 100, 8 GB
        // usable and 32 GB total, 100 × 8 / 32 sets the progress to 25.
        pbSpace.setProgress((int) (pbSpace.getMax() * usableSpace / totalSpace));
        tvSpace.setText(context.getString(R.string.Storage_Space_Press, StorageUtils.formatSize(usableSpace), StorageUtils.formatSize(totalSpace)));
    }


    private SensorManager sensorManager;
    private SensorEventListener shakeListener;
    private Vibrator vibrator;
    long lastShakeTime;
    FindPopVideoSitesDialog shakeDialog;

    /**
     * The sensor manager and the listener are created only once, so calling this again registers
     * the same listener object rather than a new one.
     */
    private void registerShake() {
        if (isProMode()) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            }
            vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            if (shakeListener == null) {
                shakeListener = new DownLoadShakeListener(this);
            }
            if (sensorManager != null && shakeListener != null) {
                sensorManager.registerListener(shakeListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_UI);

            }
        }
    }

    /**
     * Any failure while vibrating, showing the dialog or sending the stats event is caught and
     * printed, so a shake never crashes the screen.
     */
    final void onShake() {
        try {
            vibrator.vibrate(200L);
            showShakeDialog();
            ((VideoApplication)context).getStatsTracker().sendEvent("DownloadManager", "Shake");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showShakeDialog() {
        // A new dialog is built only when none exists or the last one was closed, so repeated
        // shakes do not stack dialogs.
        if (shakeDialog == null || !shakeDialog.isShowing()) {
            shakeDialog = new FindPopVideoSitesDialog(((VideoApplication)context).getCurrentActivity());
            shakeDialog.show();
        }
    }

    private void showAdvert(){

        // The listener gives the presenter a way back to this activity; onDestroy later sets the
        // presenter's view to null.
        adPresenter = ((VideoApplication) context).getVideoPageManager().getVideoPage((VideoApplication) context,
                new DownLoadAdvertListener(this));
        try {
            // If no advert can be shown, the exception is printed and the screen carries on
            // without one.
            adPresenter.showNextAd();
        } catch (ActionException actionException) {
            actionException.printStackTrace();
        }
    }

    @Override
    public void showGPBar() {
        proMode = false;
        ibSetting.setVisibility(View.GONE);
    }

    @Override
    public void showProBar() {
        proMode = true;
        registerShake();
        ibSetting.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyMsgToParent(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shakeDialog != null && shakeDialog.isShowing()) {
            shakeDialog.dismiss();
        }
        shakeDialog = null;
        if(adPresenter!=null){
            adPresenter.setView(null);
        }
    }
}
