package com.dalneno.air.advert;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.android.video.sdk.LayoutIds;

/**
 * Shows only the plugin_activity layout.
 */
public class PluginActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.plugin_activity);
	}

}
