/*
 * Form for creating a recipe: the user picks a single-day or weekly type, then a date or a set of
 * weekdays, and builds a list of entries that each hold dish names. The entries live in data and
 * are shown through adapter. The title bar's right button appends an empty entry, and each row's
 * add link opens a dialog that appends a typed name to that entry and refreshes the list. Rows
 * render their names as tags in a flow layout, all marked selected. The submit button shows the
 * loading dialog for one second and then a success toast.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyTagAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.HotTopic;
import com.velmevo.xyaq.school.model.RecipeModel;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TagFlowLayout;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipeAddActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_model)
    EditText tv_model;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.layout_day)
    LinearLayout layout_day;
    @Bind(R.id.layout_week)
    LinearLayout layout_week;
    @Bind(R.id.tv_date)
    EditText tv_date;
    @Bind(R.id.gv_day)
    MyGridView gv_day;
    @Bind(R.id.listView)
    ListView listView;
    TimeSelector timeSelector1;
    /**
     * Weekday items loaded once when the activity is constructed; the weekly grid and its click
     * handler both index into this same list.
     */
    List<BaseItem> mWeek = CommonUtil.getWeek();
    /**
     * Ids of the weekdays currently ticked in the weekly grid; the list is a field, so it keeps
     * its contents when the user switches recipe types.
     */
    List<String> mDayCheck = new ArrayList<>();
    CommonAdapter<RecipeModel> adapter;
    /**
     * Backing list for adapter: rows are added and edited here and then announced with
     * notifyDataSetChanged.
     */
    List<RecipeModel> data = new ArrayList<>();
    /**
     * Holds the most recent name dialog; each call to createText replaces it.
     */
    AlertDialog dialog;

    public RecipeAddActivity() {
        super(R.layout.activity_recipe_add);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("新增菜谱");
        mTitleBarView.setBtnRight("添加餐次");
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        mTitleBarView.setBtnRightOnclickListener(v -> {
            // Each new entry starts with an empty, non-null name list so that createText can
            // append to it straight away.
            RecipeModel model = new RecipeModel();
            List<String> names = new ArrayList<>();
            model.setName(names);
            data.add(model);
            adapter.notifyDataSetChanged();
        });
        tv_model.setOnClickListener(v -> {
            init();
        });
        btn_submit.setOnClickListener(v -> {
            loading.setText("上传中...");
            loading.show();
            // The Handler is created on the main thread, so the delayed task already runs there;
            // after 1000 ms it closes the loading dialog and shows the success toast.
            new Handler().postDelayed(() -> {
                runOnUiThread(() -> {
                    loading.dismiss();
                    ToastUtils.show("菜谱创建成功");
                });
            }, 1000);
        });
    }

    @Override
    public void initData() {
        adapter = new CommonAdapter<RecipeModel>(this, data, R.layout.item_recipe_add) {
            @Override
            public void convert(MyViewHolder holder, final RecipeModel model) {
                holder.getView(R.id.tv_add).setOnClickListener(v -> {
                });
                TagFlowLayout flowLayout = holder.getView(R.id.flowLayout);
                List<HotTopic> mHotTopics = new ArrayList<>();
                int i;
                if (model.getName() != null) {
                    for (i = 0; i < model.getName().size(); i++) {
                        HotTopic top = new HotTopic();
                        top.setName(model.getName().get(i));
                        mHotTopics.add(top);
                    }

                    MyTagAdapter tagAdapter = new MyTagAdapter(RecipeAddActivity.this, mHotTopics);
                    // Every tag index is marked selected, so all names appear highlighted; for
                    // example, three names select {0, 1, 2}.
                    final Set<Integer> set = new HashSet<>();
                    for (i = 0; i < model.getName().size(); i++) {
                        set.add(i);
                    }
                    tagAdapter.setSelectedList(set);
                    flowLayout.setAdapter(tagAdapter);
                }
                // This listener replaces the empty one set at the top of convert. The row's
                // position is the index into data that createText edits.
                holder.getView(R.id.tv_add).setOnClickListener(v -> {
                    createText(holder.getPosition());
                });
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * Builds and shows a dialog from view_dialog with only its input area visible. id must be a
     * valid index into data, and that entry must have a non-null name list.
     */
    public void createText(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.setTitle("添加菜名");
        View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_dialog, null, false);
        dialog.setView(view);
        LinearLayout layout = view.findViewById(R.id.dialog_layout);
        TextView textView = view.findViewById(R.id.txt_title);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        layout.setVisibility(View.VISIBLE);
        tv_msg.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        final EditText editText = view.findViewById(R.id.ed_title);
        View tv_sure = view.findViewById(R.id.txt_sure);
        View tv_cancel = view.findViewById(R.id.txt_cancel);
        // The input is trimmed before the check, so blank text shows a toast and leaves the dialog
        // open; otherwise the name is appended to entry id, the list is refreshed and the dialog
        // is closed.
        tv_sure.setOnClickListener(v -> {
            String title = editText.getText().toString().trim();
            if (TextUtil.isEmpty(title)) {
                ToastUtils.show("请填入菜谱名单");
                return;
            }
            data.get(id).getName().add(title);
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows an action sheet for the recipe type; each choice sets the type text and swaps which of
     * the day and week sections is visible.
     */
    public void init() {
        final ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setTitle("菜谱类型")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("单日菜谱", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            tv_model.setText("单日菜谱");
                            layout_day.setVisibility(View.VISIBLE);
                            layout_week.setVisibility(View.GONE);
                            // Choosing the single-day type makes a new date picker each time,
                            // limited to the given range. Its callback keeps the first 10
                            // characters of the picked time, so "2016-01-01 00:00" becomes
                            // "2016-01-01".
                            timeSelector1 = new TimeSelector(this, time -> {
                                String dateStart = time.substring(0, 10);
                                tv_date.setText(dateStart);
                            }, "2016-01-01 00:00", "2050-12-31 00:00");
                            timeSelector1.setMode(TimeSelector.MODE.YMD);
                            tv_date.setOnClickListener(v -> {
                                timeSelector1.show();
                            });
                        }).addSheetItem("周菜谱", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            tv_model.setText("周菜谱");
                            layout_day.setVisibility(View.GONE);
                            layout_week.setVisibility(View.VISIBLE);
                            // Each weekday's radio button is checked when its id is in mDayCheck,
                            // so the grid shows the saved selection after every refresh.
                            CommonAdapter<BaseItem> mDayAdapter = new CommonAdapter<BaseItem>(mContext, mWeek, R.layout.item_gv_check) {
                                @Override
                                public void convert(MyViewHolder holder, BaseItem baseItem) {
                                    holder.setText(R.id.rb_call, baseItem.getTitle());
                                    RadioButton rb_call = holder.getView(R.id.rb_call);
                                    if (mDayCheck.contains(baseItem.getId())) {
                                        rb_call.setChecked(true);
                                    } else {
                                        rb_call.setChecked(false);
                                    }
                                }
                            };
                            gv_day.setAdapter(mDayAdapter);
                            // Tapping a weekday toggles its id in mDayCheck, adding it if absent
                            // and removing it if present, then redraws the grid.
                            gv_day.setOnItemClickListener((adapterView, view, i, l) -> {
                                if (mDayCheck.contains(mWeek.get(i).getId())) {
                                    mDayCheck.remove(mWeek.get(i).getId());
                                } else {
                                    mDayCheck.add(mWeek.get(i).getId());
                                }
                                mDayAdapter.notifyDataSetChanged();
                            });

                        });
        dialog.show();

    }

    @Override
    public void onClick(View view) {

    }
}
