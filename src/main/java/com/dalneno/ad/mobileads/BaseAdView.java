package com.dalneno.ad.mobileads;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.dalneno.ad.bean.AdResponseBaseBean;
import com.dalneno.android.jumpsdk.action.ActionLauncher;
import com.dalneno.base.android.ui.view2.ScreenUtils;

import java.util.Map;

/**
 * Base for ad views. It owns a FrameLayout container, sizes it to the creative image and
 * dispatches clicks.
 */
public abstract class BaseAdView {
    public Context context;
    public FrameLayout container;
    public Rect bounds;
    protected AdInteractionListener adListener;
    public int width = 0;
    public int height = 0;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * In milliseconds, the creatives' ct; clicks open at once, without it.
     */
    public int timeout = 20000;
    private Map extras;
    /**
     * Shared by every instance, and calculateParams returns this same object when no size can be
     * computed, so it must not be mutated.
     */
    protected static final FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    
    public BaseAdView(Context context,int timeout) {
        this.context = context;
        this.timeout = timeout;
        container = new FrameLayout(context);
        container.setLayoutParams(defaultParams);
        // Covers the whole screen as measured at construction time.
        bounds = new Rect(0, 0, ScreenUtils.getScreenWidth(this.context),
                ScreenUtils.getScreenHeight(this.context));
    }

    /**
     * The optional extras "com_dalneno_ad_width" and "com_dalneno_ad_height" set the requested size.
     * Their values must be Integer: another type throws on the cast, and a null value throws on
     * unboxing.
     */
    public BaseAdView(Context context, Map params, int timeout) {
        this.context = context;
        this.timeout = timeout;
        container = new FrameLayout(context);
        container.setLayoutParams(defaultParams);
        bounds = new Rect(0, 0, ScreenUtils.getScreenWidth(this.context),
                ScreenUtils.getScreenHeight(this.context));
        
        this.extras = params;
        if(this.extras != null){
            if(extras.containsKey("com_dalneno_ad_width")){
                this.width = (Integer) this.extras.get("com_dalneno_ad_width");
            }
            if(extras.containsKey("com_dalneno_ad_height")){
                this.height = (Integer) this.extras.get("com_dalneno_ad_height");
            }
        }
    }

    public View getContainer() {
        return container;
    }
    
    // fits the image into the requested size, or the screen width if none was given
    public FrameLayout.LayoutParams calculateParams(int imageWidth,
            int imageHeight) {
        FrameLayout.LayoutParams fl = defaultParams;
        // A non-positive image width or height returns the shared default params and leaves the
        // measured fields untouched.
        if (imageWidth > 0 && imageHeight > 0) {
            
            // With no requested size the screen width drives the layout. For example, a 1080 px
            // screen and a 600x300 image give 1080x540.
            if (width == 0 && height == 0) {
                measuredWidth = ScreenUtils.getScreenWidth(context);
                measuredHeight = (int) (measuredWidth / ((float) imageWidth / (float) imageHeight));
                fl = new FrameLayout.LayoutParams(
                        measuredWidth, measuredHeight, Gravity.CENTER);
            }
            else {
                // The image is fitted inside the requested box, keeping its ratio. A relatively
                // wider image fills the width, otherwise it fills the height; with only one side
                // requested, it fills that side. With a 600x200 box (ratio 3), a 400x100 image
                // gives 600x150 and a 200x100 image gives 400x200.
                float destRate = (float) width / (float) height;
                float fRate = (float) imageWidth / (float) imageHeight;
                if (height == 0 || (width != 0 && fRate > destRate)) {
                    float fheight = (float) width / (float) imageWidth * imageHeight;
                    measuredWidth = width;
                    measuredHeight = (int) fheight;
                    fl = new FrameLayout.LayoutParams(
                            measuredWidth, measuredHeight, Gravity.CENTER);
                }
                else {
                    float fwidth = (float) height / (float) imageHeight * imageWidth;
                    measuredWidth = (int) fwidth;
                    measuredHeight = height;
                    fl = new FrameLayout.LayoutParams(
                            measuredWidth, measuredHeight, Gravity.CENTER);
                }
            }
        }
        return fl;
    }
    
    /**
     * The action code comes from getActionName() and the click type from getActionType(). For
     * action 1, click type 1 opens the URL in the browser and any other type goes through the
     * store or the skip page (ActionLauncher's market way). Unlisted actions always go that way.
     */
    protected void handleClick(AdResponseBaseBean baseBean ) {
        int actionName = baseBean.getActionName();
        int clickType = baseBean.getActionType();

        switch (actionName) {
        // these actions open nothing here
        case 0:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            break;
        case 1:
            if (clickType == 1) {
                ActionLauncher.execute(context, 2, baseBean.getClickUrl());
            }
            else {
                ActionLauncher.execute(context, 1, baseBean.getClickUrl());
            }
            break;
        default:
            ActionLauncher.execute(context, 1, baseBean.getClickUrl());
            break;
        }
    }

    public void setAdListener(AdInteractionListener listener) {
        adListener = listener;
    }
}
