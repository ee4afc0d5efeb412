/*
 * Draws a single-line label with its characters spread evenly across the view's content width, so
 * labels of different lengths start and end at the same edges. onDraw takes over only for text of
 * two or more characters laid out on one line, and otherwise leaves drawing to TextView.
 * setTitleWidth sizes this view to another label's text width so that a column of labels shares
 * one width.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 两端对齐的单行标签(表单左侧的"标  题:"之类):文字按字均匀铺满控件宽度。
 * setTitleWidth 让几行标签取同一宽度,冒号对齐。
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 宽度设为 title 这个标签的文字宽度(含内边距)
     */
    public void setTitleWidth(TextView title) {
        CharSequence text = title.getText();
        // The width is rounded up and includes the other view's horizontal padding; e.g. text
        // measuring 83.2 px with 8 px padding on each side gives 100.
        int width = (int) Math.ceil(title.getPaint().measureText(text == null ? "" : text.toString()))
                + title.getPaddingLeft() + title.getPaddingRight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before layout params exist, setWidth is used instead.
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        } else {
            setWidth(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence cs = getText();
        Layout layout = getLayout();
        if (cs == null || cs.length() < 2 || layout == null || layout.getLineCount() != 1) {
            super.onDraw(canvas);
            return;
        }
        String text = cs.toString();
        TextPaint paint = getPaint();
        // Color and drawable state are set by hand because the text is drawn here instead of by
        // TextView.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        float avail = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = paint.measureText(text);
        // Worked: two characters of 30 px each in 120 px of space give a gap of 60, so the second
        // character starts 90 px in and ends at the right edge. Text wider than the space gets gap
        // 0 and simply runs on.
        float gap = (avail - textWidth) / (text.length() - 1);
        if (gap < 0) {
            gap = 0;
        }
        float y = getPaddingTop() + layout.getLineBaseline(0);
        float x = getPaddingLeft();
        // Each character is drawn on its own and advanced by its own measured width plus the gap.
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            canvas.drawText(c, x, y, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
