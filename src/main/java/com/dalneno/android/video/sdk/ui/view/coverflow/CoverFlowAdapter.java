/*
 * Adapts a list-style BaseAdapter to a ViewPager. Each page is a fresh view from the inner
 * getView, with no view passed for reuse, added to the container on instantiate and removed on
 * destroy. The view itself is the page key, so isViewFromObject compares by identity.
 */
package com.dalneno.android.video.sdk.ui.view.coverflow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CoverFlowAdapter
        extends PagerAdapter {

    private BaseAdapter innerAdapter;

    public CoverFlowAdapter(BaseAdapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return innerAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = innerAdapter.getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
