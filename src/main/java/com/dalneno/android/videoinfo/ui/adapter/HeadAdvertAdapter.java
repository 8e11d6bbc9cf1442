/*
 * List adapter for the home banner adverts. notifyDataSetChanged reloads the adverts cached under
 * the banner-flow task mark, sorts them by type and refreshes the views. getView sizes each banner
 * image to the screen width and reuses it through the row's tag. Adverts with a timestamp are
 * reported to the platform advert provider for tracking. Adverts without one open their jump
 * target when clicked.
 */
package com.dalneno.android.videoinfo.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dtubeapp.dtube.R;
import com.dalneno.air.platform.advert.AdvertProvider;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.manager.VideoDetailCache;
import com.dalneno.android.videoinfo.model.VideoMediaInfo;
import com.dalneno.base.android.mob.task.mark.ATaskMark;
import com.dalneno.base.android.ui.image.ImageLoader;
import com.dalneno.base.android.ui.view2.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HeadAdvertAdapter extends BaseAdapter {
    VideoApplication app;
    /**
     * Home wall banner id, used as the key to find the AdvertProvider that tracks impressions.
     */
    private String cacheKey;
    private final ATaskMark taskMark;
    private List<VideoMediaInfo> adverts;
    private VideoDetailCache dataSource;
    private Comparator comparator = new AdvertOrderComparator();

    public HeadAdvertAdapter(VideoApplication application) {
        this.app = application;
        this.dataSource = application.getVideoDetailCache();
        this.taskMark = this.app.getTaskMarkFactory().getBannerFlowMark();
        this.cacheKey = this.app.getStartInfoPrefs().getHomeWallBannerId();
        this.adverts = new ArrayList();
    }

    private void trackImpression(View view, VideoMediaInfo advert) {
        // Only adverts with a timestamp are tracked. When the row view is passed instead of the
        // image, the icon is looked up by id. A missing provider skips tracking silently.
        if(!advert.hasNoTimestamp()) {
            if(!(view instanceof ImageView)) {
                view = view.findViewById(R.id.icon);
            }

            AdvertProvider provider = this.app.getPlatformModule().getRawCache().getAdvertProvider(this.cacheKey);
            if(provider != null) {
                provider.trackAdvert(advert.getId(), view);
            }
        }

    }

    private void bindIcon(ImageView view, VideoMediaInfo advert, int position) {
        if(advert.hasNoTimestamp()) {
            view.setOnClickListener(new AdvertClickListener(this, advert));
        } else {
            view.setOnClickListener(null);
            this.trackImpression(view, advert);
        }

        ImageLoader.getInstance().loadImage(this.app, view, advert.getImages(), "media_icon", R.array.icon_app_list, 0, 0);
    }

    public VideoMediaInfo getAdvert(int position) {
        return this.adverts.get(position);
    }

    // At most five adverts are shown.
    @Override
    public int getCount() {
        int size = this.adverts.size();
        // For example, 8 loaded adverts give a count of 5, so only the first five after sorting
        // appear.
        return size <= 5?size:5;
    }

    @Override
    public Object getItem(int position) {
        return this.getAdvert(position);
    }

    @Override
    public long getItemId(int position) {
        return this.getAdvert(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        if(convertView != null) {
            // The tag holds the ImageView stored when the row was first inflated, which avoids a
            // new findViewById.
            icon = (ImageView)convertView.getTag();
        } else {
            convertView = View.inflate(this.app, R.layout.item_head, null);
            icon = (ImageView)convertView.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this.app);
            // Keeps a 600:313 aspect ratio with integer division. For example, a 1080-pixel screen
            // gives 1080 * 313 / 600 = 563 pixels high.
            layoutParams.height = layoutParams.width * 313 / 600;
            convertView.setTag(icon);
        }

        VideoMediaInfo advert = this.getAdvert(position);
        this.bindIcon(icon, advert, position);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing first lets repeated calls replace the list rather than add to it, and getCount
        // reads the new size.
        this.adverts.clear();
        this.adverts.addAll((List) this.dataSource.getTaskItems(this.taskMark));
        Collections.sort(this.adverts, this.comparator);
        super.notifyDataSetChanged();
    }
}
