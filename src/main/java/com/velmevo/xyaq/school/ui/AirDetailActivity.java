/*
 * Shows the readings of one air-monitoring device, passed in as an AirModel through the launching
 * intent. initView sets up the title bar, looks up the dial and reads the model from the extra
 * "data". initData depends on that model, so initView has to run first. initData writes
 * temperature, humidity, device name, device number and last update time, then grades each of five
 * pollutants. Each grading method parses one reading to a float, stores it in its field, shows it,
 * and picks one of six labels and a background from fixed thresholds. Tapping the detail image
 * opens a web page in WebViewActivity.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AirModel;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.view.DialProgress;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 空气监测详情
 */
public class AirDetailActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_pm_value)//PM25数值
            TextView tvPmValue;
    @Bind(R.id.tv_t)//温度
            TextView tvT;
    @Bind(R.id.tv_h)//湿度
            TextView tvH;
    @Bind(R.id.tv_pm10)//PM10
            TextView tvPm10;
    @Bind(R.id.tv_o3)//O3
            TextView tvO3;
    @Bind(R.id.tv_o3_value)//o3数值
            TextView tvO3Value;
    @Bind(R.id.tv_co)//CO数值
            TextView tvCo;
    @Bind(R.id.tv_pm10_value)//Pm10数值
            TextView tvPm10Value;
    @Bind(R.id.tv_co_value)//co数值
            TextView tvCoValue;
    @Bind(R.id.tv_so2)//SO2
            TextView tvSo2;
    @Bind(R.id.tv_so2_value)//SO2
            TextView tvSo2Value;
    @Bind(R.id.tv_name)//设备名称
            TextView tvName;
    @Bind(R.id.tv_no)//设备编号
            TextView tvNo;
    @Bind(R.id.tv_time)//时间
            TextView tvTime;
    @Bind(R.id.iv_detail)
    ImageView ivDetail;
    private DialProgress mDialProgress;
    /**
     * These hold the last parsed value of each pollutant. They start at 0 and change only when
     * initData finds a model.
     */
    float pm25 = 0f;
    float pm10 = 0f;
    float O3 = 0f;
    float co = 0f;
    float so2 = 0f;
    AirModel airModel;

    /**
     * Hands BaseActivity the layout that this screen inflates.
     */
    public AirDetailActivity() {
        super(R.layout.activity_air_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_air;
    }

    @Override
    public void initView() {
        // setCommonTitle is called with zeros, then the bar gets a left back icon, the title from
        // getTitleName and a right icon. Only the left button gets a listener, which closes the
        // screen with the RIGHT_OUT transition.
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setImageBtnRight(R.mipmap.ic_about);
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        mDialProgress = findViewById(R.id.dial_progress_bar);

        // getExtras() returns null when the intent carries no extras. A missing "data" entry
        // leaves airModel null, which initData tolerates.
        airModel = (AirModel) getIntent().getExtras().getSerializable("data");
        ivDetail.setOnClickListener(v -> {
            // WebViewActivity receives the keys link, title and singUrl. The link comes from
            // CommonUtil.getUrlAirDetail().
            Bundle bundle = new Bundle();
            bundle.putString("link", CommonUtil.getUrlAirDetail());
            bundle.putString("title", "空气检测");
            bundle.putBoolean("singUrl", false);
            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
        });
    }


    @Override
    public void initData() {
        // With no model, none of the views are written, and they keep whatever the layout gives
        // them.
        if (airModel != null) {
            // Temperature and humidity are joined as the model returns them; for example, a
            // temperature of 23 shows as "23°c" and a humidity of 45 as "45%".
            String T = airModel.getT() + "°c";
            String H = airModel.getH() + "%";
            String devName = "设备：" + airModel.getDevName();
            String devId = "设备编号：" + airModel.getDev_id();
            String updateTime = "最后采集时间：" + airModel.getUpdateTime();
            tvT.setText(T);
            tvH.setText(H);
            tvName.setText(devName);
            tvNo.setText(devId);
            tvTime.setText(updateTime);
            // If one of these calls throws while parsing its reading, the calls after it are
            // skipped.
            initPM25();
            initPM10();
            initO3();
            initCO();
            initSO2();
        }
    }


    @Override
    public void onClick(View v) {
    }

    //更新DialProgress
    public void initPM25() {
        // PM2.5 goes to the dial rather than to a text view. Each band includes its upper bound,
        // so 35 is 优 and 35.5 is 良. A reading of 80 falls in the 75–115 band and gets 轻度污染 with
        // share_textview_air3.
        pm25 = Float.valueOf(airModel.getPM2());
        mDialProgress.setValue(pm25);
        if (pm25 >= 0 && pm25 <= 35) {
            tvPmValue.setText("优");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (pm25 > 35 && pm25 <= 75) {
            tvPmValue.setText("良");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (pm25 > 75 && pm25 <= 115) {
            tvPmValue.setText("轻度污染");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        } else if (pm25 > 115 && pm25 <= 150) {
            tvPmValue.setText("中度污染");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air4));
        } else if (pm25 > 150 && pm25 <= 250) {
            tvPmValue.setText("重度污染");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air5));
        } else {
            // Any value that matches no band lands here. That covers readings above 250, and also
            // negative readings and NaN, because every earlier test requires at least 0.
            tvPmValue.setText("严重污染");
            tvPmValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air5));
        }
    }

    //初始化PM10
    public void initPM10() {
        // The field may carry a fractional part, such as "12.5". The float shows with a
        // decimal: "42" is displayed as "42.0".
        pm10 = Float.valueOf(airModel.getPM10());
        tvPm10.setText(String.valueOf(pm10));
        // PM10 bands break at 50, 150, 250, 350 and 420, and the backgrounds come in pairs: 优 and
        // 良 both use air1, so a reading of 120 shows 良 on air1.
        if (pm10 >= 0 && pm10 <= 50) {
            tvPm10Value.setText("优");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (pm10 > 50 && pm10 <= 150) {
            tvPm10Value.setText("良");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (pm10 > 150 && pm10 <= 250) {
            tvPm10Value.setText("轻度污染");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (pm10 > 250 && pm10 <= 350) {
            tvPm10Value.setText("中度污染");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (pm10 > 350 && pm10 <= 420) {
            tvPm10Value.setText("重度污染");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        } else {
            tvPm10Value.setText("严重污染");
            tvPm10Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        }
    }

    //初始化O3
    public void initO3() {
        // O3 bands break at 160, 200, 300, 400 and 800. Every label from 良 through 重度污染 uses air2,
        // and only values above 800 or below zero switch to air3.
        O3 = Float.valueOf(airModel.getO3());
        tvO3.setText(String.valueOf(O3));
        if (O3 >= 0 && O3 <= 160) {
            tvO3Value.setText("优");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (O3 > 160 && O3 <= 200) {
            tvO3Value.setText("良");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (O3 > 200 && O3 <= 300) {
            tvO3Value.setText("轻度污染");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (O3 > 300 && O3 <= 400) {
            tvO3Value.setText("中度污染");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (O3 > 400 && O3 <= 800) {
            tvO3Value.setText("重度污染");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else {
            tvO3Value.setText("严重污染");
            tvO3Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        }
    }

    /**
     * CO uses much smaller bands (5, 10, 35, 60, 90), so a reading of 12 already gives 轻度污染 on
     * air2.
     */
    public void initCO() {
        co = Float.valueOf(airModel.getCO());
        tvCo.setText(String.valueOf(co));
        if (co >= 0 && co <= 5) {
            tvCoValue.setText("优");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (co > 5 && co <= 10) {
            tvCoValue.setText("良");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (co > 10 && co <= 35) {
            tvCoValue.setText("轻度污染");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (co > 35 && co <= 60) {
            tvCoValue.setText("中度污染");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (co > 60 && co <= 90) {
            tvCoValue.setText("重度污染");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        } else {
            tvCoValue.setText("严重污染");
            tvCoValue.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        }
    }

    /**
     * SO2 uses the widest bands (50, 150, 475, 800, 1600). A reading of 500 shows 中度污染 on air2,
     * and only values above 1600 or below zero reach 严重污染.
     */
    public void initSO2() {
        so2 = Float.valueOf(airModel.getSO2());
        tvSo2.setText(String.valueOf(so2));
        if (so2 >= 0 && so2 <= 50) {
            tvSo2Value.setText("优");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air1));
        } else if (so2 > 50 && so2 <= 150) {
            tvSo2Value.setText("良");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (so2 > 150 && so2 <= 475) {
            tvSo2Value.setText("轻度污染");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (so2 > 475 && so2 <= 800) {
            tvSo2Value.setText("中度污染");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air2));
        } else if (so2 > 800 && so2 <= 1600) {
            tvSo2Value.setText("重度污染");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        } else {
            tvSo2Value.setText("严重污染");
            tvSo2Value.setBackground(getResources().getDrawable(R.drawable.share_textview_air3));
        }

    }
}
