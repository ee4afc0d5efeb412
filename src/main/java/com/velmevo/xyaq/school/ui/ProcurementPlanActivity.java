/*
 * Builds a purchase plan screen in which each list row is one food entry. The title bar's right
 * button appends a row, each row's delete link removes it, and the date field opens a picker with
 * minute precision. Rows are PlanModel objects in data, numbered by the index counter, and the add
 * handler uses adapter, which initData creates. Submitting asks for confirmation, then shows a
 * loading dialog for 1.5 seconds followed by a success toast.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.PlanModel;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;

public class ProcurementPlanActivity extends BaseActivity {
    private static final String TAG = ProcurementPlanActivity.class.getSimpleName();

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.tv_name)
    EditText tvName;
    @Bind(R.id.tv_date)
    EditText tvDate;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    private TimeSelector timeSelector1;
    private String mDate = null;

    private CommonAdapter<PlanModel> adapter;
    private List<PlanModel> data = new ArrayList<>();
    /**
     * Last id given to a PlanModel; it is incremented before use, so ids start at 1 and are not
     * reused after a delete.
     */
    private int index = 0;

    public ProcurementPlanActivity() {
        super(R.layout.activity_procurement_plan);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        // No title resource is given here; the title text is set directly in initView.
        return 0;
    }

    @Override
    public void initView() {
        LogUtils.i(TAG, "采购计划");

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("采购计划");
        mTitleBarView.setBtnRight("添加食材");
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        mTitleBarView.setBtnRightOnclickListener(v -> {
            PlanModel planModel = new PlanModel();
            planModel.setId(++index);
            data.add(planModel);
            adapter.notifyDataSetChanged();
        });

        // The picker allows 2016-01-01 00:00 to 2050-12-31 00:00. The chosen time is cut to its
        // first 16 characters, the length of a value like 2016-01-01 00:00, and then shown in the
        // date field.
        timeSelector1 = new TimeSelector(this, time -> {
            mDate = time.substring(0, 16);
            tvDate.setText(mDate);
        }, "2016-01-01 00:00", "2050-12-31 00:00");

        timeSelector1.setMode(TimeSelector.MODE.YMDHM);
        tvDate.setOnClickListener(v -> {
            timeSelector1.show();
        });
    }

    @Override
    public void initData() {
        PlanModel planModel = new PlanModel();
        planModel.setId(++index);
        data.add(planModel);
        adapter = new CommonAdapter<PlanModel>(this, data, R.layout.item_food) {
            @Override
            public void convert(MyViewHolder holder, PlanModel planModel) {
                // Rows are labelled by list position rather than id, so after a delete the labels
                // number again from 1.
                holder.setText(R.id.tv_title, String.format("采购食材：%d", holder.getPosition()+ 1));
                //删除食材
                holder.getView(R.id.tv_del).setOnClickListener(v -> {
                    // Removes the row at the holder's current position, then refreshes so labels
                    // and positions line up again.
                    data.remove(holder.getPosition());
                    adapter.notifyDataSetChanged();
                });
            }
        };
        listView.setAdapter(adapter);

        btnSubmit.setOnClickListener(V -> {
            new AlertView("温馨提示", "是否发布采购计划？", "取消",
                    new String[]{"发布"}, null, this,
                    AlertView.Style.Alert, (o, position) -> {
                // Position 0 is the single "发布" button; any other position shows a toast instead.
                if (position == 0) {
                    loading.setText("发布中...");
                    loading.show();
                    // The dialog closes after 1500 ms through a Handler on the thread that handled
                    // the click.
                    new Handler().postDelayed(() -> {
                        runOnUiThread(() -> {
                            loading.dismiss();
                            ToastUtils.show("发布成功");
                        });
                    }, 1500);
                } else {
                    toast("再看看");
                }
            }).show();
        });
    }
}
