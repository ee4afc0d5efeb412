/*
 * Shows the user's make-up clock-in records as a paged list with pull-to-refresh and load-more.
 * initView wires the title bar and the refresh layout, whose callbacks change the shared page
 * counter and call initData. initData posts that page to the resubmit-list endpoint, and the
 * callback replaces the list on page 1 or appends to it on later pages before setAdapter draws it.
 * The data list is shared with the adapter, which is created once and afterwards only notified, so
 * rows follow that list's current contents.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.CardTimeModel;
import com.velmevo.xyaq.school.model.RecordCardModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**补卡记录*/
public class CardRecordActivity extends BaseActivity{
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    List<RecordCardModel> data = new ArrayList<>();
    CommonAdapter<RecordCardModel> adapter;

    public CardRecordActivity() {
        super(R.layout.activity_base_mylistview);
    }

    @Override
    public int getTitleName() {
        return R.string.title_attendance_card_record;
    }

    /**
     * Page number of the most recent request: refresh sets it to 1, load-more adds one, and a
     * failed load-more takes it back.
     */
    private int page=1;
    CardTimeModel timeModel=new CardTimeModel();
    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        emptyView.setEmptyTip(R.string.tv_default_card_record,0);
        // The list shows emptyView whenever it has no adapter or the adapter is empty, including
        // before the first response arrives.
        listView.setEmptyView(emptyView);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the calling screen before closing.
                setResult(RESULT_OK);
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Both handlers wait one second, then change page and call initData. refreshFinish
                // and loadmoreFinish run right after the request is started, not when its response
                // comes back.
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        initData();
                        layout.refreshFinish(0);
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        initData();
                        layout.loadmoreFinish(0);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Stretches the loading and empty views to the full screen size reported by ScreenUtil; this
     * runs on every initData call.
     */
    public void setLayoutParams(){
        ViewGroup.LayoutParams lp=loadingView.getLayoutParams();
        lp.width= ScreenUtil.getInstance(mContext).width;
        lp.height= ScreenUtil.getInstance(mContext).height;
        loadingView.setLayoutParams(lp);

        ViewGroup.LayoutParams ep=emptyView.getLayoutParams();
        ep.width= ScreenUtil.getInstance(mContext).width;
        ep.height= ScreenUtil.getInstance(mContext).height;
        emptyView.setLayoutParams(ep);
    }

    @Override
    public void initData() {
        setLayoutParams();
        loadingView.showLoading();
        String url=AppShareData.getHost()+ "/api/clockIn/resubmitList";
        RequestParams params=new RequestParams(url);
        params.addBodyParameter("uid",AppShareData.getUserId());
        params.addBodyParameter("page",""+page);
        // Keeps the page this request asked for, because page may change before the response
        // arrives.
        final int reqPage=page;
        LogUtils.i(TAG,url+"?uid="+AppShareData.getUserId()+"&page="+1);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                LogUtils.i(TAG,result);
                // Drops a response that a later refresh has overtaken. For example, load-more for
                // page 3 is in flight and the user refreshes, so page becomes 1; when the page 3
                // reply arrives, 3 > 1, so it is ignored instead of being appended to the fresh
                // list.
                if(reqPage>page) {
                    return;
                }
                ResponseVO vo=HttpUtils.getRes(result);
                // Page 1 replaces the list even when the status is not 1, in which case the list
                // ends empty and the message is toasted; later pages append.
                if(reqPage==1) {
                    data.clear();
                }
                if(vo.getStatus().equals("1")) {
                    // Records are parsed from vo.getHost() as an array of RecordCardModel.
                    List<RecordCardModel> list = JSON.parseArray(vo.getHost(), RecordCardModel.class);
                    data.addAll(list);
                }else{
                    toast(vo.getMsg());
                }
                setAdapter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.i("error",ex.toString());
                // Steps page back only while it still equals the failed page and is above 1. If
                // loading page 4 fails, page goes from 4 to 3 and the next load-more asks for 4
                // again; a failed page 1 leaves page at 1.
                if(reqPage>1 && page==reqPage) {
                    page--;
                }
                toast(R.string.time_out);
                loadingView.hideLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the loading view once the request ends, whether it succeeded or failed.
                loadingView.hideLoading();
            }
        });
    }

    private void setAdapter() {
        // The adapter keeps a reference to data, so later calls only need to notify it that the
        // contents changed.
        if (adapter == null) {
            adapter = new CommonAdapter<RecordCardModel>(mContext, data, R.layout.list_item_card_record) {
                @Override
                public void convert(MyViewHolder holder, RecordCardModel info) {
                    String time="",type="";
                    // Takes the first ten characters of resub_time as the date passed to
                    // getDayWeeks; a shorter value throws StringIndexOutOfBoundsException.
                    String d=info.getResub_time().substring(0,10);
                    String w= DateUtils.getDayWeeks(d);
                    LogUtils.i("type", info.getType());
                    // Types 1 and 3 show the morning and afternoon start times, and 2 and 4 the
                    // morning and afternoon end times; any other type leaves both the time and the
                    // label empty.
                    switch (info.getType()){
                        case "1":
                            time=info.getAm_in();
                            type="上班时间";
                            break;
                        case "2":
                            time=info.getAm_out();
                            type="下班时间";
                            break;
                        case "3":
                            time=info.getPm_in();
                            type="上班时间";
                            break;
                        case "4":
                            time=info.getPm_out();
                            type="下班时间";
                            break;
                    }
                    // Joins date and weekday with full-width commas, then the time and its label;
                    // type 2, for example, gives the date, the weekday, am_out and the off-work
                    // label.
                    String content=  d+"，"+w+"，"+time+" "+type;
                    holder.setText(R.id.tv_item_content, content)
                            .setText(R.id.tv_time, info.getTime())
                            .setText(R.id.tv_remark,"补卡理由:"+info.getRemarks());
                    TextView tv_status=holder.getView(R.id.tv_status);
                    // State 1 shows pending approval, 2 shows approved, and every other value
                    // shows rejected, each in its own colour.
                    if(info.getResub_state().equals("1")){
                        tv_status.setText("审批中");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.tv_add));
                    }else if(info.getResub_state().equals("2")){
                        tv_status.setText("审批通过");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                    }else{
                        tv_status.setText("审批不通过");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }

                }
            };
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {

    }

}
