/*
 * Runs a three-page swipeable image pager with indicator dots, and shows a centred consent popup
 * 600 ms after initData. The popup's bracketed title opens a web page, its decline button exits
 * the app, and its accept button just closes it. initData relies on the pager, dot row and login
 * button that initView looked up. The popup is held in pop, and while it is showing
 * dispatchTouchEvent drops every touch on the activity window, so the user must pick a popup
 * button before the pager or login button respond.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.SplashAdapter;
import com.velmevo.xyaq.school.base.AppManager;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity{

    private ViewPager viewpager;
    private LinearLayout ll;
    private List<Integer> mImageList;
    /**
     * images and dots are filled in the same loop, so dot i always belongs to pager page i.
     */
    private ArrayList<ImageView> images;
    private ArrayList<ImageView> dots;
    private TextView splash_login;
    /**
     * Stays null until initPop runs, which is why onDestroy and dispatchTouchEvent both check for
     * null first.
     */
    private PopupWindow pop;

    public SplashActivity() {
        super(R.layout.splash);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        // The translucent status flag only exists from API 19 (KitKat), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        viewpager = findViewById(R.id.splash_viewpager);
        splash_login = findViewById(R.id.splash_login);
        ll = findViewById(R.id.splash_ll);
        // The activity is the listener itself, and onClick routes by view id.
        splash_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mImageList = new ArrayList<>();
        mImageList.add(R.mipmap.splash1);
        mImageList.add(R.mipmap.splash2);
        mImageList.add(R.mipmap.splash3);

        dots = new ArrayList<>();
        images = new ArrayList<>();
        // One LayoutParams instance is shared by every page image, so each one fills the pager.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each resource gives one full-bleed page image and one padded dot appended to ll.
        for (int i = 0; i < mImageList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(mParams);
            iv.setImageResource(mImageList.get(i));
            images.add(iv);
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.circle_bt1);
            dot.setPadding(15, 15, 15, 15);
            dots.add(dot);
            ll.addView(dot);
        }
        viewpager.setAdapter(new SplashAdapter(images));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Clears every dot, then highlights only the selected one; the login button is
                // hidden unless i is the last index. With 3 images it appears only at i == 2.
                for (ImageView view : dots) {
                    view.setImageResource(R.drawable.circle_bt1);
                }
                splash_login.setVisibility(View.INVISIBLE);
                dots.get(i).setImageResource(R.drawable.circle_bt2);
                if (i == dots.size() - 1) {
                    splash_login.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Marks page 0 as current at start, since no page change has happened yet; a single-image
        // list has no later page, so login shows at once.
        dots.get(0).setImageResource(R.drawable.circle_bt2);
        if(dots.size()==1){
            splash_login.setVisibility(View.VISIBLE);
        }

        // The consent popup is posted to appear 600 ms after setup rather than inside initData.
        new Handler().postDelayed(() -> initPop(),600);
    }

    private void initPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_ys, null);
        String content="欢迎您使用校鸽校园版APP！\n\n校鸽非常重视您的隐私和个人信息保护。在您使用校鸽校园版之前，请认真阅读《隐私协议及隐私政策》，您同意并接受全部条款方可开始正常使用校鸽校园版。";
        // The span runs from 《 up to one past 》, so both brackets are part of the tappable text.
        int privacyBeginIndex=content.indexOf("《");
        int privacyEndIndex=content.indexOf("》")+1;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(content);
        ClickableSpan clickableSpan=new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("link", "http://login.example/home/index/pravite.html");
                bundle.putString("title", "用户协议及隐私政策");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            }
        };
        // The clickable span and the colour span share the same range; the colour override only
        // sets the paint to blue.
        spannableString.setSpan(clickableSpan, privacyBeginIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan colorSpan=new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.parseColor("#1c71fb"));
            }
        };
        spannableString.setSpan(colorSpan, privacyBeginIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        tv_content.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btn_exit = popView.findViewById(R.id.btn_exit);
        TextView btn_submit = popView.findViewById(R.id.btn_submit);
        // Declining shows a toast and exits after a 1 s delay, so the message can be read before
        // the app closes.
        btn_exit.setOnClickListener(view -> {
            ToastUtils.show("抱歉，不同意将退出应用");
            new Handler().postDelayed(()->{
                AppManager.getInstance().AppExit(this);
            },1000);
        });
        // Accepting only dismisses; the dismiss listener restores the background alpha.
        btn_submit.setOnClickListener(view -> pop.dismiss());

        pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(false);
        // The popup takes no focus and ignores outside taps, so it closes only through its own
        // buttons.
        pop.setFocusable(false);
        pop.setTouchable(true);   //设置popupwindow可触摸
        pop.setAnimationStyle(R.style.popwin_anim_style);//动画效果
        pop.setOnDismissListener(() -> Util.backgroundAlpha(this,1f));
        // The background is dimmed to 0.5 before the popup is shown; the dismiss listener sets it
        // back to 1.
        Util.backgroundAlpha(this,0.5f);
        pop.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed is dismissed, so its window is not
        // leaked.
        if(pop!=null){
            if(pop.isShowing()){
                pop.dismiss();
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the event, so nothing under the popup reacts while it is visible.
        if(pop!=null&&pop.isShowing())
            return false;
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.splash_login:
                // Posts an Event carrying 2, then closes the splash with the right-out transition.
                EventBusUtil.sendEvent(new Event<>(2));
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }
}
