/*
 * On click, sends the stored url to the browser's parent as a Message whose what is 1, then
 * dismisses the InvalidAddressDialog.
 */
package com.dalneno.android.videoinfo.ui.browser;

import android.os.Message;
import android.view.View;

import com.dalneno.android.videoinfo.ui.dialog.InvalidAddressDialog;

class NotifyParentClickListener implements View.OnClickListener {

    final DownloadBrowser browser;
    final String url;
    final InvalidAddressDialog dialog;

    NotifyParentClickListener(DownloadBrowser browser, String url, InvalidAddressDialog dialog) {
        this.browser = browser;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Message.obtain takes an instance from the shared message pool instead of allocating a
        // new one.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = url;
        browser.notifyMessageToParent(msg);
        dialog.dismiss();
    }
}
