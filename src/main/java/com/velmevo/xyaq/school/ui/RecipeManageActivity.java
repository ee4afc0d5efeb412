/*
 * Shows a recipe screen with a calendar that can be expanded or shrunk and a list of three meal
 * entries built in memory. initView sets up the title bar buttons, the calendar listeners and the
 * expand toggle. initData fills data, creates the adapter that renders each entry as a row of
 * tags, and handles row clicks. onCalendarSelect depends on that adapter: it shows a loading
 * dialog and refreshes the list after one second. The list contents stay the same across date
 * changes.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyTagAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.HotTopic;
import com.velmevo.xyaq.school.model.RecipeModel;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TagFlowLayout;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipeManageActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    @Bind(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @Bind(R.id.base_listview)
    MyListView school_list;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.iv_down)
    ImageView iv_down;

    /**
     * Backs the list and is passed to the adapter in initData, so the list redraws from it on
     * notifyDataSetChanged.
     */
    List<RecipeModel> data=new ArrayList<>();

    /**
     * Each array is wrapped in a new ArrayList per entry. Each entry therefore gets its own
     * mutable list, not the fixed-size view that Arrays.asList returns.
     */
    private String[] recipe1 = new String[]{"包菜炒粉条", "清炒小白菜", "蒸鸡蛋", "白面馍馍", "鸡蛋烩细面", "枸杞白米粥"};
    private String[] recipe2 = new String[]{"辣子鸡", "杏鲍菇炒肉", "炮炒双花", "酸辣藕片", "蒜香油麦菜", "水果汤"};
    private String[] recipe3 = new String[]{"酸豇豆炒肉沫", "干锅土豆片", "臊子面", "扬州炒饭", "三鲜汤", "枸杞白米粥"};
    CommonAdapter<RecipeModel> adapter;

    public RecipeManageActivity() {
        super(R.layout.activity_recipe_manage);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("菜谱管理");

        //3.如果需要标题栏内容可点击，则需要单独设置监听器。
        mTitleBarView.setBtnRight("新增菜谱");
        mTitleBarView.setBtnRightOnclickListener(v -> {
            skip(RecipeAddActivity.class, SkipType.RIGHT_IN);
        });
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // Asks the layout for its current state on each click instead of tracking it in a field,
        // so the toggle stays correct however the calendar was expanded or shrunk.
        iv_down.setOnClickListener(v -> {
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink();
            } else {
                mCalendarLayout.expand();
            }
        });
    }

    @Override
    public void initData() {
        RecipeModel recipeModel = new RecipeModel();
        recipeModel.setType("早餐");
        recipeModel.setName(new ArrayList<>(Arrays.asList(recipe1)));
        data.add(recipeModel);

        RecipeModel recipeModel2 = new RecipeModel();
        recipeModel2.setType("午餐");
        recipeModel2.setName(new ArrayList<>(Arrays.asList(recipe2)));
        data.add(recipeModel2);

        RecipeModel recipeModel3 = new RecipeModel();
        recipeModel3.setType("晚餐");
        recipeModel3.setName(new ArrayList<>(Arrays.asList(recipe3)));
        data.add(recipeModel3);
        school_list.setEmptyView(empty_view);
        // convert builds a fresh list of HotTopic and a fresh tag adapter for each row it renders,
        // using the entry's dish names as tag labels.
        adapter = new CommonAdapter<RecipeModel>(mContext, data, R.layout.list_item_recipe) {
            @Override
            public void convert(MyViewHolder holder, RecipeModel entity) {
                holder.setText(R.id.tv_type, entity.getType());
                TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.flowLayout);

                List<HotTopic> mHotTopics = new ArrayList<>();
                for (int i = 0; i < entity.getName().size(); i++) {
                    HotTopic top = new HotTopic();
                    top.setName(entity.getName().get(i));
                    mHotTopics.add(top);
                }
                MyTagAdapter tagAdapter = new MyTagAdapter(RecipeManageActivity.this, mHotTopics);
                // For an entry with six names the set holds indices 0 to 5, so every tag starts
                // selected.
                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < entity.getName().size(); i++) {
                    set.add(i);
                }
                tagAdapter.setSelectedList(set);
                flowLayout.setAdapter(tagAdapter);
            }
        };
        school_list.setAdapter(adapter);
        school_list.setOnItemClickListener((parent, view, position, id) -> {
            // Only the first row (position 0) shows the deleting dialog; any other position shows
            // a short toast instead.
            if (position == 0) {
                loading.setText("删除中...");
                loading.show();
                // The Handler uses the looper of the click callback's thread. That is the main
                // thread, so runOnUiThread runs its body right away after the 1500 ms delay. The
                // body closes the dialog and shows a toast without removing anything from data.
                new Handler().postDelayed(() -> runOnUiThread(() -> {
                    loading.dismiss();
                    ToastUtils.show("删除成功");
                }), 1500);

            } else {
                toast("再想想");
            }

        });
    }


    /**
     * 年份改变事件
     */
    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        String time = calendar.getYear() + "-" + TextUtil.getMonth(calendar.getMonth()) + "-" + calendar.getDay();
        loading.setText("请求中...");
        loading.show();
        // After 1000 ms the dialog closes and the list redraws from data. The adapter must already
        // exist, so a date selection before initData would fail here.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            loading.dismiss();
            adapter.notifyDataSetChanged();
        }), 1000);
    }

}
