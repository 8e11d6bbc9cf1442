/*
 * Binds BottomToolbarView's annotated fields and click handlers to the views of its inflated
 * layout. bind looks up each required id in source, casts the view into the matching field on
 * target, and attaches a listener object built from this binder and target. Some ids get only a
 * field (ly_occupied, more_hint_more) and some only a listener (more_bookmark, more_download).
 * unbind clears the fields afterwards.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class BottomToolbarView$$ViewBinder implements ButterKnife.ViewBinder<BottomToolbarView> {

  @Override public void bind(final ButterKnife.Finder finder, final BottomToolbarView target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from source, and its error message
    // includes the quoted description, so a missing view fails the whole bind at that id.
    view = (View) finder.findRequiredView(source, R.id.cb_left, "field 'ibLeft' and method 'toLeft'");
    target.ibLeft = finder.castView(view, R.id.cb_left, "field 'ibLeft'");
    view.setOnClickListener(new BottomToolbarLeftClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cb_right, "field 'ibRight' and method 'toRight'");
    target.ibRight = finder.castView(view, R.id.cb_right, "field 'ibRight'");
    view.setOnClickListener(new BottomToolbarRightClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cb_refresh, "field 'ibRefresh' and method 'refresh'");
    target.ibRefresh = finder.castView(view, R.id.cb_refresh, "field 'ibRefresh'");
    view.setOnClickListener(new BottomRefreshClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cb_download, "field 'ibDownload' and method 'download'");
    target.ibDownload = finder.castView(view, R.id.cb_download, "field 'ibDownload'");
    view.setOnClickListener(new BottomDownloadClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cb_collect, "field 'ibCollect' and method 'collect'");
    target.ibCollect = finder.castView(view, R.id.cb_collect, "field 'ibCollect'");
    view.setOnClickListener(new BottomCollectClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cb_more, "field 'ibMore' and method 'more'");
    target.ibMore = finder.castView(view, R.id.cb_more, "field 'ibMore'");
    view.setOnClickListener(new BottomMoreClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.rl_occupied, "field 'rlOccupied' and method 'rlOccupied'");
    target.rlOccupied = finder.castView(view, R.id.rl_occupied, "field 'rlOccupied'");
    view.setOnClickListener(new BottomOccupiedClickListener(this, target));

    // These two views only receive fields and no click listener, so taps on the panel body or the
    // hint dot trigger nothing from here.
    target.lyMoreView = finder.castView((View) finder.findRequiredView(source, R.id.ly_occupied, "field 'lyMoreView'"), R.id.ly_occupied, "field 'lyMoreView'");
    target.moreFlag = (View) finder.findRequiredView(source, R.id.more_hint_more, "field 'moreFlag'");
    view = (View) finder.findRequiredView(source, R.id.more_setting, "field 'moreSettingButton' and method 'moreSetting'");
    target.moreSettingButton = finder.castView(view, R.id.more_setting, "field 'moreSettingButton'");
    view.setOnClickListener(new BottomSettingClickListener(this, target));

    // These views get a listener but no field, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.more_bookmark, "method 'moreBookMark'");
    view.setOnClickListener(new BottomBookmarkClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.more_download, "method 'moreDownload'");
    view.setOnClickListener(new BottomMoreDownloadClickListener(this, target));
  }

  /**
   * Only the ten fields are cleared here; the click listeners set in bind stay attached to the
   * views and still hold target.
   */
  @Override public void unbind(BottomToolbarView target) {
    target.ibLeft = null;
    target.ibRight = null;
    target.ibRefresh = null;
    target.ibDownload = null;
    target.ibCollect = null;
    target.ibMore = null;
    target.rlOccupied = null;
    target.lyMoreView = null;
    target.moreFlag = null;
    target.moreSettingButton = null;
  }
}
