/*
 * Chooses how to open an app-store link. getStoreIntent checks the URL with isStoreUrl. A store
 * URL becomes a Play Store app intent when com.android.vending is installed, and a browser intent
 * on the web store otherwise. Any other URL is sent to GoogleSkipActivity through GoogleSkipTask
 * and null is returned, so the caller launches nothing itself.
 */
package com.dalneno.android.jumpsdk.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalneno.base.android.mob.util.StringHelper;
import com.dtubeapp.dtube.R;

/**
 * 根据url打开应用市场；已安装Google Play则打开商店app，没有则打开网页版
 */
public class MarketLauncher {

    /**
     * These hosts are matched as substrings anywhere in the URL, not against the parsed host.
     */
    public static final String[] storeHosts = new String[]{"play.google.com", "market.android.com"};

    /**
     * 首先判断是否为google store网址或本地市场，是则跳转至对应页面
     * 如果不是，则打开GoogleSkipActivity中转页面
     */
    public static Intent getStoreIntent(Context context, String url) {
        Intent result = null;
        if (isStoreUrl(url)) {
            if (PackageUtils.isPackageInstalled(context, "com.android.vending")) {
                result = createMarketIntent(context, url);
            } else {
                //open in web browser
                result = createWebStoreIntent(context, url);
            }
        } else {
            // A non-store URL still yields null here, because the redirect screen is started by
            // the task.
            openGoogleSkip(context, url);
        }
        return result;
    }

    /**
     * 判断跳转网址是否为google play或市场页面
     */
    public static boolean isStoreUrl(String url) {
        if (!StringHelper.isEmpty(url)) {
            if (url.startsWith("market://")) {
                return true;
            }
            if (storeHosts != null && storeHosts.length > 0) {
                for (String host : storeHosts) {
                    if (!StringHelper.isEmpty(host) && url.contains(host)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Intent createMarketIntent(Context context, String url) {
        Intent intent = null;
        try {
            Uri marketUri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, marketUri);
            // The explicit component targets the Play Store's browser activity, so the URL is not
            // offered to other handlers.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static Intent createWebStoreIntent(Context context, String url) {
        Intent result = null;
        try {
            Uri uri = Uri.parse(!TextUtils.isEmpty(url) && url.contains("market://details") ? url.replace("market://details", "https://play.google.com/store/apps/details") : url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 检查本身出错时仍返回该 Intent
            result = intent;
            // With no handler, the result is reset to null and a Toast tells the user, but only on
            // the main thread.
            if (!PackageUtils.canHandleIntent(context, intent)) {
                result = null;
                try {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Toast.makeText(context, R.string.intent_no_browser, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 启动打开google play的activity
     **/
    public static void openGoogleSkip(Context context, String url) {
        // A null context or an empty URL starts no task.
        if (context != null && !StringHelper.isEmpty(url)) {
            new GoogleSkipTask(context, url).start();
        }
    }
}
