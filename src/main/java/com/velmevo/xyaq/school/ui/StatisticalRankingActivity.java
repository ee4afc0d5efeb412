/*
 * Shows the signed-in user's ranking statistics. initData posts the user and account ids, parses a
 * per-category list and the user's own rank, and adds a total row to that list. It then builds the
 * detail popup once, animates the rank number and fills in the "top" text. Tapping the number
 * opens the popup only after a successful response has built it; any failure clears hasData, so
 * the tap shows a toast instead. The title bar closes the screen or opens help, and a separate
 * button replays the count-up animation.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.RankingDetailModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MySinkingView;
import com.velmevo.xyaq.school.view.RiseNumberTextView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 统计排行
 */
public class StatisticalRankingActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.tv_number)
    RiseNumberTextView tvNumber;
    @Bind(R.id.sinking)
    MySinkingView mSinkingView;
    @Bind(R.id.textView20)
    TextView textView20;
    
    /**
     * Holds the last parsed rank, and stays 0 until a response arrives; the replay button animates
     * to this value.
     */
    int number = 0;
    /**
     * Null until init builds it after a successful response.
     */
    PopupWindow pw;
    List<RankingDetailModel> data=null;
    /**
     * Starts true and is only ever cleared on failure; the tap handler checks it together with pw
     * being non-null.
     */
    boolean hasData=true;

    public StatisticalRankingActivity() {
        super(R.layout.activity_statistical_ranking);
    }

    @Override
    public int getTitleName() {
        return R.string.title_ranking_statistical;
    }

    @Override
    public void initView() {
        titleBarView.setBgColor();
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setTitleTextColor(R.color.white);
        titleBarView.setBtnLeft(R.mipmap.ic_back_write, TitleBarView.Orientation.LEFT);
        titleBarView.setImageBtnRight(R.mipmap.ic_detail);
        titleBarView.setBtnLeftOnclickListener(this);
        titleBarView.setImageBtnRightOnclickListener(this);
        tvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the response arrives hasData is still true but pw is null, so the tap
                // shows the toast.
                if(hasData && pw != null){
                    show();
                }else {
                    toast("无详细统计信息");
                }

            }
        });
        findViewById(R.id.button).setOnClickListener(this);
        // The sinking view is fixed at half here, and nothing else in this file changes it.
        mSinkingView.setPercent(0.5f);
    }

    @Override
    public void initData() {
        String url = AppShareData.getHost() + "/api/user/getRankStatistic";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("accountid", AppShareData.getEnterpriseId());
        // The logged query string only mirrors the POST body parameters; the request itself sends
        // them in the body.
        LogUtils.i("dev--->统计排行榜url",url+"?uid="+AppShareData.getUserId()+"&accountid="+AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("dev--->个人积分排行榜",s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means success, and the JSON payload is read from getHost.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getHost());
                        data = JSON.parseArray(json.optString("list"), RankingDetailModel.class);
                        //个人
                        JSONObject json2 = new JSONObject(json.optString("user"));
                        // The rank arrives as text and must be numeric. Integer.valueOf throws
                        // NumberFormatException, which the catch below handles.
                        number=Integer.valueOf(json2.optString("rank"));

                        // Adds a row of type "7" carrying the user's own rank. convert labels any
                        // type outside 1–6 as 总分, so a rank of 12 shows as a 总分 row with 12.
                        RankingDetailModel model=new RankingDetailModel();
                        model.setRank(""+number);
                        model.setType("7");
                        data.add(model);

                        // init must run after the extra row is added, because the adapter is built
                        // over data as it stands.
                        init();
                        AnimaText(tvNumber, number);
                        textView20.setText("第 "+json2.optString("top")+" 名");
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        hasData=false;
                        toast(R.string.server_error);
                    }
                } else {
                    toast(res.getMsg());
                    hasData=false;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network or server failure also clears hasData, so the number tap only shows a
                // toast.
                toast(R.string.server_error);
                hasData=false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    public void init() {
        // The popup and its adapter are built only on the first call; later calls reuse pw.
        if (pw == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pop_ranking_detail, null);
            ListView listView = view.findViewById(R.id.base_listview);
            CommonAdapter<RankingDetailModel> adapter = new CommonAdapter<RankingDetailModel>(mContext, data, R.layout.list_item_ranking_sta) {
                @Override
                public void convert(MyViewHolder holder, RankingDetailModel item) {
                    // Types 1–6 map to category names, and every other value falls through to the
                    // total label.
                    switch (Integer.valueOf(item.getType())){
                        case 1:
                            holder.setText(R.id.tv_item_user, "安全隐患排查");
                            break;
                        case 2:
                            holder.setText(R.id.tv_item_user, "应急演练");
                            break;
                        case 3:
                            holder.setText(R.id.tv_item_user, "值岗巡查");
                            break;
                        case 4:
                            holder.setText(R.id.tv_item_user, "广播播报");
                            break;
                        case 5:
                            holder.setText(R.id.tv_item_user, "工作任务");
                            break;
                        case 6:
                            holder.setText(R.id.tv_item_user, "信息填报");
                            break;
                        default:
                            holder.setText(R.id.tv_item_user, "总分");
                            break;

                    }
                    holder.setText(R.id.tv_item_in, item.getRank());

                }
            };
            listView.setAdapter(adapter);
            // The list is sized to all its rows, so the wrap_content popup shows every entry.
            Util.setListViewHeightBasedOnChildren(listView,1,0);
            ImageView pop_back=view.findViewById(R.id.pop_back);
            // getInstance is called for its side effect of filling the static width read on the
            // next line.
            ScreenUtil.getInstance(mContext);
            int width= ScreenUtil.width;
            // The popup is three quarters of the screen width; for example, 1080 px gives 1080 −
            // 270 = 810.
            pw=new PopupWindow(view,width-width/4,ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.update();
            // A transparent background together with focusable and outside-touchable lets taps
            // outside dismiss the popup.
            ColorDrawable dw=new ColorDrawable(0);
            pw.setBackgroundDrawable(dw);

            pw.setAnimationStyle(R.style.pullup_bottom_int);

            // Every dismissal, whether by outside tap or the back image, restores full background
            // alpha.
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Util.backgroundAlpha(StatisticalRankingActivity.this,1f);
                }
            });
            pop_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw.dismiss();
                }
            });
        }
    }

    public void show(){
        // Dims the activity to 0.8 and centres the popup over R.id.main; call this only after init
        // has set pw.
        Util.backgroundAlpha(this,0.8f);
        pw.showAtLocation((View) findViewById(R.id.main),Gravity.CENTER,0,0);
    }

    /**
     * Counts the view up to number over 1000 ms.
     */
    public static void AnimaText(RiseNumberTextView tv, int number) {
        tv.withNumber(number,"");
        tv.setDuration(1000);
        tv.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.button:
                // Replays the count-up animation with the last parsed rank.
                AnimaText(tvNumber, number);
                break;
            case R.id.title_img_right:
                Bundle bundle = new Bundle();
                // Passes index 1 to HelpActivity.
                bundle.putInt("index", 1);
                skip(HelpActivity.class, bundle, SkipType.RIGHT_IN);
                break;

            default:
                break;
        }

    }
}
