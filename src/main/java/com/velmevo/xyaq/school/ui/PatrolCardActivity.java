/*
 * Lists a user's patrol card resubmissions for one month and opens a record's detail when it is
 * tapped. initView reads uid, isLead and the month from the launching extras, and sets up the
 * title bar, the full-screen loading and empty views, and a year-month picker. A valid choice in
 * the picker updates the month and calls initData again. initData posts the enterprise id, uid,
 * isLead and the formatted month, replaces data with the parsed response and rebuilds the adapter
 * through setAdapter. The item click reads the data field at click time, so it follows the latest
 * response.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.PatrolUserModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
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

//巡查补卡
public class PatrolCardActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Bind(R.id.empty_view)
    EmptyView emptyView;

    @Bind(R.id.layout_check)
    LinearLayout layout_check;

    @Bind(R.id.tv_day)
    TextView tv_day;

    @Bind(R.id.base_listview)
    ListView listView;

    CommonAdapter<PatrolUserModel> adapter;

    /**
     * Each successful response replaces this list rather than filling it in place, which is why
     * setAdapter builds a new adapter every time.
     */
    List<PatrolUserModel> data = new ArrayList<PatrolUserModel>();
    private String uid;
    /**
     * Starts as "0" but is overwritten by the isLead extra in initView.
     */
    private String isLead="0";
    private String date;
    private static final String TAG = "巡查补卡";

    @Override
    public int getTitleName() {
        return R.string.title_patrol_card;
    }

    public PatrolCardActivity() {
        super(R.layout.activity_safe_person_new);
    }

    @Override
    public void onClick(View view) {

    }
    TimeSelector timeSelector;
    @Override
    public void initView() {
        // The extras must be present, because uid, isLead and date are all read from them; date is
        // shown as the current month.
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");
        isLead = bundle.getString("isLead");
        date = getIntent().getExtras().getString("date");
        tv_day.setText(date);

        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        emptyView.setEmptyTip(R.string.tv_default_patrol_card, 0);
        // With the empty view registered, the list shows it whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        // The loading and empty views are stretched to the screen size from ScreenUtil so that
        // they cover the whole area.
        ViewGroup.LayoutParams lp1 = loadingView.getLayoutParams();
        lp1.width = ScreenUtil.width;
        lp1.height = ScreenUtil.height;
        loadingView.setLayoutParams(lp1);

        ViewGroup.LayoutParams lp2 = emptyView.getLayoutParams();
        lp2.width = ScreenUtil.width;
        lp2.height = ScreenUtil.height;
        emptyView.setLayoutParams(lp2);

        timeSelector  = new TimeSelector(this, time -> {
            // The picker returns text that begins with yyyy-MM-dd. Removing the dashes gives an
            // eight-digit yyyyMMdd number, so comparing it with today's yyyyMMdd orders the days
            // correctly.
            mDates = time.substring(0, 10);
            int mdate = Integer.valueOf(mDates.replace("-",""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if(mdate>ndate){
                toast("选择日期不能大于当前日期");
            }else {
                // Splitting on the dashes gives year, month and day. date becomes year 年 month 月,
                // the form that is later passed through DateUtils.formatDates for the request.
                String[] str = mDates.split("-");
                date = str[0]+"年"+str[1]+"月";
                tv_day.setText(date);
                initData();
            }
        },"2016-01-01 00:00", "2050-12-31 00:00");
        // YM mode limits the picker to year and month.
        timeSelector.setMode(TimeSelector.MODE.YM);
        layout_check.setOnClickListener(v->{
            timeSelector.show();
        });
    }

    String mDates = null;
    @Override
    public void initData() {
        // The loading view is hidden again in onFinished, which runs after either success or
        // error.
        loadingView.showLoading();
        String data_url = AppShareData.getHost()+ "/api/patrol/resubmitList";
        RequestParams params = new RequestParams(data_url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("isLead", isLead);
        params.addBodyParameter("date", DateUtils.formatDates(date));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String t) {
                LogUtils.i(TAG,t);
                ResponseVO responseVO = HttpUtils.getRes(t);
                // The list is cleared before the status check, so a status other than "1" leaves
                // it empty and shows the empty view after setAdapter.
                data.clear();
                if (responseVO.getStatus().equals("1")) {
                    data = JSON.parseArray(responseVO.getHost(), PatrolUserModel.class);
                    // A null parse result is replaced by an empty list, so the adapter and the
                    // click handler are always given a list.
                    if (data == null) data = new ArrayList<PatrolUserModel>();
                }else {
                    toast(responseVO.getMsg());
                }
                setAdapter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("Info[]=", ex.toString());
                // On error, the previous data and adapter are kept and only a timeout message is
                // shown.
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });

        // Set again on each initData call, replacing the previous listener. is_valid is always
        // passed as "3" to the detail screen.
        listView.setOnItemClickListener((parent,view,position,id)->{
            Bundle bd = new Bundle();
            bd.putString("address", data.get(position).getPosition_name());
            bd.putString("insp_id", data.get(position).getInsp_id());
            bd.putString("flow_id", data.get(position).getFlow_id());
            bd.putString("User",data.get(position).getName());
            bd.putString("Time", data.get(position).getTime());
            bd.putString("is_valid","3");
            skip(RecordDetailActivity.class, bd, SkipType.RIGHT_IN);
        });

    }

    private void setAdapter(){
        adapter = new CommonAdapter<PatrolUserModel>(mContext,data, R.layout.list_item_card) {
            @Override
            public void convert(MyViewHolder holder,final PatrolUserModel model) {

                holder.setText(R.id.tv_item_title,model.getName())
                        .setText(R.id.tv_count,model.getTime())
                        .setText(R.id.tv_ban,model.getTime()+"," + DateUtils.getDayWeeks(model.getTime())+","+model.getStart_end())
                        .setText(R.id.tv_item_content, TextUtil.isEmptyText(model.getJob(), "暂无职位"))
                        .setText(R.id.tv_address, TextUtil.isEmptyText(model.getPosition_name(),"无"))
                        .setText(R.id.tv_remark,TextUtil.isEmptyText(model.getSub_remark(),"无"));

                ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                TextView head = (TextView) holder.getView(R.id.civ_heads);
                // With no avatar URL, the image is hidden and a coloured text badge is shown in
                // its place.
                if (model.getAvatar().length() == 0) {
                    iv.setVisibility(View.GONE);
                    head.setVisibility(View.VISIBLE);
                    String name = model.getName();
                    GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();
                    // The badge colour is picked at random from PrefsHelper.color on every bind,
                    // so a row may change colour when it is redrawn.
                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int) (Math.random() * PrefsHelper.color.length)]));
                    // Names longer than two characters show only their last two; for example, a
                    // three-character name shows its second and third characters.
                    if (name.length() > 2) {
                        head.setText(name.substring(name.length() - 2));
                    } else {
                        head.setText(name);
                    }
                }else {
                    iv.setVisibility(View.VISIBLE);
                    head.setVisibility(View.GONE);
                    ImageUtils.display(iv,model.getAvatar(), true);
                }
            }
        };
        listView.setAdapter(adapter);

    }



}
