/*
 * Connects DownLoadActivity's view fields to the views of its layout and wires two click handlers.
 * bind looks up each view by ID in the given source, casts it to the field's type and stores it on
 * the target. The back title and the setting button also get click listeners that call back into
 * the activity. unbind clears every field bind set, so the activity holds no view references
 * afterwards.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dtubeapp.dtube.R;

public class DownLoadActivity$$ViewBinder implements ViewBinder<DownLoadActivity> {

    /**
     * Each lookup is a required one, so a layout that lacks one of these IDs fails here with the
     * quoted field description rather than leaving a null field. The order of the lookups does not
     * matter because no lookup depends on another.
     */
    public void bind(Finder finder, DownLoadActivity target, Object source) {
        target.pbSpace = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_space, "field 'pbSpace'"), R.id.pb_space, "field 'pbSpace'");
        target.tvSpace = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'"), R.id.tv_space, "field 'tvSpace'");
        // This view is fetched once and reused, both to fill the field and to attach the listener
        // that ends in the activity's tvTitleBack method; the setting button below follows the
        // same pattern.
        View view = (View) finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'tvTitleBack'");
        target.tvTitleBack = (TextView) finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
        view.setOnClickListener(new DownLoadBackClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'ibSetting'");
        target.ibSetting = (ImageButton) finder.castView(view, R.id.ib_setting, "field 'ibSetting'");
        view.setOnClickListener(new DownLoadSettingClickListener(this, target));
        target.ibDownload = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload'"), R.id.ib_download, "field 'ibDownload'");
        target.rgTitleDownload = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_title_download, "field 'rgTitleDownload'"), R.id.rg_title_download, "field 'rgTitleDownload'");
        target.vpDownLoad = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_down_load, "field 'vpDownLoad'"), R.id.vp_down_load, "field 'vpDownLoad'");
        // The tab slider is stored as a plain View, so it needs no cast.
        target.vTabSlider = (View) finder.findRequiredView(source, R.id.v_tab_slider, "field 'vTabSlider'");
        target.advertLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.advert_layout, "field 'advertLayout'"), R.id.advert_layout, "field 'advertLayout'");
    }

    /**
     * This nulls the same nine fields that bind assigns.
     */
    public void unbind(DownLoadActivity target) {
        target.pbSpace = null;
        target.tvSpace = null;
        target.tvTitleBack = null;
        target.ibSetting = null;
        target.ibDownload = null;
        target.rgTitleDownload = null;
        target.vpDownLoad = null;
        target.vTabSlider = null;
        target.advertLayout = null;
    }
}
