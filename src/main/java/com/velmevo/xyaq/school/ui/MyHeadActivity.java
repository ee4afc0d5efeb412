/*
 * Full-screen avatar viewer. initView loads the current avatar URL into a zoomable image and sizes
 * it to the screen. Tapping the image closes the screen. The save label writes the image's drawing
 * cache to a file named after the user id, for example 42_head.jpg.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.TouchImageView;

public class MyHeadActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    TouchImageView iv_head;
    @Bind(R.id.save)
    TextView save;
    private boolean isHeader = true;

    public MyHeadActivity() {
        super(R.layout.activity_head);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        //设置图片的URL
        iv_head.setImageUrl(AppShareData.getAvatarUrl(), isHeader);
        // With a screen height of 1920, the top and bottom margins are each 480 and the view is
        // 1920 tall, sized to the full screen width.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(iv_head.getLayoutParams());
        int width = ScreenUtil.width;
        int height = ScreenUtil.height;
        margin.setMargins(0, height / 4, 0, height / 4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        layoutParams.height = height;
        layoutParams.width = width;
        iv_head.setLayoutParams(layoutParams);
        // The drawing cache must be enabled here, before any save, so that getDrawingCache in
        // onClick returns the displayed bitmap.
        iv_head.setDrawingCacheEnabled(true);
        save.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.save:
                Bimp.saveHeadImage(this, iv_head.getDrawingCache(), AppShareData.getUserId() + "_head.jpg");
                break;
        }
    }
}
