/*
 * Binds ClearAndRefreshEditText's search field and its delete and refresh buttons from the
 * inflated layout, and attaches an editor-action listener and two click listeners built from this
 * binder and target. unbind clears the three fields but leaves the listeners on the views.
 */
package com.dalneno.android.videoinfo.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class ClearAndRefreshEditText$$ViewBinder implements ButterKnife.ViewBinder<ClearAndRefreshEditText> {

  @Override public void bind(final ButterKnife.Finder finder, final ClearAndRefreshEditText target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'editorAction'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).setOnEditorActionListener(new EditorActionListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.delete, "field 'ibDelete' and method 'delete'");
    target.ibDelete = finder.castView(view, R.id.delete, "field 'ibDelete'");
    view.setOnClickListener(new ClearTextClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'ibRefresh' and method 'refresh'");
    target.ibRefresh = finder.castView(view, R.id.refresh, "field 'ibRefresh'");
    view.setOnClickListener(new RefreshTextClickListener(this, target));
  }

  @Override public void unbind(ClearAndRefreshEditText target) {
    target.etSearch = null;
    target.ibDelete = null;
    target.ibRefresh = null;
  }
}
