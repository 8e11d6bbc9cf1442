/*
 * Wires GpVideoHomeFragment to its inflated layout. bind looks up each required view in source,
 * casts it to the field's type and stores it in the fragment, then attaches
 * GotoDefaultPageListener to one more view. unbind clears the stored view fields.
 */
package com.dalneno.android.videoinfo.ui.favorite;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class GpVideoHomeFragment$$ViewBinder implements ViewBinder<GpVideoHomeFragment> {
  @Override
  public void bind(final Finder finder, final GpVideoHomeFragment target, Object source) {
    View view;
    // The quoted description only names the target in the error Finder raises when a required view
    // is absent, so a missing id fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'videoSiteHeadView'");
    target.videoSiteHeadView = finder.castView(view, R.id.title, "field 'videoSiteHeadView'");
    view = finder.findRequiredView(source, R.id.search, "field 'clearAndRefreshEditText'");
    target.clearAndRefreshEditText = finder.castView(view, R.id.search, "field 'clearAndRefreshEditText'");
    view = finder.findRequiredView(source, R.id.bottom_toolbar, "field 'bottomToolbarView'");
    target.bottomToolbarView = finder.castView(view, R.id.bottom_toolbar, "field 'bottomToolbarView'");
    view = finder.findRequiredView(source, R.id.web_page, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_page, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.fragment_bottom_view, "field 'fragment_bottom_view'");
    // fragment_bottom_view is declared as a plain View, so it is stored without a cast.
    target.fragment_bottom_view = view;
    view = finder.findRequiredView(source, 2131624128, "method 'gotoDefaultPage'");
    // This view is only looked up to take the click listener and is not kept in any field.
    view.setOnClickListener(new GotoDefaultPageListener(this, target));
  }

  @Override
  public void unbind(GpVideoHomeFragment target) {
    // Listeners set in bind stay on their views, and only the fields are cleared.
    target.videoSiteHeadView = null;
    target.clearAndRefreshEditText = null;
    target.bottomToolbarView = null;
    target.mWebView = null;
    target.fragment_bottom_view = null;
  }
}
