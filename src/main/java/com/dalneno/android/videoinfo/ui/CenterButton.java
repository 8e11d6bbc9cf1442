/*
 * Button that centres its left compound drawable and its text together as one block. On each draw
 * it measures the block, narrows the content area to that width with right padding, then shifts
 * the canvas by half of the free space. With no left drawable it draws like a plain Button.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 左侧图标和文字整体居中的 button
 */
public class CenterButton extends Button {

    public CenterButton(final Context context) {
        super(context);
    }

    public CenterButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Example: width 200, text 60, icon 24 and padding 8 give a block of 92, so right padding
     * becomes 108 and the canvas moves 54 right, leaving 54 on each side.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        Drawable[] drawables = this.getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
