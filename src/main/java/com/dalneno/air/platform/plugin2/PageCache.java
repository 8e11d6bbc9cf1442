/*
 * Keeps a map of entries; reset only delegates to clear, so both empty the map.
 */
package com.dalneno.air.platform.plugin2;

import java.util.HashMap;
import java.util.Map;

public class PageCache {

    private Map entries = new HashMap();

    public void reset() {
        clear();
    }

    public void clear() {
        if (entries != null) {
            entries.clear();
        }
    }

}
