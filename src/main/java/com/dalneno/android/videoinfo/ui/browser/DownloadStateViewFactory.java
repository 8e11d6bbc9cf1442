/*
 * Supplies the download list's three state views: the view_download_list_empty layout, the shared
 * view_failed layout, and a CircleAnimsLoadingView. Each call builds a new view.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view.widget.CircleAnimsLoadingView;

public class DownloadStateViewFactory implements StateViewFactory {

    private Context context;


    public DownloadStateViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createEmptyView() {
        // With a null root, layout parameters set on the inflated layout's root element are not
        // applied until the view is added to a container.
        return LayoutInflater.from(context).inflate(R.layout.view_download_list_empty, null);
    }

    @Override
    public View createFailedView() {
        return View.inflate(context, R.layout.view_failed, null);

    }

    @Override
    public View createLoadingView() {
        return new CircleAnimsLoadingView(context);
    }
}
