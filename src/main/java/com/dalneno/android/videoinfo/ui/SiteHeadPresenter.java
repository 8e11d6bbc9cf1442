/*
 * Adds chain-message handling to ToolbarPresenter for a SiteHeadView. dispatchMessage refreshes
 * the view's animation state for 4204 and for each code listed with it, and it ignores every other
 * code; both branches have the same effect.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Message;

import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.ui.controller.ViewListener;

public class SiteHeadPresenter extends ToolbarPresenter {

	private SiteHeadView siteHeadView;

	public SiteHeadPresenter(AMApplication application,
			ViewListener viewListener) {
		super(application, viewListener);
		siteHeadView = (SiteHeadView) viewListener;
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
			siteHeadView.refreshAnimationState();
			break;
			
		case 4204:
			siteHeadView.refreshAnimationState();
			break;
			
		default:
			break;
		}
	}

}
