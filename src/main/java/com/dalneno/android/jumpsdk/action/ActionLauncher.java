/*
 * Turns a jump type and a URL into an Android Intent and starts it. execute picks the builder by
 * type: type 1 goes through MarketLauncher.getStoreIntent, and type 2 goes through
 * createBrowserIntent. A null result means nothing is launched here. Either no app can open the
 * URL, or MarketLauncher has already handed the URL to GoogleSkipActivity.
 */
package com.dalneno.android.jumpsdk.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalneno.base.android.mob.LogUtil;
import com.dtubeapp.dtube.R;

/**
 * 根据类型执行跳转：1 为市场，2 为网页
 */
public class ActionLauncher {

    /**
     * 创建打开网页的 Intent，没有可处理的应用时提示并返回 null
     */
    public static Intent createBrowserIntent(Context context, String url) {
        Intent result = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!PackageUtils.canHandleIntent(context, intent)) {
                try {
                    // A Toast needs a Looper, so the message is shown only when this runs on the
                    // main thread. On other threads the method just returns null without telling
                    // the user.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Toast.makeText(context, R.string.intent_no_browser, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                result = intent;
            }
        }
        return result;
    }

    /**
     * 实现跳转逻辑
     */
    public static void execute(Context context, int type, String url) {
        LogUtil.log("Flpush", "executeAction cact = " + type);
        Intent intent = null;
        // Only 1 (market) and 2 (web page) build an intent. Any other type launches nothing.
        switch (type) {
            case 1: // market
                intent = MarketLauncher.getStoreIntent(context, url);
                break;
            case 2: // web page
                intent = createBrowserIntent(context, url);
                break;
        }

        if (intent != null && context != null) {
            try {
                // NEW_TASK is set because the context may not be an Activity. Any startActivity
                // failure is printed and swallowed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
