package com.dalneno.android.videoinfo.ui;

import android.os.Message;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.ui.controller.ViewListener;

public class SiteHeadPresenter extends ToolbarPresenter {

	private SiteHeadView view3;

	public SiteHeadPresenter(AMApplication application,
			ViewListener viewListener) {
		super(application, viewListener);
		// viewListener must implement SiteHeadView, or this cast throws ClassCastException.
		view3 = (SiteHeadView) viewListener;
	}
	
	public void dispatchMessage(Message msg){
		
		switch (msg.what){
		case 4201:
		case 4203:
		case 4205:
		case 4206:
		case 4207:
		case 4208:
		case 4210:
		case 4221:
		case 4222:
		case 4223:
			view3.refreshAnimationState();
			break;
			
		// 4204 does the same as the group above but has its own case.
		case 4204:
			view3.refreshAnimationState();
			break;
			
		default:
			break;
		}
	}

}
