/*
 * Shows one month of punch-card resubmission requests for the current user and lets the user
 * approve or reject each pending one. initData posts the user id and the selected date, refills
 * the shared data list and hands it to setAdapter, which builds the row adapter once and only
 * notifies it afterwards. A row's pass or reject button opens a confirmation popup from initPop,
 * whose confirm button calls PostCard. A successful PostCard calls initData again, so the row's
 * new state comes from the server. Picking another month in the TimeSelector updates mDate and
 * reloads the list.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.RecordCardModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CardApproveActivity extends BaseActivity {
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.tv_day)
    TextView tv_date;
    CommonAdapter<RecordCardModel> adapter;
    /**
     * The adapter holds this same list instance, so responses clear and refill it in place;
     * assigning a new list would leave the adapter showing the old rows.
     */
    List<RecordCardModel> data = new ArrayList<>();
    /**
     * Sent as the date parameter: starts as today in the ymd format, then holds the first ten
     * characters of each time the selector returns.
     */
    String mDate = null;
    TimeSelector timeSelector;
    /**
     * Holds the latest popup so its button listeners can dismiss it; every initPop call replaces
     * it.
     */
    PopupWindow pop;

    public CardApproveActivity() {
        super(R.layout.activity_card_approve);
    }

    @Override
    public int getTitleName() {
        return R.string.title_attendance_card_approve;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 8);
        emptyView.setEmptyTip(R.string.tv_default_card_approve, 0);
        // The list shows emptyView by itself whenever the adapter has no rows, including after a
        // failed status clears the data.
        listView.setEmptyView(emptyView);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        // The request date and the visible label both start from today, but in different formats:
        // the full date for the server and year-month for display.
        mDate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        tv_date.setText(DateUtils.getToDate(DateFormatEnum.yymm.getType()));
        timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                LogUtils.i("time", time);
                // For a returned time like "2017-03-01 00:00", mDate becomes "2017-03-01" and the
                // split gives "2017", "03", "01", so the label shows the year and month parts.
                mDate = time.substring(0, 10);
                String[] str = mDate.split("-");
                tv_date.setText(str[0] + "年" + str[1] + "月");
                initData();
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        // Only year and month can be picked, matching the year-month label.
        timeSelector.setMode(TimeSelector.MODE.YM);

        tv_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector.show();
            }
        });

        setLayoutParams();
    }

    public void setLayoutParams() {
        // Stretches the loading and empty overlays to the screen size from ScreenUtil, whatever
        // size the layout gave them.
        ViewGroup.LayoutParams loadingVLP = loadingView.getLayoutParams();
        loadingVLP.width = ScreenUtil.getInstance(mContext).width;
        loadingVLP.height = ScreenUtil.getInstance(mContext).height;
        loadingView.setLayoutParams(loadingVLP);
        ViewGroup.LayoutParams emptyVLP = emptyView.getLayoutParams();
        emptyVLP.width = ScreenUtil.getInstance(mContext).width;
        emptyVLP.height = ScreenUtil.getInstance(mContext).height;
        emptyView.setLayoutParams(emptyVLP);
    }

    @Override
    public void initData() {
        // The spinner shown here is hidden in onFinished.
        loadingView.showLoading();
        String url = AppShareData.getHost() + "/api/clockIn/approveList";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("date", mDate);
        LogUtils.i(TAG, url + "?uid=" + AppShareData.getUserId() + "&date=" + mDate);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, result);
                ResponseVO res = HttpUtils.getRes(result);
                // Cleared before the status check so the list only ever shows this response; on
                // failure it stays empty.
                if (data.size() > 0) {
                    data.clear();
                }
                // Status "1" means success; the row array is parsed from the getHost field as
                // RecordCardModel objects.
                if (res.getStatus().equals("1")) {
                    List<RecordCardModel> tempdata = JSON.parseArray(res.getHost(), RecordCardModel.class);
                    data.addAll(tempdata);
                } else {
                    toast(res.getMsg());
                }
                // Runs on both branches so the cleared list is also redrawn after a failed status.
                setAdapter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("Info[]=", ex.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the spinner is hidden in each case.
                loadingView.hideLoading();
            }
        });
    }

    private void setAdapter() {
        // The first call creates the adapter over the shared data list; later calls only tell it
        // the list changed.
        if (adapter == null) {
            adapter = new CommonAdapter<RecordCardModel>(mContext, data, R.layout.list_item_card_approve) {
                @Override
                public void convert(MyViewHolder holder, final RecordCardModel model) {
                    String time = "";
                    String timeType = "";
                    // The first ten characters of resub_time form the date, from which DateUtils
                    // derives the weekday text.
                    String date = model.getResub_time().substring(0, 10);
                    String dateType = DateUtils.getDayWeeks(date);
                    LogUtils.i("type", model.getType());
                    // Type picks which of the four times is shown: 1 and 3 share one label, 2 and
                    // 4 the other; any other type leaves time and label empty.
                    switch (model.getType()) {
                        case "1":
                            time = model.getAm_in();
                            timeType = "上班时间";
                            break;
                        case "2":
                            time = model.getAm_out();
                            timeType = "下班时间";
                            break;
                        case "3":
                            time = model.getPm_in();
                            timeType = "上班时间";
                            break;
                        case "4":
                            time = model.getPm_out();
                            timeType = "下班时间";
                            break;
                    }
                    //head
                    ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                    TextView head = (TextView) holder.getView(R.id.civ_heads);
                    String name = model.getName();
                    // Without an avatar a text badge replaces the image; otherwise the image is
                    // loaded and the badge hidden.
                    if (model.getAvatar() == null || model.getAvatar().length() == 0) {

                        iv.setVisibility(View.GONE);
                        head.setVisibility(View.VISIBLE);
                        // mutate gives this row its own drawable, so setting its colour does not
                        // recolour other badges sharing the same background.
                        GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();
                        // A random entry from PrefsHelper.color is picked on every bind, so a
                        // badge may change colour when its row is redrawn.
                        mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * PrefsHelper.color.length)]));
                        if (name == null) {
                            name = "校鸽用户";
                        }
                        // Longer names show only their last two characters: a three-character name
                        // shows its second and third; names of up to two characters are shown
                        // whole.
                        if (name.length() > 2) {
                            head.setText(name.substring(name.length() - 2, name.length()));
                        } else {
                            head.setText(name.substring(0, name.length()));
                        }
                    } else {
                        iv.setVisibility(View.VISIBLE);
                        head.setVisibility(View.GONE);
                        ImageUtils.display(iv, model.getAvatar(), true);
                    }

                    // Built once per row and passed to the popup so the dialog repeats the same
                    // summary.
                    final String title = date + "，" + dateType + "，" + time + " " + timeType;
                    holder.setText(R.id.tv_item_content, title).setText(R.id.tv_date, model.getTime())
                            .setText(R.id.tv_name, model.getName())
                            .setText(R.id.tv_identity, TextUtil.isEmptyText(model.getJob(), "暂无职称"))
                            .setText(R.id.tv_item_remark, "补卡理由：" + TextUtil.isEmptyText(model.getRemarks(), "无"));
                    final LinearLayout btn_layout = (LinearLayout) holder.getView(R.id.btn_layout);
                    holder.getView(R.id.btn_confirm).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm passes type "1" and the reject button below passes "2";
                            // initPop uses it for the title and PostCard sends it to the server.
                            initPop(title, "补卡理由：" + TextUtil.isEmptyText(model.getRemarks(), "无"), model.getId(), "1");
                        }
                    });
                    holder.getView(R.id.btn_no).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPop(title, "补卡理由：" + TextUtil.isEmptyText(model.getRemarks(), "无"), model.getId(), "2");
                        }
                    });

                    ImageView iv_state = (ImageView) holder.getView(R.id.iv_state);
                    // State "1" is pending and shows the buttons; "2" shows the pass icon; any
                    // other value shows the reject icon. Each branch sets both views because
                    // recycled rows keep earlier visibility.
                    if (model.getResub_state().equals("1")) {
                        btn_layout.setVisibility(View.VISIBLE);
                        iv_state.setVisibility(View.GONE);
                    } else if (model.getResub_state().equals("2")) {
                        btn_layout.setVisibility(View.GONE);
                        iv_state.setVisibility(View.VISIBLE);
                        iv_state.setImageResource(R.mipmap.icon_pass);
                    } else {
                        btn_layout.setVisibility(View.GONE);
                        iv_state.setVisibility(View.VISIBLE);
                        iv_state.setImageResource(R.mipmap.icon_refuse);
                    }

                }
            };
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds and shows a centred confirmation popup for one request. Type "1" gets the approval
     * title in common_bg colour, any other type the rejection title in red; confirm sends the
     * decision through PostCard and cancel only dismisses.
     */
    public void initPop(String title, String detail, final String id, final String type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_approve, null);
        TextView pop_tv = view.findViewById(R.id.tv_approve);
        TextView pop_tv2 = view.findViewById(R.id.tv_approve_detail);
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (type.equals("1")) {
            tv_title.setText("审核通过");
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        } else {
            tv_title.setText("审核不通过");
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
        pop_tv.setText(title);
        pop_tv2.setText(detail);
        Button cancel = view.findViewById(R.id.btn_no);
        Button confirm = view.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toast("取消");
                pop.dismiss();
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PostCard(id, type);
                pop.dismiss();
            }
        });
        // Width wraps the content; height is a fixed 260 dp converted to pixels.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(mContext, 260));
        pop.setFocusable(true);// 取得焦点
        pop.setOutsideTouchable(true);
        pop.update();
        // A background drawable, here fully transparent, is what lets outside touches dismiss the
        // popup.
        ColorDrawable dw = new ColorDrawable(0);
        //设置背景
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to 0.2 alpha while the popup is up; the dismiss listener below
        // restores it to 1 on every way the popup closes.
        Util.backgroundAlpha(this, 0.2f);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(CardApproveActivity.this, 1f);
            }
        });
    }

    /**
     * Posts the request id and the decision type. On status "1" it reloads the list for the
     * current mDate so the row shows its new state; the server message is shown either way.
     */
    public void PostCard(String id, final String type) {
        String url = AppShareData.getHost() + "/api/clockIn/approve";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", type);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG, result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    initData();
                }
                toast(res.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only show a timeout message; the list is not reloaded.
                LogUtils.i("error", ex.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
