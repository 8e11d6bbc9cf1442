/*
 * An application module that plugs into BaseModule's lifecycle, where only doBuildModule does any
 * work. It creates the ServiceProvider, collects its analytics objects into beanList, and then
 * sends install campaign data to Google Analytics. sdkBeanManager stays null until doBuildModule
 * runs, and the getters that read through it depend on that.
 */
package com.dalneno.android.video.sdk;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.analytics.FlAnalytics;
import com.dalneno.android.video.sdk.advertpresenter.LoadingAdvert;
import com.dalneno.android.video.sdk.analytics.GoogleAnalyticsTracker;
import com.dalneno.android.video.sdk.service.ServiceProvider;
import com.dalneno.android.video.sdk.prefs.SdkPreferences;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseModule;
import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;
import com.google.android.gms.analytics.HitBuilders;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SDKModule extends BaseModule {
	private ServiceProvider sdkBeanManager;
	private List beanList;
	public final static String CLASS_NAME = SDKModule.class.getSimpleName();
	
	public SDKModule(AMApplication application, String moduleName) {
		super(application, moduleName);
	}

	@Override
	public String TAG() {
		return null;
	}


	@Override
	protected void doInitContext() {
		
	}

	@Override
	protected void doInitModule() {
	}

	@Override
	protected void doBuildModule() {

        sdkBeanManager = new ServiceProvider(application,this);
        beanList = new ArrayList();
		beanList.add(sdkBeanManager.getAnalytics());
        beanList.add(sdkBeanManager.getGoogleAnalytics());

		// This runs last, after the provider exists, because the campaign send reads the
		// provider's preferences and tracker.
		sendCustomCampaignUrl();
	}

	@Override
	protected void subHandleMessage(Message msg) {
	}

	public ServiceProvider getSdkBeanManager() {
		return sdkBeanManager;
	}

    public PlatformModule getAirSDKsModule(){
		// Looks the module up by name and casts it. A module of another type under that name would
		// throw ClassCastException.
		return (PlatformModule)application.getModule("air_platform_module");
	}

	@Override
	public ServiceWrapper getServiceWraper() {
		return null;
	}

	@Override
	public TaskMarkPool getTaskMarkPool() {
		return null;
	}

	@Override
	public void initForLongLive() {

	}

	@Override
	public void initForLoginOut() {

	}

	public LoadingAdvert getLoadAdvertPresent() {
		return getSdkBeanManager().getAdvertLoader();
	}

    private void sendCustomCampaignUrl() {
		try {
			// The install flag gates the send, so campaign data goes out only while the flag is
			// unset.
			if (!getSharedPrefManager().isInstalled()) {
				//get campaignData
				String campaignData = FlAnalytics.getInstallId(application);
				if (!TextUtils.isEmpty(campaignData)) {
					//campaignData containing %3D is url-encoded and needs to be decoded
					if (campaignData.contains("%3D") || campaignData.contains("%3d")) {
						try {
							campaignData = URLDecoder.decode(campaignData, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					Log.i("Test", "campaignData:" + campaignData);

					getGoogleAnalyticsTracker().getTracker().setScreenName("SDKModule");
                    // setCampaignParamsFromUrl reads the campaign parameters from the decoded
                    // string and attaches them to this screen-view hit.
                    getGoogleAnalyticsTracker().getTracker().send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(campaignData).build());
				}
			}
			// The flag is set even when the install id is empty, so the send is not retried. An
			// exception thrown earlier skips this line and leaves the flag unset for the next
			// build.
			getSharedPrefManager().markInstalled();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private GoogleAnalyticsTracker getGoogleAnalyticsTracker() {
		return getSdkBeanManager().getGoogleAnalytics();
	}

    public SdkPreferences getSharedPrefManager() {
        return getSdkBeanManager().getSdkPreferences();
    }
}
