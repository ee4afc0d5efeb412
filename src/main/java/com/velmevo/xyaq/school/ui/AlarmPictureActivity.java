/*
 * Shows the picture of one alarm record passed in the launching intent, sized to the screen, with
 * a text giving when the alarm happened and which source it came from. Tapping the image closes
 * the screen. The save text writes the image view's drawing cache to a jpg named with the current
 * time, through Bimp.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AlarmMonitorModel;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TouchImageView;

public class AlarmPictureActivity extends BaseActivity {
    @Bind(R.id.iv_head)
    TouchImageView iv_head;

    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.tv_alarm_detail)
    TextView tv_alarm_detail;

    public AlarmPictureActivity() {
        super(R.layout.activity_alarm_picture);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // The record must be stored under the key alarmMonitorModel, which is the key the list
        // screen uses on item click.
        AlarmMonitorModel monitorModel = (AlarmMonitorModel) bundle.getSerializable("alarmMonitorModel");
        String url = TextUtil.isEmptyText(monitorModel.getAlarmPicUrl(), "");
        iv_head.setImageUrl(url, false);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(iv_head.getLayoutParams());
        int width = ScreenUtil.width;
        int height = ScreenUtil.height;
        // Top and bottom margins are each a quarter of the screen height, for example 480 on a
        // screen 1920 high. The view itself gets the full screen width and height.
        marginLayoutParams.setMargins(0, height / 4, 0, height / 4);
        // Building the LinearLayout params from the margin params carries those margins over.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = height;
        layoutParams.width = width;
        iv_head.setLayoutParams(layoutParams);
        // The drawing cache is enabled here so that the save case can read the rendered image with
        // getDrawingCache.
        iv_head.setDrawingCacheEnabled(true);
        save.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // The date is shown before the time of day unless the alarm is from today. alarmTime must be a decimal number string.
        long alarmTime = Long.valueOf(monitorModel.getAlarmTime());
        String date = DateUtils.format(alarmTime, DateFormatEnum.ymd.getType());
        String day = date.equals(DateUtils.getToDate(DateFormatEnum.ymd.getType())) ? "今天" : date + " ";
        // The second line of the text names the source by the record's alarm name.
        String content = day + DateUtils.format(alarmTime, DateFormatEnum.hms.getType()) + "\n来自" + monitorModel.getAlarmName();
        tv_alarm_detail.setText(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the image and the back id close the screen with the right-out transition.
            case R.id.iv_head:
            case R.id.back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            // The file name holds the current time in milliseconds, so saves made at different
            // moments get different names.
            case R.id.save:
                //保存图片
                Bimp.saveHeadImage(this, iv_head.getDrawingCache(), "alarm_" + System.currentTimeMillis() + ".jpg");
                break;
            default:
                break;
        }
    }
}
