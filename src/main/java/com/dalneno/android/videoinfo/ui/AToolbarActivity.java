/*
 * Base activity that puts a styled toolbar above a content frame. In onCreate it inflates a shared
 * layout, then looks up the toolbar, title, cutline and container. It styles the toolbar, runs the
 * onLoaded hook, and adds whatever view the subclass builds. Subclasses can override the styling
 * and loading hooks but must supply the content view.
 */
package com.dalneno.android.videoinfo.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dtubeapp.dtube.R;

public abstract class AToolbarActivity extends BaseActivity{
	
	private Toolbar toolbar;
	private TextView titleView;
	private View cutline;
	private FrameLayout contentContainer;
	
	/**
	 * This runs only after setContentView, because every findViewById here depends on that layout.
	 */
	private void initViews(){
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tv_center_title);
        cutline = findViewById(R.id.cutline);
        contentContainer = (FrameLayout) findViewById(R.id.container_content);
        
        
        // Styling must follow the lookups above, because styleToolbar also touches titleView and
        // cutline.
        styleToolbar(toolbar);
        
        onLoaded();
        
        View contentView = createContentView();
        // A subclass may return null, and then the container stays empty.
        if(contentView != null){
        	contentContainer.addView(contentView);
        }
      
    }
	
	public void setCutlineBackgroundRes(int resId){
		cutline.setBackgroundResource(resId);
	}
	
	protected void styleToolbar(Toolbar toolBar){
		toolBar.setBackgroundResource(R.color.common_toolbar_bg);
		titleView.setTextColor(getResources().getColor(R.color.action_bar_back_text));
		setCutlineBackgroundRes(R.color.common_cutline);
		toolBar.setNavigationIcon(R.drawable.cal_left_arrow);
		toolBar.setTitleTextColor(getResources().getColor(R.color.action_bar_back_text));
	}
	
	protected void onLoaded() {
		setSupportActionBar(toolbar);
		setNavigationListener(toolbar);
	}
	
	/**
	 * The listener is given this activity so that navigation clicks can act on it.
	 */
	protected void setNavigationListener(Toolbar toolBar){
		toolBar.setNavigationOnClickListener(new ToolbarActivityClickListener(this));
	}
	
	protected abstract View createContentView();

	/**
	 * The subclass hook for a finished load closes the screen.
	 */
	protected void onLoadFinished() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_toolbar);
		initViews();
	}


}
