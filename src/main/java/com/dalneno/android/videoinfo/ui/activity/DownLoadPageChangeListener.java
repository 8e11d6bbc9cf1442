/*
 * Keeps DownLoadActivity's tab header in step with its ViewPager: while the pager scrolls it
 * slides the vTabSlider indicator, and when a page is selected it checks the matching title radio
 * button.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.support.v4.view.ViewPager;

import com.dtubeapp.dtube.R;

class DownLoadPageChangeListener implements ViewPager.OnPageChangeListener {
    final DownLoadActivity activity;

    DownLoadPageChangeListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Slider x is the current tab's left edge plus the drag offset divided by tabCount; e.g.
        // tabWidth 360, position 0, 720 px offset and tabCount 2 give 0 + 360 = 360.
        activity.vTabSlider.setX(activity.tabWidth * position + positionOffsetPixels / activity.tabCount);
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // The button is checked only when it differs, avoiding a redundant check event;
                // pages other than 0 and 1 change nothing.
                if (activity.rgTitleDownload.getCheckedRadioButtonId() != R.id.rb_title_downloading)
                    activity.rgTitleDownload.check(R.id.rb_title_downloading);
                break;
            case 1:
                if (activity.rgTitleDownload.getCheckedRadioButtonId() != R.id.rb_title_downloaded)
                    activity.rgTitleDownload.check(R.id.rb_title_downloaded);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
