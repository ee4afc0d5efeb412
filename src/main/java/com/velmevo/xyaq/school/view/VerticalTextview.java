/*
 * A TextSwitcher whose text cycles through a list of strings. A self-rescheduling Runnable on the
 * main-thread Handler advances currentId and sets the next string, which the switcher slides in
 * from below while the old one slides out above. startAutoScroll and stopAutoScroll start and
 * cancel that chain. setTextList replaces the list and restarts from its first entry, and clicks
 * report currentId to the listener.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 上下滚动的单行文字：依次显示列表中的每一条，停留 textStillTime 毫秒后向上滚出；点击回报当前条目的位置。
 */
public class VerticalTextview extends TextSwitcher {

    /**
     * Milliseconds between ticks; read each time the runnable reschedules, so a change applies
     * from the next tick.
     */
    private long textStillTime = 3000;
    private long animTime = 300;
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Index of the string on show; -1 until the first tick after construction or setTextList, and
     * clicks are ignored while it is -1.
     */
    private int currentId = -1;
    private boolean scrolling = false;
    private OnItemClickListener itemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around, e.g. with 3 strings index 2 is followed by 0; from -1 the first
                // tick shows index 0.
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            // Reschedules even when the list is empty, so a list supplied later starts showing
            // without another startAutoScroll.
            handler.postDelayed(this, textStillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds both views the switcher alternates between: one line, ellipsized at
        // the end, vertically centred.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setMaxLines(1);
            t.setEllipsize(TextUtils.TruncateAt.END);
            t.setTextColor(Color.DKGRAY);
            return t;
        });
        // Installs the default 300 ms slide animations at construction.
        setAnimTime(animTime);
        setOnClickListener(v -> {
            if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
    }

    public void setTextStillTime(long time) {
        textStillTime = time;
    }

    public void setAnimTime(long animDuration) {
        animTime = animDuration;
        // Incoming text starts 60 px below and slides up into place, while outgoing text moves 60
        // px up.
        TranslateAnimation in = new TranslateAnimation(0, 0, 60, 0);
        in.setDuration(animDuration);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -60);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        // Copies the strings into the view's own list, so later changes to the caller's list don't
        // affect it.
        textList.addAll(titles);
        currentId = -1;
    }

    public void startAutoScroll() {
        // Removing first keeps a second start from running two chains at once, which would advance
        // twice per interval.
        handler.removeCallbacks(next);
        scrolling = true;
        handler.post(next);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
