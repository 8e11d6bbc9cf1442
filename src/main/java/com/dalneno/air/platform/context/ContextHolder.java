/*
 * Keeps the Context it is built with, which is the application when ServiceRegistry builds it; the
 * static map is shared by every instance.
 */
package com.dalneno.air.platform.context;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ContextHolder {


    private static Map registry;

    static {
        registry = new HashMap();
    }

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
