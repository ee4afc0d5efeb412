/*
 * Inflates a title bar layout into this RelativeLayout and keeps its four children: the left
 * button, the title text, the right text button and the right image button. Setters change their
 * text, icons, colours and visibility independently, and click listeners are forwarded to each
 * child. Icons go through setIcon, which scales them to a fixed height and places them on one side
 * of a button.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Util;

/**
 * 通用标题栏：左按钮(title_btn_left)、标题(title_txt)、右侧文字按钮(title_btn_right)、右侧图片按钮(title_img_right)
 */
public class TitleBarView extends RelativeLayout {

    /**
     * 图标放在按钮文字的哪一侧
     */
    public enum Orientation {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Kept for resource lookups in the setters.
     */
    private Context mContext;
    private Button btnLeft;
    private Button btnRight;
    private ImageButton imgRight;
    private TextView tvTitle;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attaching to this view makes the layout's root children children of this bar, so the ids
        // below are found inside it.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        btnLeft = findViewById(R.id.title_btn_left);
        btnRight = findViewById(R.id.title_btn_right);
        imgRight = findViewById(R.id.title_img_right);
        tvTitle = findViewById(R.id.title_txt);
        // 布局中没有指定背景时用默认的标题栏颜色
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.title_bar_bg));
        }
    }

    /**
     * 设置左按钮、标题、右文字按钮的可见性（View.VISIBLE / INVISIBLE / GONE）
     */
    public void setCommonTitle(int leftVisibility, int centerVisibility, int rightVisibility) {
        // Each argument is a View visibility constant passed straight through; the image button is
        // left unchanged.
        btnLeft.setVisibility(leftVisibility);
        tvTitle.setVisibility(centerVisibility);
        btnRight.setVisibility(rightVisibility);
    }

    /**
     * 同上，另加右侧图片按钮的可见性
     */
    public void setCommonTitle(int leftVisibility, int centerVisibility, int rightVisibility, int imgRightVisibility) {
        setCommonTitle(leftVisibility, centerVisibility, rightVisibility);
        imgRight.setVisibility(imgRightVisibility);
    }

    public void setBtnLeft(int icon, Orientation orientation) {
        // Replaces all four compound drawables with the single icon; existing text is kept.
        setIcon(btnLeft, icon, orientation);
    }

    /**
     * 左按钮显示文字（不带图标）
     */
    public void setBtnLeft(String text) {
        // Removes any icon set earlier by the icon overload of setBtnLeft.
        btnLeft.setCompoundDrawables(null, null, null, null);
        btnLeft.setText(text);
    }

    /**
     * 右文字按钮上加图标，保留原有文字
     */
    public void setBtnRight(int icon, Orientation orientation) {
        setIcon(btnRight, icon, orientation);
    }

    /**
     * 右侧只显示图标：文字按钮清空文字只留图标，图片按钮也换成该图标，
     * 哪个按钮可见由 setCommonTitle 决定
     */
    public void setBtnRight2(int icon, Orientation orientation) {
        // The text is emptied first so the button shows only the icon.
        btnRight.setText("");
        setIcon(btnRight, icon, orientation);
        imgRight.setImageResource(icon);
    }

    /**
     * 右文字按钮的文字（字符串资源）；给了文字的按钮即显示
     */
    public void setBtnRight(int textRes) {
        // Resolves the string and delegates, so this overload also makes the button visible.
        setBtnRight(mContext.getString(textRes));
    }

    public void setBtnRight(String text) {
        btnRight.setText(text);
        // Visibility is forced here, overriding an earlier GONE from setCommonTitle.
        btnRight.setVisibility(VISIBLE);
    }

    public void setBtnRight(String text, int colorRes) {
        setBtnRight(text);
        // colorRes is a colour resource id resolved here; the button is already made visible by
        // setBtnRight.
        btnRight.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    public void setImageBtnRight(int icon) {
        imgRight.setImageResource(icon);
    }

    public void setImageBtnRightVisibility(int visibility) {
        imgRight.setVisibility(visibility);
    }

    public void setTitleText(int textRes) {
        tvTitle.setText(textRes);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleTextColor(int colorRes) {
        // Takes a colour resource id, not a colour value, unlike setBackgroundColor2.
        tvTitle.setTextColor(ContextCompat.getColor(mContext, colorRes));
    }

    /**
     * 透明标题栏，露出页面自己的背景
     */
    public void setBgColor() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 深色标题栏：设置背景色，标题和右按钮文字改为白色
     */
    public void setBackgroundColor2(int color) {
        setBackgroundColor(color);
        // Only the title and the right text button switch to white; the left button keeps its
        // colour.
        tvTitle.setTextColor(Color.WHITE);
        btnRight.setTextColor(Color.WHITE);
    }

    public void setBtnLeftOnclickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public void setBtnRightOnclickListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }

    public void setImageBtnRightOnclickListener(OnClickListener listener) {
        imgRight.setOnClickListener(listener);
    }

    /**
     * 点击标题文字
     */
    public void setTextOnclickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    /**
     * 图标缩放到 24dp 高、保持宽高比，放在按钮文字的 orientation 一侧
     */
    private void setIcon(TextView button, int icon, Orientation orientation) {
        Drawable img = ContextCompat.getDrawable(mContext, icon);
        // 24dp is converted to pixels and the width follows the icon's aspect ratio, e.g. 72 px
        // high with an intrinsic 48 by 32 icon gives 72*48/32 = 108 px wide.
        int height = Util.dip2px(mContext, 24);
        int width = height;
        // Drawables without an intrinsic size, such as colour drawables, report -1 here, so they
        // stay square and no division by zero happens.
        if (img.getIntrinsicWidth() > 0 && img.getIntrinsicHeight() > 0) {
            // Multiplying before dividing keeps integer precision.
            width = height * img.getIntrinsicWidth() / img.getIntrinsicHeight();
        }
        img.setBounds(0, 0, width, height);
        // Each case also clears the other three sides of the button.
        switch (orientation) {
            case LEFT:
                button.setCompoundDrawables(img, null, null, null);
                break;
            case TOP:
                button.setCompoundDrawables(null, img, null, null);
                break;
            case RIGHT:
                button.setCompoundDrawables(null, null, img, null);
                break;
            case BOTTOM:
                button.setCompoundDrawables(null, null, null, img);
                break;
        }
    }
}
