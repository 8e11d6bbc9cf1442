/*
 * Shows a FindPopVideoSitesBrowser in a dialog and loads it with a fresh task mark from the
 * application's factory. The constructor sizes the window to four fifths of both screen dimensions
 * and makes ll_main dismiss the dialog. It then runs setupViews. Order matters there: bindViews
 * must fill both fields before the close listener and the browser setup use them.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.task.mark.FindPopVideoSiteListTaskMark;
import com.dalneno.android.videoinfo.ui.browser.FindPopVideoSitesBrowser;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * 视频热门列表弹框
 *
 */
public class FindPopVideoSitesDialog extends Dialog {

    private Button closeButton;
    private FindPopVideoSitesBrowser browser;
    private VideoApplication app;

    public FindPopVideoSitesDialog(Context context) {
        super(context, R.style.CommonDialog);
        // The application context is cast, so it must be a VideoApplication, or a
        // ClassCastException is thrown.
        app = (VideoApplication) context.getApplicationContext();
        setContentView(R.layout.dialog_find_pop_voido_sites);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        p.height = ScreenUtils.getScreenHeight(context) * 4 / 5;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);

        findViewById(R.id.ll_main).setOnClickListener(new FindPopVideoSitesDismissListener(this));

        setupViews();
    }

    private void setupViews() {
        bindViews();
        bindCloseListener();
        setupBrowser();
    }

    private void bindViews() {
        browser = (FindPopVideoSitesBrowser) findViewById(R.id.fpvsb_main);
        closeButton = (Button) findViewById(R.id.btn_close);
    }

    private void bindCloseListener() {
        closeButton.setOnClickListener(new FindPopVideoSitesCloseListener(this));
    }

    private void setupBrowser() {
        // The browser receives this dialog before showTaskMark runs, and each construction asks
        // the factory for a new mark.
        browser.setDialog(this);
        FindPopVideoSiteListTaskMark mark = app.getTaskMarkFactory().newFindPopVideoSiteListMark();
        browser.showTaskMark(mark);
    }
}
