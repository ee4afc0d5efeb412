/*
 * Shows one class's gate entry and exit times for a chosen day and lets the user change the day or
 * the class. initData first loads the class list, picks the first class and calls RequestData.
 * RequestData posts the class id in nDeptId and the day in toDate, then fills the list from the
 * reply. The date picker, the arrow buttons handled by index, and the class popup built in init
 * each update only nDeptId or toDate before calling RequestData again, and requestSeq lets only
 * the newest reply fill the list.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.StudentInfoModel;
import com.velmevo.xyaq.school.model.WorkDeptModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GateAllActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_date)
    TextView mDate;
    @Bind(R.id.base_listview)
    ListView mListView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Rows currently shown; replaced by each successful reply and cleared when the server reports
     * a failure status.
     */
    List<StudentInfoModel> allStudent = new ArrayList<>();
    CommonAdapter<StudentInfoModel> adapterStudent = null;
    /**
     * Class list from initData; it stays null until the reply arrives, and while it is null init
     * does nothing and the query screen receives a null "mClass".
     */
    List<WorkDeptModel> mClass = null;
    TimeSelector timeSelector1;
    CommonAdapter<WorkDeptModel>adapter;
    String nClass = null;
    String nDeptId = null;
    /**
     * Selected day as shown in mDate, in the DateFormatEnum.yymmdd layout that RequestData parses
     * back into a timestamp.
     */
    String toDate = null;
    /**
     * Day offset handed to DateUtils.getNextDate; each arrow click moves it by one and then resets
     * it to 0, so every click moves exactly one day from toDate.
     */
    int index = 0;
    /**
     * Incremented by every RequestData call; a reply is applied only if the number it captured
     * still equals this.
     */
    int requestSeq = 0;

    public GateAllActivity() {
        super(R.layout.activity_gate_all);
    }

    @Override
    public int getTitleName() {
        return R.string.title_gate;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext, "GateAllActivity");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnRight(R.string.tv_inquire_more);

        emptyView.setEmptyTip(R.string.tv_default_gate,0);
        mListView.setEmptyView(emptyView);

        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The cast needs the parsed class list's runtime type to be Serializable.
        mTitleBarView.setBtnRightOnclickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("mClass", (Serializable) mClass);
            skip(GateQueryActivity.class, bundle, SkipType.RIGHT_IN);
        });
        toDate = DateUtils.getToDate(DateFormatEnum.yymmdd.getType());
        mDate.setText(toDate);
        // Position i indexes allStudent directly because the list has no header rows and its
        // adapter is built over allStudent.
        mListView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle = new Bundle();
            bundle.putString("cardId", allStudent.get(i).getCardId());
            skip(GateActivity.class, bundle, SkipType.RIGHT_IN);
        });
        timeSelector1 = new TimeSelector(mContext, time -> {
            // 如果该时间在今天之后，则提示错误，否则就请求数据
            String mDates = time.substring(0, 10);
            // The first ten characters are a dash-separated year, month and day; without dashes
            // both sides are eight-digit numbers of the same layout, so comparing them as integers
            // compares the dates.
            int mdates = Integer.valueOf(mDates.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if (mdates > ndate) {
                toast("选择日期不能大于当前日期");
            } else {
                String[] str = mDates.split("-");
                // The label is rebuilt with 年, 月 and 日 between the parts and later parsed with the
                // DateFormatEnum.yymmdd pattern, so the two layouts must agree.
                toDate = str[0] + "年" + str[1] + "月" + str[2] + "日";
                mDate.setText(toDate);
                // The right arrow shows only for a past day, so stepping forward can never pass
                // today.
                findViewById(R.id.iv_right_index).setVisibility(mdates < ndate ? View.VISIBLE : View.GONE);
                RequestData();
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

    }

    @Override
    public void initData() {
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/homework/getClassList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("zsm--->出入校全部", s);
                final ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    mClass = JSON.parseArray(res.getHost(), WorkDeptModel.class);
                    // With no classes there is nothing to query, so the screen closes.
                    if (mClass != null && mClass.size() > 0) {
                        nDeptId = mClass.get(0).getDeptId();
                        tvClass.setText(mClass.get(0).getDeptName());
                        RequestData();
                    } else {
                        toast("暂无班级,请先添加至少一个班级~");
                        loadingView.hideLoading();
                        defaultFinish(SkipType.RIGHT_OUT);
                    }
                } else {
                    // On a non-"1" status the screen stays open, but no class is selected and no
                    // records are requested.
                    loadingView.hideLoading();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                loadingView.hideLoading();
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

    @OnClick({R.id.tv_date, R.id.iv_left_index, R.id.iv_right_index,R.id.tv_change_class})
    public void index(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                timeSelector1.show();
                break;
            // Left arrow: index goes from 0 to -1, so getNextDate gives the day before toDate;
            // since index is then below 0, the right arrow is shown because a later day now
            // exists.
            case R.id.iv_left_index:
                index--;
                toDate = DateUtils.getNextDate(toDate, DateFormatEnum.yymmdd.getType(), index);
                mDate.setText(toDate);
                RequestData();
                if (index < 0) {
                    findViewById(R.id.iv_right_index).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_right_index).setVisibility(View.GONE);
                }
                index = 0;
                break;
            // Right arrow: index becomes 1 and the next day is computed from the label text, which
            // equals toDate; the arrow hides once the result equals today's string.
            case R.id.iv_right_index:
                index++;
                toDate = DateUtils.getNextDate(mDate.getText().toString(), DateFormatEnum.yymmdd.getType(), index);
                mDate.setText(toDate);
                if (toDate.equals(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()))) {
                    findViewById(R.id.iv_right_index).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.iv_right_index).setVisibility(View.VISIBLE);
                }
                index = 0;
                RequestData();
                break;
            case R.id.tv_change_class:
                init();
                break;
            default:
                break;
        }
    }

    public void RequestData() {
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/Hkschool/getSchoolRecordList";
        // Example: picking a class and then a new day sends requests 1 and 2; if reply 1 arrives
        // after reply 2, its seq of 1 no longer equals requestSeq 2 and the reply is dropped.
        final int seq = ++requestSeq;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("deptId", nDeptId);
        //获得时间戳
        long date = DateUtils.dateToStamp(toDate, DateFormatEnum.yymmdd.getType());
        params.setConnectTimeout(1000 * 60);
        // Keeps the first ten digits of the stamp; for a 13-digit millisecond value this drops the
        // last three digits and leaves seconds.
        params.addBodyParameter("timestamp", String.valueOf(date).substring(0, 10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("zsm--->出入校记录", s);
                if (seq != requestSeq) {
                    return;
                }
                final ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    // Each success builds a new adapter over the newly parsed list instead of
                    // updating the old one.
                    allStudent = JSON.parseArray(res.getHost(), StudentInfoModel.class);
                    adapterStudent = new CommonAdapter<StudentInfoModel>(mContext, allStudent, R.layout.list_item_gate_all) {
                        @Override
                        public void convert(MyViewHolder holder, StudentInfoModel model) {
                            holder.setText(R.id.tv_item_user, model.getName())
                                    .setText(R.id.tv_item_in, model.getInTime() + "\t进")
                                    .setText(R.id.tv_item_out, model.getOutTime() + "\t出")
                            ;
                        }
                    };
                    mListView.setAdapter(adapterStudent);
                } else {
                    // On a failure status the previous rows are cleared and the adapter notified,
                    // so the list falls back to the empty view.
                    if (allStudent.size()>0){
                       allStudent.clear();
                    }
                    if (adapterStudent!=null){
                        adapterStudent.notifyDataSetChanged();
                    }
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("error", throwable.toString());
                // Every failure shows the timeout toast, whatever its cause.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the loader also hides for a reply
                // dropped by the seq check.
                loadingView.hideLoading();

            }
        });

    }

    PopupWindow pw = null;

    /**
     * Builds the class popup once over mClass and reuses it afterwards. Showing it dims the window
     * to half alpha, and dismissing it restores full alpha.
     */
    public void init() {
        if (mClass == null) {
            return;
        }
        if (pw == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
            ListView lv = view.findViewById(R.id.base_listview);
            TextView button = view.findViewById(R.id.tv_item_title);
            button.setText("班级");

            adapter = new CommonAdapter<WorkDeptModel>(mContext, mClass, R.layout.list_item_title) {
                @Override
                public void convert(MyViewHolder holder, WorkDeptModel s) {
                    holder.setText(R.id.tv_item_title, s.getDeptName());
                }
            };
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking a class stores its name and id, updates the label, reloads records
                    // for the current toDate and closes the popup.
                    nClass = mClass.get(i).getDeptName();
                    nDeptId = mClass.get(i).getDeptId();
                    tvClass.setText(nClass);
                    RequestData();
                    pw.dismiss();
                }
            });
            // The height is 300 dp converted to pixels for the device's density.
            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.update();
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pw.setBackgroundDrawable(dw);
            pw.setAnimationStyle(R.style.pullup_bottom_int);
        }
        Util.backgroundAlpha(GateAllActivity.this, 0.5f);
        pw.showAtLocation((View) GateAllActivity.this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        // The dismiss listener is set again on every show, and it undoes the dimming applied just
        // above.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(GateAllActivity.this, 1f);
            }
        });
    }
}
