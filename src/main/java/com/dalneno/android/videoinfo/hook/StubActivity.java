/*
 * An Activity whose onCreate only calls the base class, with no layout or other setup.
 */
package com.dalneno.android.videoinfo.hook;

import android.app.Activity;
import android.os.Bundle;

public class StubActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
