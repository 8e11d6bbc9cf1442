/*
 * Moves DownLoadActivity's pager when a title radio button is checked, the reverse of
 * DownLoadPageChangeListener: the downloading button selects page 0 and the downloaded button page
 * 1.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.widget.RadioGroup;

import com.dtubeapp.dtube.R;

class DownLoadRadioListener implements RadioGroup.OnCheckedChangeListener {
    final DownLoadActivity activity;

    DownLoadRadioListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_title_downloading:
                // setCurrentItem runs only when the page differs, so a check made by the page
                // listener does not reselect its own page; other ids are ignored.
                if (activity.vpDownLoad.getCurrentItem() != 0)
                    activity.vpDownLoad.setCurrentItem(0);
                break;
            case R.id.rb_title_downloaded:
                if (activity.vpDownLoad.getCurrentItem() != 1)
                    activity.vpDownLoad.setCurrentItem(1);
                break;
        }
    }
}
