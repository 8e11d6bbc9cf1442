/*
 * Shows a fixed-size dialog that edits a site's title and URL and thickens the underline of
 * whichever field has focus. Confirm runs validation and logs a stats event before adding and
 * closing. The constructor must set the content view before ButterKnife.bind, since binding looks
 * up the views and attaches their listeners in that layout. Cancel and a tap on ll_main both
 * dismiss the dialog, but only cancel hides the keyboard first.
 */
package com.dalneno.android.videoinfo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.ui.widget.FavorSiteAdder;
import com.dalneno.android.videoinfo.ui.widget.ToastUtil;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.mob.task.MessageDispatcher;
import com.dalneno.base.android.ui.view2.ScreenUtils;

/**
 * Dialog that collects a title and URL and passes them to FavorSiteAdder together with the given
 * logo and dispatcher.
 */
public class AddFavorSiteDialog extends Dialog {

    @Bind(R.id.alert_title)
    TextView mTxtTitle;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.view_title)
    View viewTitleFlag;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.view_url)
    View viewUrlFlag;
    /**
     * Not used by this class except to forward it to FavorSiteAdder on confirm.
     */
    private MessageDispatcher callback;
    /**
     * Held for toggleKeyboard's InputMethodManager lookup.
     */
    private Context context;
    private String logo;

    public AddFavorSiteDialog(Context context, String title, String url, String logo, MessageDispatcher dispatcher) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_add_favor_site);
        ButterKnife.bind(this);
        this.callback = dispatcher;
        this.logo = logo;
        this.context = context;

        // Each cursor goes to the end of its prefilled text, so typing appends to it. The title
        // field asks for focus last, so it starts as the active field.
        etTitle.setText(title);
        etUrl.setText(url);
        etUrl.setSelection(etUrl.getText().length());
        etTitle.setSelection(etTitle.getText().length());
        etTitle.requestFocus();

        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Integer math multiplies before it divides: a 1080 x 1920 px screen gives an 864 x 1152
        // px window.
        p.width = ScreenUtils.getScreenWidth(context) * 4 / 5;
        p.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
        // Asks the system to show the soft keyboard once the window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Runs on every focus change of the title field but acts only when it gains focus. The title
     * underline becomes enabled and 2 px tall, and the URL underline becomes disabled and 1 px
     * tall. Losing focus changes nothing here; etUrlFocus applies the reverse.
     */
    @OnFocusChange(R.id.et_title)
    void etTitleFocus(View v, boolean focus) {
        if (v.getId() == R.id.et_title && focus) {
            viewUrlFlag.setEnabled(false);
            viewTitleFlag.setEnabled(true);
            ViewGroup.LayoutParams newTLayoutParams = viewTitleFlag.getLayoutParams();
            newTLayoutParams.height = 2;
            // The changed params are set back onto the view so the new height is laid out.
            viewTitleFlag.setLayoutParams(newTLayoutParams);

            ViewGroup.LayoutParams newLayoutParams = viewUrlFlag.getLayoutParams();
            newLayoutParams.height = 1;
            viewUrlFlag.setLayoutParams(newLayoutParams);
        }
    }

    /**
     * Mirrors etTitleFocus: when the URL field gains focus, its underline becomes the enabled 2 px
     * one and the title underline drops to 1 px.
     */
    @OnFocusChange(R.id.et_url)
    void etUrlFocus(View v, boolean focus) {
        if (v.getId() == R.id.et_url && focus) {
            viewUrlFlag.setEnabled(true);
            viewTitleFlag.setEnabled(false);

            ViewGroup.LayoutParams newLayoutParams = viewUrlFlag.getLayoutParams();
            newLayoutParams.height = 2;
            viewUrlFlag.setLayoutParams(newLayoutParams);

            ViewGroup.LayoutParams newTLayoutParams = viewTitleFlag.getLayoutParams();
            newTLayoutParams.height = 1;
            viewTitleFlag.setLayoutParams(newTLayoutParams);
        }
    }

    /**
     * 外部取消弹框(不是触点添加收藏夹)
     */
    @OnClick(R.id.ll_main)
    void setOutSideCancel() {
        dismiss();
    }


    /**
     * 添加收藏夹
     */
    @OnClick(R.id.btn_add_favor)
    void mBtnAddFavor() {
        // The title is checked before the URL, so when both are empty only the title tip shows.
        // Either failure returns and leaves the dialog open.
        String title = etTitle.getText().toString();
        String url = etUrl.getText().toString();
        if (StringHelper.isEmpty(title)) {
            ToastUtil.showShortToast(getContext(), R.string.Title_Empty_Tip);
            return;
        }
        if (StringHelper.isEmpty(url)) {
            ToastUtil.showShortToast(getContext(), R.string.URL_Empty_Tip);
            return;
        }
        ((VideoApplication) VideoApplication.getInstance()).getStatsTracker().sendEventWithLabel("Navi", "Add", url);
        // Runs after the stats event, which uses the raw URL as its label. The dialog closes
        // afterward without hiding the keyboard.
        FavorSiteAdder.addFavorSite(title, url, logo, callback);
        dismiss();
    }

    @OnClick(R.id.btn_rename_cancel)
    void setBtnCancel() {
        // Hides the keyboard for both fields, since either one may hold focus, and then closes.
        KeyboardUtil.hideSoftInput(getContext(), etTitle);
        KeyboardUtil.hideSoftInput(getContext(), etUrl);
        dismiss();
    }

    /**
     * With true, toggleSoftInput flips the keyboard's current state rather than forcing it on.
     * With false, the keyboard is hidden through the URL field's window token.
     */
    private void toggleKeyboard(boolean toggle) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (toggle) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(etUrl.getWindowToken(), 0);
        }
    }

    /**
     * Shows the dialog and then calls toggleKeyboard(true), in addition to the soft-input mode set
     * in the constructor.
     */
    public void showDialog() {
        show();
        toggleKeyboard(true);
    }
}
