/*
 * Message hub fragment. Four entries open their message screens and show an unread badge read from
 * preference keys count1 to count4, and a fifth entry opens the to-do list without a badge. Badges
 * are refreshed when the view is built and on every resume. Opening an entry clears its count,
 * redraws the badges and posts an Event with code 6 before navigating.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.ui.NoticeActivity;
import com.velmevo.xyaq.school.ui.NoticeWorkActivity;
import com.velmevo.xyaq.school.ui.SafetyDailyActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.TodoActivity;
import com.velmevo.xyaq.school.ui.XgNoticeActivity;
import com.velmevo.xyaq.school.util.PrefsHelper;

/**
 * 我的消息：消息助手、安全日报、系统消息、工作提醒、待办事项；前四项带未读角标（count1..count4）
 */
public class MyNewsFragment extends BaseFragment {

    /**
     * 入口与角标，下标 i 对应 count(i+1)
     */
    private static final int[] ENTRIES = {R.id.layout_news_notice, R.id.layout_news_daily, R.id.layout_news_xg, R.id.layout_news_work};
    /**
     * ENTRIES, BADGES and SCREENS are parallel arrays and must keep the same length and order;
     * index 2, for example, pairs layout_news_xg with tv_news_count3 and XgNoticeActivity.
     */
    private static final int[] BADGES = {R.id.tv_news_count1, R.id.tv_news_count2, R.id.tv_news_count3, R.id.tv_news_count4};
    private static final Class<?>[] SCREENS = {NoticeActivity.class, SafetyDailyActivity.class, XgNoticeActivity.class, NoticeWorkActivity.class};

    private final TextView[] badges = new TextView[BADGES.length];

    public MyNewsFragment() {
        super(R.layout.fragment_my_news);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    protected void initView(View view) {
        for (int i = 0; i < ENTRIES.length; i++) {
            view.findViewById(ENTRIES[i]).setOnClickListener(this);
            badges[i] = (TextView) view.findViewById(BADGES[i]);
        }
        view.findViewById(R.id.layout_news_todo).setOnClickListener(this);
    }

    @Override
    public void getData() {
        showCounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        //从消息页返回后角标可能已清零
        showCounts();
    }

    @Override
    public void onClick(View v) {
        // The to-do entry is checked first because it is not in ENTRIES and has no count to clear.
        if (v.getId() == R.id.layout_news_todo) {
            skip(TodoActivity.class, SkipType.RIGHT_IN);
            return;
        }
        for (int i = 0; i < ENTRIES.length; i++) {
            if (v.getId() == ENTRIES[i]) {
                //打开即已读：清零角标，通知主界面刷新
                PrefsHelper.getPrefsHelper().savePref("count" + (i + 1), 0);
                showCounts();
                EventBusUtil.sendEvent(new Event<>(6));
                skip(SCREENS[i], SkipType.RIGHT_IN);
                return;
            }
        }
    }

    private void showCounts() {
        for (int i = 0; i < badges.length; i++) {
            // A slot that initView has not filled yet is skipped instead of throwing.
            if (badges[i] == null) continue;
            int count = PrefsHelper.getPrefsHelper().getPref("count" + (i + 1), 0);
            // Example: a count of 120 shows "99+", 7 shows "7", and 0 hides the badge.
            badges[i].setText(count > 99 ? "99+" : String.valueOf(count));
            badges[i].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
