/*
 * Base activity that adds analytics lifecycle hooks and a two-step back-to-exit flow. The flow can
 * tear down and re-create application services. The exit flow shares the exitTipShown flag with a
 * timer task that is handed this activity. reinitServices releases the application's caches,
 * stores, page manager and banner advert. It then re-initialises the platform and SDK modules, in
 * that order.
 */
package com.dalneno.android.videoinfo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.batsdk.BatSDK;
import com.dtubeapp.dtube.R;
import com.dalneno.analytics.FlAnalytics;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.ui.AActivity;

import java.util.Timer;

public class BaseActivity extends AActivity {

	/**
	 * This is package-visible so that the timer task can reach it.
	 */
	boolean exitTipShown;
	private String exitTip;
	protected Activity activity;
	private boolean interceptBack;

	private void onBeforeExit() {
	}

	private void releaseResources() {
		((VideoApplication) application).getConfigStore().reset();
		((VideoApplication) application).getVideoStore().clear();
		((VideoApplication) application).getDownloadQueueCache().clear();
		((VideoApplication) application).getVideoDetailCache().clear();
		((VideoApplication) application).getVideoPageManager().releaseAll();

		// The banner id is read from prefs before its advert provider is destroyed.
		String homeWallBannerId = ((VideoApplication) application).getStartInfoPrefs().getHomeWallBannerId();
		((VideoApplication) application).getPlatformModule().destroyAdvertProvider(
				homeWallBannerId);
	}

	public void reinitServices() {
		prepareExit();
		onBeforeExit();
		((VideoApplication) application).getTaskMarkFactory().clear();
		// Failures while releasing are only printed, so the platform and SDK modules are still
		// re-initialised afterwards.
		try {
			releaseResources();
		} catch (Exception e) {
			e.printStackTrace();
		}

		((VideoApplication) application).getPlatformModule().initForLongLive();

		((VideoApplication) application).getSdkModule().initForLongLive();
	}

	@Override
	protected void onSetup() {
	}

	@Override
	protected void onActivityResume(){
		super.onActivityResume();

		// Analytics errors are caught so that they cannot break resuming the activity.
		try {
			BatSDK.onResume(this);
			FlAnalytics.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onActivityPause() {
		super.onActivityPause();

		// Analytics errors are caught so that they cannot break pausing the activity.
		try {
			BatSDK.onPause(this);
			FlAnalytics.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// First back press shows a tip; a second one within two seconds exits
	protected void handleExitRequest(){

		if(!exitTipShown){

			exitTipShown = true;
			ToastUtil.showShortToast(this, exitTip);
			
			// A new Timer is created on each first press, and its task gets this activity to reset
			// the flag after 2000 ms.
			Timer timer = new Timer();
			timer.schedule(new ResetFlagTimerTask(this), 2000);

		}else{
			reinitServices();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		exitTip = getResources().getString(R.string.click_exit_tip);
		interceptBack = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled;

		// Back presses are routed to the exit flow only when interception is on. Otherwise the
		// parent class handles every key.
		if(interceptBack){

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				handleExitRequest();

				// Even after the exit flow runs, false is returned, which reports the key as not
				// handled.
				handled = false;


				break;

			default:
				handled = false;
				break;
			}
		}else{
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
