/*
 * Supplies a two-page pager of DownLoadListFragment pages. Each page is created on first request,
 * page 0 with list type 0 and page 1 with list type 1, and then cached in a fixed array.
 * refreshAll walks the same array and refreshes only the pages already created.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalneno.android.videoinfo.ui.fragment.DownLoadListFragment;

public class DownLoadFragmentPagerAdapter extends FragmentPagerAdapter {


    /**
     * The array length fixes the page count at two; getCount reads it, so adding a page means
     * growing this array and adding a case in getItem.
     */
    private DownLoadListFragment[] fragments = new DownLoadListFragment[2];

    public DownLoadFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Null slots are skipped, so pages the pager has never requested are not created just to be
     * refreshed.
     */
    public void refreshAll() {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            DownLoadListFragment fragment = fragments[i];
            if (null != fragment) {
                fragment.refresh();
            }
        }
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 have a case; any other index already fails on the array access
        // above.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new DownLoadListFragment();
                    fragments[position].setListType(0);
                    break;
                case 1:
                    fragments[position] = new DownLoadListFragment();
                    fragments[position].setListType(1);
                    break;
            }

        }
        return fragments[position];
    }
}
