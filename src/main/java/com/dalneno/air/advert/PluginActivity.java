/*
 * Shows the plugin_activity layout and does nothing more, holding no state of its own.
 */
package com.dalneno.air.advert;

import android.app.Activity;
import android.os.Bundle;

import com.dtubeapp.dtube.R;

public class PluginActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.plugin_activity);
	}

}
