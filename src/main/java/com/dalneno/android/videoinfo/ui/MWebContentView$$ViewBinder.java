/*
 * ButterKnife binder for MWebContentView: bind finds the loading bar and the web page by id in the
 * source and assigns them to the target's fields, and unbind sets both fields to null.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class MWebContentView$$ViewBinder implements ViewBinder<MWebContentView> {
  @Override public void bind(Finder finder, final MWebContentView target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
    target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
    view = finder.findRequiredView(source, R.id.video_web_page, "field 'videoWebPage'");
    target.videoWebPage = finder.castView(view, R.id.video_web_page, "field 'videoWebPage'");
  }

  @Override public void unbind(MWebContentView target) {
    target.pbLoad = null;
    target.videoWebPage = null;
  }
}
