/*
 * A single-line search field that keeps a search icon on its left and shows a clear icon on its
 * right only while it has text. The TextWatcher callback swaps the right icon as the text changes.
 * onTouchEvent treats a tap on that icon as a clear. The editor action listener hides the keyboard
 * and turns the search key or Enter into onSearchClick. Both events go to the single
 * OnSearchClickListener, which may be null.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 搜索框：左侧搜索图标，有内容时右侧显示清除图标。
 * 软键盘的搜索/回车键触发 onSearchClick，点清除图标清空内容并触发 onClear
 */
public class SearchEditText extends EditText implements TextWatcher {
    /**
     * Shared clear icon, drawn at half its intrinsic size; attached and detached by onTextChanged.
     */
    private Drawable mClearDrawable;
    private OnSearchClickListener listener;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);
        // Makes the keyboard show a search action key, whose id the editor action listener checks.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A left drawable already set in the layout is kept; only when none exists is the default
        // search icon used, shrunk to half size because setCompoundDrawables needs explicit
        // bounds.
        Drawable search = getCompoundDrawables()[0];
        if (search == null) {
            search = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_search);
            search.setBounds(0, 0, search.getIntrinsicWidth() / 2, search.getIntrinsicHeight() / 2);
        }
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth() / 2, mClearDrawable.getIntrinsicHeight() / 2);
        setCompoundDrawables(search, null, null, null);
        addTextChangedListener(this);
        setOnEditorActionListener((v, actionId, event) -> {
            // Enter arrives with a key event and an arbitrary action id; only its key-down counts,
            // so one press fires the search once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
                if (listener != null) {
                    listener.onSearchClick(this);
                }
                // Consuming the action keeps the default handling, such as moving focus, from also
                // running.
                return true;
            }
            return false;
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right-icon area spans from the start of the right compound padding to the start of
        // the plain right padding. The icon is present only while the text is non-empty, so taps
        // on an empty field fall through to normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text triggers onTextChanged, which removes the clear icon before
            // onClear runs.
            setText("");
            if (listener != null) {
                listener.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the other three sides as they are and changes only the right side.
        setCompoundDrawables(d[0], d[1], s.length() > 0 ? mClearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnSearchClickListener {
        /**
         * 软键盘上点了搜索
         */
        void onSearchClick(android.view.View view);

        /**
         * 点了清除图标，内容已清空
         */
        void onClear();
    }
}
