/*
 * Supplies the favorites list's state views. It differs from DownloadStateViewFactory only in its
 * empty layout, gp_browser_favorite_list_empty. Each call builds a new, unattached view.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view.widget.CircleAnimsLoadingView;

public class FavoriteStateViewFactory implements StateViewFactory {


    private Context context;


    public FavoriteStateViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createEmptyView() {
        return LayoutInflater.from(context).inflate(R.layout.gp_browser_favorite_list_empty, null);
    }

    @Override
    public View createFailedView() {
        // View.inflate with a null root behaves like LayoutInflater.inflate with no parent.
        return View.inflate(context, R.layout.view_failed, null);

    }

    @Override
    public View createLoadingView() {
        return new CircleAnimsLoadingView(context);
    }
}
