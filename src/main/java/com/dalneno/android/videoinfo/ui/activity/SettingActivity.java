/*
 * Settings screen: after Butter Knife binds its views, setupViews fills the title, hides the
 * download and setting buttons, picks the update-status display from stored prefs and shows the
 * product row only when an advert provider is found. The click handlers are package-private
 * because the listeners the ViewBinder attaches call them; they open the product page, the
 * Facebook page, feedback, the privacy URL, a share chooser or a delayed update check. context is
 * cast to VideoApplication throughout.
 */
package com.dalneno.android.videoinfo.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.model.CloudConfig;
import com.dalneno.android.videoinfo.storage.StartInfoPrefs;
import com.dalneno.android.videoinfo.ui.BaseActivity;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.android.videoinfo.util.SocialConfig;
import com.dalneno.android.videoinfo.util.UpdatePrefs;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.util.device.DeviceChecker;

public class SettingActivity extends BaseActivity {


    /**
     * Each field below is assigned by SettingActivity$$ViewBinder during ButterKnife.bind and is
     * null before bind and after unbind.
     */
    @Bind(R.id.tv_title_back)
    TextView tvTitleBack;
    @Bind(R.id.ib_setting)
    ImageButton ibSetting;
    @Bind(R.id.ib_download)
    ImageButton ibDownload;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_add_facebook_watch)
    TextView tvAddFacebookWatch;
    @Bind(R.id.setting_checking_update)
    RelativeLayout updateLayout;
    @Bind(R.id.tv_privacy)
    TextView tvPrivate;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.notify_flag_image)
    ImageView notifyFlagImage;
    @Bind(R.id.setting_text_checking_update_current_version)
    TextView mCurrentVersion;
    @Bind(R.id.setting_text_checking_update_foundnew)
    TextView mNewVersionNotify;
    @Bind(R.id.setting_text_checking_update_progressbar)
    ProgressBar progressbar;
    @Bind(R.id.about_layout_family)
    LinearLayout doradoFamilyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout. It must precede setupViews, which uses those views.
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.about_layout_family)
    void startDoradoFamilyActivity() {
        // The product page opens only when key, pushCarousel and pushList from StartInfoPrefs are
        // all non-empty; otherwise the click does nothing.
        VideoApplication app = (VideoApplication) context;
        StartInfoPrefs prefs = app.getStartInfoPrefs();
        String key = prefs.getKey();
        String pushCarousel = prefs.getPushCarousel();
        String pushList = prefs.getPushList();
        if (StringHelper.isEmpty(key) || StringHelper.isEmpty(pushCarousel) || StringHelper.isEmpty(pushList))
            return;
        PageNavigator.openProduct(key, pushCarousel, pushList);
    }

    @OnClick(R.id.tv_add_facebook_watch)
    void tvAddFacebookWatch() {
        if (context != null) {
            try {
                String link = SocialConfig.pageUrl;
                // open the page in the Facebook app when it is installed
                if (context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null) {
                    // The app-scheme link replaces the web link only when getPackageInfo returns;
                    // a missing package throws NameNotFoundException and jumps to the catch below.
                    link = "fb://page/000000000000000";
                }
                Uri uri = Uri.parse(link);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (PackageManager.NameNotFoundException ex) {
                // Package not installed: retry with the web URL, showing the no-browser toast if
                // no activity handles it.
                ex.printStackTrace();
                try {
                    Uri uri = Uri.parse(SocialConfig.pageUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException activityEx) {
                    activityEx.printStackTrace();
                    Toast.makeText(context, getResources().getString(R.string.No_Browser_Alert), Toast.LENGTH_LONG).show();
                } catch (Exception otherEx) {
                    otherEx.printStackTrace();
                }
            } catch (ActivityNotFoundException ex) {
                // Reached when no installed app handles the chosen link, including the app-scheme
                // link.
                ex.printStackTrace();
                Toast.makeText(context, getResources().getString(R.string.No_Browser_Alert), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((VideoApplication) context).getStatsTracker().sendEvent("Setting", "FacebookLike");
        }
    }

    @OnClick(R.id.tv_feedback)
    void tvFeedback() {
        Intent toFeedbackIntent = new Intent(this, FeedbackActivity.class);
        startActivity(toFeedbackIntent);
    }

    @OnClick(R.id.tv_privacy)
    void tvPrivate() {
        try {
            // Any failure here, from reading the cloud config to parsing the privacy URL or
            // finding a viewer, falls through to the no-browser toast.
            CloudConfig cloudConfig = ((VideoApplication) context).getConfigStore().getConfig();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cloudConfig.getPrivacyUrl()));
            // Needed because startActivity is called on context, the application object, not on
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.No_Browser_Alert), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.tv_share)
    void tvShare() {
        // Share text is the configured content, a space, then the download URL; e.g. content "Get
        // it" and URL u give "Get it u".
        String share_text_prefix = ((VideoApplication) context).getConfigStore().getConfig().getShareContent();
        String download_url = ((VideoApplication) context).getConfigStore().getConfig().getDownloadUrl();
        // Share_Title is a format string filled with app_name and used as the chooser title.
        String title = getString(R.string.Share_Title, getResources().getString(R.string.app_name));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share_text_prefix + " " + download_url);
        startActivity(Intent.createChooser(intent, title));
        ((VideoApplication) context).getStatsTracker().sendEvent("Setting", "Share");
    }


    @OnClick(R.id.tv_title_back)
    void tvTitleBack() {
        finish();
    }


    private void setupViews() {
        tvTitleBack.setText(R.string.Setting);
        ibDownload.setVisibility(View.GONE);
        ibSetting.setVisibility(View.GONE);
        // Only a stored value of 100001 shows the new-version state; the default -1 used when
        // nothing is stored, and any other value, shows the current version.
        long notifyTime = UpdatePrefs.getUpdateNotifyTime(context, -1L);
        if (notifyTime == 100001L) {
            showNewVersion();
        } else {
            showCurrentVersion();
        }
        // The version text is set in both branches, even when showNewVersion has hidden
        // mCurrentVersion.
        mCurrentVersion.setText(getString(R.string.setting_check_update_current_version, VideoApplication.getInstance().getClientConfig().getVersionName()));

        // The product row starts hidden and becomes visible only when fetchAdvertProvider returns
        // a provider for that id and class name.
        doradoFamilyLayout.setVisibility(View.GONE);
        if (((VideoApplication) context).getPlatformModule()
                .fetchAdvertProvider("advert_provider_id_header", "com.dalneno.air.advert.NativeAdvertProvider") != null) {
            doradoFamilyLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.setting_checking_update)
    void updateLayout() {
        if (context != null) {
            // With no network, a toast is shown and the update views are left untouched.
            if (!DeviceChecker.isNetworkConnected(context)) {
                ToastUtil.showLongToast(context, context.getResources().getString(R.string.network_dis_conneted_tip));
            } else {
                // Shows the spinner, puts the version row back to the current state and replaces
                // its text with the checking message before the check runs.
                progressbar.setVisibility(View.VISIBLE);
                resetUpdateState();
                mCurrentVersion.setText(getString(R.string.setting_check_updating));
                // The Handler binds to the looper of the thread handling the click, so
                // UpdateCheckRunnable runs there after 2000 ms; each click posts another one.
                Handler handler = new Handler();
                handler.postDelayed(new UpdateCheckRunnable(this), 2000L);
            }
        }
    }


    /**
     * Found-new state: the flag image and notice show and the current-version line hides;
     * showCurrentVersion is its exact inverse.
     */
    final void showNewVersion() {
        notifyFlagImage.setVisibility(View.VISIBLE);
        mNewVersionNotify.setVisibility(View.VISIBLE);
        mCurrentVersion.setVisibility(View.GONE);

    }

    final void showCurrentVersion() {
        notifyFlagImage.setVisibility(View.GONE);
        mNewVersionNotify.setVisibility(View.GONE);
        mCurrentVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike showCurrentVersion, this leaves notifyFlagImage as it was.
     */
    private void resetUpdateState() {
        mCurrentVersion.setVisibility(View.VISIBLE);
        mNewVersionNotify.setVisibility(View.GONE);
    }
}
