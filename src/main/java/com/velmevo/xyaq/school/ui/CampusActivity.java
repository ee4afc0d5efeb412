/*
 * Shows a calendar and, for the selected day, the school's routine broadcast entries fetched from
 * the server. Each entry can be auditioned locally through a MediaPlayer or broadcast to terminals
 * through ComtomFilePlayUtils. initView builds the play popup with initPlay and starts initCampus,
 * which initialises the SDK, logs in and stores the session cookie, then loads boxes
 * (initRadionXHD) and their terminal states (getTermState) into list, termLs and termPlayLs.
 * Tapping an entry's play text fills tempdata, url and indexs and reopens the popup. Its buttons
 * drive either the audition path (SearchMP3, checkExists, optional download, check, play, handler)
 * or the broadcast path (startMusic, reached directly, through checkArea or through
 * BroadcastControllerActivity). The flags mAudition, mBroadcast, mPause and isPause, together with
 * indexs into data, are shared by all of these handlers.
 */
package com.velmevo.xyaq.school.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BroadcastTermState;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.RoutineVO;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MarqueeText;
import com.velmevo.xyaq.school.view.MyListView;
import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import comtom.com.realtimestream.ComtomFilePlayUtils;
import comtom.com.realtimestream.bean.ProgramData;
import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermBase;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadProgramDataListener;
import comtom.com.realtimestream.listener.OnProgramPlayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registers itself as the calendar select and year listener in initView; the onClick method below
 * receives the clicks of the header views wired there.
 */
public class CampusActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {
    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly.
     */
    @Bind(R.id.calendarView)
    CalendarView mCalendarView;
    @Bind(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @Bind(R.id.base_listview)
    MyListView school_list;
    @Bind(R.id.tv_today)
    TextView tv_today;
    @Bind(R.id.empty_view)
    EmptyView empty_view;
    @Bind(R.id.tv_me)
    ImageButton tv_me;
    @Bind(R.id.tv_month)
    TextView tv_month;
    @Bind(R.id.ib_back)
    ImageView ib_back;
    @Bind(R.id.iv_down)
    ImageView iv_down;
    private CommonAdapter<RoutineVO> adapter;
    /**
     * Backing list of the adapter. getData clears and refills it in place, so the adapter keeps
     * the same reference; indexs points into it.
     */
    private List<RoutineVO> data =new ArrayList<>();
    /**
     * Copied from the tapped entry and passed to BroadcastControllerActivity when play is pressed
     * in partition mode.
     */
    private String Area_ids="";//存放查询的区域
    private FinalHttp fh = new FinalHttp();
    /**
     * Position of the entry last tapped to play. It stays -1 until the first tap and is the index
     * every stop or start handler uses to flip that entry's paly flag.
     */
    int indexs=-1;//选中下标
    /**
     * Filled by getTermState in the order of the returned terms; checkArea searches it by id.
     */
    private ArrayList<Term> termLs = new ArrayList<Term>();//媒体终端列表
    /**
     * Starts true and turns false as soon as any box in list has box_id "-1". True sends play to
     * BroadcastControllerActivity; false opens the area picker.
     */
    public boolean isPartition  = true ;//分区状态
    private List<CallVO> list = new ArrayList<>();//区域列表
    /**
     * Handed to the SDK by startMusic. getTermState adds every terminal to it, and checkArea
     * narrows it to one when a match is found.
     */
    public   ArrayList<Term> termPlayLs = new ArrayList<>();// 要请求播放的媒体终端列表
    //播放中的参数
    private boolean mAudition =false;//试听中
    /**
     * Set by startMusic and cleared by every stop path. While it is true and a program id is set,
     * the play button pauses or resumes instead of starting.
     */
    private boolean mBroadcast =false;//广播中
    /**
     * True means the broadcast is running rather than paused; the play button toggles it and
     * startMusic sets it back to true.
     */
    private boolean mPause  = true;//暂停
    /**
     * Id of the program loaded into tempdata. It is -1 until an entry is tapped, and that value
     * sends the play button down the start branch.
     */
    private int isplayid=-1;//记录当前播放中播放id
    /** Name: 试听 **/
    ImageView ivAudition,ivPlay,iv_pause;
    TextView tv_shiting,tv_type,tv_zanting;
    MarqueeText tvTitle;
    SeekBar sb_vol;
    MediaPlayer mPlayer = null;
    /** Name: 总长度**/
    int  tatalsize;
    /** Name: 下载文件大小**/
    int  downLoadFileSize;
    /**
     * The single program handed to the SDK; its name and id are overwritten from each tapped
     * entry.
     */
    ProgramData tempdata =new ProgramData();
    /**
     * Audition pause flag, kept separate from mPause, which belongs to the broadcast.
     */
    boolean isPause = false;//暂停播放
    /**
     * Absolute paths of .mp3 files in the audio cache, rebuilt by SearchMP3 on every audition tap.
     */
    private List<String> listMP3 = new ArrayList<>();
    /**
     * Starts as the tapped entry's remote file url. checkExists may replace it with a local path
     * before play reads it.
     */
    private String url = "" ;//播放url
    /**
     * Created on the main thread, so messages sent from the download and prepare threads are
     * handled there. 0 means size known, 1 a chunk written, 2 download finished, 3 player
     * prepared, 4 player failed.
     */
    Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtils.i("最大长度",""+tatalsize);
                    break;
                case 1:
                    int progrees=downLoadFileSize*100/tatalsize;
                    break;
                case 2:
                    LogUtils.i("下载结果","缓存成功");
                    break;
                case 3:
                    // Reached only after prepare has returned on the worker thread, so the player
                    // is started here on the main thread in a ready state.
                    LogUtils.i("url---->",url);
                    loading.dismiss();
                    mPlayer.start();
                    break;
                case 4:
                    // Undoes what check set when it began the audition, so the next tap on
                    // audition starts over from play.
                    loading.dismiss();
                    toast("该广播不支持试听");
                    tvTitle.stopScroll();
                    mAudition = false;
                    ivAudition.setImageResource(R.mipmap.ic_state_1);
                    tv_shiting.setText("试听");
                    break;
            }
        }
    };
    public CampusActivity() {
        // Hands the layout id to BaseActivity; the ids bound by the binder and R.id.main, used to
        // anchor both popups, are looked up in this layout.
        super(R.layout.activity_campus_new);
    }

    @Override
    public int getTitleName() {
        return R.string.title_campus_activities;
    }

    @Override
    public void initView() {
        tv_today.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        //设置日历选择监听
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // date starts as today's date from DateUtils and is overwritten by onCalendarSelect.
        date = DateUtils.getToDate("");
        // pwPlay is still null here, so this first call only builds the popup and the player;
        // later calls show the popup.
        initPlay();
        // Starts the chain of SDK init, login and terminal loading.
        initCampus();
        // The floating button opens the upload screen with "-1" for id, task_id and status, while
        // list clicks pass the entry's own values. Both use request code 1001, which
        // onActivityResult handles.
        tv_me.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("id","-1");
            b.putString("task_id","-1");
            b.putString("status","-1");
            skip(CampusUploadActivity.class, 1001,b, SkipType.RIGHT_IN);
        });
        //设置空白页
        school_list.setEmptyView(empty_view);
        adapter = new CommonAdapter<RoutineVO>(mContext, data, R.layout.list_item_campus) {
            @Override
            public void convert(MyViewHolder holder, RoutineVO model) {
                holder.setText(R.id.txt_time, model.getBegin_time())
                        .setText(R.id.txt_time_num, model.getVoice_playtime())
                        .setText(R.id.txt_title, model.getTitle());
                TextView status = (TextView) holder.getView(R.id.txt_status);
                // is_play 1 shows the entry as already broadcast in the muted colour; any other
                // value shows it as pending.
                if (model.getIs_play() == 1){
                    status.setText("已播报");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                }else {
                    status.setText("待播报");
                    status.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                }
                TextView txt_play =  (TextView)holder.getView(R.id.txt_play);
                // paly is a string flag: "0" is idle and anything else is playing. getData resets
                // every entry to "0", and startMusic sets the tapped one to "1".
                if (model.getPaly().equals("0")){
                    txt_play.setText("播放");
                    txt_play.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                }else {
                    txt_play.setText("播放中");
                    txt_play.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }
                // This tap never starts audio itself. It loads the entry into tempdata and url,
                // stops any running broadcast or audition, records the row position and reopens
                // the popup.
                holder.getView(R.id.txt_play).setOnClickListener(v -> {
                    if (TextUtil.isEmpty(model.getFile_id())){
                        toast("广播id缺失");
                    }else {
                        tempdata.setName(TextUtil.isEmptyText(model.getVoice_title(),"空"));
                        tempdata.setId(Integer.valueOf(TextUtil.isEmptyText(model.getFile_id(),"0")));
                            iv_pause.setImageResource(R.mipmap.stop_2);
                            tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                            tvTitle.setText(TextUtil.isEmptyText(model.getVoice_title(),"空"));
                            isplayid = tempdata.getId();
                            Area_ids = model.getArea_ids();
                            // The running broadcast is stopped with the old indexs, so the entry
                            // that was playing is reset to idle before indexs is overwritten
                            // below.
                            if (mBroadcast) {
                                ivPlay.setImageResource(R.mipmap.ic_state_3);
                                mBroadcast = false;
                                data.get(indexs).setPaly("0");
                                if (adapter!=null)adapter.notifyDataSetChanged();
                                ComtomFilePlayUtils.Instance().stop();
                                tv_type.setText("播放");
                                tvTitle.stopScroll();
                            }
                            // Ends a running audition so the next audition tap goes through play
                            // with the new url instead of resuming the old one.
                            if (mAudition) {
                                if (mPlayer != null && mPlayer.isPlaying())
                                    mPlayer.stop();
                                isPause = false;
                                tvTitle.stopScroll();
                                mAudition = false;
                                ivAudition.setImageResource(R.mipmap.ic_state_1);
                                tv_shiting.setText("试听");
                            }
                            url = model.getFile_url();
                            // Row position of this item, used later by startMusic and the stop
                            // handlers to index data.
                            indexs =holder.getPosition();
                            // pwPlay already exists by now, so this only dims the window and shows
                            // the popup.
                            initPlay();
                    }
                });
            }
        };
        school_list.setAdapter(adapter);
        // Opens the upload screen for the tapped entry's rest_id, task_id and status under request
        // code 1001.
        school_list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle b = new Bundle();
            b.putString("id",data.get(position).getRest_id());
            b.putString("task_id",data.get(position).getTask_id());
            b.putString("status",data.get(position).getStatus());
            skip(CampusUploadActivity.class, 1001,b, SkipType.RIGHT_IN);
        });
    }
    String date;
    public void initCampus(){
        // Initialises the file-play SDK with the server address and port 8000; its callback only
        // logs.
        ComtomFilePlayUtils.Instance().init("admin", "YOUR_PASSWORD", Constants.CAll_URL , 8000, () -> {
        LogUtils.i("广播", "onProgressUpdate");
        });
        // onPlayFinished resets the same state as the stop button, including marking the entry at
        // indexs idle, so the list and popup agree once the SDK reports the end.
        ComtomFilePlayUtils.Instance().setOnProgramPlayListener(new OnProgramPlayListener() {
            @Override
            public void onProgressUpdate(int curPlayIndex, int curPlayTime, int totalTime) {
            LogUtils.i("广播", "onProgressUpdate");
            }
            @Override
            public void onPlayFinished() {
                LogUtils.i("广播","触发停止");
               toast("广播播放完成");
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                mBroadcast = false;
                data.get(indexs).setPaly("0");
                if (adapter!=null)adapter.notifyDataSetChanged();
                ComtomFilePlayUtils.Instance().stop();
                tv_type.setText("播放");
                tvTitle.stopScroll();
                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
            }
            @Override
            public void onError(ErrorMessage errorMessage) {
                LogUtils.i("广播", JSON.toJSONString(errorMessage));
                toast(""+errorMessage.getErrorMessage());
            }
        });
        // Loads program data with null; success and failure are only logged.
        ComtomFilePlayUtils.Instance().loadProgramData(null, new OnLoadProgramDataListener() {
            @Override
            public void onLoadProgramDataSuccessful() {
                LogUtils.i("广播", "onLoadProgramDataSuccessful");
            }
            @Override
            public void onLoadProgramDataFailed(ErrorMessage errorMessage) {
                LogUtils.i("广播", "onLoadProgramDataFailed");
            }
        });
        // The HTTP login runs apart from the SDK and has to succeed before terminal states can be
        // queried, because getTermState needs CALL_COOKIE.
        loginBroadcast();
    }
    private void loginBroadcast(){
        try {
            JSONObject json = new JSONObject();
            json.put("User", Constants.CAll_ADMIN_ACCOUNT);
            json.put("Passwd", Constants.CAll_ADMIN_PWD);
            // Posts the admin account as JSON. The session cookie is then read from fh's own
            // HttpClient cookie store, so login and getTermState share the same FinalHttp
            // instance.
            fh.post(Constants.CAll_URL_api + "/login",new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        DefaultHttpClient httpclient = (DefaultHttpClient) fh.getHttpClient();
                        // The value of the first stored cookie becomes the session id appended to
                        // the getTermState URL.
                        Constants.CALL_COOKIE= httpclient.getCookieStore().getCookies().get(0).getValue();
                        // Terminal loading starts only after a successful login; any exception
                        // here, including one from reading the cookie, is printed and loading
                        // stops.
                        initRadionXHD();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Util.showException(t);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        LogUtils.i("---》", "释放资源...");
        // mPlayer exists here because initView calls initPlay before anything else; the SDK is
        // stopped only while a broadcast is flagged as running.
        if(mPlayer.isPlaying()){
            mPlayer.stop();
        }
        mPlayer.release();
        if (mBroadcast) {
            ComtomFilePlayUtils.Instance().stop();
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 is used both for the upload screen and for BroadcastControllerActivity.
        // RESULT_OK calls initData, and result code 101 starts the broadcast with the current
        // termPlayLs.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                initData();
            }else if (resultCode==101){
                startMusic();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    public void getData(){
        // Loads the routine list for date. The reply is unwrapped by HttpUtils.getRes, and status
        // "1" means its host field holds the JSON array of entries.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost()+"/index.php/Api/schoolrest/newGetList.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("get_date", date);
        LogUtils.i("作息数据",""+params);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("作息数据",s);
                ResponseVO res = HttpUtils.getRes(s);
                // data is cleared before the status is checked, so a failed status leaves the list
                // empty and the empty view shows.
                data.clear();
                if (res.getStatus().equals("1")){
                    List<RoutineVO> temp = JSON.parseArray(res.getHost(), RoutineVO.class);
                    data.addAll(temp);
                    // Every newly loaded entry starts idle, so no row shows as playing after a
                    // date change, even if mBroadcast is still true.
                    for (RoutineVO vo:data){
                        vo.setPaly("0");
                    }
                }else {
                    toast(res.getMsg());
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {

            }
            @Override
            public void onFinished() {
                // Dismisses the loading dialog shown at the start, after success and after error
                // alike.
                loading.dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.ib_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.tv_me:
                mCalendarView.scrollToCurrent();
                break;
            case R.id.iv_down:
                // iv_down collapses an expanded calendar layout or expands a collapsed one; the
                // early return keeps the collapse from being undone by expand.
                if (mCalendarLayout.isExpand()) {
                    mCalendarLayout.shrink();
                    return;
                }
                mCalendarLayout.expand();
                break;
        }
    }
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The header shows year, month and day. For date, the month goes through TextUtil.getMonth
        // while the day is appended unpadded, and every selection reloads the list through
        // getData.
        tv_month.setText("(" + calendar.getYear() + "年" +  calendar.getMonth() + "月" + calendar.getDay()+"日"+")");
        date=calendar.getYear()+"-"+TextUtil.getMonth(calendar.getMonth())+"-"+calendar.getDay();
        getData();
    }

    @Override
    public void onYearChange(int year) {
    }
    public void initRadionXHD(){
        // Fetches the enterprise's broadcast boxes. With status 1 and a non-empty data array, they
        // are appended to list and their box numbers, parsed as integers, are posted to
        // getTermState.
        RequestParams params = new RequestParams(AppShareData.getHost()+"/index.php/Api/SafevoicenewApi/getbox.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("广播盒子:",s);
                try {
                    JSONObject Json = new JSONObject(s);
                    if (Json.optInt("status") == 1) {
                        JSONArray data = Json.optJSONArray("data");
                        if (data != null && data.length()>0) {
                            List<CallVO> Call = JSON.parseArray(Json.getString("data"), CallVO.class);
                            // list is appended to, not cleared. getTermState reads list.get(i) by
                            // the same index as the returned terms, so the two orders are expected
                            // to line up.
                            list.addAll(Call);
                            JSONArray arr = new JSONArray();
                            for (int i =0;i<Call.size();i++){
                                arr.put(Integer.valueOf(Call.get(i).getBox_num()));
                            }
                            getTermState(arr);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }
            @Override
            public void onFinished() {
            }
        });
     }
    public void getTermState(JSONArray termIDs){
        JSONObject json = new JSONObject();
        try {
            json.put("TermIDs",termIDs);//ID列表
            // The session id travels as a ;JSESSIONID path parameter in the URL, not as a header.
            fh.post(Constants.CAll_URL_api + "/getTermState;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("获取终端列表状态：", s);
                    BroadcastTermState result = JSON.parseObject(s, BroadcastTermState.class);
                    // ret 0 means success. Each term is copied into a TermBase, wrapped in a Term
                    // and added to termLs and termPlayLs, so by default every terminal plays.
                    if (result.getRet() == 0) {
                        LogUtils.i("SDK广播盒子：" + JSON.toJSONString(result.getTerms()));
                        for (int i = 0; i < result.getTerms().size(); i++) {
                            TermBase termBase = new TermBase();
                            termBase.setmID(result.getTerms().get(i).getID());
                            termBase.setmName(result.getTerms().get(i).getName());
                            termBase.setmTermIp(result.getTerms().get(i).getIP());
                            termBase.setmVol(result.getTerms().get(i).getVol());
                            termBase.setmStatus(result.getTerms().get(i).getStatus());
                            termLs.add(new Term(termBase));
                            termPlayLs.add(termLs.get(i));
                            // A single box with box_id "-1" turns partition mode off for the whole
                            // screen.
                            if (list.get(i).getBox_id().equals("-1")) {
                                isPartition = false;
                            }
                        }
                        // The first box becomes the default box_id and area number; box_id is
                        // later passed to BroadcastControllerActivity.
                        if (termLs.size() > 0) {
                            box_id = list.get(0).getBox_id();
                            Constants.quyu =list.get(0).getBox_num();
                        }
                        if (isPartition){
                            toast("请选择分区区域");
                        }
                    } else {
                        toast("未获取终端列表,请稍后重试！");
                    }
                }
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    loading.dismiss();
                    ToastUtils.show("获取终端列表状态异常,请稍后重试");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }
    /** Name: CHECK选择分区区域 **/
    private PopupWindow pw;
    CommonAdapter<CallVO> adapterC;
    /**
     * Builds the area popup once over list and reuses it afterwards. adapterC wraps list itself
     * rather than a copy.
     */
    public void checkArea(){
        if (pw== null){
            View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_listview, null);
            ListView lv = view.findViewById(R.id.base_listview);
            TextView tv_item_title = view.findViewById(R.id.tv_item_title);
            tv_item_title.setText("选择区域");
            adapterC = new CommonAdapter<CallVO>(mContext, list, R.layout.list_item_title) {
                @Override
                public void convert(MyViewHolder holder, CallVO s) {
                    holder.setText(R.id.tv_item_title, s.getName());
                }
            };
            lv.setAdapter(adapterC);
            lv.setOnItemClickListener((adapterView, view1, position, l) -> {
                if (pw.isShowing())pw.dismiss();
                toast("选中区域：【"+list.get(position).getName()+"】");
                // The box number is matched against terminal ids as strings. If none match,
                // termPlayLs keeps what it held before and the broadcast still starts.
                Constants.quyu =list.get(position).getBox_num();
                for (int i =0;i<termLs.size();i++){
                    if (("" + termLs.get(i).getId()).equals(Constants.quyu)){
                        //底下是播放中SDK列表遍历
                        termPlayLs.clear();
                        termPlayLs.add(termLs.get(i));
                        break;
                    }
                }
                // startMusic then broadcasts tempdata to whatever termPlayLs now holds.
                startMusic();
                pw.dismiss();
            });
            // Built once at full width and 300 dp high; focusable together with outside-touchable
            // lets a tap outside close it.
            pw = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                    Util.dip2px(mContext, 300));
            pw.setFocusable(true);
            pw.setOutsideTouchable(true);  // 设置可允许在外点击消失
            pw.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            pw.setBackgroundDrawable(dw);
            pw.setAnimationStyle(R.style.pullup_bottom_int);
        }
        // Shown at the bottom of the main view on every call.
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
    }
    /** Name: 初始化对话框 **/
    private PopupWindow pwPlay;
    public  static  String  box_id ;
    public void initPlay(){
        // The first call inflates the play popup, creates the MediaPlayer and wires the buttons
        // without showing anything. Each later call dims the window to half alpha, shows the popup
        // and restores full alpha when it is dismissed.
        if (pwPlay == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_campus_play, null);
        ivAudition = view.findViewById(R.id.iv_audition);
        tv_shiting = view.findViewById(R.id.tv_shiting);
        ivPlay = view.findViewById(R.id.iv_play);
        tv_type = view.findViewById(R.id.tv_type);
        iv_pause = view.findViewById(R.id.iv_pause);
        tv_zanting = view.findViewById(R.id.tv_zanting);
        tvTitle = view.findViewById(R.id.tv_title);
        sb_vol = view.findViewById(R.id.sb_vol);
        mPlayer = new MediaPlayer();
        // When an audition reaches its end, the audition button returns to its idle state so the
        // next tap starts over.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            tvTitle.stopScroll();
            mAudition = false;
            ivAudition.setImageResource(R.mipmap.ic_state_1);
            tv_shiting.setText("试听");
        });
        //播放广播
        ivPlay.setOnClickListener(view1 -> {
            // With a broadcast running and a program chosen, the button toggles SDK pause and
            // resume according to mPause. Otherwise it starts a broadcast: through
            // BroadcastControllerActivity in partition mode, whose result code 101 calls
            // startMusic, or else through the area picker.
            if (mBroadcast&&isplayid!=-1){
                if (mPause) {
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                    tv_type.setText("播放");
                    mPause = false;
                    ComtomFilePlayUtils.Instance().pause();
                } else {
                    toast("继续");
                    ivPlay.setImageResource(R.mipmap.ic_state_5);
                    tv_type.setText("暂停");
                    mPause = true;
                    tvTitle.startScroll();
                    ComtomFilePlayUtils.Instance().play();
                }
            }else {//播放
                    if (isPartition){
                        Intent intent = new Intent(mContext,BroadcastControllerActivity.class);
                        intent.putExtra("Electric_sources","");
                        intent.putExtra("Area_ids",Area_ids);
                        intent.putExtra("box_id",box_id);
                        intent.putExtra("isMusic",1);
                        startActivityForResult(intent,1001);
                    }else {
                        checkArea();
                    }
            }
        });
                //停止广播
        iv_pause.setOnClickListener(view12 -> {
            // Both branches of the stop button behave alike. Without a running broadcast they only
            // warn; otherwise they reset the popup, mark the entry at indexs idle and stop the
            // SDK.
            if (mPause&&isplayid!=-1){
                if (!mBroadcast) {
                    toast("请先开始播放广播!");
                }else {
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                    iv_pause.setImageResource(R.mipmap.stop_2);
                    tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                    toast("停止广播");
                    tv_type.setText("播放");
                    mBroadcast = false;
                    tvTitle.stopScroll();
                    data.get(indexs).setPaly("0");
                    if (adapter!=null)adapter.notifyDataSetChanged();
                    ComtomFilePlayUtils.Instance().stop();
                    iv_pause.setImageResource(R.mipmap.stop_2);
                    tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                }
            }else {
                if (!mBroadcast) {
                    toast("请先开始播放广播!");
                }else {
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                    iv_pause.setImageResource(R.mipmap.stop_2);
                    tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                    toast("停止广播");
                    tv_type.setText("播放");
                    mBroadcast = false;
                    tvTitle.stopScroll();
                    data.get(indexs).setPaly("0");
                    if (adapter!=null)adapter.notifyDataSetChanged();
                    ComtomFilePlayUtils.Instance().stop();
                    iv_pause.setImageResource(R.mipmap.stop_2);
                    tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                }
            }
        });
        // Volume goes to the SDK once per drag, when the touch ends, as the bar's raw progress.
        sb_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ComtomFilePlayUtils.Instance().setVol(seekBar.getProgress());
            }
        });
        //播放试听
        ivAudition.setOnClickListener(view13 ->{
            // The cache is rescanned first so checkExists can match by file name. url is empty
            // until an entry has been tapped, and stays empty if that entry had no file url.
            SearchMP3();
                if (TextUtil.isEmpty(url)) {
                    toast("广播文件不存在!");
                }else {
                    checkExists();
                }
        });
            // The play popup is 200 dp high and anchored at the bottom like the area picker.
            pwPlay = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, Util.dip2px(mContext,200));
            pwPlay.setFocusable(true);
            pwPlay.setOutsideTouchable(true);  // 设置可允许在外点击消失
            pwPlay.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            pwPlay.setBackgroundDrawable(dw);
            pwPlay.setAnimationStyle(R.style.pullup_bottom_int);
        }
        else{
            Util.backgroundAlpha(this, 0.5f);
            pwPlay.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            // A new dismiss listener is set on each show, replacing the previous one.
            pwPlay.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
        }
    }
    /** Name: 开始播报 **/
    private void startMusic(){
        // Marks the entry at indexs as playing and switches the popup to the playing state, with
        // mPause true meaning running.
        data.get(indexs).setPaly("1");
        if (adapter!=null)adapter.notifyDataSetChanged();
        iv_pause.setImageResource(R.mipmap.stop);
        tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        mPause = true;
        toast("开始广播");
        tv_type.setText("暂停");
        tvTitle.startScroll();
        // Reports the start to the school server with a GET to playstatic; the reply is only
        // logged and a failure is ignored.
        fh.get(AppShareData.getHost()+"/index.php/api/SafevoicenewApi/playstatic.html?account_id=" +  AppShareData.getEnterpriseId() , new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("作息广播状态：", s);
            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
        // mBroadcast is set without waiting for the server or the SDK; SDK failures arrive later
        // through onError of the play listener.
        mBroadcast =true;
        ivPlay.setImageResource(R.mipmap.ic_state_5);
        // The SDK gets a one-item program list holding tempdata, so playByIndex(0) always plays
        // the tapped entry.
        ArrayList<ProgramData> pdatals = new ArrayList<>();
        pdatals.add(tempdata);
        ComtomFilePlayUtils.Instance().setProgramList(pdatals);
        ComtomFilePlayUtils.Instance().setTermIdList(termPlayLs);
        ComtomFilePlayUtils.Instance().playByIndex(0);//播报选中索引的数据;

    }
    /**
     * 试听
     */
    public void check(){
        // Three states: the first tap prepares and starts through play; a tap while playing and
        // not paused pauses; any other tap calls start, which resumes a pause.
        if (!mAudition) {
            loading.show();
            LogUtils.i("---》", "开始播放...");
            // play only launches a worker thread. mAudition is set at once, before prepare
            // finishes, and message 3 or 4 settles the outcome.
            play();
            mAudition = true;
            ivAudition.setImageResource(R.mipmap.ic_state_2);
            tv_shiting.setText("试听中");
            tvTitle.startScroll();
        } else if(mPlayer.isPlaying() && isPause == false){
            LogUtils.i("---》", "暂停播放...");
            mPlayer.pause();
            isPause = true;
            tvTitle.stopScroll();
            ivAudition.setImageResource(R.mipmap.ic_state_1);
            tv_shiting.setText("试听");
            toast("试听暂停");
        } else{
                mPlayer.start();
                LogUtils.i("---》", "继续播放...");
           toast("继续试听");
            isPause = false;
            ivAudition.setImageResource(R.mipmap.ic_state_2);
            tv_shiting.setText("试听中");
            tvTitle.startScroll();
        }
    }
    /**
     * 检查本地文件是否存在

     */
    private void checkExists(){
        // Picks the source to play: a cached .mp3 whose path ends with the url's file name, else
        // that file in the audio folder, else the remote url while a download fills the file. For
        // a url ending in /b.mp3, temp is b.mp3.
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        String temp = url.substring(url.lastIndexOf("/") + 1);
        final File file = new File(audioPath, temp);
        boolean hasMP3 = false;
        for (int i = 0 ; i < listMP3.size();i++ ){
            // Matching uses endsWith, so a cached name such as x_b.mp3 also matches b.mp3.
            if (listMP3.get(i).endsWith(temp)){
                hasMP3 = true;
                url = listMP3.get(i);
                break;
            }
        }
        if (!hasMP3){
            if (!file.exists()){
                // Off Wi-Fi the user chooses between caching and streaming. Both choices call
                // check first, which streams from the remote url; caching only adds the parallel
                // download.
                if (!NetWorkUtil.isWifi(mContext)){
                    new AlertDialog.Builder(this).setTitle("网络提醒").setMessage("当前非Wifi环境，是否缓存该广播文件!").setPositiveButton("继续缓存", (dialogInterface, i) -> {
                        check();
                        try {
                            file.createNewFile();
                            LogUtils.e("文件创建成功",url);
                            download(url,file);
                        } catch (IOException e) {
                            LogUtils.e("文件创建失败",url);
                            e.printStackTrace();
                        }
                    }).setNegativeButton("否,在线试听", (dialogInterface, i) -> {
                        check();

                    }).show();
                }else {
                    check();
                    try {
                        file.createNewFile();
                        LogUtils.e("文件创建成功",url);
                        download(url,file);
                    } catch (IOException e) {
                        LogUtils.e("文件创建失败",url);
                        e.printStackTrace();
                    }
                }
            } else {
                // Reached when the file exists but was not listed, for example because its name
                // lacks .mp3; url switches to the local path.
                url = file.getAbsolutePath();
                check();
            }
        }else {
            check();
        }


    }
    //查找本地Mp3文件
    private void SearchMP3() {
        // Scans only the top level of the audio cache folder and keeps the absolute paths that end
        // in .mp3.
        listMP3.clear();
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        File file = new File(audioPath);
        final File[] files = file.listFiles();
        for (File file2 : files) {
            String fileName = file2.getAbsolutePath();
            if (fileName.endsWith(".mp3")) {
                listMP3.add(fileName);
            }
        }
        for (int i = 0 ;i<listMP3.size();i++){
            LogUtils.i("MP3",listMP3.get(i));
        }
    }
    /**
     * 播放
     */
    private void play() {
        // reset, setDataSource and prepare run off the main thread because prepare blocks until
        // the source is ready; the result is posted to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(url);
                    mPlayer.prepare();//缓冲区
                    // Message 3 is sent only after prepare returns; an exception in setDataSource
                    // or prepare sends message 4 instead.
                    sentMassage(3);//播放
                } catch (Exception e) {
                    e.printStackTrace();
                    sentMassage(4);
                }
            }
        }).start();

    }
    public void sentMassage(int flag){
        // Each call sends a fresh Message carrying only what; handler processes them in order on
        // the main thread.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }
    /**
     * Streams urls into file in 4 KB chunks on a worker thread, reporting each chunk with message
     * 1. An unknown length (-1) writes nothing and deletes the empty file checkExists created, as
     * any exception does with a partial file.
     */
    public void download(final String urls, final File file)  {
        // Reset on the calling thread before the worker starts, so progress counting begins at 0.
        downLoadFileSize=0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL  url = new URL(urls);
                    HttpURLConnection  conection = (HttpURLConnection) url.openConnection();
                    tatalsize = conection.getContentLength();
                    if(tatalsize!=-1){
                        InputStream  input = conection.getInputStream();
                        OutputStream  outputstream = new FileOutputStream(file);
                        // Every read of up to 4096 bytes is written at once and counted in
                        // downLoadFileSize before message 1 is sent.
                        byte[ ]  data = new byte[1024*4];
                        sentMassage(0);
                        int temp = 0;
                        while((temp=input.read(data))!=-1){
                            outputstream.write(data, 0, temp);
                            downLoadFileSize+=temp;
                            sentMassage(1);
                        }
                        // Message 2 is sent after the last chunk but before the stream is flushed
                        // and closed.
                        sentMassage(2);
                        outputstream.flush();
                        outputstream.close();
                        input.close();
                    }else {
                        LogUtils.i("没有文件","");
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
        }).start();
        // Logged right away on the calling thread, before the worker has fetched anything.
        LogUtils.i("下载url",url+"\n保存地址:"+file);
    }

}
