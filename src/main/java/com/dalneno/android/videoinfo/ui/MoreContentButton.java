/*
 * A compound button that inflates an icon, a title and a hint flag, then fills them from the
 * moreTitle, moreIcon and moreFlag XML attributes. The flag can be shown or hidden later through
 * showFlagVisible.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view.CommonInfoView;

public class MoreContentButton extends CommonInfoView {

    @Bind(R.id.img)
    ImageView ivIcon;
    @Bind(R.id.text)
    TextView tvTitle;
    @Bind(R.id.hint_flag)
    View flagView;

    public MoreContentButton(Context context) {
        this(context, null);
    }

    public MoreContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null attributes, so the title and icon are null and
        // the flag is hidden.
        init(context, attrs);
    }

    public MoreContentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.item_more_content_button, this));
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.MoreContentButton);
        // A missing flag defaults to false.
        String title = array.getString(R.styleable.MoreContentButton_moreTitle);
        Drawable icon = array.getDrawable(R.styleable.MoreContentButton_moreIcon);
        boolean hasFlag = array.getBoolean(R.styleable.MoreContentButton_moreFlag, false);
        // Recycled only after every read, because the TypedArray must not be used once it is
        // returned.
        array.recycle();
        tvTitle.setText(title);
        ivIcon.setImageDrawable(icon);
        showFlagVisible(hasFlag);
    }

    public void showFlagVisible(boolean hasFlag){
        if (!hasFlag) {
            // GONE rather than INVISIBLE, so a hidden flag takes no layout space.
            flagView.setVisibility(View.GONE);
        } else {
            flagView.setVisibility(View.VISIBLE);
        }
    }

}
