/*
 * Shows one emergency-plan file: a title, plus content rendered as HTML, both taken from the
 * intent that opened the screen. initView sets up the title bar and fills the two text views. No
 * network request is made, and initData and onClick do nothing.
 */
package com.velmevo.xyaq.school.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 应急预案 文件内容
 */
public class EmergencyFileActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * The extra key the caller uses to pass the file's content.
     */
    public static final String EME_FILE = "content";
    private String content;


    public EmergencyFileActivity() {
        super(R.layout.activity_emergency_file);
    }

    @Override
    public int getTitleName() {
        return R.string.t_30;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        // Bundle.getString with a default returns "暂无演练文件" when the "content" key is absent or
        // holds null.
        content = getIntent().getExtras().getString(EME_FILE, "暂无演练文件");
        // The title comes from the "title" extra and falls back to "无".
        tv_title.setText(getIntent().getExtras().getString("title", "无"));
        // Html.fromHtml parses the markup, so tags in the content show as formatting rather than
        // as raw text.
        tv_content.setText(Html.fromHtml(content));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
