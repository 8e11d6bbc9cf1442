/*
 * Builds a single-button notice dialog. The constructor sizes the window to four fifths of screen
 * width and three fifths of screen height. It lets a tap on ll_main or outside the window dismiss
 * the dialog, and then looks up the confirm button and message view that the two setters write to.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * 自定义提示框
 *
 */
public class InvalidAddressDialog extends Dialog {

    // UI
    private Button confirmButton;
    private TextView messageView;

    public InvalidAddressDialog( Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_invalid_address);

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        p.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        findViewById(R.id.ll_main).setOnClickListener(new InvalidAddressDismissListener(this));
        setCanceledOnTouchOutside(true);
        setupViews();
    }

    private void setupViews() {
        bindViews();
    }

    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.btn_makesure);
        messageView = (TextView) findViewById(R.id.alert_content);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    /**
     * Until a listener is set, the confirm button has none, so tapping it does nothing. The dialog
     * also never dismisses itself after a confirm.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

}
