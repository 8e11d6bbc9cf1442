/*
 * Startup screen that either plays a launch advert through the SDK's LoadingAdvert presenter or
 * shows LoadingFragment, then leaves through finishOrNavigate. initLaunch runs the application's
 * initTasks, stores the fragment manager and either calls onFailed directly or starts the
 * presenter with this activity as listener. The presenter's callbacks swap fragments in
 * main_container, and both onLoadFinished and message 2147482647 end in finishOrNavigate. Back
 * presses go first to a BackHandleFragment, then pop the back stack or request exit.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.SDKModule;
import com.dalneno.android.video.sdk.advertpresenter.LoadingAdvert;
import com.dalneno.android.video.sdk.advertpresenter.LoadingListener;
import com.dalneno.android.video.sdk.ui.fragment.LoadingAdvertFragment;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.ui.BackHandleFragment;
import com.dalneno.android.videoinfo.ui.BaseActivity;
import com.dalneno.android.videoinfo.ui.FragmentReceiver;
import com.dalneno.android.videoinfo.ui.fragment.LoadingFragment;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.util.SocialConfig;
import com.dalneno.base.android.mob.util.StringHelper;

/**
 * 启动页
 * 包含开机广告
 */
public class SplashActivity extends BaseActivity implements LoadingListener, FragmentReceiver {

    /**
     * Last BackHandleFragment seen by showFragment; onBackPressed refreshes it from main_container
     * before asking it to handle back.
     */
    private BackHandleFragment backHandleFragment;
    private SDKModule sdkModule;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initLaunch();
    }

    /**
     * Overridden without calling super, so the activity saves no instance state for itself or its
     * fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * isFirstStart true为首次启动,不加载开机广告
     * key或loading为空时同样直接展示加载页
     */
    private void initLaunch() {
        VideoApplication videoApplication = (VideoApplication) context;
        // initialization initTasks
        videoApplication.initTasks();
        sdkModule = videoApplication.getSdkModule();
        fragmentManager = getSupportFragmentManager();
        // A static field, so this activity's fragment manager can be reached from other code
        // through SocialConfig.
        SocialConfig.fragmentManager = fragmentManager;
        StartInfoPrefs spf = videoApplication.getStartInfoPrefs();
        if (spf.isFirstStart()) {
            onFailed();
        } else {
            StartInfoPrefs prefs = videoApplication.getStartInfoPrefs();
            String key = prefs.getKey();
            String loading = prefs.getLoading();
            if (StringHelper.isEmpty(key) || StringHelper.isEmpty(loading)) {
                onFailed();
            } else {
                // The presenter reports back through this activity's onLoaded, onFailed and
                // onLoadFinished callbacks.
                LoadingAdvert loadingAdvert = sdkModule.getLoadAdvertPresent();
                loadingAdvert.setListener(this);
                loadingAdvert.setActivity(activity);
                loadingAdvert.load(key, loading);
            }
        }
    }

    /**
     * When the activity is already finishing it only calls finish; otherwise
     * PageNavigator.openSiteList takes over, and this method does not finish the splash itself.
     */
    private void finishOrNavigate() {
        if (this.isFinishing()) {
            finish();
        } else {
            PageNavigator.openSiteList(this);
        }
    }

    @Override
    public void onFailed() {
        // commitAllowingStateLoss does not throw when state has already been saved, unlike the
        // plain commit used in onLoaded.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, new LoadingFragment());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void handleMessage(Message msg) {
        // super sees every message first; code 2147482647 then takes the same exit as
        // onLoadFinished, and other codes are ignored here.
        super.handleMessage(msg);
        switch (msg.what) {
            case 2147482647:
                finishOrNavigate();
                break;
        }
    }

    @Override
    public void showFragment(Fragment fragment) {
        // A fragment of another type leaves the previously cached BackHandleFragment in place.
        if (fragment instanceof BackHandleFragment) {
            backHandleFragment = (BackHandleFragment) fragment;
        }
    }

    @Override
    public void onLoaded() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LoadingAdvertFragment f = new LoadingAdvertFragment();
        f.setShowAppIcon(((VideoApplication) context).isGooglePlay());
        transaction.replace(R.id.main_container, f);
        transaction.commit();
    }

    @Override
    public void onLoadFinished() {
        finishOrNavigate();
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        showFragment(fragment);
        // A cached fragment that handles back consumes the press; otherwise an empty back stack
        // goes to handleExitRequest and a non-empty one is popped.
        if (backHandleFragment == null || !backHandleFragment.handleBackPressed()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                handleExitRequest();
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                super.onBackPressed();
            }
        }
    }

}
