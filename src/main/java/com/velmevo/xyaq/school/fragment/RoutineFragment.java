/*
 * Shows the school's schedule for one day as an expandable list of categories with their timed
 * entries from the server. The day is held twice, as nowtime in ymd format for the get_date
 * parameter and as the mDate label for display. The arrow buttons and the calendar popup change
 * both, then call initHttp. initHttp empties the two parallel lists, requests the day and refills
 * them from the reply, and a request counter lets only the newest reply through.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.RoutineVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MonthDateView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作息时间 Fragment
 */
public class RoutineFragment extends BaseFragment {

    @Bind(R.id.iv_left_index)
    TextView iv_left_index;
    @Bind(R.id.iv_right_index)
    TextView iv_right_index;
    @Bind(R.id.tv_date)
    TextView mDate;
    @Bind(R.id.iv_line)
    View iv_line;
    /**
     * Server host, account id and user id, read from AppShareData in initView; host and accountid
     * build each list request.
     */
    private String host, accountid, pid;

    @Bind(R.id.school_list)
    ExpandableListView school_list;
    /**
     * Category names, one per group; data holds the entries of each group at the same index, so
     * the two lists must be filled and cleared together.
     */
    private List<String> sldata = new ArrayList<>();

    private List<ArrayList<RoutineVO>> data = new ArrayList<>();
    private RoutineAdapter adapter;
    private View myview;
    private FinalHttp fh = new FinalHttp();

    /**
     * Day being shown, in the ymd format; it is sent as get_date and shifted in step with the date
     * label.
     */
    private String nowtime;
    public RoutineFragment() {
        super(R.layout.routine_fragment);
    }

    @Override
    protected void initView(View view) {
        host = AppShareData.getHost();
        accountid = AppShareData.getEnterpriseId();
        pid = AppShareData.getUserId();
        myview = view;
        // The label starts at today in the yymmdd format, which the arrow handlers later parse and
        // compare against.
        mDate.setText(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()));
        school_list.setGroupIndicator(null);
        iv_left_index.setOnClickListener(this);
        iv_right_index.setOnClickListener(this);
        mDate.setOnClickListener(this);

        //当前日期
        nowtime = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        // The same two list objects are passed here and are refilled in place by initHttp, never
        // reassigned.
        adapter = new RoutineAdapter(sldata, data, mContext);
        school_list.setAdapter(adapter);
        initHttp();
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        String toDate = mDate.getText().toString();


        switch (v.getId()) {
            case R.id.tv_date:
                initCalendar();
                break;
            case R.id.iv_left_index:

                // index is always 0 between clicks, so this makes it -1 and moves both dates back
                // exactly one day.
                index--;

                // 按 index 天数偏移日期
                toDate = DateUtils.getNextDate(toDate, DateFormatEnum.yymmdd.getType(),index);
                nowtime = DateUtils.getNextDate(nowtime, DateFormatEnum.ymd.getType(), index);
                mDate.setText(toDate);
                // index is -1 at this point, so this branch shows the right arrow, letting the
                // user step forward again.
                if (index  < 0) {
                    iv_right_index.setVisibility(View.VISIBLE);
                } else {
                    iv_right_index.setVisibility(View.GONE);
                }
                // Resetting to 0 keeps each arrow click a single-day step rather than a growing
                // offset.
                index = 0;
                initHttp();
                break;
            case R.id.iv_right_index:
                // From 0 this becomes 1, moving both dates forward one day.
                index++;
                toDate = DateUtils.getNextDate(mDate.getText().toString(), DateFormatEnum.yymmdd.getType(),index);
                nowtime = DateUtils.getNextDate(nowtime, DateFormatEnum.ymd.getType(),index);
                mDate.setText(toDate);
                // The right arrow is hidden once the shown day equals today, compared as yymmdd
                // strings, and shown on any other day.
                if (toDate.equals(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()))) {
                    iv_right_index.setVisibility(View.GONE);
                } else {
                    iv_right_index.setVisibility(View.VISIBLE);
                }
                index = 0;
                initHttp();
                break;
        }
    }

    /** 日期偏移的天数 */int index = 0;

    /** Number of the latest list request; replies from older requests are ignored. */
    private int requestSeq = 0;

    private void initHttp() {
        // Both lists are emptied before the request is sent, so the next adapter refresh after the
        // reply shows only the new day's entries.
        data.clear();
        sldata.clear();
        // Each call takes a new number; the reply handler compares its copy with the field and
        // drops the reply if another request started meanwhile, e.g. a reply for seq 3 arriving
        // after seq 4 was issued is ignored.
        final int seq = ++requestSeq;
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", accountid);
        ap.put("get_date", nowtime);


        LogUtils.i("作息数据", host + "/index.php/Api/schoolrest/getlist.html?account_id="+accountid+"&get_date="+nowtime);

        fh.get(host + "/index.php/Api/schoolrest/getlist.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (seq != requestSeq) {
                    return;
                }
                LogUtils.i("作息数据", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" counts as success; the payload is read from getHost as a JSON
                // array of categories.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray jarry = new JSONArray(res.getHost());
                        for (int i = 0; i < jarry.length(); i++) {
                            JSONObject json = jarry.optJSONObject(i);
                            String cate_name = json.optString("cate_name");
                            // The group name is appended before its entries so that sldata and
                            // data gain one element each per category and stay index-aligned.
                            sldata.add(cate_name);
                            JSONArray childArray = json.optJSONArray("list");

                            ArrayList<RoutineVO> routineList = new ArrayList<RoutineVO>();
                            for (int j = 0; j < childArray.length(); j++) {
                                JSONObject childJson = childArray.optJSONObject(j);
                                RoutineVO rou = new RoutineVO();

                                rou.setRest_id(childJson.optString("rest_id"));
                                rou.setCate_type(childJson.optString("cate_type"));
                                rou.setTitle(childJson.optString("title"));
                                rou.setBegin_time(childJson.optString("begin_time"));
                                rou.setProgids(childJson.optString("progids"));
                                rou.setVoice_item(childJson.optString("voice_item"));
                                rou.setPlay_time(childJson.optString("play_time"));

                                routineList.add(rou);
                            }
                            data.add(routineList);
                        }


                        adapter.notifyDataSetChanged();
                        // Only the first category is opened automatically, and only when the reply
                        // held at least one.
                        if (sldata.size() != 0) {
                            school_list.expandGroup(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // On a non-success status the lists stay empty from the clear above, and the
                    // refresh shows an empty list alongside the server message.
                    toast(res.getMsg());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request only shows the timeout message.
                toast(R.string.time_out);
            }
        });

    }

    private PopupWindow pw;

    // 弹框 选择日期
    public void initCalendar() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_calendar, null);
        // The popup and its listeners are built once and reused; later calls only dim the screen
        // and show it again.
        if (pw == null) {
            pw = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.update();

            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pw.setBackgroundDrawable(dw);
            // 设置popWindow的显示和消失动画
            pw.setAnimationStyle(R.style.pulldown_in_out);

            ImageView ivLeft = view.findViewById(R.id.iv_left);
            ImageView ivRight = view.findViewById(R.id.iv_right);
            TextView tvToday = view.findViewById(R.id.tv_today);
            TextView tv_date = view.findViewById(R.id.date_text);
            TextView tv_week = view.findViewById(R.id.week_text);
            Button btnSubmit = view.findViewById(R.id.btn_submit);
            final MonthDateView monthDateView = view.findViewById(R.id.monthDateView);
            monthDateView.setTextView(tv_date, tv_week, tvToday);
            // 控件的点击事件
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthDateView.onLeftClick();
                }
            });
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthDateView.onRightClick();
                }
            });
            tvToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    monthDateView.setTodayToView();
                }
            });
            monthDateView.setDateClick(new MonthDateView.DateClick() {
                @Override
                public void onClickOnDate(String date) {
                    // The picked date is split on hyphens into year, month and day, which are
                    // rebuilt with the 年, 月 and 日 characters for the label.
                    String dates[] = date.split("-");

                    // The picked string becomes nowtime unchanged and is sent as get_date.
                    nowtime = date;
                    initHttp();
                    mDate.setText(  dates[0]    +"年" + dates[1]    +"月" +dates[2]+"日");
                    pw.dismiss();
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submit closes the popup without changing the day or reloading.
                    pw.dismiss();
                    toast("获取全部数据");
                }
            });
        }
        // The activity is dimmed to half opacity while the popup is open; the dismiss listener
        // restores full opacity.
        Util.backgroundAlpha(getActivity(), 0.5f);
        // The popup drops down below the divider view, 10 pixels lower.
        pw.showAsDropDown(iv_line, 0, 10);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(getActivity(), 1f);
            }
        });
    }
}
