/*
 * Callback for anything that can be handed a support Fragment to show.
 */
package com.dalneno.android.videoinfo.ui;

import android.support.v4.app.Fragment;

public interface FragmentReceiver {
	public void showFragment(Fragment fragment);
}
