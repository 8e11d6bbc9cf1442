/*
 * A frame holding one centred circle image, whose animation starts as soon as the view is
 * constructed.
 */
package com.dalneno.base.android.ui.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalneno.base.android.ui.R;

/**
 * A turning circle in the middle of its area, shown while content loads.
 */
public class CircleAnimsLoadingView extends FrameLayout {
    public CircleAnimsLoadingView(Context context) {
        super(context);
        ImageView circle = new ImageView(context);
        circle.setImageResource(R.drawable.mui__loading_view_little_circle);
        // Wrap-content size with centre gravity keeps the circle at its drawable's size, in the
        // middle of whatever area the frame gets.
        addView(circle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.mui_circle_loading_view_anim);
        // Set after loading, so it overrides any interpolator the resource names and keeps the
        // turning speed constant.
        anim.setInterpolator(new LinearInterpolator());
        circle.startAnimation(anim);
    }
}
