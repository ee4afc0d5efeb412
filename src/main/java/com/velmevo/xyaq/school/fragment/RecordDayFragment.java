/*
 * Shows one day's patrol statistics: an animated circle with the share of tasks already inspected,
 * counts of unchecked and expired tasks, and a ranked list of users. initView sets today as the
 * date and calls initData, which posts the account id and date to the dailyStat endpoint. Its
 * success callback fills doNum, undoNum, expireNum and percentage, then calls initProgress, which
 * replays the circle and number animations from those fields. A date picker re-runs initData for a
 * chosen day, and tapping a list row opens RecordStatisticalsActivity for that user and mDates.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.PatrolUserModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.RecordStatisticalsActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.MyCircle;
import com.velmevo.xyaq.school.view.MyScrollView;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecordDayFragment extends BaseFragment {
    @Bind(R.id.base_listview)
    ListView mListView;
    @Bind(R.id.circleProgressbar)
    MyCircle mCircleBar;
    @Bind(R.id.tv_number)
    RiseNumberTextView tvNumber;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.tv_count_inspect)
    TextView mInspect;
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tv_count_off)
    TextView mOff;

    /**
     * Built in initView; tapping tv_day shows it.
     */
    TimeSelector timeSelector1;

    CommonAdapter<PatrolUserModel> adapter;
    /**
     * The item-click handler reads rows from this field. initData replaces it with each newly
     * parsed list and builds the adapter over that same object, so a position always indexes the
     * list on screen.
     */
    List<PatrolUserModel> data = new ArrayList<PatrolUserModel>();

    /**
     * Duration handed to both the circle animation and the rising-number animation in
     * initProgress.
     */
    private static final int DURATION = 1000;
    /**
     * initData sets this to a value from 0 to 100 rounded to two decimals. For example, 3 done out
     * of 8 tasks gives 37.5.
     */
    float percentage = 0.00f;   // 显示的比例
    String text = "已巡查任务数";   // 动画开始的文本内容
    int doNum = 0;//已巡查数
    int undoNum = 0;//未查数
    int expireNum = 0;//过期数
    /**
     * Used only to log how long a request took, in onFinished.
     */
    long startTime;//记录开始时间
    /**
     * mDate is the date sent to the server. mDates is the year-and-month value passed to
     * RecordStatisticalsActivity.
     */
    String mDate=null;
    String mDates=null;

    public RecordDayFragment() {
        super(R.layout.fragment_record_day);
    }


    @Override
    protected void initView(View view) {
// 设置中间文字和进度
        mCircleBar.animateProgress(percentage, text, 0);
        // Today's date is read in three formats: one for the request, one for the detail screen,
        // and one for the label.
        mDate = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        mDates = DateUtils.getToDate(DateFormatEnum.yymm.getType());
        tv_day.setText(DateUtils.getToDate(DateFormatEnum.yymmdd.getType()));
        initData();
        //点击进度条重新播放动画
        mCircleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Replays the animation with the values already loaded; no new request is made.
                initProgress();
            }

        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped user's id, name, job and avatar are forwarded together with the
                // currently selected month.
                Bundle bundle = new Bundle();
                bundle.putString("uid", data.get(position).getUser_id());
                bundle.putString("name",data.get(position).getName());
                bundle.putString("job",data.get(position).getJob());
                bundle.putString("avatar",data.get(position).getAvatar());
                bundle.putString("date", mDates);
                skip(RecordStatisticalsActivity.class,bundle, SkipType.RIGHT_IN);
            }
        });

       timeSelector1 = new TimeSelector(getActivity(), new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps only the date part of the picker's result. For example, "2016-05-03 00:00"
                // becomes "2016-05-03".
                mDate = time.substring(0, 10);
                // Removing the dashes turns both dates into integers such as 20160503, so a later
                // day is a larger number and can be compared directly.
                int mdates=Integer.valueOf(mDate.replace("-", ""));
                int ndate=Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
                if(mdates>ndate){
                    toast("选择日期不能大于当前日期");
                }else {
                    // Year, month and day feed the label, as in 2016年05月03日, and the month value,
                    // as in 2016年05月.
                    String[] str=mDate.split("-");
                    tv_day.setText(str[0]+"年"+str[1]+"月"+str[2]+"日");
                    mDates=str[0]+"年"+str[1]+"月";
                    initData();
                }

            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelector1.show();
            }
        });
    }
    /**
     * Posts the account id and mDate. Fields and views are updated only inside the callback, after
     * the response arrives. Each call resets startTime.
     */
    private void initData() {
        String url = AppShareData.getHost() + "/api/patrol/dailyStat";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());//机构内码
        params.addBodyParameter("date", mDate);
        startTime = System.currentTimeMillis();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("统计day", s);
                ResponseVO res = HttpUtils.getRes(s);
                try {
                    // A status of "1" is the only path that loads new counts and a new ranking.
                    if (res.getStatus().equals("1")) {
                        // Empties the list the current adapter shows before a new list replaces
                        // it.
                        data.clear();
                        // The statistics object is parsed from the response's getHost() string.
                        // optInt yields 0 for any count that is missing.
                        JSONObject json = new JSONObject(res.getHost());
                        doNum = json.optInt("doNum");
                        undoNum = json.optInt("undoNum");
                        expireNum = json.optInt("expireNum");
                        mInspect.setText("" + undoNum);
                        mOff.setText("" + expireNum);
                        // Casting doNum to float makes this a float division. With 3 done and 5
                        // unchecked or expired, it gives 3/8*100 = 37.5. When all three counts are
                        // 0, the result is 0/0, which is NaN and is replaced below.
                        double nums = (float) Integer.valueOf(doNum) / (Integer.valueOf(doNum + undoNum + expireNum)) * 100.0F;
                        // 没有任务时比例为 0
                        if (Double.isNaN(nums)) {
                            nums = 0;
                        }
                        // Formatting with Locale.US keeps a dot as the decimal separator, which
                        // Float.parseFloat accepts. For example, 33.333… becomes "33.33".
                        String numss = new Formatter(Locale.US).format("%.2f", nums).toString();
                        percentage = Float.parseFloat(numss);

                        // Runs after doNum and percentage are set, so both animations show the new
                        // values.
                        initProgress();

                        data = JSON.parseArray(json.optString("rank"), PatrolUserModel.class);
                        // A null result from parsing "rank" is replaced with an empty list, which
                        // keeps the adapter and the click handler away from null.
                        if (data == null) data = new ArrayList<>();
                        // A new adapter is built on every successful load, bound to the freshly
                        // parsed list.
                        adapter = new CommonAdapter<PatrolUserModel>(getActivity(), data, R.layout.list_item_rank) {
                            @Override
                            public void convert(MyViewHolder holder, PatrolUserModel pupilModel) {
                                holder.setText(R.id.tv_item_title, pupilModel.getName()).
                                        setText(R.id.tv_count, pupilModel.getNum() + "次").
                                        setText(R.id.tv_item_content, pupilModel.getJob().length() > 0 ? pupilModel.getJob() : "暂无职位");
                                ImageView iv = (ImageView) holder.getView(R.id.civ_head);
                                TextView head = (TextView) holder.getView(R.id.civ_heads);
                                // With no avatar URL, a text badge replaces the image view.
                                if (pupilModel.getAvatar().length() == 0) {
                                    iv.setVisibility(View.GONE);
                                    head.setVisibility(View.VISIBLE);
                                    String name = pupilModel.getName();
                                    // mutate gives this view its own drawable state, so changing
                                    // the color does not tint other badges that share the
                                    // background.
                                    final GradientDrawable mGroupDrawable = (GradientDrawable) head.getBackground().mutate();

                                    // Picks a random index from 0 to color.length - 1, so the
                                    // badge color can change each time a row is drawn.
                                    int i = (int) (Math.random() * PrefsHelper.color.length);
                                    mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[i]));
                                    // A three-character name shows only its last two characters.
                                    // Names of two characters or fewer are shown whole.
                                    if (name.length() > 2) {
                                        head.setText(name.substring(name.length() - 2, name.length()));
                                    } else {
                                        head.setText(name.substring(0, name.length()));
                                    }
                                } else {
                                    iv.setVisibility(View.VISIBLE);
                                    head.setVisibility(View.GONE);
                                    ImageUtils.display(iv, pupilModel.getAvatar(), true);
                                }
                            }
                        };
                        mListView.setAdapter(adapter);
                        scrollView.smoothScrollBy(0, 0);

                    } else {
                        // Any status other than "1" clears the list and shows zero counts, and the
                        // circle animates to 0%.
                        toast("无统计数据");
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        mInspect.setText("0");
                        mOff.setText("0");
                        percentage = 0.00f;
                        initProgress();
                    }

                } catch (JSONException e) {
                    // Only the JSONObject parse can throw here. When it does, the views stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            // Failed and cancelled requests leave the views unchanged.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Integer division truncates the elapsed time. For example, 1500 ms is logged as
                // "1s".
                LogUtils.i("程序运行时间", (System.currentTimeMillis() - startTime) / 1000 + "s");
            }
        });

    }

    @Override
    protected int getTitleName() {
        return 0;
    }


    /**
     * Animates the circle to percentage and the number view up to doNum, both over DURATION.
     */
    public void initProgress() {

        mCircleBar.animateProgress(percentage, text, DURATION);
        AnimaText(tvNumber, doNum);
    }

    /**
     * Configures the target number and duration before start, so the animation uses these values.
     */
    public void AnimaText(RiseNumberTextView tv, int number) {
        tv.withNumber(number, "");
        tv.setDuration(DURATION);
        tv.start();
    }

    @Override
    public void getData() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.smoothScrollBy(0, 0);
    }

}
