/*
 * Thin wrappers around Toast.makeText that show a short or long toast from a string resource id or
 * from text, plus one that maps a download error code to a message.
 */
package com.dalneno.android.videoinfo.ui.widget;

import android.content.Context;
import android.widget.Toast;

import com.dtubeapp.dtube.R;

public class ToastUtil {
	/**
	 * Each call builds and shows a new toast; the context is passed straight to makeText.
	 */
	public static final void showShortToast(Context context, int msgId) {
		Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
	}

	public static final void showShortToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static final void showLongToast(Context context, int msgId) {
		Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
	}

	public static final void showLongToast(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static final void showSdCardFullToast(Context context,int errorCode){
        // Only error code 117 is mapped to a message string; other codes show nothing.
        int errorResId = 0;
        switch (errorCode){
            case 117:
                //SD卡空间不足！
                errorResId = R.string.download_sdcark_full;
                break;
        }
        // 0 works as the no-message marker because Android never assigns 0 as a resource id.
        if (errorResId != 0)
            Toast.makeText(context, errorResId, Toast.LENGTH_LONG).show();
	}
	
}
