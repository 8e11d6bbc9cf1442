/*
 * Binds the fragment's four view fields to views found by id in the source, and clears them again
 * on unbind. Each lookup is required, and the quoted field name is used in the failure message if
 * an id is missing. castView then converts the found view to the field's declared type.
 */
package com.dalneno.android.videoinfo.ui.site;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.ui.ClearEditText;
import com.dalneno.android.videoinfo.ui.VideoSiteHeadView;

public class VideoSiteFragment$$ViewBinder implements ButterKnife.ViewBinder<VideoSiteFragment> {

    @Override
    public void bind(final ButterKnife.Finder finder, final VideoSiteFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'videoSiteHeadView'");
        target.videoSiteHeadView = finder.castView(view, R.id.title, "field 'videoSiteHeadView'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'clearEditText'");
        target.clearEditText = finder.castView(view, R.id.et_search, "field 'clearEditText'");
        view = finder.findRequiredView(source, R.id.vsb_main, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.vsb_main, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.btn_add_favor, "field 'btnAddFavor'");
        target.btnAddFavor = finder.castView(view, R.id.btn_add_favor, "field 'btnAddFavor'");
    }

    /**
     * Nulling all four fields drops the fragment's hold on the old view tree, so these views must
     * not be used between unbind and the next bind.
     */
    @Override
    public void unbind(VideoSiteFragment target) {
        target.videoSiteHeadView = null;
        target.clearEditText = null;
        target.recyclerView = null;
        target.btnAddFavor = null;
    }

}
