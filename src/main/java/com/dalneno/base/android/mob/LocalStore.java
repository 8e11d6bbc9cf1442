package com.dalneno.base.android.mob;

import com.dalneno.base.android.mob.model.ModuleInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The module registry: the modules XML registers each module here, and getModule builds a module
 * on first use, after the modules it depends on, through its (AMApplication, String) constructor.
 * A delayed module is built only when first asked for.
 */
public class LocalStore {
    private final AMApplication application;
    private final Map<String, ModuleInfo> infos = new LinkedHashMap<String, ModuleInfo>();
    private final Map<String, BaseModule> modules = new HashMap<String, BaseModule>();

    LocalStore(AMApplication application) {
        this.application = application;
    }

    public synchronized void putModule(String key, ModuleInfo info) {
        infos.put(key, info);
    }

    /**
     * Builds every module that is not delayed, in the order the XML gives.
     */
    synchronized void startModules() {
        for (ModuleInfo info : infos.values()) {
            if (!info.isDelay()) {
                getModule(info.getKey());
            }
        }
    }

    /**
     * Returns the live module, or null when no module is registered under the key.
     */
    public synchronized Object getModule(String key) {
        BaseModule module = modules.get(key);
        ModuleInfo info = infos.get(key);
        if (module != null || info == null) {
            return module;
        }
        for (String depend : info.getDependencies()) {
            getModule(depend);
        }
        try {
            module = (BaseModule) Class.forName(info.getClassName())
                    .getConstructor(AMApplication.class, String.class).newInstance(application, key);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create module " + key, e);
        }
        modules.put(key, module);
        module.build();
        application.registerObserver(module);
        return module;
    }

    public synchronized void release() {
        for (BaseModule module : modules.values()) {
            application.unregisterObserver(module);
        }
        modules.clear();
    }
}
