/*
 * Holds a string key-value map and one CloudConfig for shared use. Values can be read, written and
 * emptied, but reset only empties the map and leaves the stored config as it was.
 */
package com.dalneno.android.videoinfo.manager;

import com.dalneno.android.videoinfo.model.CloudConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    private Map<String, String> values = new HashMap<String, String>();
    private CloudConfig config;

    public String getValue(String key) {
        return values.get(key);
    }

    public void reset() {
        clearValues();
    }

    public void setConfig(CloudConfig config) {
        this.config = config;
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void clearValues() {
        if (values != null)
            values.clear();
    }

    public CloudConfig getConfig() {
        return config;
    }
}
