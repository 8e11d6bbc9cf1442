/*
 * An EditText that shows a clear icon at its right edge while it is focused and not empty, clears
 * its text when a touch is released over that icon, and turns the Go editor action or an Enter key
 * release into a search. Focus changes and text changes both call setClearIconVisible, which swaps
 * only the right compound drawable. The focused flag controls icon updates in onTextChanged and
 * blocks setEditText. A search first sends a stats event, then opens the video home page with the
 * text itself as the URL when UrlValidator accepts it, or with a search URL built from the encoded
 * text otherwise.
 */
package com.dalneno.android.videoinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dtubeapp.dtube.R;
import com.dalneno.android.videoinfo.VideoApplication;
import com.dalneno.android.videoinfo.net.UrlValidator;
import com.dalneno.android.videoinfo.ui.widget.PageNavigator;
import com.dalneno.base.android.mob.util.KeyboardUtil;
import com.dalneno.base.android.mob.util.StringHelper;

public class ClearEditText extends EditText implements View.OnFocusChangeListener,
		TextWatcher, TextView.OnEditorActionListener {
	/**
	 * 删除按钮的引用
	 */
	private Drawable clearIcon;
	/**
	 * 控件是否有焦点
	 */
	private boolean focused;
	/**
	 * Kept from the constructor and cast to Activity in performSearch, so a search needs a view
	 * that was created with an Activity context.
	 */
	private Context context;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = getResources().getDrawable(R.drawable.btn_clear_edit);
		}
		// setCompoundDrawables draws a drawable with the bounds it already has, so the icon is
		// given its intrinsic width and height here, before it is first shown.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);

		setOnEditorActionListener(this);
	}

	private void performSearch(String text) {
		((VideoApplication) VideoApplication.getInstance()).getStatsTracker()
				.sendEvent("Search", "Search");
		UrlValidator urlValidator = new UrlValidator();
		String url = text;
		// Text that is not a valid URL, such as "cat videos", becomes a search URL with the query
		// URL-encoded; a valid URL is opened as typed.
		if(!urlValidator.isValid(text)){
			url = "http://www.google.com/search?q=" + StringHelper.urlEncode(text) + "&tbm=vid";
		}
		PageNavigator.openVideoHome((Activity)this.context,text,url);
	}

	public String getTextContext() {
		return getText().toString();
	}

	/**
	 * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距
	 * - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The hit test only runs while a right drawable is present, so a touch over the hidden
			// icon never clears the text.
			if (getCompoundDrawables()[2] != null) {
				// With width 400, right padding 10 and a 30-pixel icon, the total right padding is
				// 40, so only an x between 360 and 390 clears the text.
				boolean isInnerWidth = (event.getX() > (getWidth()
						- getTotalPaddingRight())) && (event.getX() < ((getWidth() - getPaddingRight())));
				if (isInnerWidth) {
					this.setText("");
				}
			}
		}

		// The event still reaches EditText, so normal cursor and focus handling run after a clear.
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 * 
	 * @param hasFocus
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		// Stored for onTextChanged and setEditText, which both act differently while the user is
		// editing.
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// Checked so that setText on an unfocused field leaves the icon hidden.
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void afterTextChanged(Editable s) {

	}

	public void setEditText(String text) {
		// Text from outside is only applied while the field is unfocused, so it never overwrites
		// what the user is typing.
		if (!focused) {
			this.setText(text);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Either the Go action or a hardware Enter key-up starts a search; an Enter key-down alone
		// does not.
		if (actionId == EditorInfo.IME_ACTION_GO
				|| (event != null && event.getAction() == KeyEvent.ACTION_UP && event
						.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			KeyboardUtil.hideSoftInput(context, this);
			String text = getText().toString();
			// Empty input still hides the keyboard but starts no search.
			if (!StringHelper.isEmpty(text)) {
				performSearch(text);
			}
		}
		// Returns true for every action, so the editor never handles any action itself, including
		// the ones that did not search.
		return true;
	}
}
