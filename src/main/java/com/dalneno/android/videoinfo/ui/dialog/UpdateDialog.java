/*
 * Centred update prompt dialog with content text, a confirm button and a dismiss button. The
 * dialog sets no click listeners itself, so callers attach them through the setters.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.ui.view2.ScreenUtils;

public class UpdateDialog extends Dialog {
    private ImageButton dismissButton;

    private Button sureButton;

    private TextView contentView;

    public UpdateDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.update_dialog_alert);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes four fifths of the screen width and three fifths of its height, so a
        // 1080 by 1920 screen gives 864 by 1152. Multiplying before dividing keeps integer
        // truncation to the final step.
        lp.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        lp.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        // Must follow setContentView, because findViewById finds nothing before the layout is set,
        // and the setters below would then fail on null fields.
        initViews();
    }

    private void initViews() {
        dismissButton = (ImageButton) findViewById(R.id.update_dialog_dismiss_btn);
        sureButton = (Button) findViewById(R.id.update_dialog_sure_btn);
        contentView = (TextView) findViewById(R.id.update_dialog_content);
    }

    public void setDismissListener(View.OnClickListener listener) {
        dismissButton.setOnClickListener(listener);
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }
}
