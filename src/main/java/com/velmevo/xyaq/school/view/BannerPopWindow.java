/*
 * Popup with three tappable layouts and a close icon from pop_banner. Every tap and every
 * dismissal reports a position through OnImageChange: 1 to 3 for the layouts, 0 for close or
 * dismiss. The window is sized from the static ScreenUtil dimensions.
 */
package com.velmevo.xyaq.school.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.ScreenUtil;

public class BannerPopWindow extends PopupWindow {
    private Context mContext;

    private ImageView ivClose;
    private LinearLayout layout1, layout2, layout3;
    public OnImageChange change;

    public BannerPopWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_banner, null);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
        layout3 = view.findViewById(R.id.layout3);
        ivClose = view.findViewById(R.id.ivClose);
        // change is called with no null check, so setOnImageChange must run before any tap or
        // dismissal.
        layout1.setOnClickListener(v -> change.setChange(1));
        layout2.setOnClickListener(v -> change.setChange(2));
        layout3.setOnClickListener(v -> change.setChange(3));
        // The close icon only reports 0 and does not dismiss; a later dismissal reports 0 again.
        ivClose.setOnClickListener(v -> change.setChange(0));
        setOnDismissListener(() -> change.setChange(0));
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setContentView(view);
        // getInstance is called before each read of the static ScreenUtil width and height.
        ScreenUtil.getInstance(mContext);
        this.setWidth(ScreenUtil.width - 90);
        ScreenUtil.getInstance(mContext);
        // Divides before multiplying: a height of 1920 gives 480 * 3 = 1440, and a width of 1080
        // gives 990 above.
        this.setHeight(ScreenUtil.height / 4 * 3);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public interface OnImageChange {
        void setChange(int position);
    }

    public void setOnImageChange(OnImageChange change) {
        this.change = change;
    }
}
