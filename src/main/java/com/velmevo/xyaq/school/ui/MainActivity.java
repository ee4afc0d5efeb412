/*
 * Builds the bottom tab bar at start, adding one tab view and one fragment per addTab call in the
 * same order. A tab's position in tabBar therefore equals its fragment's index and its tag. Tab
 * clicks call select, which adds fragments lazily and shows or hides them. The unread badge is
 * computed from stored counts in initData and again on each event with code 6.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.fragment.ApplicationNewFragmentNew;
import com.velmevo.xyaq.school.fragment.NewsFragment;
import com.velmevo.xyaq.school.fragment.SettingFragment;
import com.velmevo.xyaq.school.fragment.StatisticalFragment;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部页签承载首页、消息、统计、我的
 */
public class MainActivity extends BaseFragmentActivity {

    private final List<Fragment> fragments = new ArrayList<>();
    private LinearLayout tabBar;
    private TextView tvUnread; //未读消息角标

    public MainActivity() {
        super(R.layout.activity_main);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        //已登录：下次启动自动登录
        PrefsHelper.getPrefsHelper().savePref("xg_IsLogin", "1");
        tabBar = findViewById(R.id.main_tabs);
        tvUnread = findViewById(R.id.tv_unread);
        //页签：一行一个，按显示顺序
        addTab(new ApplicationNewFragmentNew(), R.string.app_name, R.drawable.tab_home);
        addTab(new NewsFragment(), R.string.tab_new, R.drawable.tab_new);
        addTab(new StatisticalFragment(), R.string.tab_statistical, R.drawable.tab_statistical);
        addTab(new SettingFragment(), R.string.tab_me, R.drawable.tab_me);
        select(0);
    }

    @Override
    public void initData() {
        refreshUnread();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        //首页加载完成、消息页清空未读后刷新角标
        if (event.getCode() == 6) refreshUnread();
    }

    /**
     * The index is taken before the add, so the first tab gets 0. It is stored as the view's tag
     * so onClick can read it back.
     */
    private void addTab(Fragment fragment, int title, int icon) {
        int index = fragments.size();
        fragments.add(fragment);
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_main_tab, tabBar, false);
        tab.setText(title);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tab.setTag(index);
        tab.setOnClickListener(this);
        tabBar.addView(tab);
    }

    @Override
    public void onClick(View v) {
        select((Integer) v.getTag());
    }

    /**
     * A fragment is added the first time it is selected and only hidden after that, so switching
     * tabs keeps each fragment's state. The same loop sets each tab view's selected state, which
     * needs tabBar children and fragments to line up.
     */
    private void select(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                if (!f.isAdded()) ft.add(R.id.main_content, f);
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
            tabBar.getChildAt(i).setSelected(i == index);
        }
        ft.commit();
    }

    //未读数：各消息页保存的 count1..count4 之和
    private void refreshUnread() {
        int sum = 0;
        for (int i = 1; i <= 4; i++) {
            // Missing counts read as 0. Example: counts 40, 30, 20 and 15 sum to 105, which is
            // shown as "99+"; a sum of 0 hides the badge.
            sum += PrefsHelper.getPrefsHelper().getPref("count" + i, 0);
        }
        tvUnread.setText(sum > 99 ? "99+" : String.valueOf(sum));
        tvUnread.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
    }
}
