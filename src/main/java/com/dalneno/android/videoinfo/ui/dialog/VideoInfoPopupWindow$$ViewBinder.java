/*
 * Wires VideoInfoPopupWindow's views. bind finds six required views in the popup's inflated
 * content, casts each to its field type and stores it. It then makes a click on popup_out call
 * click2Dismiss. findRequiredView fails on a missing id and castView fails on a wrong type, so the
 * layout must provide all seven ids with matching types.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dtubeapp.dtube.R;

public class VideoInfoPopupWindow$$ViewBinder implements ViewBinder<VideoInfoPopupWindow> {
  @Override public void bind(final Finder finder, final VideoInfoPopupWindow target, Object source) {
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_duration, "field 'tvDuration'"), R.id.ll_duration, "field 'tvDuration'");
    target.networkStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ll_download_net_states, "field 'networkStatus'"), R.id.ll_download_net_states, "field 'networkStatus'");
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view_list, "field 'recyclerView'"), R.id.recycler_view_list, "field 'recyclerView'");
    target.container = (View) finder.findRequiredView(source, R.id.ll_main, "field 'container'");
    target.advertLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.advert_layout, "field 'advertLayout'"), R.id.advert_layout, "field 'advertLayout'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.popup_out, "method 'click2Dismiss'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2Dismiss();
      }
    });
  }

  /**
   * Clears the six fields only; the popup_out listener stays attached and still holds the target.
   */
  @Override public void unbind(VideoInfoPopupWindow target) {
    target.tvTitle = null;
    target.tvDuration = null;
    target.networkStatus = null;
    target.recyclerView = null;
    target.container = null;
    target.advertLayout = null;
  }
}
