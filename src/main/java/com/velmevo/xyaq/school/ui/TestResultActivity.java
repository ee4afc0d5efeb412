/*
 * Shows a safety test result from the launching intent: the score, the lists of right and wrong
 * answers, and a retest flag. For a retest the badge shows pass or fail from the is_pass extra.
 * Otherwise the badge, the caption and a randomly drawn percentage of users beaten follow the
 * score band. The back button posts an event first when the screen shows a retest.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 安全评测结果
 */
public class TestResultActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;

    @Bind(R.id.tv_number)
    RiseNumberTextView tv_number;

    @Bind(R.id.result_tv)
    TextView result_tv;

    @Bind(R.id.icongood)
    ImageView icongood;

    @Bind(R.id.tvgood)
    TextView tvgood;
    /**
     * Read from the isRe extra, it switches both the badge logic and the back-button event.
     */
    boolean isRe = false;
    boolean isPass = false;

    public TestResultActivity() {
        super(R.layout.activity_testreult);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_test;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        ArrayList<String> right = getIntent().getStringArrayListExtra("right");
        ArrayList<String> error = getIntent().getStringArrayListExtra("error");
        // A missing grades extra gives a score of 0, which falls in the lowest band.
        int grades = getIntent().getIntExtra("grades", 0);
        isRe = getIntent().getExtras().getBoolean("isRe");
        if (isRe) {
            isPass = getIntent().getExtras().getBoolean("is_pass");
        }
        titleBarView.setBtnLeftOnclickListener(v -> {
            if (isRe) {
                // Event code 12 is posted only for retests, before the screen closes.
                EventBusUtil.sendEvent(new Event<Integer>(12));
            }
            defaultFinish(SkipType.RIGHT_OUT);
        });
        tv_number.setText(grades + "");
        String st = "";
        if (isRe) {
            if (isPass) {
                icongood.setImageResource(R.mipmap.iconok);
                tvgood.setText("通过");
            } else {
                icongood.setImageResource(R.mipmap.iconnotok);
                tvgood.setText("未通过");
            }
        } else {
            Random ra = new Random();
            // nextInt(10) gives 0 to 9, so a score of 72 skips this band and shows 80 to 89. A
            // score up to 60 shows 60 to 69, and a score above 85 shows 90 to 99.
            if (grades <= 60) {
                int num = ra.nextInt(10) + 60;
                st = "击败了全国" + num + "%的用户 请继续努力";
                icongood.setImageResource(R.mipmap.iconnotok);
                tvgood.setText("评测结果普通\n请加油努力");
            } else if (grades <= 85) {
                int num = ra.nextInt(10) + 80;
                st = "击败了全国" + num + "%的用户 请继续保持!";
                icongood.setImageResource(R.mipmap.iconusual);
                tvgood.setText("评测结果一般\n请继续努力");
            } else if (grades > 85) {
                int num = ra.nextInt(10) + 90;
                st = "太棒了!击败了全国" + num + "%的用户";
                icongood.setImageResource(R.mipmap.iconok);
                tvgood.setText("太棒了\n请继续保持");
            }
        }

        // Both lists must be present in the intent because their sizes are shown. For a retest st
        // is still empty, so only the counts appear.
        result_tv.setText("做对" + right.size() + "题 做错" + error.size() + "题\n" + st + "");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
