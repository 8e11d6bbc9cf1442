/*
 * Shows a recommended-product screen that swaps one content slot between a loading spinner, a
 * failure view with a retry button, an empty view and a list. onCreate builds these views, creates
 * an AdvertController with this activity as its listener, and asks it to load using ids from the
 * launching intent. The controller's callbacks then each swap currentView through ViewReplacer. On
 * success the list gets an adapter, wrapped with a header carousel when header items exist. The
 * carousel's auto-scroll is started and stopped on resume, pause and destroy.
 */
package com.dalneno.android.video.sdk.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalneno.air.platform.PlatformModule;
import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.advert.AdvertItemList;
import com.dalneno.android.video.sdk.advertpresenter.AdvertController;
import com.dalneno.android.video.sdk.advertpresenter.AdvertListener;
import com.dalneno.android.video.sdk.ui.adpter.ProductListAdapter;
import com.dalneno.android.video.sdk.ui.adpter.RecycleHeaderAdapter;
import com.dalneno.android.video.sdk.ui.util.ViewReplacer;
import com.dalneno.android.video.sdk.ui.view.CarouselView;
import com.dalneno.base.android.ui.AActivity;
import com.dalneno.base.android.ui.view.widget.CircleAnimsLoadingView;

public class ProductActivity extends AActivity implements AdvertListener {
	private View currentView;
	private View loadingView;
	private View failedView;
	private View emptyView;
	private RecyclerView recyclerView;
	private CarouselView headerView;
	private Toolbar toolbar;
	
	/**
	 * Package-visible so RetryClickListener can check it before reloading.
	 */
	AdvertController presenter;

	@Override
	protected void onInitExtra() {
		
	}

	@Override
	protected void onActivityResume() {
		super.onActivityResume();
		// headerView exists only after onSuccess() has built a non-empty carousel.
		if (headerView != null) {
			headerView.startAutoFlow();
		}
	}

	@Override
	protected void onActivityPause() {
		super.onActivityPause();
		if (headerView != null) {
			headerView.stopAutoFlow();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_recommend);
		bindViews();
		bindPresenter();
		// The presenter must already exist here, because loadData calls it directly.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.destroy();
		}
		if (headerView != null) {
			headerView.stopAutoFlow();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	private void bindViews() {
		// Starts as the layout's placeholder. Each successful swap moves this reference to the
		// view now in that slot, so the next swap knows what to replace.
		currentView = findViewById(R.id.holder);
		loadingView = new CircleAnimsLoadingView(this);
		// Inflated without a parent so that ViewReplacer can later attach each one into the slot.
		failedView = View.inflate(this, R.layout.view_failed, null);
		emptyView = View.inflate(this, R.layout.view_empty, null);
		recyclerView = (RecyclerView) View.inflate(this,
				R.layout.view_recycle_view, null);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.product_recommend_title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		failedView.findViewById(R.id.retry).setOnClickListener(
				new RetryClickListener(this));
	}

	private void bindPresenter() {
		PlatformModule module = (PlatformModule)application
				.getModule("air_platform_module");
		presenter = new AdvertController(this, this, module);
	}

	final void loadData() {
		// Missing extras come back as null and are passed on unchanged. They reach load in the
		// order key, header id, list id.
		String headerId = getIntent().getStringExtra(
				"position_header_id");
		String listId = this.getIntent().getStringExtra(
				"position_list_id");
		String key = getIntent().getStringExtra("product_key");
		presenter.load(key, headerId, listId);
	}

	@Override
	public void onLoading() {
		// If the slot already shows the loading view, replaceView returns false and nothing
		// changes.
		if (ViewReplacer.replaceView(currentView, loadingView)) {
			currentView = loadingView;
		}
	}

	@Override
	public void onSuccess() {
		// The adapter is built only when the swap succeeds. A repeated onSuccess while the list is
		// already showing leaves the existing adapter in place.
		if (ViewReplacer.replaceView(currentView, recyclerView)) {
			currentView = recyclerView;

			AdvertItemList header = presenter.getHeaderItems();
			AdvertItemList items = presenter.getFamilyItems();
			PlatformModule module = (PlatformModule)application
					.getModule("air_platform_module");
			ProductListAdapter listAdapter = new ProductListAdapter(
					items, module);
			recyclerView.setAdapter(listAdapter);

			if (header.isEmpty()) {
				recyclerView.setAdapter(listAdapter);
			} else {
				// The carousel is created only for a non-empty header list, and it becomes the
				// headerView that the lifecycle methods start and stop.
				headerView = new CarouselView(this, header,
						module);
				RecycleHeaderAdapter adapter = new RecycleHeaderAdapter(
						this, listAdapter);
				adapter.addHeader(headerView.getView());
				recyclerView.setAdapter(adapter);
			}

			if (headerView != null) {
				headerView.startAutoFlow();
			}
		}
	}

	@Override
	public void onError() {
		if (ViewReplacer.replaceView(currentView, failedView)) {
			currentView = failedView;
		}
	}

	@Override
	public void onEmpty() {
		if (ViewReplacer.replaceView(currentView, emptyView)) {
			currentView = emptyView;
		}
	}
}
