/*
 * ButterKnife binder for MyFavoriteHeadView: it binds the setting and download buttons and
 * attaches a MyFavoriteSettingClickListener and a MyFavoriteDownloadClickListener, each built from
 * this binder and the target. unbind only clears the two fields and does not remove the listeners.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class MyFavoriteHeadView$$ViewBinder implements ViewBinder<MyFavoriteHeadView> {
  @Override public void bind(Finder finder, final MyFavoriteHeadView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'setting'");
    target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
    // The listener gets the target, so the click can reach the view's annotated setting method.
    view.setOnClickListener(new MyFavoriteSettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload' and method 'download'");
    target.ibDownload = finder.castView(view, R.id.ib_download, "field 'ibDownload'");
    view.setOnClickListener(new MyFavoriteDownloadClickListener(this, target));
  }

  @Override public void unbind(MyFavoriteHeadView target) {
    target.ibSetting = null;
    target.ibDownload = null;
  }
}
