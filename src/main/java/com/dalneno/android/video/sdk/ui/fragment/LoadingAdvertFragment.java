/*
 * Shows a loading-screen advert with a per-second countdown and a skip button. onCreate fetches
 * the SDK module and its advert presenter, and onCreateView binds the views. onViewCreated loads
 * the image, sets the title, shows the advert through the presenter and schedules the first
 * countdown tick. The tick task and the skip click both end in finishAdvert, which sends a message
 * through the base fragment. countdownSeconds, countdownView and handler are package-visible so
 * the tick task can change them.
 */
package com.dalneno.android.video.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalneno.air.platform.plugin.AirDownloadInfo;
import com.dalneno.android.video.sdk.SDKModule;
import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.advertpresenter.LoadingAdvert;
import com.dalneno.base.android.ui.fragments.MBaseFragment;

public class LoadingAdvertFragment extends MBaseFragment implements View.OnClickListener {

    private static final String TAG = LoadingAdvertFragment.class.getSimpleName();
    private ImageView advertImage;
    private ImageView appIconView;
    private TextView titleView;
    private TextView skipView;
    private boolean showAppIcon = false;
    /**
     * Ticks show 4s, 3s, 2s, 1s and 0s, so the advert finishes on the fifth tick, about five
     * seconds after onViewCreated.
     */
    int countdownSeconds = 5;
    TextView countdownView;
    Handler handler = new Handler();
    private LoadingAdvert advertPresenter;
    private SDKModule sdkModule;
    private Runnable countdownRunnable = new CountdownRunnable(this);

    final void finishAdvert() {
        // The message carries only the what code, with no obj or arguments.
        Message msg = Message.obtain();
        msg.what = 2147482647;
        sendMessage(msg);
    }

    /**
     * The flag is read once in onViewCreated, so it takes effect only when set before the view is
     * created.
     */
    public void setShowAppIcon(boolean isShow) {
        showAppIcon = isShow;
    }

    @Override
    public void onClick(View v) {
        finishAdvert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // application comes from MBaseFragment. A missing "sdk_module" entry gives null, and the
        // next line throws.
        sdkModule = (SDKModule) application.getModule("sdk_module");
        advertPresenter = sdkModule.getLoadAdvertPresent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.advert_loading_view, null);
        advertImage = rootView.findViewById(R.id.advert_image);
        countdownView = rootView.findViewById(R.id.countdown_tv);
        titleView = rootView.findViewById(R.id.advert_title);
        skipView = rootView.findViewById(R.id.skip);
        appIconView = rootView.findViewById(R.id.app_icon);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping a pending tick keeps the countdown from reaching finishAdvert after
        // destruction.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        skipView.setOnClickListener(this);
        // The image loads from the path kept in shared preferences. advertInfo only supplies the
        // title text.
        AirDownloadInfo advertInfo = advertPresenter.getData();
        String loadingImagePath = sdkModule.getSharedPrefManager().getLoadingImagePath();
        Glide.with(this).load(loadingImagePath).into(advertImage);
        titleView.setText(advertInfo.getUrl());
        advertPresenter.showAdvert(advertImage);
        if (showAppIcon) {
            appIconView.setImageResource(R.drawable.lite);
        }
        handler.postDelayed(countdownRunnable, 1_000L);
    }
}
