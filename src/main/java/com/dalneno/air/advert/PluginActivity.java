package com.dalneno.air.advert;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.air.advert.resources.ResourceLayouts;

/**
 * Shows only the plugin_activity layout.
 */
public class PluginActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceLayouts.plugin_activity);
	}

}
