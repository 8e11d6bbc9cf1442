/*
 * Holds a module's registry key and class name, the keys of the modules to build before it, and
 * whether it waits until first requested.
 */
package com.dalneno.base.android.mob.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One <module> entry of the modules XML.
 */
public class ModuleInfo {
    private final String key;
    private final String className;
    private final List<String> dependencies = new ArrayList<String>();
    private boolean delay;

    public ModuleInfo(String key, String className) {
        this.key = key;
        this.className = className;
    }

    public String getKey() {
        return key;
    }

    public String getClassName() {
        return className;
    }

    /**
     * LocalStore builds these in list order; a repeated key does no harm, because a module already
     * built is returned at once.
     */
    public List<String> getDependencies() {
        return dependencies;
    }

    /**
     * Trimmed, so that a padded key still matches a registered key.
     */
    public void addDependency(String key) {
        dependencies.add(key.trim());
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }
}
