package com.dalneno.air.platform;

import android.os.Message;

import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.air.platform.plugin2.PluginInfoCache;
import com.dalneno.air.platform.registry.ServiceRegistry;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseModule;
import com.dalneno.base.android.mob.task.ServiceWrapper;
import com.dalneno.base.android.mob.task.TaskMarkPool;

/**
 * 插件平台模块, registered as air_platform_module: keeps the advert providers, one per id, and
 * fetches the platform's plugin list through its ServiceRegistry.
 */
public class PlatformModule extends BaseModule {
    private ServiceRegistry serviceRegistry;

    public PlatformModule(AMApplication application, String moduleName) {
        super(application, moduleName);
    }

    @Override
    public String TAG() {
        return "PlatformModule";
    }

    @Override
    protected void doInitContext() {
        serviceRegistry = new ServiceRegistry(application, this);
    }

    @Override
    protected void doInitModule() {
    }

    @Override
    protected void doBuildModule() {
    }

    /**
     * The platform takes no messages from the application's bus.
     */
    @Override
    protected void subHandleMessage(Message msg) {
    }

    @Override
    public ServiceWrapper getServiceWraper() {
        return null;
    }

    @Override
    public TaskMarkPool getTaskMarkPool() {
        return serviceRegistry.getTaskManager();
    }

    /**
     * Forgets the task marks, so the next start fetches the plugin list again.
     */
    @Override
    public void initForLongLive() {
        serviceRegistry.getTaskManager().clear();
    }

    @Override
    public void initForLoginOut() {
    }

    public AdvertProvider fetchAdvertProvider(String providerId, String className) {
        return fetchAdvertProvider(providerId, className, true);
    }

    /**
     * The provider kept under the id, else a new one of the class, initialised with the
     * application and kept. With cached false every call gives a new provider that is not kept
     * (ViewAdPresenter stacks several banners of one id). Null when the class cannot be loaded or
     * created.
     */
    public AdvertProvider fetchAdvertProvider(String providerId, String className, boolean cached) {
        AdvertProvider provider = cached ? getPluginInfoCache().getAdvertProvider(providerId) : null;
        if (provider == null) {
            try {
                provider = (AdvertProvider) Class.forName(className).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            provider.init(application, null, provider.getClass().getClassLoader(), this);
            if (cached) {
                getPluginInfoCache().put(providerId, provider);
            }
        }
        return provider;
    }

    /**
     * Drops the provider kept under the id and destroys it; nothing when none is kept.
     */
    public void destroyAdvertProvider(String providerId) {
        AdvertProvider provider = getPluginInfoCache().remove(providerId);
        if (provider != null) {
            provider.destroy();
        }
    }

    /**
     * Starts the plugin list fetch (PlatformTaskFactory's task under the FetchPluginInfoListTaskMark);
     * PluginInfoResultHandler stores the list in the PluginInfoCache under that mark and the
     * application receives the end. A running fetch is joined, a finished one is not run again.
     */
    public void startScanLocalPluginInfo() {
        serviceRegistry.getTaskDispatcher().createFetchPluginInfoTask(application,
                serviceRegistry.getTaskManager().getFetchPluginInfoListTaskMark());
    }

    public PluginInfoCache getPluginInfoCache() {
        return serviceRegistry.getPluginInfoCache();
    }

    /**
     * The same cache, under the name HeadAdvertAdapter uses.
     */
    public PluginInfoCache getRawCache() {
        return getPluginInfoCache();
    }
}
