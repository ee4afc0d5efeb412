/*
 * Shows exercise statistics for the item named by the "hid" intent extra: a pie chart of pass,
 * fail and not-done counts, four summary text lines, and a per-student score list. initView wires
 * the title bar, the class picker and the list adapter. initData then posts the statistics request
 * and a second request that fills mClass for the picker. Picking a class in the bottom popup
 * stores it in modelDept and repeats the statistics request with that class's deptid. The arr list
 * is shared with the list adapter, so each response refills that same list in place and then
 * notifies the adapter.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Arr;
import com.velmevo.xyaq.school.model.CourseStatisticalModel;
import com.velmevo.xyaq.school.model.DangerPieChartModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.WorkDeptModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyCourseStatisticalActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.pieChart)
    PieChart pieChart;
    @Bind(R.id.tv_class)
    TextView tv_class;
    @Bind(R.id.check_class)
    TextView check_class;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.tv_3)
    TextView tv_3;
    @Bind(R.id.listview)
    MyListView listView;

    /**
     * The class chosen in the popup. It is null until the user picks one, and while it is null the
     * statistics request sends no deptid.
     */
    WorkDeptModel modelDept;

    /**
     * Read from the launching intent's extras in initView and sent as "hid" with every statistics
     * request.
     */
    private String hid;

    /**
     * Renders arr as rows of student name and score. adapters is rebuilt for the class list each
     * time the picker opens.
     */
    CommonAdapter<Arr> adapter;
    CommonAdapter<?> adapters;

    /**
     * The backing list of adapter. It is cleared and refilled rather than replaced, so the adapter
     * keeps reading the same instance.
     */
    List<Arr> arr = new ArrayList<>();

    public SafetyCourseStatisticalActivity() {
        super(R.layout.activity_course_statistical);
    }

    @Override
    public int getTitleName() {
        return R.string.title_statistical;
    }

    /**
     * The class list from getClassList. It stays null until that response succeeds with status
     * "1", and it is what the picker displays.
     */
    List<WorkDeptModel> mClass = null;
    /**
     * The currently shown picker popup. The item click handler dismisses it, and its dismiss
     * listener restores the window alpha.
     */
    PopupWindow pw = null;

    @Override
    public void initView() {
        hid = getIntent().getExtras().getString("hid");
        check_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with whatever class list has arrived so far.
                init(mClass);
            }
        });

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);

        // Created here because the statistics callback writes into this instance. The request that
        // fills it is only started from initData.
        data = new CourseStatisticalModel();

        adapter = new CommonAdapter<Arr>(mContext, arr, R.layout.list_item_course) {
            @Override
            public void convert(MyViewHolder holder, Arr arr) {
                holder.setText(R.id.tv_name, arr.getStudent_name()).
                        setText(R.id.tv_score, arr.getScore());


            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Holds the parsed summary of the latest statistics response. Its counts feed both the summary
     * text views and countPie.
     */
    CourseStatisticalModel data;
    /**
     * Three slices rebuilt on each successful response, in the order pass, fail, not done. This
     * order matches the three colors set in getPieData.
     */
    List<DangerPieChartModel> countPie;

    public void RequestData() {
        String url = AppShareData.getHost() + "/api/Homework/xuean_getStatic";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("hid", hid);
        // 选了班级就只统计这个班
        if (modelDept != null) {
            params.addBodyParameter("deptid", modelDept.getDeptId());
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                LogUtils.i("data", result);

                ResponseVO res = HttpUtils.getRes(result);
                // Only status "1" counts as success. Any other status shows the server message as
                // a toast and leaves the screen unchanged.
                if (res.getStatus().equals("1")) {
                    if (arr.size() > 0) {
                        arr.clear();
                    }

                    try {
                        // The host payload is itself a JSON object string. optString and optInt
                        // give an empty string or 0 for a missing key instead of throwing.
                        JSONObject json = new JSONObject(res.getHost());

                        data.setClass_name(TextUtil.isEmptyText(json.optString("class_name")));
                        data.setStudent_sum(json.optInt("student_sum"));
                        data.setUndo_count(json.optInt("undo_count"));
                        data.setPass_count(json.optInt("pass_count"));
                        data.setUnpass_count(json.optInt("unpass_count"));

                        countPie = new ArrayList<DangerPieChartModel>();
                        DangerPieChartModel model = new DangerPieChartModel();
                        model.setName("及格");
                        // Counts are stored as strings, so pass_count 12 becomes "12". getPieData
                        // parses them back with Float.parseFloat.
                        model.setCount(data.getPass_count() + "");
                        countPie.add(model);

                        DangerPieChartModel model2 = new DangerPieChartModel();
                        model2.setName("不及格");
                        model2.setCount(data.getUnpass_count() + "");
                        countPie.add(model2);

                        DangerPieChartModel model3 = new DangerPieChartModel();
                        model3.setName("未做");
                        model3.setCount(data.getUndo_count() + "");
                        countPie.add(model3);

                        // score_arr is parsed with fastjson into Arr rows. The null check below
                        // skips addAll when parsing yields no list.
                        List<Arr> arrs = JSON.parseArray(json.optString("score_arr"), Arr.class);

                        if (arrs != null) {
                            arr.addAll(arrs);
                        }

                        tv_class.setText(data.getClass_name());
                        // Each summary line is a string resource used as a format, filled with the
                        // count converted to a string.
                        tv_count.setText(String.format(getResources().getString(R.string.tv_num_sum), data.getStudent_sum() + ""));
                        tv_1.setText(String.format(getResources().getString(R.string.tv_num_ok), data.getPass_count() + ""));
                        tv_2.setText(String.format(getResources().getString(R.string.tv_num_fail), data.getUnpass_count() + ""));
                        tv_3.setText(String.format(getResources().getString(R.string.tv_num_no), data.getUndo_count() + ""));

                        // Notifying after addAll refreshes the score list. The chart is built only
                        // now, after all three slices are in countPie.
                        adapter.notifyDataSetChanged();
                        PieData mPieData = getPieData(10, 100);
                        showChart(pieChart, mPieData);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else
                    toast(res.getMsg());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failures are shown to the user as the throwable's text and also logged.
                toast(throwable.toString());
                LogUtils.i("error", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void initData() {

        // The statistics request and the class list request run independently. Because of this,
        // the picker can be opened before mClass has been filled.
        RequestData();
        // 班级选择框的数据
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/homework/getClassList");
        params.addBodyParameter("uid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    // Stored for the class picker. A response with any other status leaves mClass
                    // as it was.
                    mClass = JSON.parseArray(res.getHost(), WorkDeptModel.class);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Builds and shows a bottom popup that lists the given classes by department name. Elements
     * are cast to WorkDeptModel both in the adapter and on click, so callers must pass that
     * element type.
     */
    public void init(List<?> data) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView tv_item_title = view.findViewById(R.id.tv_item_title);
        tv_item_title.setText("班级");

        adapters = new CommonAdapter<WorkDeptModel>(mContext, (List<WorkDeptModel>) data, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, WorkDeptModel dept) {
                holder.setText(R.id.tv_item_title, dept.getDeptName());
            }
        };
        lv.setAdapter(adapters);
        // 选中班级后重新统计
        lv.setOnItemClickListener((parent, v, position, id) -> {
            // Storing the pick makes this and later statistics requests send its deptid. The label
            // is set right away, and the response sets it again from class_name.
            modelDept = (WorkDeptModel) data.get(position);
            tv_class.setText(modelDept.getDeptName());
            pw.dismiss();
            RequestData();
        });

        // Full width and 300 dp high, with the height converted to pixels for the current screen.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to half alpha while the popup is open. The dismiss listener sets it
        // back to 1, whether the popup closes by item click or by an outside touch.
        Util.backgroundAlpha(this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(SafetyCourseStatisticalActivity.this, 1);
            }
        });
    }

    /**
     * Configures a rotatable donut chart in MPAndroidChart. setUsePercentValues is false, so
     * slices are labelled with the raw counts. setData comes after configuration, and animateXY
     * then runs a one-second animation on both axes.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleColorTransparent(true);
        pieChart.setHoleRadius(40f);  //半径
        pieChart.setTransparentCircleRadius(34f); // 半透明圈
        pieChart.setDescription("");
        pieChart.setDescriptionTextSize(ScreenUtil.dip2px(mContext, 18));
        pieChart.setDrawCenterText(true);  //饼状图中间可以添加文字
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(90); // 初始旋转角度
        pieChart.setRotationEnabled(true); // 可以手动旋转
        pieChart.setUsePercentValues(false);
        pieChart.setCenterText("");  //饼状图中间的文字

        //设置数据
        pieChart.setData(pieData);
        pieChart.animateXY(1000, 1000);// 设置动画

    }


    /**
     * Turns countPie into chart data. It creates one x label per slice, using a fallback label for
     * a null name or the text "null". It also creates one entry per slice whose x index is that
     * slice's position in countPie.
     */
    private PieData getPieData(int count, float range) {

        //xValues用来表示每个饼块上的内容
        ArrayList<String> xValues = new ArrayList<String>();

        for (int i = 0; i < countPie.size(); i++) {
            if (countPie.get(i).getName() == null || countPie.get(i).getName().equals("null")) {
                xValues.add("其他");
            } else
                xValues.add(countPie.get(i).getName());
        }

        //yValues用来表示封装每个饼块的实际数据
        ArrayList<Entry> yValues = new ArrayList<Entry>();

        for (int i = 0; i < countPie.size(); i++) {
            // The value is the parsed count, and the same string is kept as the entry's data
            // object. For example, a count of "7" at position 2 gives value 7.0 at index 2.
            BarEntry entry = new BarEntry(Float.parseFloat(countPie.get(i).getCount()), i, countPie.get(i).getCount());
            yValues.add(entry);
        }

        PieDataSet pieDataSet = new PieDataSet(yValues, "习题统计");

        pieDataSet.setSliceSpace(0f); //设置个饼状图之间的距离
        pieDataSet.setValueTextSize(10f);

        // 饼图颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colors apply to slices by position: the first to pass, the second to fail, the third to
        // not done.
        colors.add(Color.parseColor("#5495ff"));
        colors.add(Color.parseColor("#f26a55"));
        colors.add(Color.parseColor("#f2c055"));

        pieDataSet.setColors(colors);

        // 选中时饼块偏移 5dp
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        //xValues和yValues封装到 pieData 对象中
        PieData pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

}
