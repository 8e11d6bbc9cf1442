/*
 * Wires MyFavoriteFragment to its inflated layout. bind finds each required view, casts it and
 * stores it in the matching field, attaches TitleBackClickListener to the title view, and attaches
 * FavorSiteClickListener to one more view. unbind clears the four view fields.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class MyFavoriteFragment$$ViewBinder implements ViewBinder<MyFavoriteFragment> {
  @Override
  public void bind(final Finder finder, final MyFavoriteFragment target, Object source) {
    View view;
    // One view serves as both the title field and a click target, so the same lookup feeds the
    // cast and the listener.
    view = finder.findRequiredView(source, 2131624087, "field 'title' and method 'tvTitleBack'");
    target.title = finder.castView(view, 2131624087, "field 'title'");
    view.setOnClickListener(new TitleBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting'");
    target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
    view = finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload'");
    target.ibDownload = finder.castView(view, R.id.ib_download, "field 'ibDownload'");
    view = finder.findRequiredView(source, R.id.vsb_main, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.vsb_main, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131624105, "method 'addFavorSite'");
    view.setOnClickListener(new FavorSiteClickListener(this, target));
  }

  @Override
  public void unbind(MyFavoriteFragment target) {
    // The click listeners set in bind are left on their views.
    target.title = null;
    target.ibSetting = null;
    target.ibDownload = null;
    target.recyclerView = null;
  }
}
