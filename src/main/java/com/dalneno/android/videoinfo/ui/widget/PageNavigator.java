/*
 * Static entry points that open the app's screens. Activities are started from the application
 * context with FLAG_ACTIVITY_NEW_TASK, and fragments are placed into R.id.main_container. The
 * application context is captured once in a static initializer. Fragment navigation branches on
 * the configured channel: "GP" uses GpVideoHomeFragment, and other channels use VideoWebFragment
 * or VideoSiteFragment. startIntentSafely turns any failure to start an activity into a toast;
 * openProduct and openDownloads go through it, while openSettings calls startActivity directly.
 */
package com.dalneno.android.videoinfo.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dtubeapp.dtube.R;
import com.dalneno.android.video.sdk.ui.activity.ProductActivity;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.storage.DownloadConfig;
import com.dalneno.android.videoinfo.ui.activity.DownLoadActivity;
import com.dalneno.android.videoinfo.ui.activity.SettingActivity;
import com.dalneno.android.videoinfo.ui.favorite.GpVideoHomeFragment;
import com.dalneno.android.videoinfo.ui.favorite.MyFavoriteFragment;
import com.dalneno.android.videoinfo.ui.site.VideoSiteFragment;
import com.dalneno.android.videoinfo.ui.site.VideoWebFragment;
import com.dalneno.android.videoinfo.util.SocialConfig;
import com.dalneno.base.android.ui.AActivity;

import java.util.List;

public class PageNavigator {

    private static Context appContext;

    //返回FragmentManager中最后一个匹配类型的Fragment，没有则返回null
    private static Fragment findFragmentByType(FragmentManager fm, String fragmentType) {
        // Only the strings "GpVideoHomeFragment" and "VideoWebFragment" are recognised, and null
        // entries in the manager's list are skipped.
        Fragment fragment = null;
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null && fragments.size() != 0) {
            for (Fragment f : fragments) {
                if (f == null) {
                    continue;
                }
                if (fragmentType.equals("GpVideoHomeFragment")) {
                    if (f instanceof GpVideoHomeFragment) {
                        fragment = f;
                    }
                } else if (fragmentType.equals("VideoWebFragment")) {
                    if (f instanceof VideoWebFragment) {
                        fragment = f;
                    }
                }
            }
        }
        return fragment;
    }

    static {
        // Runs on the first use of the class, so VideoApplication's instance must already exist by
        // then.
        appContext = VideoApplication.getInstance();
    }

    public static void openSettings() {
        Intent settings = new Intent(appContext, SettingActivity.class);
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(settings);
    }

    public static void openFavorites(Activity activity) {
        // Callers that are not an AActivity get no navigation.
        if (activity instanceof AActivity) {
            FragmentManager fm = ((AActivity) activity).getSupportFragmentManager();

            FragmentTransaction transaction = fm.beginTransaction();
            final String fragmentTag = "tag";

            MyFavoriteFragment myFavoriteFragment = new MyFavoriteFragment();

            // The favourites fragment is added on top of the current content and pushed on the
            // back stack, so Back removes it. commitAllowingStateLoss lets the commit go through
            // even after state is saved, but the change can then be lost on restore.
            transaction.add(R.id.main_container, myFavoriteFragment, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commitAllowingStateLoss();

        }
    }

    public static void openVideoHome(Activity activity, String pageTitle, String url) {
        if(activity instanceof AActivity) {

            // Uses the fragment manager stored in SocialConfig, not the activity's own.
            FragmentManager fm = SocialConfig.fragmentManager;
            FragmentTransaction transaction = fm.beginTransaction();
            DownloadConfig downloadConfig = ((VideoApplication) VideoApplication.getInstance()).getConfig();


            final String fragmentTag = "tag";
            Fragment homeFragment;
            if (downloadConfig.getChannel().equals("GP")) {
                homeFragment = findFragmentByType(fm, "GpVideoHomeFragment");
            } else {
                homeFragment = findFragmentByType(fm, "VideoWebFragment");
            }

            // If no home fragment exists yet, GP replaces the container content without a
            // back-stack entry. Other channels add a new VideoWebFragment on the back stack.
            if (homeFragment == null) {

                if (downloadConfig.getChannel().equals("GP")) {
                    transaction.replace(R.id.main_container, GpVideoHomeFragment.newInstance(url));
                } else {
                    VideoWebFragment videoWebFragment = VideoWebFragment.newInstance(pageTitle, url);
                    videoWebFragment = videoWebFragment.withContext(activity);
                    transaction.add(R.id.main_container, videoWebFragment, fragmentTag);
                    transaction.addToBackStack(fragmentTag);
                }

            } else {

                // When a home fragment already exists, a DownLoadActivity caller is finished
                // before the fragment is reused.
                if (activity instanceof DownLoadActivity) {
                    activity.finish();
                }

                Fragment topFragment = fm.findFragmentById(R.id.main_container);

                // In GP mode, if the top of the container is not the home fragment, one back-stack
                // entry is popped. The existing fragment then loads the URL and is shown.
                if (downloadConfig.getChannel().equals("GP")) {
                    if (topFragment instanceof GpVideoHomeFragment) {
                    } else {
                        fm.popBackStack();
                    }

                    GpVideoHomeFragment videoHomeFragment = (GpVideoHomeFragment) homeFragment;
                    videoHomeFragment.loadUrl(url);
                    transaction.show(homeFragment);
                } else {
                    // For other channels, a VideoWebFragment on top means the existing home
                    // fragment is reused with the new title and URL. Otherwise the top fragment is
                    // hidden and a new VideoWebFragment is added on the back stack.
                    if (topFragment instanceof VideoWebFragment) {
                        VideoWebFragment webFragment = (VideoWebFragment) homeFragment;
                        webFragment.loadSearchOrUrl(pageTitle, url);
                        transaction.show(homeFragment);
                    } else {
                        transaction.hide(topFragment);
                        VideoWebFragment videoWebFragment = VideoWebFragment.newInstance(pageTitle, url);
                        videoWebFragment = videoWebFragment.withContext(activity);
                        transaction.add(R.id.main_container, videoWebFragment, fragmentTag);
                        transaction.addToBackStack(fragmentTag);
                    }
                }
            }

            // A single commit covers whichever branch ran.
            transaction.commitAllowingStateLoss();
        }
    }

    public static void startIntentSafely(Intent intent) {
        // Any exception, not only a missing handler, ends in the same long toast, with the stack
        // trace printed.
        try {
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongToast(appContext, R.string.intent_no_browser);
        }
    }

    public static void openProduct(String validKey, String headerId, String listId) {
        Intent productIntent = new Intent(appContext, ProductActivity.class);
        productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        productIntent.putExtra("product_key", validKey);
        productIntent.putExtra("position_list_id", listId);
        productIntent.putExtra("position_header_id", headerId);
        startIntentSafely(productIntent);
    }

    public static void openDownloads() {
        Intent downloads = new Intent(appContext, DownLoadActivity.class);
        downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntentSafely(downloads);
    }

    public static void openSiteList(Activity activity){
        if(activity instanceof AActivity) {
            FragmentTransaction transaction = ((AActivity) activity).getSupportFragmentManager().beginTransaction();
            VideoApplication application = ((VideoApplication)VideoApplication.getInstance());
            // GP opens the home fragment on the help URL from the config store; other channels
            // show VideoSiteFragment. Both replace the container content without a back-stack
            // entry.
            if(application.getConfig().getChannel().equals("GP")){
                transaction.replace(R.id.main_container, GpVideoHomeFragment.newInstance(application.getConfigStore().getConfig().getHelpUrl()));
            }else {
                transaction.replace(R.id.main_container, new VideoSiteFragment());
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
