/*
 * Lets the user edit a sensitive-word setting stored as one string in preferences under FLAG. The
 * input is prefilled with the saved value. Submitting saves the current text, shows a toast and
 * closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 敏感词设置
 */

public class TextActivity extends BaseActivity {

    /**
     * Preference key shared by the load in initView and the save in the submit handler.
     */
    public static final String FLAG = "sensitive";

    @Bind(R.id.titleBarView)
    TitleBarView titleBarView;

    @Bind(R.id.ed_content)
    EditText edContent;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    public TextActivity() {
        super(R.layout.activity_text);
    }

    @Override
    public int getTitleName() {
        // There is no title resource; initView sets the title text directly.
        return 0;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("敏感词设置");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        String content = PrefsHelper.getPrefsHelper().getPref(FLAG, "");
        // A missing or empty saved value leaves the input untouched.
        if (!TextUtil.isEmpty(content)) {
            edContent.setText(content);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever is typed, so an empty input replaces any earlier value with an
                // empty string.
                PrefsHelper.getPrefsHelper().savePref(FLAG, edContent.getText().toString());
                toast("设置成功");
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
