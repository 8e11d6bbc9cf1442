/*
 * Binds the web fragment's views and wires its handlers. bind looks up each required view by id,
 * casts it into the matching fragment field and attaches the listener that calls back into the
 * fragment; unbind clears the same eight fields.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class VideoWebFragment$$ViewBinder implements ButterKnife.ViewBinder<VideoWebFragment> {
    @Override public void bind(final ButterKnife.Finder finder, final VideoWebFragment target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'goHomePage'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view.setOnClickListener(new BackClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'setting'");
        target.ibSetting = finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
        view.setOnClickListener(new SettingClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload' and method 'toDownloadActivity'");
        target.ibDownload = finder.castView(view, R.id.ib_download, "field 'ibDownload'");
        view.setOnClickListener(new DownloadPageClickListener(this, target));
        // The web view and bottom toolbar are only assigned and get no listener.
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.web_page, "field 'mWebView'"), R.id.web_page, "field 'mWebView'");
        target.bottomToolbarView = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'bottomToolbarView'"), R.id.rl_bottom, "field 'bottomToolbarView'");
        // The search field takes an editor-action listener rather than a click listener, which is
        // why the view is cast to TextView.
        view = finder.findRequiredView(source, R.id.et_search, "field 'clearEditText' and method 'search'");
        target.clearEditText = finder.castView(view, R.id.et_search, "field 'clearEditText'");
        ((TextView) view).setOnEditorActionListener(new SearchEditorActionListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'download'");
        target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
        view.setOnClickListener(new CheckClickListener(this, target));
        // Kept as a plain View with no cast; it is the anchor the video popup is shown at.
        target.fragment_bottom_view = finder.findRequiredView(source, R.id.fragment_bottom_view, "field 'fragment_bottom_view'");
    }

    /**
     * Only the fields are nulled; listeners set in bind stay on their views and keep their
     * fragment reference.
     */
    @Override public void unbind(VideoWebFragment target) {
        target.ibBack = null;
        target.ibSetting = null;
        target.ibDownload = null;
        target.mWebView = null;
        target.bottomToolbarView = null;
        target.clearEditText = null;
        target.btnCheck = null;
        target.fragment_bottom_view = null;
    }
}
