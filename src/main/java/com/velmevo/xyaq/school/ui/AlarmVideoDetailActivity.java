/*
 * Screen that only inflates its layout when created; it holds no state and handles no events of
 * its own.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velmevo.xyaq.school.R;

public class AlarmVideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_video_detail);
    }
}
