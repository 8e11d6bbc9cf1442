/*
 * ButterKnife binder for MoreContentButton that finds the icon, title and flag views by id in the
 * source and assigns all three, casting the first two to their field types. unbind sets all three
 * back to null.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class MoreContentButton$$ViewBinder implements ViewBinder<MoreContentButton> {
  @Override public void bind(Finder finder, final MoreContentButton target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.img, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.text, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.hint_flag, "field 'flagView'");
    // The flag is kept as a plain View, so it needs no cast.
    target.flagView = view;
  }

  @Override public void unbind(MoreContentButton target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.flagView = null;
  }
}
