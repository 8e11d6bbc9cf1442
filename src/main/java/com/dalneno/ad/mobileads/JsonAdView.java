package com.dalneno.ad.mobileads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.ad.bean.ScreenshotBean;

import java.util.Map;

/**
 * A creative drawn from its fields: its first picture, fitted by calculateParams. A click opens it
 * (handleClick) and goes to the advert listener.
 */
public class JsonAdView extends BaseAdView implements View.OnClickListener {
    private final AdResponseBaseBean bean;

    public JsonAdView(Context context, AdResponseBaseBean bean, int timeout) {
        super(context, timeout);
        this.bean = bean;
        draw();
    }

    public JsonAdView(Context context, Map params, AdResponseBaseBean bean, int timeout) {
        super(context, params, timeout);
        this.bean = bean;
        draw();
    }

    private void draw() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);
        if (!bean.getScreenshots().isEmpty()) {
            ScreenshotBean picture = bean.getScreenshots().get(0);
            container.addView(imageView, calculateParams(size(picture.getWidth()), size(picture.getHeight())));
            Glide.with(context).load(picture.getSrc()).into(imageView);
        }
    }

    /**
     * The server's size, or 0 when it is not a number.
     */
    private static int size(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(bean);
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }
}
