/*
 * Shows a paged, pull-to-refresh list of notice items fetched from the server's notice_list
 * endpoint, and routes taps on each item to a screen chosen by its type code. initView wires the
 * title bar, the adapter that draws each row, and the refresh and load-more listeners. Both
 * listeners adjust the shared page counter and call initData, whose callback fills or extends the
 * shared data list and redraws the adapter. Rows of some types carry their own actions that send
 * further requests, such as starting or stopping a voice broadcast through voice, or starting a
 * plan through a GET request.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.NoticeNewModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * Draws each row from data; it is created in initView and redrawn through notifyDataSetChanged
     * after every change to data or to a row's play flag.
     */
    CommonAdapter<NoticeNewModel> adapter;
    /**
     * One-based page requested by initData; refresh resets it to 1, load-more adds one, and a
     * failed load-more takes it back.
     */
    private int page = 1;
    /**
     * Backing list shared by the adapter and onItemClick, so tap positions index straight into it;
     * it is cleared only when page 1 loads successfully.
     */
    private List<NoticeNewModel> data = new ArrayList<>();

    @Override
    public int getTitleName() {
        return R.string.title_notification;
    }

    public NoticeActivity() {
        super(R.layout.activity_notice);
    }

    @Override
    public void initView() {

        listView.setDivider(null);
        titleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        listView.setOnItemClickListener(this);

        // convert fills one row; every type branch below sets the visibility of the action button,
        // the broadcast block and the alarm block, so a row never keeps visibility left over from
        // a row of another type.
        adapter = new CommonAdapter<NoticeNewModel>(mContext, data, R.layout.list_item_notice_xg) {
            @Override
            public void convert(MyViewHolder holder, NoticeNewModel model) {
                // Empty titles and bodies fall back to fixed placeholder texts; the body is HTML
                // and is reduced to plain text through Html.fromHtml before display.
                holder.setText(R.id.tv_time, model.getSend_time())
                        .setText(R.id.tv_title, TextUtil.isEmptyText(model.getTitle(), "无"))
                        .setText(R.id.tv_content, Html.fromHtml(TextUtil.isEmptyText(model.getHtml(),"暂无内容")).toString());

                ImageView icon= (ImageView)holder.getView(R.id.tv_type);

                ImageView iv_play=(ImageView)holder.getView(R.id.iv_play);
                TextView tv_play=(TextView)holder.getView(R.id.tv_play);

                ImageView iv_send=(ImageView)holder.getView(R.id.iv_send);
                // The send icon opens SendNoticeActivity with the icon code, or "0" when it is
                // empty, and the item serialized to JSON.
                iv_send.setOnClickListener(v -> {
                    Bundle bundle=new Bundle();
                    bundle.putString("type", TextUtil.isEmptyText(model.getIcon(),"0"));
                    // Reads the item at the holder's position in data at click time, rather than
                    // the model captured when the row was drawn.
                    bundle.putString("content", JSON.toJSONString(data.get(holder.getPosition())));
                    skip(SendNoticeActivity.class,bundle, SkipType.RIGHT_IN);
                });
                // An empty icon code hides the type icon; codes 1 to 3 pick one of three images,
                // and any other code leaves the icon visible with whatever image it already had.
                if (TextUtil.isEmpty(model.getIcon())){
                    icon.setVisibility(View.GONE);
                }else {
                    icon.setVisibility(View.VISIBLE);
                    switch (model.getIcon()){
                        case "1":
                            icon.setImageResource(R.mipmap.pic_rwxx);
                            break;
                        case "2":
                            icon.setImageResource(R.mipmap.pic_tzxx);
                            break;
                        case "3":
                            icon.setImageResource(R.mipmap.pic_jgxx);
                            break;
                        default:
                            break;
                    }
                }

                TextView button=(TextView)holder.getView(R.id.tv_skip);
                LinearLayout layout=(LinearLayout)holder.getView(R.id.layout_alarm);
                LinearLayout layout_alarm_news=(LinearLayout)holder.getView(R.id.layout_alarm_news);
                // Type 28 rows show the alarm block with a detail action and an emergency action,
                // and hide the other two areas.
                if (model.getType().equals("28")){
                    layout_alarm_news.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);

                    // Opens AlarmDetailNoticeActivity for this item's id.
                    holder.getView(R.id.tv_detail).setOnClickListener(v -> {
                        Bundle bundle=new Bundle();
                        bundle.putString("id",model.getId());
                        skip(AlarmDetailNoticeActivity.class,bundle,SkipType.RIGHT_IN);
                    });
                    holder.getView(R.id.tv_eme).setOnClickListener(v -> {
                        // The start request is a plain GET with no parameters; the plan id to open
                        // comes back in the response.
                        RequestParams params=new RequestParams(AppShareData.getHost()+ "/api/voiceAlarm/start_plan");

                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // An empty response is ignored without a message. For a reply with
                                // status 1 and a data object holding plan_id, that id is passed to
                                // EmergencyActivityNew; any other status shows the server's msg.
                                if (!TextUtil.isEmpty(result)){
                                    JSONObject res= JSON.parseObject(result);
                                    if (res.getIntValue("status")==1){
                                        JSONObject datas=JSON.parseObject(res.getString("data"));
                                        Bundle bundle=new Bundle();
                                        bundle.putString("id", TextUtil.isEmptyText(datas.getString("plan_id")));
                                        skip(EmergencyActivityNew.class,bundle,SkipType.RIGHT_IN);
                                    }else {
                                        toast(TextUtil.isEmptyText(res.getString("msg")));
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Network or server errors show the fixed server-error text
                                // followed by the exception message.
                                toast(getString(R.string.server_error)+ex.getMessage());
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    });
                }else if (model.getType().equals("27")){//校园广播
                    // Type 27 rows show the broadcast block; tapping its header opens
                    // CampusBroadcast2Activity.
                    layout.setVisibility(View.VISIBLE);
                    layout_alarm_news.setVisibility(View.GONE);
                    button.setVisibility(View.GONE);
                    LinearLayout layout_hh=(LinearLayout)holder.getView(R.id.layout_hh);
                    layout_hh.setOnClickListener(v -> skip(CampusBroadcast2Activity.class,SkipType.RIGHT_IN));
                    LinearLayout layout_play=(LinearLayout)holder.getView(R.id.layout_play);
                    // Icon and label are drawn from the model's isplay flag, so a redraw keeps
                    // showing the state last set by a tap.
                    iv_play.setImageResource(model.isIsplay() ? R.mipmap.icon_stop : R.mipmap.icon_play_notice);
                    tv_play.setText(model.isIsplay() ? "结束报警音频" : "播放报警音频");
                    // A tap flips the state at once: when playing, it sends voice(0) and clears
                    // the flag; otherwise it sends voice(1) and sets it. The flag changes before,
                    // and regardless of, the server's answer, which voice only reports by toast.
                    layout_play.setOnClickListener(v -> {
                            if (model.isIsplay()){//播放报警音频
                                iv_play.setImageResource(R.mipmap.icon_play_notice);
                                tv_play.setText("播放报警音频");
                                voice(0);
                                model.setIsplay(false);
                            }else {//结束报警音频
                                iv_play.setImageResource(R.mipmap.icon_stop);
                                tv_play.setText("结束报警音频");
                                voice(1);
                                model.setIsplay(true);
                            }
                            // Redraws all rows so the row built from this model picks up the new
                            // flag.
                            adapter.notifyDataSetChanged();
                    });
                }else {
                    // Other types show the action button only when the item carries button text,
                    // and use that text as its label.
                    if (TextUtil.isEmpty(model.getButton())){
                        button.setVisibility(View.GONE);
                    }else {
                        button.setVisibility(View.VISIBLE);
                        button.setText(model.getButton());
                    }
                    layout.setVisibility(View.GONE);
                    layout_alarm_news.setVisibility(View.GONE);
                }
            }

        };
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter has no items, including before the first page
        // arrives.
        listView.setEmptyView(emptyView);
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        // Pull-to-refresh restarts from page 1; initData clears the old items only once that page
        // arrives.
        mRefreshAndLoadMoreView.setOnRefreshListener(() -> {
            page = 1;
            initData();
        });
        // Load-more requests the next page. If it fails, initData's error handler steps page back
        // so the next attempt asks for the same page again: page 3 failing returns page to 2, and
        // the retry requests 3.
        listView.setOnLoadMoreListener(() -> {
            page++;
            initData();
        });

    }

    /**
     * 海康语音播报
     * type 1 开启语音播报 0关闭
     */
    public void voice(int type) {
        // A type of 1 targets the play endpoint; every other value, including 0, targets the stop
        // endpoint.
        RequestParams params;
        if (type == 1) {
            params = new RequestParams(AppShareData.getHost() + "/api/hkAlarm/play_voice");
        } else {
            params = new RequestParams(AppShareData.getHost() + "/api/hkAlarm/stop_voice");
        }
        // Both endpoints receive the same form fields: the account, the user id and the user's
        // nickname.
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        params.addBodyParameter("user_id",AppShareData.getUserId());
        params.addBodyParameter("user_name",AppShareData.getNickName());


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("开始或结束广播："+result);
                ResponseVO res= HttpUtils.getRes(result);
                // Status "1" means success; the result is shown only as a toast and does not
                // change any row's play flag.
                if (res.getStatus().equals("1")){
                    toast("操作成功");
                }else {
                    toast("操作失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("操作失败："+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the page held in page and, on success, replaces data with it when page is 1 or
     * appends it otherwise.
     */
    @Override
    public void initData() {
        // Only the first page shows the loading dialog and re-enables load-more, which a short or
        // failed earlier page may have turned off.
        if (page == 1) {
            loading.show();
            listView.setHaveMoreData(true);
        }
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/message/notice_list");
        params.addQueryStringParameter("uid", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("enterprise_type", "2");
        params.addQueryStringParameter("page", String.valueOf(page));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.i("消息助手", result);
                ResponseVO res = HttpUtils.getRes(result);
                // Status "1" is success; any other status stops further load-more and shows the
                // server's msg, leaving data as it was.
                if (res.getStatus().equals("1")) {
                    // The old items are cleared only after page 1 succeeds, so a failed refresh
                    // keeps the current list on screen.
                    if (page==1)
                        data.clear();
                    // The item array is parsed from the text returned by res.getHost().
                    List<NoticeNewModel> temp =JSON.parseArray(res.getHost(),NoticeNewModel.class);
                    data.addAll(temp);
                    // A page with fewer than 10 items is taken as the last one: 10 items leaves
                    // load-more on, while 7 turns it off. A full final page therefore leads to
                    // further requests until a page returns fewer than 10.
                    if (temp.size() < 10)
                        listView.setHaveMoreData(false);
                } else {
                    listView.setHaveMoreData(false);
                    ToastUtils.show(res.getMsg());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps back the page that load-more already advanced, so a retry fetches it
                // again; page 1 is never lowered.
                if (page > 1)
                    page--;
                Util.showException(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // Runs after success or error, so the loading dialog, the load-more footer and the
            // refresh indicator are reset in each case.
            @Override
            public void onFinished() {
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned with RESULT_OK, whatever the request code, reloads the list from
        // page 1.
        if (resultCode == Activity.RESULT_OK) {
            page = 1;
            initData();
        }
    }

    /**
     * Opens the screen for the tapped item's type code, but only when the item carries button
     * text; taps on items without it do nothing. Any exception thrown while building the
     * arguments, such as an id that Integer.valueOf cannot parse, is caught and its stack trace
     * printed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Bundle bundle = new Bundle();

            if (!TextUtil.isEmpty(data.get(position).getButton())) {
                // size counts the item's content entries, or is 0 when the list is null or empty;
                // types 5 to 7 use it to pick the last entry.
                int size=0;
                if (data.get(position).getContent()!=null&&data.get(position).getContent().size()>0)
                    size=data.get(position).getContent().size();
            // Type codes with no case, and cases 13, 15, 16, 30 and 32 to 35, do nothing.
            switch (TextUtil.isEmptyText(data.get(position).getType())) {
                case "1":
                    // Type 1 opens DangerDetailActivity with a LocalDangerModel holding the
                    // numeric id and the is_rate value.
                    LocalDangerModel models = new LocalDangerModel();
                    models.setId(Integer.valueOf(data.get(position).getId()));
                    models.setIs_rate(data.get(position).getIs_rate());
                    bundle.putSerializable("data", models);
                    skip(DangerDetailActivity.class,bundle,SkipType.RIGHT_IN);
                    break;
                case "2":
                    // Type 2 picks the screen by is_leader: "0" opens SupervisionCheckActivity
                    // with the current account and school name added, and any other value opens
                    // SupervisionStateActivity.
                    if (TextUtil.isEmptyText(data.get(position).getIs_leader()).equals("0")) {
                        bundle.putString("task_title", data.get(position).getTask_title());
                        bundle.putString("is_leader", data.get(position).getIs_leader());
                        bundle.putString("account_id",AppShareData.getEnterpriseId());
                        bundle.putString("accountName", AppShareData.getSchoolName());
                        bundle.putString("supervision_task_id",data.get(position).getSupervision_task_id());
                        skip(SupervisionCheckActivity.class,bundle,SkipType.RIGHT_IN);
                    } else {
                        bundle.putString("task_title", data.get(position).getTask_title());
                        bundle.putString("is_leader", data.get(position).getIs_leader());
                        bundle.putString("supervision_task_id",data.get(position).getSupervision_task_id());
                        skip(SupervisionStateActivity.class,bundle,SkipType.RIGHT_IN);
                    }
                    break;
                case "3":
                    // The user's nickname and the host plus a trailing slash are appended with
                    // '&', extending a query string the link already has. For nickname N and host
                    // H, a link ending in ?id=5 becomes ?id=5&user_name=N&host=H/.
                    String url = data.get(position).getLink() + "&user_name=" + AppShareData.getNickName() + "&host=" + AppShareData.getHost() + "/";
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("link", url);
                    bundle1.putString("title", "安全事故");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "5":
                    // Types 5, 6 and 7 differ only in sType; each passes tag 7, the item id as
                    // sid, and the value of the last content entry, or an empty string when there
                    // is none.
                    bundle1 = new Bundle();
                    bundle1.putInt("tag", 7);
                    bundle1.putString("sType","5");
                    // With three content entries, the value at index 2 is sent.
                    if (size>0)
                        bundle1.putString("content",data.get(position).getContent().get(data.get(position).getContent().size()-1).getValue());
                    else bundle1.putString("content","");
                    bundle1.putString("sid",data.get(position).getId());
                    skip(DangerUploadActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "6":
                    bundle1 = new Bundle();
                    bundle1.putInt("tag", 7);
                    bundle1.putString("sType","6");
                    if (size>0)
                        bundle1.putString("content",data.get(position).getContent().get(data.get(position).getContent().size()-1).getValue());
                    else bundle1.putString("content","");
                    bundle1.putString("sid",data.get(position).getId());
                    skip(DangerUploadActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "7":
                    bundle1 = new Bundle();
                    bundle1.putInt("tag", 7);
                    bundle1.putString("sType","7");
                    if (size>0)
                        bundle1.putString("content",data.get(position).getContent().get(data.get(position).getContent().size()-1).getValue());
                    else bundle1.putString("content","");
                    bundle1.putString("sid",data.get(position).getId());
                    skip(DangerUploadActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "8":
                    skip(PatrolRecordMeActivity.class,SkipType.RIGHT_IN);
                    break;
                case "9":
                    //问卷调查
                    bundle1 = new Bundle();
                    // Types 9, 11, 19/20, 21 and 31 append only the host, as in type 3; types 10,
                    // 17, 18 and 25 pass the link unchanged.
                    bundle1.putString("link", data.get(position).getLink()+"&host="+AppShareData.getHost()+"/");
                    bundle1.putString("title", "问卷调查");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "10":
                    bundle1 = new Bundle();
                    bundle1.putString("link", data.get(position).getLink());
                    bundle1.putString("title", "通知公告");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "11":
                    bundle= new Bundle();
                    bundle.putString("link", data.get(position).getLink()+"&host="+AppShareData.getHost()+"/");
                    bundle.putString("title", "任务下发");
                    bundle.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle,SkipType.RIGHT_IN);
                    break;
                case "12":
                    // Type 12 opens NoticeDetailActivity with the raw link and the id.
                    bundle.putSerializable("link", data.get(position).getLink());
                    bundle.putSerializable("id", data.get(position).getId());
                    skip(NoticeDetailActivity.class,bundle,SkipType.RIGHT_IN);
                    break;
                case "13":
                    break;
                case "14":
                    // Type 14 opens AlarmActivity without arguments, as types 8, 23 and 24 open
                    // their screens without arguments.
                    skip(AlarmActivity.class,SkipType.RIGHT_IN);
                    break;
                case "15":
                    break;
                case "16":

                    break;
                case "17":
                    //预约确认
                    bundle1 = new Bundle();
                    bundle1.putString("link", data.get(position).getLink());
                    bundle1.putString("title", "预约确认");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "18":
                    //访客预约
                    bundle1 = new Bundle();
                    bundle1.putString("link",  data.get(position).getLink());
                    bundle1.putString("title", "访客预约");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);

                    break;
                case "19":
                case "20":

                    // Types 19 and 20 share this branch and open nothing when the link is empty.
                    if (!TextUtil.isEmpty(data.get(position).getLink())){
                        bundle = new Bundle();
                        bundle.putString("link",  data.get(position).getLink()+"&host="+AppShareData.getHost()+"/");
                        bundle.putString("title", "食堂安全");
                        bundle.putBoolean("singUrl", false);
                        skip(WebViewActivity.class,bundle,SkipType.RIGHT_IN);
                    }

                    break;
                case "21":
                    bundle= new Bundle();
                    bundle.putString("link", data.get(position).getLink()+"&host="+ AppShareData.getHost()+"/");
                    bundle.putString("title", "学生请假");
                    bundle.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle,SkipType.RIGHT_IN);
                    break;
                case "22":
                    // Type 22 chooses by the exact button text. One label opens the scanner in
                    // CaptureActivity with an openScan flag, one builds a management page URL from
                    // the host, account, user id and username, and one opens the item's own link;
                    // other labels do nothing.
                    if (!TextUtil.isEmpty(data.get(position).getButton())){
                        if (data.get(position).getButton().equals("扫码陪餐")) {
                            Bundle b=new Bundle();
                            b.putString("openScan","openScan");
                            skip(CaptureActivity.class,b,SkipType.RIGHT_IN);
                        } else if (data.get(position).getButton().equals("去查看")) {
                            // Unlike type 3, this URL uses getUsername rather than getNickName.
                            String url1= AppShareData.getHost()+"/new_weixin/#/accompanyMealManager?account_id="+ AppShareData.getEnterpriseId()+
                                    "&pid="+ AppShareData.getUserId()+
                                    "&user_name=" + AppShareData.getUsername() + "&host=" + AppShareData.getHost() + "/";
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("link", url1);
                            bundle2.putString("title", "陪餐管理");
                            bundle2.putBoolean("singUrl", false);
                            skip(WebViewActivity.class,bundle2,SkipType.RIGHT_IN);
                        } else if (data.get(position).getButton().equals("查看详情")) {
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("link",  data.get(position).getLink());
                            bundle2.putString("title", "陪餐详情");
                            bundle2.putBoolean("singUrl", false);
                            skip(WebViewActivity.class,bundle2,SkipType.RIGHT_IN);
                        }
                    }
                    break;
                case "23":
                    //门禁管理
                    skip(GateAllActivity.class,SkipType.RIGHT_IN);
                    break;
                case "24":
                    skip(GateAllActivity.class,SkipType.RIGHT_IN);
                    break;
                case "25":
                    //用电安全
                    bundle1 = new Bundle();
                    bundle1.putString("link", data.get(position).getLink());
                    bundle1.putString("title", "用电安全");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class,bundle1,SkipType.RIGHT_IN);
                    break;
                case "29":
                    //风险预警
                    bundle1 = new Bundle();
                    // Type 29 opens AlarmDetailActivity with the id as flow_id when the button
                    // reads the detail label; otherwise it opens AlarmVideoCallActivity with TYPE
                    // 200 and the id.
                    if (data.get(position).getButton().equals("查看详情")) {
                        bundle1.putString("flow_id",  data.get(position).getId());
                        skip(AlarmDetailActivity.class,bundle1,SkipType.RIGHT_IN);
                    }else {
                        bundle1.putInt("TYPE",200);
                        bundle1.putString("id",  data.get(position).getId());
                        skip(AlarmVideoCallActivity.class,bundle1,SkipType.RIGHT_IN);
                    }
                    break;
                case "30":

                    break;
                case "31":
                    //问卷调查逾期
                    bundle1 = new Bundle();
                    bundle1.putString("link", data.get(position).getLink() + "&host=" + AppShareData.getHost() + "/");
                    bundle1.putString("title", "问卷调查逾期");
                    bundle1.putBoolean("singUrl", false);
                    skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
                    break;
                case "32":
                    break;
                case "33":
                    break;
                case "34":
                    break;
                case "35":

                    break;
                default:
                    break;
            }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Notifies event-bus subscribers with code 6 each time this screen is destroyed, before
        // the base class tears it down.
        EventBusUtil.sendEvent(new Event(6));
        super.onDestroy();
    }

}
