/*
 * Inflates the progress layout, keeps its label views and its inner ListDownLoadProgressBar, and
 * registers itself as that bar's callback. A tag set on this view is passed on to the bar, which
 * then loads that item and reports back through this view.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dtubeapp.dtube.R;

/**
 * Wraps the inflated progress layout and receives the inner bar's callbacks. setBarVisibility sets
 * this view's visibility, setProgressText sets the label, and setTextVisibility is ignored.
 */
public class ListDownLoadProgressBarView extends FrameLayout implements ValueCallback {

    private TextView speedView;
    private TextView progressView;
    private ListDownLoadProgressBar progressBar;

    public ListDownLoadProgressBarView(Context context) {
        super(context);
        initView(context);
    }

    public ListDownLoadProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so the layout's root becomes the only child of
        // this frame.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.list_down_text_progressbar, null);
        speedView = (TextView) layoutView.findViewById(R.id.tv_download_speed);
        progressView = (TextView) layoutView.findViewById(R.id.tv_download_progressbar);
        progressBar = (ListDownLoadProgressBar) layoutView.findViewById(R.id.text_list_progressbar);
        // Registered before any tag can arrive, because setting a tag makes the bar call
        // setBarVisibility through this callback.
        progressBar.setViewCallback(this);
        // The speed label starts hidden, and nothing in this class shows it.
        speedView.setVisibility(View.GONE);
        addView(layoutView);
    }

    @Override
    public void setBarVisibility(int show) {
        setVisibility(show);
    }

    @Override
    public void setProgressText(String text) {
        progressView.setText(text);
    }

    @Override
    public void setTextVisibility(int visibility) {

    }

    @Override
    public void setTag(Object tag) {
        // Passing the tag on makes the bar reset and redraw for the new item.
        super.setTag(tag);
        progressBar.setTag(tag);
    }
}
