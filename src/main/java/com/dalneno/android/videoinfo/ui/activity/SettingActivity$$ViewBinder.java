/*
 * Binds SettingActivity's views by id and wires its click handlers in the Butter Knife pattern:
 * bind finds each view in source through finder, casts it into the matching activity field, and
 * gives seven views a listener object that calls back into the activity. unbind clears the same
 * thirteen fields. Every lookup is required, so bind must run after the layout is inflated.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;

public class SettingActivity$$ViewBinder implements ButterKnife.ViewBinder<SettingActivity> {

    @Override
    public void bind(final ButterKnife.Finder finder, final SettingActivity target, Object source) {
        // Holds the uncast view for each lookup that also needs a click listener.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout missing any of these ids fails binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'tvTitleBack'");
        // castView narrows the view to the field's declared type; the description names the field
        // in the error if the view has another type.
        target.tvTitleBack = finder.castView(view, R.id.tv_title_back, "field 'tvTitleBack'");
        // Each listener stores this binder and the target; only its doClick, which calls the
        // target's method, does work.
        view.setOnClickListener(new SettingBackClickListener(this, target));

        // These two image buttons, and the four update-status views further down, are bound
        // without listeners.
        target.ibSetting = finder.castView(finder.findRequiredView(source, R.id.ib_setting, "field 'ibSetting'"), R.id.ib_setting, "field 'ibSetting'");
        target.ibDownload = finder.castView(finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload'"), R.id.ib_download, "field 'ibDownload'");
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'tvShare'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        view.setOnClickListener(new SettingShareClickListener(this, target));

        view = finder.findRequiredView(source, R.id.tv_add_facebook_watch, "field 'tvAddFacebookWatch' and method 'tvAddFacebookWatch'");
        target.tvAddFacebookWatch = finder.castView(view, R.id.tv_add_facebook_watch, "field 'tvAddFacebookWatch'");
        view.setOnClickListener(new SettingFacebookClickListener(this, target));

        // updateLayout is the whole RelativeLayout row, so a click anywhere on it starts the
        // update check.
        view = finder.findRequiredView(source, R.id.setting_checking_update, "field 'updateLayout' and method 'updateLayout'");
        target.updateLayout = finder.castView(view, R.id.setting_checking_update, "field 'updateLayout'");
        view.setOnClickListener(new SettingUpdateClickListener(this, target));

        view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivate' and method 'tvPrivate'");
        target.tvPrivate = finder.castView(view, R.id.tv_privacy, "field 'tvPrivate'");
        view.setOnClickListener(new SettingPrivacyClickListener(this, target));

        view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'tvFeedback'");
        target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
        view.setOnClickListener(new SettingFeedbackClickListener(this, target));

        target.notifyFlagImage = finder.castView(finder.findRequiredView(source, R.id.notify_flag_image, "field 'notifyFlagImage'"), R.id.notify_flag_image, "field 'notifyFlagImage'");
        target.mCurrentVersion = finder.castView(finder.findRequiredView(source, R.id.setting_text_checking_update_current_version, "field 'mCurrentVersion'"), R.id.setting_text_checking_update_current_version, "field 'mCurrentVersion'");
        target.mNewVersionNotify = finder.castView(finder.findRequiredView(source, R.id.setting_text_checking_update_foundnew, "field 'mNewVersionNotify'"), R.id.setting_text_checking_update_foundnew, "field 'mNewVersionNotify'");
        target.progressbar = finder.castView(finder.findRequiredView(source, R.id.setting_text_checking_update_progressbar, "field 'progressbar'"), R.id.setting_text_checking_update_progressbar, "field 'progressbar'");

        // The layout is bound and clickable here even when setupViews later hides it.
        view = finder.findRequiredView(source, R.id.about_layout_family, "field 'doradoFamilyLayout' and method 'startDoradoFamilyActivity'");
        target.doradoFamilyLayout = finder.castView(view, R.id.about_layout_family, "field 'doradoFamilyLayout'");
        view.setOnClickListener(new DoradoFamilyClickListener(this, target));
    }

    /**
     * Only the activity's references are dropped; the listeners set in bind stay on the views.
     */
    @Override
    public void unbind(SettingActivity target) {
        target.tvTitleBack = null;
        target.ibSetting = null;
        target.ibDownload = null;
        target.tvShare = null;
        target.tvAddFacebookWatch = null;
        target.updateLayout = null;
        target.tvPrivate = null;
        target.tvFeedback = null;
        target.notifyFlagImage = null;
        target.mCurrentVersion = null;
        target.mNewVersionNotify = null;
        target.progressbar = null;
        target.doradoFamilyLayout = null;
    }
}
