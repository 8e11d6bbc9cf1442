/*
 * Builds a confirm/cancel alert. The constructor inflates the layout, sizes the window to four
 * fifths of screen width and three fifths of screen height, and makes a tap on ll_main dismiss the
 * dialog. It then looks up the buttons and text views. The setters write straight into those
 * views, so bindViews must stay in the constructor ahead of any use.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * 自定义提示框
 *
 */
public class CustomAlertDialog extends Dialog {

    // UI
    private Button cancelButton;
    private Button confirmButton;
    private LinearLayout buttonBar;
    private TextView titleView;
    private TextView messageView;

    public CustomAlertDialog( Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_custom_alert);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        p.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);

        findViewById(R.id.ll_main).setOnClickListener(new CustomAlertDismissListener(this));

        setupViews();
    }

    private void setupViews() {
        bindViews();
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(R.id.btn_rename_cancel);
        confirmButton = (Button) findViewById(R.id.btn_makesure);
        buttonBar = (LinearLayout) findViewById(R.id.ll_all_btn);
        titleView = (TextView) findViewById(R.id.alert_title);
        messageView = (TextView) findViewById(R.id.alert_content);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Replaces any earlier listener. Neither button closes the dialog on its own, so a listener
     * that should close it must call dismiss itself.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    /**
     * Overrides Dialog's window title so the text lands in the layout's own title view; the
     * CharSequence overload below does the same.
     */
    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

}
