/*
 * ButterKnife binder for VideoSiteHeadView. bind looks up the setting and download buttons in the
 * source, stores them in the target's fields and gives each one a debounced listener that calls
 * setting or download. findRequiredView fails with the quoted description when an id is missing,
 * and unbind only clears the two fields.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;

import com.dtubeapp.dtube.R;

public class VideoSiteHeadView$$ViewBinder<T extends com.dalneno.android.videoinfo.ui.VideoSiteHeadView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'setting'");
        target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
        view.setOnClickListener(new SiteHeadSettingClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload' and method 'download'");
        target.ibDownload = finder.castView(view, R.id.ib_download, "field 'ibDownload'");
        view.setOnClickListener(new SiteHeadDownloadClickListener(this, target));
      }

    @Override public void unbind(T target) {
      target.ibSetting = null;
      target.ibDownload = null;
    }
  }
