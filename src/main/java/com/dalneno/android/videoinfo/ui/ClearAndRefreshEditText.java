/*
 * Search box with clear and refresh icons, inflated from et_clear_and_refresh. It follows focus
 * and text changes to decide which icon shows: delete while focused with text, refresh while
 * unfocused with text, neither when empty. Submitting through the keyboard or the refresh icon
 * hides the soft keyboard and, for non-empty text, sends a Message up through
 * notifyMessageToParent. Outside text updates through setEtSearch are ignored while the field has
 * focus.
 */
package com.dalneno.android.videoinfo.ui;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.dtubeapp.dtube.R;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.util.StringHelper;
import com.dalneno.base.android.ui.view.CommonInfoView;

public class ClearAndRefreshEditText extends CommonInfoView implements TextWatcher, View.OnFocusChangeListener {

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.delete)
    ImageButton ibDelete;
    @Bind(R.id.refresh)
    ImageButton ibRefresh;
    private Context mContext;
    /**
     * Mirrors the field's last focus state; onTextChanged and setEtSearch read it.
     */
    private boolean hasFoucs;

    public ClearAndRefreshEditText(final Context context) {
        super(context);
        init(context);
    }

    public ClearAndRefreshEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearAndRefreshEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void hideEtSearch() {
        KeyboardUtil.hideSoftInput(mContext, etSearch);
    }

    private void init(final Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.et_clear_and_refresh, this);
        ButterKnife.bind(this, view);

        // With the field still empty, this hides both icons and sets the search hint before any
        // listener is attached.
        setActionIconVisible(false);

        etSearch.setOnFocusChangeListener(this);
        etSearch.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(final Editable s) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {

    }

    @OnClick(R.id.delete)
    void delete() {
        etSearch.setText("");
    }

    /**
     * Accepts the IME GO action or an Enter key release and returns true on every path, so the
     * field consumes all editor actions. Empty text only hides the keyboard; otherwise the text
     * goes out as obj of a Message with what 10007.
     */
    @OnEditorAction(R.id.et_search)
    boolean editorAction(int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO ||
                (event != null && event.getAction() == KeyEvent.ACTION_UP
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            hideEtSearch();
            String search_key = etSearch.getText().toString();
            if (StringHelper.isEmpty(search_key)) {
                return true;
            }

            Message m = Message.obtain();
            m.what = 10007;
            m.obj = search_key;
            this.notifyMessageToParent(m);
            return true;
        }
        return true;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    public String getEtSearchText() {
        return etSearch.getText().toString();
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        hasFoucs = hasFocus;

        // Focused with text shows delete and hides refresh; losing focus falls to the hidden
        // state, where refresh shows again if text remains.
        if (hasFocus) {
            if (etSearch.getText().length() > 0) {
                setActionIconVisible(true);
            } else {
                setActionIconVisible(false);
            }
        } else {
            setActionIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
        // When unfocused, non-empty text, such as text set through setEtSearch, only reveals
        // refresh and leaves delete as it was.
        if (hasFoucs) {
            if (s.length() > 0) {
                setActionIconVisible(true);
            } else {
                setActionIconVisible(false);
            }
        } else {
            if (s.length() > 0) {
                ibRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.refresh)
    void refresh() {
        hideEtSearch();
        String search_key = etSearch.getText().toString();
        if (StringHelper.isEmpty(search_key)) {
            return;
        }

        // Unlike the editor action, this Message (what 10003) carries no obj, only the code.
        Message m = Message.obtain();
        m.what = 10003;
        this.notifyMessageToParent(m);
    }

    /**
     * true shows delete alone; false hides delete and shows refresh only for non-empty text, and
     * an empty field gets its hint reset.
     */
    protected void setActionIconVisible(final boolean isVisible) {
        if (isVisible) {
            ibDelete.setVisibility(View.VISIBLE);
            ibRefresh.setVisibility(View.GONE);
        } else {
            ibDelete.setVisibility(View.GONE);
            ibDelete.setVisibility(View.GONE);
            if (etSearch.getText().length() == 0) {
                ibRefresh.setVisibility(View.GONE);
                etSearch.setHint(R.string.Search_Videos);
            } else {
                ibRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setEtSearch(final String url) {
        // Skipping the update while focused keeps outside text from overwriting what the user is
        // typing.
        if (hasFoucs) { // 如果控件正在被操作,不刷新
            return;
        }
        etSearch.setText(url);
    }

}
