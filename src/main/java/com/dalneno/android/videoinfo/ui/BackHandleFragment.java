/*
 * Fragment that needs its host activity to be a FragmentReceiver. It caches the host as
 * backHandler when attached and when created. It reports itself to the host on every start, and
 * subclasses decide how to handle the back key.
 */
package com.dalneno.android.videoinfo.ui;

import android.app.Activity;
import android.os.Bundle;

import com.dalneno.base.android.ui.fragments.MBaseFragment;

public abstract class BackHandleFragment extends MBaseFragment{
	
	public FragmentReceiver backHandler;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// If the cast fails, the error is rethrown as a ClassCastException with a message.
		try {
			backHandler = (FragmentReceiver) getActivity();
		} catch (Exception e) {
			throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The host type is checked again here, so a mismatched host fails early in both callbacks.
		if (!(getActivity() instanceof FragmentReceiver)) {
			throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
		} else {
			backHandler = (FragmentReceiver) getActivity();
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		// This runs on each onStart, not only the first, so the host is told again whenever the
		// fragment becomes visible.
		backHandler.showFragment(this);
	}

	public abstract boolean handleBackPressed();
	
}
