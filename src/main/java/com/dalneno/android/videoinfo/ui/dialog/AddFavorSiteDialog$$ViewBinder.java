/*
 * Wires AddFavorSiteDialog's views and handlers. bind finds each required view in the dialog's
 * content, stores it in a package-private field of the dialog, and attaches focus and click
 * listeners that call back into the dialog; unbind nulls the stored fields. ButterKnife's
 * findRequiredView fails on a missing id and castView fails on a wrong view type, so the layout
 * must hold every id used here.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class AddFavorSiteDialog$$ViewBinder implements ViewBinder<AddFavorSiteDialog> {
  @Override public void bind(final Finder finder, final AddFavorSiteDialog target, Object source) {
    target.mTxtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.alert_title, "field 'mTxtTitle'"), R.id.alert_title, "field 'mTxtTitle'");
    View view;
    // A single lookup feeds both the etTitle field and its focus listener. Because of this, the
    // field has its handler before the dialog constructor asks it for focus.
    view = (View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'etTitleFocus'");
    target.etTitle = (EditText) finder.castView(view, R.id.et_title, "field 'etTitle'");
    ((View) view).setOnFocusChangeListener(new TitleFocusListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.et_url, "field 'etUrl' and method 'etUrlFocus'");
    target.etUrl = (EditText) finder.castView(view, R.id.et_url, "field 'etUrl'");
    ((View) view).setOnFocusChangeListener(new UrlFocusListener(this, target));
    target.viewTitleFlag = (View) finder.findRequiredView(source, R.id.view_title, "field 'viewTitleFlag'");
    target.viewUrlFlag = (View) finder.findRequiredView(source, R.id.view_url, "field 'viewUrlFlag'");
    view = (View) finder.findRequiredView(source, R.id.ll_main, "method 'setOutSideCancel'");
    ((View) view).setOnClickListener(new OutsideCancelListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btn_rename_cancel, "method 'setBtnCancel'");
    ((View) view).setOnClickListener(new CancelClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.btn_add_favor, "method 'mBtnAddFavor'");
    ((View) view).setOnClickListener(new AddFavorClickListener(this, target));
  }

  /**
   * Only the five fields are cleared; the listeners attached in bind stay on their views and keep
   * a reference to the target.
   */
  @Override public void unbind(AddFavorSiteDialog target) {
    target.mTxtTitle = null;
    target.etTitle = null;
    target.etUrl = null;
    target.viewTitleFlag = null;
    target.viewUrlFlag = null;
  }
}
