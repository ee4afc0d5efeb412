/*
 * Screen that only supplies its layout to BaseActivity; its view setup, data loading and click
 * handling all do nothing.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;

public class RealTimeKnowingActivity extends BaseActivity {
    public RealTimeKnowingActivity() {
        super(R.layout.activity_real_time_knowing);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }
}
