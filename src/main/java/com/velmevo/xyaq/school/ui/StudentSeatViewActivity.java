/*
 * Shows one class's seating chart in a TableView. initView reads class_id and class_name from the
 * launching Intent's extras and sets up the title bar and table. initData then requests the seat
 * layout for that class, sets the table's rows and columns, builds one 第N列 header per column and
 * passes the seat list to the table. The left title button closes the screen through onClick.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.StudentAttendanceDetail;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.tablbeview.TableView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 座次图
 */

public class StudentSeatViewActivity extends BaseActivity{

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    private TableView tableView;

    String class_id;
    String class_name;

    public StudentSeatViewActivity() {
        super(R.layout.activity_student_seat);
    }

    @Override
    public int getTitleName() {
        // Zero means no title resource here; the title text is set in initView from the class
        // name.
        return 0;
    }

    @Override
    public void initView() {
        // The launching Intent must carry extras with class_id and class_name; without extras the
        // bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        class_id = bundle.getString("class_id");
        class_name = bundle.getString("class_name");

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(TextUtil.isEmptyText(class_name, "座次管理"));
        // The activity itself is the listener, so the left button is handled in onClick.
        mTitleBarView.setBtnLeftOnclickListener(this);
        tableView = (TableView )findViewById(R.id.tabview);
        // Cell clicks are accepted but do nothing.
        tableView.setTable(new TableView.OnItemClickListener() {
            @Override
            public void onItemClick(int row, int col) {

            }
        });
    }

    @Override
    public void initData() {
        loading.show();
        // account_id and class_id go in the query string; class_id is the value read from the
        // Intent.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_STUDENT_SEAT);
        params.addQueryStringParameter("account_id",AppShareData.getEnterpriseId());
        params.addQueryStringParameter("class_id",class_id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("座次管理：" + response);
                Result<StudentAttendanceDetail> result = JSON.parseObject(response,new TypeReference<Result<StudentAttendanceDetail>>(){});
                //返回数据
                if (result.getStatus() == 1) {
                    // The grid size is set first, and the header array below is built with exactly
                    // colnums entries.
                    int row = Integer.valueOf(result.getData().row);
                    int colnums = Integer.valueOf(result.getData().col);
                    tableView.setRows(row);
                    tableView.setColnums(colnums);
                    // With a col of 3 the header becomes 第1列, 第2列, 第3列.
                    String[] mlistHead = new String[colnums];
                    for (int i = 0; i <mlistHead.length ; i++) {
                        mlistHead[i] = "第" + (i + 1) + "列";
                    }
                    tableView.setTableHead(mlistHead);
                    tableView.setTableContent(result.getData().list);
                } else {
                    // Any status other than 1 leaves the table untouched and only shows this
                    // message.
                    ToastUtils.show("暂无座位详情");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                ToastUtils.show("获取座位详情失败，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs after success and error alike, so the loading dialog shown at the start is
                // closed in both cases.
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; other clicks fall through.
        switch (v.getId()){
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
        }
    }
}
