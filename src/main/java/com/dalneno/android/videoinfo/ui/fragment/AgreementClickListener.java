/*
 * Opens the user service agreement URL from the cloud config in a browser when it is tapped on the
 * loading screen.
 */
package com.dalneno.android.videoinfo.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.CloudConfig;

class AgreementClickListener implements View.OnClickListener {
    final LoadingFragment owner;

    AgreementClickListener(LoadingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            VideoApplication app = (VideoApplication) owner.application;
            CloudConfig config = app.getConfigStore().getConfig();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(config.getUserServiceUrl()));
            owner.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(owner.application, owner.application.getResources().getString(R.string.No_Browser_Alert), Toast.LENGTH_SHORT).show();
        }
    }
}
