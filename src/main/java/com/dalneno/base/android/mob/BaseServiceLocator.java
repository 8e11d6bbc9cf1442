package com.dalneno.base.android.mob;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance of each service class, created on first request by createService.
 */
public class BaseServiceLocator {
    protected AMApplication application;
    private final Map<Class, Object> services = new HashMap<Class, Object>();

    public BaseServiceLocator(AMApplication application) {
        this.application = application;
    }

    /**
     * Creates the service of the given class; subclasses name theirs. Null for an unknown class.
     */
    protected Object createService(Class clazz, String name) {
        return null;
    }

    public synchronized Object getService(Class clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            service = createService(clazz, null);
            if (service != null) {
                services.put(clazz, service);
            }
        }
        return service;
    }
}
