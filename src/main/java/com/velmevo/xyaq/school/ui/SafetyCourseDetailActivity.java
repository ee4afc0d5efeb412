/*
 * Shows one safety course opened from the course list. initView reads the numbered bundle keys
 * into the text views and fields. It then shows either the cover image with a play button that
 * opens the resource in WebViewActivity, or a JzvdStd video player using the cover as its
 * thumbnail. The full-screen button switches to landscape, where the video container fills the
 * screen and the scrolling text is hidden, and back to portrait, where the saved height is
 * restored. isLandscape follows the orientation actually applied, and the back button and key
 * leave landscape before closing the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.TextUtil;

/**
 * 类描述:课程详情
 */
public class SafetyCourseDetailActivity extends BaseActivity {
    @Bind(R.id.ib_back)
    ImageView ib_back;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.play)
    ImageButton play;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    String casssId;
    String url;
    String cover_img;
    String mPractice;
    /**
     * status and has are read from keys 9 and 10, and Bundle.getInt yields 0 for a key that was
     * not put.
     */
    int status = 0;
    int has = 0;
    String hid;
    /**
     * 0 marks a resource opened through the web view, and any other value marks one played inline
     * by the video player.
     */
    private int isMp4 = 0;
    @Bind(R.id.voide_layout)
    RelativeLayout mVideoLayout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    // 是否是横屏
    private boolean isLandscape;
    @Bind(R.id.iv_full)
    ImageView iv_full;
    /**
     * Height of the video container before going landscape, saved by setLANDSCAPE and put back by
     * setPORTRAIT.
     */
    int mHeight;

    /**
     * Instantiates a new Course detail activity.
     */
    public SafetyCourseDetailActivity() {
        super(R.layout.activity_course_detail);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getExtras is dereferenced directly, so this screen must be started with a bundle, as the
        // course list does.
        Bundle b = getIntent().getExtras();
        String id = b.getString("1");
        casssId = TextUtil.isEmptyText(id);
        tv_title.setText(TextUtil
                .isEmptyText(b.getString("2")));
        tv_content.setText(TextUtil
                .isEmptyText(b.getString("3")));
        tv_user.setText(TextUtil
                .isEmptyText(b.getString("4")));
        tv_time.setText(TextUtil
                .isEmptyText(b.getString("5")));
        url = TextUtil.isEmptyText(b.getString("6"));
        isMp4 = b.getInt("7");
        hid = TextUtil.isEmptyText(b.getString("11"));
        cover_img = TextUtil.isEmptyText(b
                .getString("8"));
        status = b.getInt("9");
        has = b.getInt("10");
        hid = TextUtil.isEmptyText(b.getString("11"));

        ib_back.setOnClickListener(view -> {
            if (isLandscape) {
                setPORTRAIT();
            } else {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        mPractice = AppShareData.getHost() + "/api/Homework/getExercises?hid=" + id;

        JzvdStd jzvdStd = findViewById(R.id.videoplayer);

        // A 0 from key 7 takes the image branch: the full-screen button and the player are hidden,
        // so only the cover and the play button remain.
        if (isMp4 == 0) {
            iv_full.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            ImageUtils.display(image, cover_img);
            play.setVisibility(View.VISIBLE);
            jzvdStd.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            jzvdStd.setUp(url,
                    "安全课程", 0);
            ImageUtils.display(jzvdStd.thumbImageView, cover_img);
            // Only the video branch warns about mobile data, once, when the network is not Wi-Fi.
            // The OK button just closes the dialog.
            if (!NetWorkUtil.isWifi(mContext)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage("当前为非WiFi环境,注意流量使用情况~");
                builder.setPositiveButton("确定", null);
                builder.create().show();
            }
        }
        // 全屏按钮交给 onClick 切换横竖屏
        iv_full.setOnClickListener(this);
        tv_detail.setOnClickListener(v -> {
            Bundle b1 = new Bundle();
            b1.putString("hid", hid);
            skip(SafetyCourseStatisticalActivity.class, b1,
                    SkipType.RIGHT_IN);
        });
    }

    @Override
    public void initData() {

        // The play button acts only when isMp4 is 0, opening the file URL from key 6 in
        // WebViewActivity.
        play.setOnClickListener(view -> {
            if (isMp4 == 0) {
                Bundle b = new Bundle();
                b.putString("link", url);
                b.putString("title", "作业详情");
                skip(WebViewActivity.class, b, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_full:
                if (isLandscape)
                    setPORTRAIT();
                else
                    setLANDSCAPE();
                break;
            default:
                break;
        }

    }


    public void setLANDSCAPE() {
        scrollView.setVisibility(View.GONE);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The current height must be read before it is replaced by MATCH_PARENT, because
        // setPORTRAIT puts this value back.
        mHeight = mVideoLayout.getHeight();
        ViewGroup.LayoutParams Landscape_params = mVideoLayout
                .getLayoutParams();
        Landscape_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoLayout.setLayoutParams(Landscape_params);
    }

    public void setPORTRAIT() {
        scrollView.setVisibility(View.VISIBLE);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams portrait_params = mVideoLayout
                .getLayoutParams();
        // Puts back the height recorded by the last setLANDSCAPE call.
        portrait_params.height = mHeight;
        mVideoLayout.setLayoutParams(portrait_params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the keep-screen-on flag that initView added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The player gets the back key first, and if it reports handling the key, nothing else
            // happens. Otherwise landscape returns to portrait, and only in portrait does the
            // screen close. The key is consumed in every case.
            if (Jzvd.backPress()) {
                return true;
            }
            if (isLandscape) {
                setPORTRAIT();
            } else {
                defaultFinish(SkipType.RIGHT_OUT);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 视频返回
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video once the screen is no longer in front.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandscape is set only here, from the orientation actually applied, and not when
        // setLANDSCAPE or setPORTRAIT makes its request. Other orientation values leave it
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                break;

            default:
                break;
        }
    }
}
