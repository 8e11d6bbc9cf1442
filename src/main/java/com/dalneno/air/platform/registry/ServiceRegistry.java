/*
 * Service locator for the plugin platform. createService maps each class token to a new instance,
 * and the public getters fetch services through BaseServiceLocator.getService with a cast.
 * Dependencies are wired by calling getService again from inside createService, so building one
 * service can pull in others: PlatformTaskFactory needs LocalPlatformService, which needs
 * HttpPlatformService, which needs ProtocolFactory. Services that need them receive the
 * application and the PlatformModule given to the constructor.
 */
package com.dalneno.air.platform.registry;

import com.dalneno.air.platform.PlatformModule;
import com.dalneno.air.platform.api.impl.HttpPlatformService;
import com.dalneno.air.platform.api.impl.LocalPlatformService;
import com.dalneno.air.platform.api.impl.ProtocolFactory;
import com.dalneno.air.platform.config.PluginConfig;
import com.dalneno.air.platform.config.PluginPreferences;
import com.dalneno.air.platform.context.ContextHolder;
import com.dalneno.air.platform.http.HttpRequester;
import com.dalneno.air.platform.plugin2.PageCache;
import com.dalneno.air.platform.plugin2.PluginInfoCache;
import com.dalneno.air.platform.task.PlatformTaskFactory;
import com.dalneno.air.platform.task.TaskMarkRegistry;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.BaseServiceLocator;

/**
 * 插件模块：服务类注册管理中心
 *
 */
public class ServiceRegistry extends BaseServiceLocator {

    private PlatformModule module;

    public ServiceRegistry(AMApplication application, PlatformModule module) {
        super(application);
        this.module = module;
    }

    /**
     * Private lookups that only createService uses, to wire the local, HTTP and protocol services.
     */
    private LocalPlatformService getLocalService() {
        return (LocalPlatformService) getService(LocalPlatformService.class);
    }

    private HttpPlatformService getHttpService() {
        return (HttpPlatformService) getService(HttpPlatformService.class);
    }

    private ProtocolFactory getProtocolFactory() {
        return (ProtocolFactory) getService(ProtocolFactory.class);
    }

    /**
     * Returns the TaskMarkRegistry service, which createService builds with no arguments.
     */
    public TaskMarkRegistry getTaskManager() {
        return (TaskMarkRegistry) getService(TaskMarkRegistry.class);
    }

    /**
     * Maps each class token to a new instance. Tokens not listed fall through to
     * BaseServiceLocator.createService, so the ternary chain must end with that call.
     */
    @Override
    protected Object createService(Class token, String annotation) {

        // Tokens are compared with ==, so only these exact classes match, and a subclass token
        // falls through to the base. For example, a request for PlatformTaskFactory calls
        // getLocalService, and building that calls getHttpService, which calls getProtocolFactory.
        // The chain reaches ProtocolFactory before the task factory itself is constructed.
        return token == ModuleService.class ? new ModuleService(application)
                : token == PluginConfig.class ? new PluginConfig()
                : token == PlatformTaskFactory.class ? new PlatformTaskFactory(application, getLocalService(), module)
                : token == LocalPlatformService.class ? new LocalPlatformService(getHttpService(), application, module)
                : token == HttpPlatformService.class ? new HttpPlatformService(application, getProtocolFactory(), module)
                : token == ProtocolFactory.class ? new ProtocolFactory()
                : token == TaskMarkRegistry.class ? new TaskMarkRegistry()
                : token == PageCache.class ? new PageCache()
                : token == PluginInfoCache.class ? new PluginInfoCache()
                : token == ContextHolder.class ? new ContextHolder(application)
                : token == HttpRequester.class ? new HttpRequester(application, module)
                : token == PluginPreferences.class ? new PluginPreferences(application)
                : super.createService(token, annotation);
    }

    /**
     * Returns the PlatformTaskFactory; creating it also pulls in the local, HTTP and protocol
     * services.
     */
    public PlatformTaskFactory getTaskDispatcher() {
        return (PlatformTaskFactory) getService(PlatformTaskFactory.class);
    }

    public ModuleService getModuleService() {
        return (ModuleService) getService(ModuleService.class);
    }

    public PluginConfig getPluginConfig() {
        return (PluginConfig) getService(PluginConfig.class);
    }

    /**
     * ContextHolder is built with the application itself as its Context.
     */
    public ContextHolder getContextHolder() {
        return (ContextHolder) getService(ContextHolder.class);
    }

    public PageCache getPageCache() {
        return (PageCache) getService(PageCache.class);
    }

    public HttpRequester getHttpRequester() {
        return (HttpRequester) getService(HttpRequester.class);
    }

    public PluginPreferences getPluginPreferences() {
        return (PluginPreferences) getService(PluginPreferences.class);
    }

    public PluginInfoCache getPluginInfoCache() {
        return (PluginInfoCache) getService(PluginInfoCache.class);
    }
}
