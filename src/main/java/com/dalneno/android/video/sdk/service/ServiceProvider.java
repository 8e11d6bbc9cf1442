/*
 * Service locator for the SDK: createService builds the four SDK helpers on request and passes
 * every other class on to the base locator. LoadingAdvert is the only one of the four that also
 * receives the SDK module given to the constructor.
 */
package com.dalneno.android.video.sdk.service;

import com.dalneno.android.video.sdk.SDKModule;
import com.dalneno.android.video.sdk.advertpresenter.LoadingAdvert;
import com.dalneno.android.video.sdk.analytics.FlAnalyticsHelper;
import com.dalneno.android.video.sdk.analytics.GoogleAnalyticsTracker;
import com.dalneno.android.video.sdk.prefs.SdkPreferences;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseServiceLocator;

@SuppressWarnings("unchecked")
public class ServiceProvider extends BaseServiceLocator {

    private SDKModule module;

    public ServiceProvider(AMApplication app, SDKModule module) {
        super(app);
        this.module = module;
    }

    @Override
    protected Object createService(Class cls, String name) {
        // Matches by exact class identity, so a subclass of one of these four falls through to the
        // base locator. The name argument is used only in that fallback.
        return cls == FlAnalyticsHelper.class ? new FlAnalyticsHelper(application)
                : cls == GoogleAnalyticsTracker.class ? new GoogleAnalyticsTracker(application)
                : cls == SdkPreferences.class ? new SdkPreferences(application)
                : cls == LoadingAdvert.class ? new LoadingAdvert(application, module)
                : super.createService(cls, name);
    }

    /**
     * Each getter casts the result of getService, so createService must return an instance of the
     * requested class.
     */
    public FlAnalyticsHelper getAnalytics() {
        return (FlAnalyticsHelper) getService(FlAnalyticsHelper.class);
    }

    public GoogleAnalyticsTracker getGoogleAnalytics() {
        return (GoogleAnalyticsTracker) getService(GoogleAnalyticsTracker.class);
    }

    public SdkPreferences getSdkPreferences() {
        return (SdkPreferences) getService(SdkPreferences.class);
    }

    public LoadingAdvert getAdvertLoader() {
        return (LoadingAdvert) getService(LoadingAdvert.class);
    }
}
