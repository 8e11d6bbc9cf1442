/*
 * One row of the video popup list. It shows a quality label with an HD icon and a size or wait
 * text, and it highlights the row whose position matches the adapter's shared selectedPosition. A
 * row click stores its position in that field and notifies the SelectionListener. A check-icon tap
 * tests the network through adapter.app and passes the bound VideoItem to
 * adapter.downloadListener. Views are bound in the constructor, so bind and the style methods rely
 * on it having run.
 */
package com.dalneno.android.videoinfo.ui.adapter.fragmentpager;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.model.VideoItem;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.util.device.DeviceChecker;
import com.dalneno.base.android.mob.util.StorageUtils;

class VideoPopupWindowAdapter$ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.video_item_quality_text) TextView qualityText;
    @Bind(R.id.video_item_size_text) TextView sizeText;
    @Bind(R.id.video_item_hd_icon) ImageView hdIcon;
    @Bind(R.id.item_check_icon) ImageView checkIcon;
    @Bind(R.id.item_play_icon) ImageView playIcon;
    @Bind(R.id.rl_main) RelativeLayout layout;
    private SelectionListener listener;
    private VideoItem videoInfo;
    final VideoPopupWindowAdapter adapter;

    public VideoPopupWindowAdapter$ItemViewHolder(VideoPopupWindowAdapter adapter, View itemView
            , SelectionListener listener) {
        super(itemView);
        this.adapter = adapter;
        this.listener = listener;
        // Fills the @Bind fields from itemView; the style methods dereference all of them.
        ButterKnife.bind(this, itemView);
    }

    private void applySelectedStyle() {
        layout.setBackgroundResource(R.color.item_selected);
        // Selected rows get red text and the check icon; the play icon stays hidden and disabled
        // in both styles.
        qualityText.setTextColor(Color.rgb(200, 49, 43));
        sizeText.setTextColor(Color.rgb(200, 49, 43));
        hdIcon.setImageResource(R.drawable.hd_select);
        checkIcon.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        playIcon.setEnabled(false);
    }

    private void applyNormalStyle() {
        layout.setBackgroundResource(R.color.item_normal);
        qualityText.setTextColor(Color.rgb(51, 51, 51));
        sizeText.setTextColor(Color.rgb(153, 153, 153));
        hdIcon.setImageResource(R.drawable.hd_normal);
        checkIcon.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        playIcon.setEnabled(false);
    }

    /**
     * Lowercases the text, requires a trailing "p", strips every "p" and parses the rest: "1080p"
     * gives 1080 and is HD, "480P" gives 480 and is not, "hd" has no trailing p and is not.
     */
    private boolean isHdQuality(String rate) {
        boolean itIsHd = false;
        if (rate.toLowerCase().endsWith("p")) {
            try {
                int intRate = Integer.parseInt(rate.toLowerCase().replace("p", ""));
                if (intRate >= 720) {
                    itIsHd = true;
                }
            } catch (Exception e) {
                // not a numeric resolution, treated as not HD
            }
        }
        return itIsHd;
    }

    public void bind(VideoItem item) {
        videoInfo = item;
        itemView.setOnClickListener(this);
        // With a local URL, that URL is the quality text and the size goes to sizeText. Without
        // one, the quality text carries the size or wait text, and neither sizeText nor hdIcon is
        // set in that branch.
        if (item.getLocalUrl() != null && !"".equals(item.getLocalUrl())) {
            qualityText.setText(item.getLocalUrl());
            if (isHdQuality(item.getLocalUrl())) {
                hdIcon.setVisibility(View.VISIBLE);
            } else {
                hdIcon.setVisibility(View.GONE);
            }

            // A size below 1 (zero or negative) or an M3U8 stream shows the wait string instead of
            // a formatted size.
            if (item.getFileSize() < 1) {
                sizeText.setText(R.string.Wait);
            } else if (item.isM3u8Stream()) {
                sizeText.setText(R.string.Wait);
            } else {
                sizeText.setText(StorageUtils.formatSize(item.getFileSize()));
            }
        } else if (item.getLocalUrl() == null || "".equals(item.getLocalUrl())) {
            if (item.getFileSize() < 1) {
                qualityText.setText(R.string.Wait);
            } else if (item.isM3u8Stream()) {
                qualityText.setText(R.string.Wait);
            } else {
                qualityText.setText(StorageUtils.formatSize(item.getFileSize()));
            }
        }
        // With the adapter's default of 0, the first row is highlighted until a click changes
        // selectedPosition.
        if (getAdapterPosition() == adapter.selectedPosition) {
            applySelectedStyle();
        } else {
            applyNormalStyle();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is taken at construction, so holders created before setSelectionListener
        // hold null and ignore row clicks.
        if (listener != null) {
            checkIcon.setVisibility(View.VISIBLE);
            // The check icon is shown at once, before the listener reacts to the new
            // selectedPosition.
            adapter.selectedPosition = getAdapterPosition();
            listener.onSelectionChanged();
        }
    }

    @OnClick(R.id.item_check_icon)
    public void toDownloadVideo() {
        // Without a connection, only a long toast is shown and the download listener is not
        // called.
        if (!DeviceChecker.isNetworkConnected(adapter.app)) {
            ToastUtil.showLongToast(adapter.app
                    , adapter.app.getResources().getString(R.string.network_dis_conneted_tip));
        } else {
            adapter.downloadListener.onDownload(videoInfo);
        }
    }
}
