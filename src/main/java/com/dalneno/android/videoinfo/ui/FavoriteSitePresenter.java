/*
 * Drives the favourite-site toolbar: checks whether a site is already a favourite, opens a dialog
 * to add one, and reacts when an add task reports back. Membership is tested against the task
 * items that the download queue cache keeps for the init-favor-site mark. Toolbar actions are not
 * handled here; each notify method hands the parent view a pooled Message whose what code, from
 * 10001 to 10005, names the action.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Message;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.VideoSiteItem;
import com.dalneno.android.videoinfo.task.mark.local.AddFavorSiteTaskMark;
import com.dalneno.android.videoinfo.ui.dialog.AddFavorSiteDialog;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.AMApplication;
import com.dalneno.base.android.mob.site.SiteIconInfo;
import com.dalneno.base.android.mob.util.IconResourceUtil;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.controller.ViewListener;

public class FavoriteSitePresenter extends ToolbarPresenter {

	private FavoriteSiteView favoriteSiteView;
	private VideoApplication app;

	public FavoriteSitePresenter(AMApplication application,
			ViewListener viewListener) {
		super(application, viewListener);
		favoriteSiteView = (FavoriteSiteView) viewListener;
		this.app = (VideoApplication)application;
	}

	/**
	 * 增加站点到收藏夹（先弹出自定义的收藏按钮） 
	 */
	public void addFavoriteSite(VideoSiteItem siteItem) {
	    // Membership uses VideoSiteItem equality; a site that is already present only gets a toast
	    // and no dialog.
	    if (app.getDownloadQueueCache().getTaskItems(app.getTaskMarkFactory().getInitFavorSiteMark()).contains(siteItem)) {
			ToastUtil.showShortToast(application, R.string.favorites_web_already_add_option);
			return;
		}
		SiteIconInfo info = siteItem.getImages();
		// The icon path is resolved from the site's icon info with the 'media_icon' argument and
		// the icon_app_list array, then handed with the site's name and URL to a dialog that also
		// holds this presenter.
		String localIconPath = IconResourceUtil.getIconPath(AMApplication.getInstance(),
				info, "media_icon", R.array.icon_app_list);
		new AddFavorSiteDialog(application.getCurrentActivity(),siteItem.getName(),siteItem.getUrl(),localIconPath, this).show();
	}

	/**
	 * 返回
	 */
	public void notifyBack() {
		Message msg = Message.obtain();
		msg.what = 10001;
		favoriteSiteView.notifyMsgToParent(msg);
	}

	/**
	 * 更新收藏状态
	 */
	public void updateCollectState(VideoSiteItem siteItem) {
		if (app.getDownloadQueueCache().getTaskItems(app.getTaskMarkFactory().getInitFavorSiteMark()).contains(siteItem)) {
			favoriteSiteView.siteCanCollect(true);
		} else {
			favoriteSiteView.siteCanCollect(false);
		}
	}

	/**
	 * 刷新
	 */
	public void notifyRefresh() {
		Message msg = Message.obtain();
		msg.what = 10002;
		favoriteSiteView.notifyMsgToParent(msg);
	}

	/**
	 * 下载
	 */
	public void notifyDownload() {
		Message msg = Message.obtain();
		msg.what = 10003;
		favoriteSiteView.notifyMsgToParent(msg);
	}

	/**
	 * 更多
	 */
	public void notifyMore() {
		Message msg = Message.obtain();
		msg.what = 10004;
		favoriteSiteView.notifyMsgToParent(msg);
	}

	/**
	 * 设置界面
	 */
	public void notifySetting() {
		Message msg = Message.obtain();
		msg.what = 10005;
		favoriteSiteView.notifyMsgToParent(msg);
	}

	/**
	 * 处理当前是否显示红点线
	 */
	public void refreshRedHint() {
		long lastCheckUpdateTime = UpdatePrefs.getUpdateNotifyTime(application,
				-1);
		// Only a stored time of exactly 100001 shows the red hint; any other value hides it.
		if (lastCheckUpdateTime == 100001l) {
			favoriteSiteView.showRedHintFlag(true);
		} else {
			favoriteSiteView.showRedHintFlag(false);
		}
	}

	@Override
	public void receiveResult(ATaskMark task, ActionException e, Object result) {
		if (task instanceof AddFavorSiteTaskMark) {
			Message.obtain();
			// Status 0 marks the site as collected with a success toast, and status 2 as not
			// collected with a failure toast; other statuses and other mark types change nothing.
			switch (task.getTaskStatus()) {
			case 0:
				favoriteSiteView.siteCanCollect(true);
				ToastUtil.showShortToast(application,
						R.string.Common_Success);
				break;
			case 2:
				favoriteSiteView.siteCanCollect(false);
				ToastUtil.showShortToast(application,
						R.string.Common_Fail);
				break;
			default:
				break;
			}

		}
	}

}
