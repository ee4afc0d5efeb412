/*
 * Shows one emergency-drill plan, fetched by plan id, and lets the plan's responsible user start
 * or stop it and run its broadcast tools. initData loads the plan detail and, through getDevice,
 * the broadcast devices. The detail tiles open monitoring, live video, evacuation maps, team,
 * equipment and file views, while the broadcast tile opens a three-tab panel for preset voice
 * playback, live shouting and telephone broadcast. Live shouting uses one of two backends chosen
 * by the device's box type: a session-based RealPlayStart/RealPlayStop service, or a middleware
 * call start/stop keyed by a task id. Flags such as emeStatus, do_click, hasStart, isplay and
 * isplayPhone gate the actions, and Timer tasks post messages to MyHandler, which redraws the
 * elapsed-time labels.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.BroadcastTermState;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.EmePeopleVO;
import com.velmevo.xyaq.school.model.HLS;
import com.velmevo.xyaq.school.model.QiCaiVO;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AudioRecordUtils;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发起应急演练--》详情
 */

public class EmergencyActivityNew extends BaseFragmentActivity {
    /**
     * These views are bound through ButterKnife annotations against the layout passed to the
     * superclass constructor; start and stop are shown in turn as the plan moves between idle and
     * running.
     */
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.eme_tv)
    TextView eme_tv;
    @Bind(R.id.eme_tv2)
    TextView eme_tv2;
    @Bind(R.id.eme_tv3)
    TextView eme_tv3;
    @Bind(R.id.start)
    TextView start;
    @Bind(R.id.stop)
    RelativeLayout stop;
    @Bind(R.id.tv_stop_time)
    TextView tv_stop_time;
    /**
     * Plan title, commanders, document text and play mode, all filled from the getdetail_v2
     * response in initData; title and content are also passed on to EmergencyFileActivity.
     */
    private String title = "";
    private String direct_name, vice_direct, content;
    /**
     * A play_type of 1 turns on the per-voice play/stop buttons in the broadcast list, and a
     * playing voice then blocks tab switching and closing the panel; any other value hides those
     * buttons.
     */
    private int play_type;
    /**
     * Static, so its contents live as long as the class rather than one screen. getTermState
     * appends each terminal it builds, and checkArea replaces the contents with just the terminal
     * whose id matches the chosen zone.
     */
    public static ArrayList<Term> termPlayLs = new ArrayList<>();
    RadioGroup rg_check;
    ImageView cursor;
    private TextView tv_area, tv_cancel;
    /**
     * Animation of the speaking icon, taken from call_it's drawable after call_animation is set,
     * and started when shouting connects.
     */
    private AnimationDrawable animationDrawable;
    private ListView yjgb;
    private TextView tv_time;
    private LinearLayout yjhh;
    private LinearLayout yjdh;
    public String plan_id;
    /**
     * Server button state: "0" hides the start button and "1" shows it. Any other value is treated
     * as already running, so the stop control and the elapsed timer appear. MyHandler also tests
     * for "2" to decide how elapsed time is computed.
     */
    private String btn_status = "0";
    /**
     * True while the drill runs. EmeStart reads it to choose between stopping and starting, and
     * live video, voice playback, shouting and phone broadcast refuse to act while it is false.
     */
    public boolean emeStatus = false;
    /**
     * Set when the server's do_click is "1". Only then may this user start or stop the plan or use
     * the broadcast tools; otherwise the action shows a refusal dialog or toast.
     */
    public boolean do_click = false;
    /**
     * Read from the optional "autoPlay" extra. When true and the user is responsible, initData
     * starts the plan straight after loading, with no confirmation dialog, and then sends
     * callPolice.
     */
    public boolean autoPlay = false;
    /**
     * Also from the intent extras; callPolice sends it and falls back to a fixed label when it is
     * empty.
     */
    private String address;
    /**
     * Lists parsed from the plan detail: equipment rows, voice entries, team members and video
     * streams. Each response appends to them rather than replacing them.
     */
    private List<QiCaiVO> listQC = new ArrayList<>();
    private List<SchoolVO> listGB = new ArrayList<>();
    private List<EmePeopleVO> listDW = new ArrayList<>();
    private List<HLS> listHLS = new ArrayList<>();
    /**
     * Evacuation map image URLs handed to ImageShowActivity; termLs holds the terminals built by
     * getTermState, and list holds the boxes loaded by initBox.
     */
    private ArrayList<String> listmap = new ArrayList<>();
    private ArrayList<Term> termLs = new ArrayList<>();
    private List<CallVO> list = new ArrayList<>();
    /**
     * Selected broadcast tab: 0 is voice playback, 1 is live shouting and 2 is phone broadcast.
     * The zone button tv_area reacts only on tab 1.
     */
    private int currentIndex = 0;
    private View view;
    CommonAdapter<SchoolVO> adapter;
    public List<String> areaList = new ArrayList<>();
    public List<String> devList = new ArrayList<>();
    /**
     * Broadcast devices from getDevice, null until that response parses. arr holds their display
     * names in the same order, and initDevice maps a picked name back to an entry here.
     */
    public List<BoxModel> boxData = null;
    /**
     * Box type of the picked device. Equality with Constants.DEVICE_XHD selects the
     * RealPlayStart/RealPlayStop shouting path instead of realCall, and Constants.DEVICE_FLB
     * decides where checkPhone reads the phone number.
     */
    public String DEVICE_TYPE = "1";
    /**
     * Device chosen in initDevice. realCall refuses to run while it is null, and checkPhone reads
     * its phone number on the DEVICE_FLB path.
     */
    public BoxModel checkBoxModel = null;
    /**
     * Areas (dataType "1") and terminals (dataType "2") returned by getArea. Each carries a check
     * flag of "0" or "1" that the initArea list toggles, and areaList and devList are rebuilt from
     * those flags when the selection is confirmed.
     */
    public List<CallVO> areaDataList = new ArrayList<>();
    public List<BoxModel> box = new ArrayList<>();
    /**
     * Names offered by checkPhone. getDatas appends box names in the same order as box, so a
     * picked index also indexes box; for non-XHD devices initDevice appends the device's own name.
     */
    public List<String> itemPhone = new ArrayList<>();
    /**
     * Read once when the activity object is created; the requests built from this field all use
     * that value.
     */
    private String host = AppShareData.getHost();
    MyHandler handler;
    Timer timer;
    Timer timerDH;
    private String mArea = "";
    /**
     * Start time from btn_info. MyHandler treats it as seconds since the epoch and subtracts it
     * from the current time to show how long a previously started drill has run.
     */
    private String start_time;
    private ImageView call_do, call_it, iv_dh;
    private TelephonyManager tm;

    /**
     * Passes this screen's layout resource to BaseFragmentActivity.
     */
    public EmergencyActivityNew() {
        super(R.layout.activity_emergency_activity_new);
    }

    @Override
    public int getTitleName() {
        return R.string.eme_detail;
    }

    CommonPopupWindow popupWindow;

    @Override
    public void initView() {
        // Resets the shared zone value Constants.quyu to "-1", the same value onDestroy restores,
        // so a zone picked on an earlier visit does not carry over. The handler is created here,
        // before timing or the phone listener can post to it.
        Constants.quyu = "-1";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler = new MyHandler(this);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitleBarView.setImageBtnRight(R.mipmap.ic_menu);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // The right menu button opens a popup leading to the drill record and message screens; the
        // back button returns RESULT_OK to the caller before finishing.
        mTitleBarView.setImageBtnRightOnclickListener(v -> initPw(v));
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            setResult(RESULT_OK);
            defaultFinish(SkipType.RIGHT_OUT);
        });
        // The plan id from the "id" extra is sent with each plan request and forwarded to the
        // record, message and live-video screens.
        plan_id = getIntent().getStringExtra("id");
        // autoPlay and address are read only when the autoPlay extra is present; otherwise they
        // keep false and null.
        if (getIntent().hasExtra("autoPlay")) {
            autoPlay = getIntent().getBooleanExtra("autoPlay", false);
            address = getIntent().getStringExtra("address");
        }
    }

    public void initPw(View view) {
        // Builds a new popup on each tap and drops it below the anchor view. The click handlers
        // use the popupWindow field, which create() has assigned before a user can tap, and each
        // one dismisses the popup after launching its screen with the plan id.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.sercet_pop3)
                .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, ScreenUtil.dip2px(120))
                .setAnimationStyle(R.style.pullup_top_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((v, layoutResId) -> {
                    TextView pop_tv = v.findViewById(R.id.pop_tv);
                    TextView pop_tv2 = v.findViewById(R.id.pop_tv2);
                    pop_tv.setOnClickListener(v1 -> {
                        Intent intent = new Intent(mContext, EmeRecordActivity.class);
                        intent.putExtra("id", plan_id);
                        startActivity(intent);
                        popupWindow.dismiss();
                    });
                    pop_tv2.setOnClickListener(v1 -> {
                        Intent intent = new Intent(mContext, EmeMessageActivity.class);
                        intent.putExtra("id", plan_id);
                        startActivity(intent);
                        popupWindow.dismiss();
                    });
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void initData() {
        // Shows the loading dialog, gets the shared AudioRecordUtils instance used by both
        // shouting paths, and starts the device query alongside the plan detail query. onFinished
        // of the detail request dismisses the dialog whatever the outcome.
        loading.show();
        aduio = AudioRecordUtils.getInstance();
        getDevice();
        RequestParams params = new RequestParams(host + "/Api/safetydrillapi/getdetail_v2");
        params.addQueryStringParameter("plan_id", plan_id);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("应急预案", s);
                try {
                    JSONObject json = new JSONObject(s);
                    // A status of 1 means the detail is present; any other value only shows the
                    // server's msg text and leaves the lists empty.
                    if (json.optInt("status") == 1) {
                        JSONObject json1 = json.optJSONObject("data");
                        direct_name = json1.optString("direct");
                        vice_direct = json1.optString("vice_direct");
                        content = json1.optString("info");
                        title = json1.optString("title");
                        play_type = json1.optInt("play_type");
                        eme_tv.setText(title);
                        // Empty commander names are replaced with a fallback text through
                        // TextUtil.isEmptyText.
                        eme_tv2.setText("总指挥:" + TextUtil.isEmptyText(direct_name, "无"));
                        eme_tv3.setText("副指挥:" + TextUtil.isEmptyText(vice_direct, "无"));
                        JSONObject json2 = json1.optJSONObject("btn_info");
                        btn_status = json2.optString("btn_status");
                        start_time = json2.optString("start_time");
                        do_click = json2.optString("do_click").equals("1");
                        // Maps btn_status to the controls: "1" shows start, "0" hides it, and a
                        // value such as "2" hides start, marks the plan running, shows stop and
                        // starts the elapsed timer.
                        if (btn_status.equals("0")) {
                            start.setVisibility(View.GONE);
                        } else if (btn_status.equals("1")) {
                            start.setVisibility(View.VISIBLE);
                        } else {
                            //已是开始状态，隐藏开始按钮
                            start.setVisibility(View.GONE);

                            //已开始，点击终止
                            emeStatus = true;
                            stop.setVisibility(View.VISIBLE);
                            // While restStart is still false, MyHandler derives the elapsed time
                            // from start_time rather than counting up from zero, so a drill
                            // started earlier shows its real running time.
                            timing();
                        }
                        // isNull covers both a missing and an explicit null video field; without
                        // video, listHLS stays empty and the monitor tile reports that there is
                        // none.
                        if (!json1.isNull("video")) {
                            listHLS = JSON.parseArray(json1.getString("video"), HLS.class);
                        }
                        // Collects each map entry's file_url, in order, for the evacuation image
                        // viewer.
                        JSONArray map = json1.optJSONArray("map");
                        for (int i = 0; i < map.length(); i++) {
                            listmap.add(map.optJSONObject(i).optString("file_url"));
                        }

                        // Each equipment row is stored with its display labels already prefixed.
                        // getString throws when a key is missing, which jumps to the catch below
                        // and leaves the voice and team sections unparsed.
                        JSONArray device = json1.optJSONArray("device");
                        for (int i = 0; i < device.length(); i++) {
                            JSONObject dev = device.optJSONObject(i);
                            QiCaiVO dv = new QiCaiVO();
                            dv.setNum("器材数量:" + dev.getString("device_num"));
                            dv.setName("器材名称:" + dev.getString("device_name"));
                            dv.setLoc("器材位置:" + dev.getString("device_position"));
                            listQC.add(dv);
                        }
                        JSONArray voice = json1.optJSONArray("voice");
                        for (int i = 0; i < voice.length(); i++) {
                            JSONObject dev = voice.optJSONObject(i);
                            SchoolVO vo = new SchoolVO();
                            vo.setID(dev.getString("voice_id"));
                            vo.setName(dev.getString("voice_name"));
                            // is_play gives the voice's starting state, so a voice already playing
                            // on the server shows its stop button as soon as the panel opens.
                            vo.setIsplay(dev.getInt("is_play"));
                            listGB.add(vo);
                        }
                        // Team members are parsed with fastjson straight into EmePeopleVO and
                        // appended for EmergencyTeamActivity.
                        List<EmePeopleVO> listDWTemp = JSON.parseArray(json1.getString("team"), EmePeopleVO.class);
                        LogUtils.i("人员：" + listDWTemp.size());
                        listDW.addAll(listDWTemp);

                        // Auto-start skips EmeStart's confirmation dialog and sends the same
                        // changestatus request with status=0. A user who is not responsible gets
                        // no start and no message.
                        if (autoPlay) {//自动启动
                            if (do_click) {//是负责人
                                do_click = true;
                                loading.setText("正在启动");
                                loading.show();
                                fh.get(host + "/index.php/api/safetydrillapi/changestatus?plan_id=" + plan_id +
                                        "&account_id=" + AppShareData.getEnterpriseId() + "&status=0&pid=" + AppShareData.getUserId(), new AjaxCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        super.onSuccess(s);
                                        LogUtils.i("应急预案-启动", s);
                                        try {
                                            JSONObject json = new JSONObject(s);
                                            int status = json.optInt("status");
                                            if (status == 1) {
                                                emeStatus = true;
                                                timing();
                                                stop.setVisibility(View.VISIBLE);
                                                start.setVisibility(View.GONE);
                                                // restStart tells MyHandler to count elapsed seconds
                                                // up from zero instead of subtracting start_time.
                                                restStart = true;
                                                toast("预案启动成功");
                                                //报警推送
                                                callPolice();
                                            } else {
                                                toast(json.optString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        loading.dismiss();
                                    }

                                    @Override
                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                        super.onFailure(t, errorNo, strMsg);
                                        LogUtils.i("errorNo", strMsg);
                                        toast("预案启动异常");
                                        toast(strMsg);
                                        loading.dismiss();
                                    }
                                });
                            }
                        }
                    } else {
                        toast(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6, R.id.layout_7, R.id.start, R.id.stop})
    public void onClicks(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.layout_1://应急监控
                // Monitoring opens only when the detail listed at least one stream; the list
                // travels to EmergencyMonitorActivity as a Serializable extra.
                if (listHLS.size() > 0) {
                    bundle.putSerializable("list", (Serializable) listHLS);
                    skip(EmergencyMonitorActivity.class, bundle, 101);
                } else {
                    toast("暂无应急监控");
                }
                break;
            case R.id.layout_2://应急直播
                // Live video needs a running plan; otherwise a dialog explains that streaming is
                // unavailable.
                if (emeStatus) {
                    bundle.putString("plan_id", plan_id);
                    skip(EmergencyVideoActivity.class, bundle, 101);
                } else {
                    AlertView mAlertView = new AlertView("提示", "应急演练未启动，无法进行直播", null,
                            new String[]{"确定"}, null,
                            this,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                }
                            });
                    mAlertView.show();
                }
                break;
            case R.id.layout_3://应急广播
                // With no broadcast devices known, the panel opens directly. Otherwise the device
                // picker appears until a device has been chosen (checkType), and later taps open
                // the panel straight away.
                if (arr == null || arr.length == 0) {
                    initPopYJGB();
                } else {
                    if (!checkType) {
                        initDevice(arr);
                    } else {
                        initPopYJGB();
                    }
                }
                break;
            case R.id.layout_4://应急疏散
                initPopYJSST();
                break;
            case R.id.layout_5://应急队伍
                bundle.putSerializable("list", (Serializable) listDW);
                skip(EmergencyTeamActivity.class, bundle, 101);
                break;
            case R.id.layout_6://应急器材
                initPopYJQC();
                break;
            case R.id.layout_7://应急文件
                bundle.putString("content", content);
                bundle.putString("title", title);
                skip(EmergencyFileActivity.class, bundle, 101);
                break;
            case R.id.start://启动按钮
                if (do_click) {
                    EmeStart();
                } else {
                    AlertView mAlertView = new AlertView("提示", "您不是该应急预案负责人，无法启动预案！", null,
                            new String[]{"确定"}, null,
                            this,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                }
                            });
                    mAlertView.show();
                }
                break;
            case R.id.stop://停止按钮
                if (do_click) {
                    EmeStart();
                } else {
                    AlertView mAlertView = new AlertView("提示", "您不是该应急预案负责人，无法停止预案！", null,
                            new String[]{"确定"}, null,
                            this,
                            AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                }
                            });
                    mAlertView.show();
                }
                break;
        }
    }

    public void EmeStart() {
        // Toggles the plan. When it is running, sends changestatus with status=1 and, on success,
        // stops the elapsed timer, swaps the buttons and tears down any live shouting or phone
        // timing still active. When it is idle, asks for confirmation and sends status=0.
        if (emeStatus) {
            loading.setText("正在停止");
            loading.show();
            fh.get(host + "/index.php/api/safetydrillapi/changestatus?plan_id=" + plan_id +
                    "&account_id=" + AppShareData.getEnterpriseId() + "&status=1&pid=" + AppShareData.getUserId(), new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("应急预案-停止", s);
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.optInt("status") == 1) {
                            emeStatus = false;
                            timer.cancel();
                            stop.setVisibility(View.GONE);
                            start.setVisibility(View.VISIBLE);
                            // Shouting is ended through the backend that started it, after the
                            // local audio thread stops: RealPlayStop for DEVICE_XHD boxes and
                            // realCall(false) for the others.
                            if (isplay) {
                                call_it.setImageResource(R.mipmap.call_icon);
                                call_do.setImageResource(R.mipmap.call_start);
                                isplay = false;
                                aduio.stopThread();
                                if (DEVICE_TYPE.equals(Constants.DEVICE_XHD)) {
                                    RealPlayStop();
                                } else {
                                    realCall(false);
                                }
                            }
                            // Phone-broadcast cleanup repeats the iv_dh stop tap: unregister the
                            // call-state listener, zero and cancel the phone timer, and restore
                            // the idle icon.
                            if (isplayPhone) {
                                tm.listen(MyPhoneListener, PhoneStateListener.LISTEN_NONE);
                                isplayPhone = false;
                                dhcnt = 0;
                                timerDH.cancel();
                                iv_dh.setImageResource(R.mipmap.icon_telblue);
                            }
                            toast("预案已停止");
                        } else {
                            toast(json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loading.dismiss();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    toast("预案停止出现异常");
                    loading.dismiss();
                }
            });
        } else {
            AlertView mAlertView = new AlertView("提示", "启动预案将有可能触动广播警报，确定启动该预案吗？", "取消",
                    new String[]{"启动预案"}, null,
                    this,
                    AlertView.Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // The code treats a non-negative position as the confirm button and
                            // anything else as cancel.
                            if (position >= 0) {
                                loading.setText("正在启动");
                                loading.show();
                                fh.get(host + "/index.php/api/safetydrillapi/changestatus?plan_id=" + plan_id + "&account_id=" +
                                        AppShareData.getEnterpriseId() + "&status=0&pid=" + AppShareData.getUserId(), new AjaxCallBack<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        super.onSuccess(s);
                                        LogUtils.i("应急预案-启动", s);
                                        try {
                                            JSONObject json = new JSONObject(s);
                                            int status = json.optInt("status");
                                            if (status == 1) {
                                                emeStatus = true;
                                                timing();
                                                stop.setVisibility(View.VISIBLE);
                                                start.setVisibility(View.GONE);
                                                // Marks a start made on this screen, so MyHandler
                                                // counts from zero instead of using the server's
                                                // start_time.
                                                restStart = true;
                                                toast("预案启动成功");
                                                //报警推送
                                                if (autoPlay && do_click) {
                                                    // Here the alarm push is sent only for an
                                                    // auto-started screen opened by the responsible
                                                    // user; a manual start from the dialog does not send
                                                    // it.
                                                    callPolice();
                                                }
                                            } else {
                                                toast(json.optString("msg"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        loading.dismiss();
                                    }

                                    @Override
                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                        super.onFailure(t, errorNo, strMsg);
                                        LogUtils.i("errorNo", strMsg);
                                        toast("预案启动异常");
                                        toast(strMsg);
                                        loading.dismiss();
                                    }
                                });
                            } else {
                                toast("取消");
                            }
                        }
                    });
            mAlertView.show();
        }
    }

    public void timing() {
        // Resets the drill counter and schedules a tick every 1000 ms after a 200 ms delay. The
        // Timer thread does not touch views; it only posts message 200, and MyHandler updates the
        // label.
        cnt = 0;
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 200;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 200, 1000);
    }

    public void timingDH() {
        // Same scheme for phone broadcast: resets dhcnt and posts message 202 each second, which
        // MyHandler renders into tv_time.
        dhcnt = 0;
        timerDH = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 202;
                handler.sendMessage(msg);
            }
        };
        timerDH.schedule(task, 200, 1000);
    }


    /***************************************************************************************
     * 应急器材
     **************************************************************************************/
    PopupWindow pw_yjqc;

    private void initPopYJQC() {
        // Dims the window to half alpha before showing; the popup's dismiss listener restores full
        // alpha.
        Util.backgroundAlpha(this, 0.5f);
        // The equipment popup and its adapter are built on the first open and shown again on later
        // opens.
        if (pw_yjqc == null) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.sercet_pop2, null);
            ListView listView = v.findViewById(R.id.eme_deatil_list);
            TextView tv = v.findViewById(R.id.pop2_tv);
            tv.setText("演练器材");
            pw_yjqc = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pw_yjqc.setFocusable(true);
            pw_yjqc.setAnimationStyle(R.style.popwin_anim_style);
            pw_yjqc.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_e));
            pw_yjqc.setOutsideTouchable(true);
            pw_yjqc.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
            if (listQC != null) {
                listView.setAdapter(new CommonAdapter<QiCaiVO>(this, listQC, R.layout.pop1_item) {
                    @Override
                    public void convert(MyViewHolder holder, QiCaiVO qiCaiVO) {
                        holder.setText(R.id.pop_item_tv, qiCaiVO.getName())
                                .setText(R.id.pop_item_tv2, qiCaiVO.getNum())
                                .setText(R.id.pop_item_tv3, qiCaiVO.getLoc());
                    }
                });
            }
            pw_yjqc.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        } else {
            pw_yjqc.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
    }

    /***************************************************************************************
     * 应急疏散
     **************************************************************************************/
    private void initPopYJSST() {
        // Evacuation maps open only when the detail listed at least one map URL.
        if (listmap == null || listmap.size() == 0) {
            toast("无疏散路线图");
        } else {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, listmap);
            skip(ImageShowActivity.class, bundle, 101);
        }
    }

    /***************************************************************************************
     * 应急广播
     **************************************************************************************/
    PopupWindow pw_yjgb;

    private void initPopYJGB() {
        // Built once and reused, so the tab state, adapters and listeners set in initGBlayout
        // persist between openings. Its height is two thirds of the screen, dividing first: 1920
        // px gives 1920 / 3 * 2 = 1280.
        if (pw_yjgb == null) {
            view = LayoutInflater.from(this).inflate(R.layout.pop_yjgb, null);
            initGBlayout();
            pw_yjgb = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance(this).getScreenHeight() / 3 * 2);
            pw_yjgb.setFocusable(true);
            pw_yjgb.setAnimationStyle(R.style.popwin_anim_style);
            // Outside touches are not set to close it; tv_cancel closes it after checking that no
            // voice or shouting is active.
            pw_yjgb.setOutsideTouchable(false);
            pw_yjgb.setOnDismissListener(() -> Util.backgroundAlpha(this, 1f));
        }
        pw_yjgb.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        Util.backgroundAlpha(this, 0.5f);
    }

    private void dissmissPopupWindows(PopupWindow mPopupWindow) {
        // Dismisses only a popup that exists and is showing, so it can be called in any panel
        // state.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Device display names in boxData order, with empty names replaced by a fallback label. Null
     * until a non-empty device list arrives, which makes layout_3 skip the device picker.
     */
    public String[] arr;
    /**
     * 初始化广播设备列表
     */
    public void getDevice() {
        // Requests the broadcast devices for the enterprise account; a status of 1 fills boxData
        // and arr.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/Broadcastvoice/broadcastbox");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("广播设备：" + s);
                try {
                    Result<List<BoxModel>> res = JSON.parseObject(s, new TypeReference<Result<List<BoxModel>>>() {
                    });
                    if (res.getStatus() == 1) {
                        boxData = res.getData();
                        if (boxData != null && boxData.size() > 0) {
                            arr = new String[boxData.size()];
                            for (int i = 0; i < boxData.size(); i++) {
                                arr[i] = TextUtil.isEmptyText(boxData.get(i).getDev_name(), "其他");
                            }
                        }
                    }
                } catch (Exception e) {
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success or error. When no device list was obtained, the
                // screen falls back to logging in to the audio service and loading its boxes, the
                // same setup initDevice runs for DEVICE_XHD.
                if (boxData == null || boxData.size() == 0) {
                    HttpUtils.AudioLogin();
                    initBox();
                }
            }
        });
    }

    /**
     * Becomes true once a device is picked in initDevice; from then on layout_3 opens the panel
     * without asking again.
     */
    boolean checkType = false;

    public void initGBlayout() {
        // Wires up the panel that initPopYJGB inflated into view. It must run after view is set
        // and before the panel shows, since initGB, initHH and initDH look up their widgets in it.
        rg_check = view.findViewById(R.id.rg_check);
        cursor = view.findViewById(R.id.cursor);
        tv_area = view.findViewById(R.id.tv_area);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        //应急广播
        yjgb = view.findViewById(R.id.yjgb);
        initGB();
        //应急呼喊
        yjhh = view.findViewById(R.id.yjhh);
        call_it = view.findViewById(R.id.call_it);
        call_do = view.findViewById(R.id.call_do);
        initHH();
        //应急电话
        yjdh = view.findViewById(R.id.yjdh);
        tv_time = view.findViewById(R.id.tv_time);
        iv_dh = view.findViewById(R.id.iv_dh);
        initDH();
        initTabLineWidth();
        tv_cancel.setOnClickListener(v -> {
            // Closing is refused while a voice plays under play_type 1 or shouting is live, so
            // these cannot be left running without the panel's stop controls.
            if (play_type == 1 && hasStart) {
                toast("切换请先结束广播");
            } else if (isplay) {
                toast("切换请先结束应急喊话");
            } else {
                dissmissPopupWindows(pw_yjgb);
            }
        });
        tv_area.setOnClickListener(v -> {
            // On the shouting tab, DEVICE_XHD boxes either open BroadcastControllerActivity with
            // box_id (when isv2 is set) or list the boxes from allArea. Other devices open the
            // area/terminal picker initArea.
            if (currentIndex == 1) {
                if (DEVICE_TYPE.equals(Constants.DEVICE_XHD)) {//新华东
                    if (isv2) {
                        Intent intent = new Intent(mContext, BroadcastControllerActivity.class);
                        intent.putExtra("box_id", box_id);
                        startActivityForResult(intent, 102);
                    } else {
                        if (allArea != null && allArea.length > 0) {
                            if (isplay) toast("切换分区请先停止喊话");
                            else checkArea(allArea);
                        } else {
                            toast("未获取广播喊话终端");
                        }
                    }
                } else {
                    initArea();
                }
            }
        });
        rg_check.setOnCheckedChangeListener((radioGroup, i) -> {
            if (play_type == 1 && hasStart) {
                toast("切换请先结束广播");
            } else if (isplay) {
                toast("切换请先结束应急喊话");
            } else {
                RadioButton rb = view.findViewById(i);
                // isPressed filters out check changes not made by a touch, so only a user tap
                // moves the cursor and swaps the visible section.
                if (rb.isPressed()) {
                    currentIndex = rg_check.indexOfChild(rb);
                    setCursor(currentIndex);
                    // Tab 0 shows voices, tab 1 shouting and tab 2 phone; the zone button is
                    // enabled and coloured only on tab 1.
                    if (currentIndex == 0) {
                        yjgb.setVisibility(View.VISIBLE);
                        yjhh.setVisibility(View.GONE);
                        yjdh.setVisibility(View.GONE);
                        tv_area.setEnabled(false);
                        tv_area.setText("选择分区");
                        tv_area.setBackgroundResource(R.color.gray);
                    } else if (currentIndex == 1) {
                        yjgb.setVisibility(View.GONE);
                        yjhh.setVisibility(View.VISIBLE);
                        yjdh.setVisibility(View.GONE);
                        tv_area.setEnabled(true);
                        tv_area.setText("选择分区" + mArea);
                        tv_area.setBackgroundResource(R.color.common_bg);
                    } else {
                        yjhh.setVisibility(View.GONE);
                        yjgb.setVisibility(View.GONE);
                        yjdh.setVisibility(View.VISIBLE);
                        tv_area.setEnabled(false);
                        tv_area.setText("选择分区");
                        tv_area.setBackgroundResource(R.color.gray);
                    }
                }
            }
        });
    }

    /**
     * 初始化应急广播
     */
    public void initGB() {
        // Binds each voice row. Under play_type 1 a row shows play, grey while another voice
        // plays, or a red stop. Its click checks responsibility, then that the plan runs, then
        // lets only the playing voice be stopped, or starts this one when nothing plays.
        adapter = new CommonAdapter<SchoolVO>(mContext, listGB, R.layout.pop3_item) {
            @Override
            public void convert(MyViewHolder holder, SchoolVO ls) {
                holder.setText(R.id.pop_item_tv, ls.getName());
                TextView btn = (TextView) holder.getView(R.id.pop_item_tv3);
                if (play_type == 1) {
                    if (ls.getIsplay() == 0) {
                        btn.setText("播放");
                        if (hasStart){
                            btn.setBackgroundResource(R.drawable.share_button_grey);
                        }else{
                            btn.setBackgroundResource(R.drawable.button_selector);
                        }
                    } else {
                        btn.setText("停止");
                        btn.setBackgroundResource(R.drawable.share_button_red);
                    }
                    btn.setOnClickListener(view -> {
                        if (do_click) {//负责人
                            if (emeStatus) {//启动
                                if (hasStart) {//播放状态
                                    // voice_id holds the voice started last, so a second voice
                                    // cannot start and another row's button cannot stop the
                                    // current one.
                                    if (ls.getID().equals(voice_id)) {
                                        end(ls);
                                    } else {
                                        toast("请先停止另一条广播");
                                    }
                                } else {//开始广播
                                    voice_id = ls.getID();
                                    start(ls);
                                }
                            } else {
                                dissmissPopupWindows(pw_yjgb);
                                AlertView mAlertView = new AlertView("提示", "应急演练未启动，无法进行广播", null,
                                        new String[]{"确定"}, null,
                                        EmergencyActivityNew.this,
                                        AlertView.Style.Alert,
                                        new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                            }
                                        });
                                mAlertView.show();
                            }
                        } else {
                            dissmissPopupWindows(pw_yjgb);
                            AlertView mAlertView = new AlertView("提示", "您不是该预案负责人，无法启动广播！", null,
                                    new String[]{"确定"}, null,
                                    EmergencyActivityNew.this,
                                    AlertView.Style.Alert,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                        }
                                    });
                            mAlertView.show();
                        }
                    });
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        };
        yjgb.setAdapter(adapter);
    }

    public void start(SchoolVO ls) {
        // Starts the selected voice via playvoice with type=1 and the voice_id set by the row
        // click. On status 1 the row is marked playing, hasStart blocks other starts and the list
        // redraws; the server's msg is shown either way.
        loading.setText("Loading...");
        loading.show();
        fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id=" + plan_id +
                "&account_id=" + AppShareData.getEnterpriseId() + "&type=1&pid=" + AppShareData.getUserId()
                + "&voice_id=" + voice_id, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    LogUtils.i("开始广播", s);
                    JSONObject json = new JSONObject(s);
                    if (json.optInt("status") == 1) {
                        ls.setIsplay(1);
                        hasStart = true;
                        adapter.notifyDataSetChanged();
                    }
                    toast(json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                loading.dismiss();
            }
        });
    }

    public void end(SchoolVO ls) {
        // Stops a voice via playvoice with type=3 and the row's own id; on status 1 the row
        // returns to idle and hasStart is cleared.
        loading.setText("正在停止广播...");
        loading.show();
        fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id=" + plan_id +
                "&account_id=" + AppShareData.getEnterpriseId() + "&type=3&pid=" + AppShareData.getUserId()
                + "&voice_id=" + ls.getID(), new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("结束播放", s);
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.optInt("status") == 1) {
                        ls.setIsplay(0);
                        hasStart = false;
                        adapter.notifyDataSetChanged();
                    }
                    toast(json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                loading.dismiss();
            }
        });
    }

    /**
     * Holds "-1" until a voice has been started on this screen.
     */
    private String voice_id = "-1";

    /**
     * Only one voice may play at a time; this flag records that one is playing, and isplay below
     * is true while live shouting is connected through either backend.
     */
    private boolean hasStart = false;
    private boolean isplay = false;

    public void initHH() {
        // Start/stop toggle for live shouting. Starting needs responsibility and a running plan;
        // stopping restores the icons, logs HHRecord("1"), stops the audio thread and ends the
        // call on the matching backend.
        call_do.setOnClickListener(v -> {
            if (do_click) {//负责人
                if (emeStatus) {//启动
                    if (!isplay) {
                        if (DEVICE_TYPE.equals(Constants.DEVICE_XHD)) {
                            // The DEVICE_XHD path checks Constants.quyu with
                            // TextUtil.MatchesNumber and refuses on -1; otherwise it records the
                            // session and asks the call service for a stream.
                            if (TextUtil.MatchesNumber(Constants.quyu) == -1) {
                                ToastUtils.show("请先选择分区或终端");
                            } else {
                                loading.setText("正在连接...");
                                loading.show();
                                // insertRecord and HHRecord("0") only log the session on the
                                // server; their results do not affect RealPlayStart.
                                insertRecord();
                                HHRecord("0");
                                RealPlayStart();
                            }
                        } else {
                            realCall(true);
                        }
                    } else {
                        call_it.setImageResource(R.mipmap.call_icon);
                        call_do.setImageResource(R.mipmap.call_start);
                        toast("停止喊话");
                        isplay = false;
                        HHRecord("1");
                        aduio.stopThread();
                        if (DEVICE_TYPE.equals(Constants.DEVICE_XHD)) {
                            RealPlayStop();
                        } else {
                            realCall(false);
                        }
                    }
                } else {
                    toast("本预案未启动，无法启动应急喊话！");
                }
            } else {
                toast("您不是该预案负责人，无法启动应急喊话！");
            }
        });
    }

    private void realCall(boolean type) {
        // Talks to the middleware call API for non-XHD devices. true starts a call to the chosen
        // areas and terminals and streams microphone audio to the returned address; false stops
        // the task identified by taskId. Both requests carry the same device header built from
        // checkBoxModel.
        if (checkBoxModel == null) {
            ToastUtils.show("未选择广播设备，请退出重试");
            loading.dismiss();
        } else {
            loading.setText("加载中...");
            loading.show();
            String url = Constants.URL_MIDWARE_TEST;
            String accountId = AppShareData.getEnterpriseId();
            String deivceId = checkBoxModel.getDev_id();
            String DevIndexCode = checkBoxModel.getDev_index_code();
            if (type) {//广播喊话
                CallBean bean = new CallBean();
                bean.setAccountId(accountId);
                bean.setPlatformId(checkBoxModel.getPlatformId());
                bean.setDevModel(checkBoxModel.getDev_model());
                bean.setDevId(deivceId);
                bean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean data = new CallBean.DataBean();
                // areaList and devList come from initArea's confirm button, so at least one area
                // or terminal must be picked before the first start.
                if (areaList.size() == 0 && devList.size() == 0) {
                    ToastUtils.show("请选中至少一个分区或终端");
                    loading.dismiss();
                } else {
                    data.setAreaList(areaList);
                    data.setDevList(devList);
                    bean.setData(data);
                    RequestParams params = new RequestParams(url + Constants.URL_BROAD_CALL_START);
                    params.setAsJsonContent(true);
                    params.setBodyContent(JSON.toJSONString(bean));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.i("广播喊话：" + s);
                            // The data field is itself a JSON string, parsed again for callIp,
                            // callPort and taskId; taskId is kept for the stop request.
                            Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                            });
                            if (result.getStatus() == 1) {
                                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(result.getData());
                                mIp = obj.getString("callIp");
                                mPort = obj.getInteger("callPort");
                                taskId = obj.getString("taskId");
                                call_do.setImageResource(R.mipmap.call_stop);
                                call_it.setImageResource(R.drawable.call_animation);
                                animationDrawable = (AnimationDrawable) call_it.getDrawable();
                                animationDrawable.start();
                                isplay = true;
                                // startAudio receives the device id here, while the RealPlayStart
                                // path passes the session id instead.
                                aduio.startAudio(EmergencyActivityNew.this, deivceId, mIp, mPort);
                                Toast.makeText(mContext, "开始喊话", Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtils.show("连接广播服务器失败，请重试！");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Util.showException(throwable);
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            if (loading.isShowing()) {
                                loading.dismiss();
                            }
                        }
                    });
                }
            } else {//停止广播
                CallBean bean = new CallBean();
                bean.setAccountId(accountId);
                bean.setPlatformId(checkBoxModel.getPlatformId());
                bean.setDevModel(checkBoxModel.getDev_model());
                bean.setDevId(deivceId);
                bean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean data = new CallBean.DataBean();
                // The stop request names the task by the taskId from the last successful start,
                // and the server's message is shown whatever it says.
                data.setId(taskId);
                bean.setData(data);
                RequestParams params = new RequestParams(url + Constants.URL_BROAD_CALL_STOP);
                params.setAsJsonContent(true);
                params.setBodyContent(JSON.toJSONString(bean));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.i("广播喊话结束：" + s);
                        Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                        });
                        ToastUtils.show(result.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Util.showException(throwable);
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        if (loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
            }
        }
    }

    public PopupWindow pw;

    public void initArea() {
        // Builds a fresh picker on each open. areaList and devList are emptied first and refilled
        // from the check flags on confirm. The flags stay in areaDataList, so earlier ticks
        // reappear checked, and confirm dismisses the popup even when nothing is selected.
        areaList.clear();
        devList.clear();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);// 得到加载view
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        TextView tv_sub = view.findViewById(R.id.tv_sub);
        tv_sub.setVisibility(View.VISIBLE);
        title.setText("选择分区|终端");
        tv_sub.setOnClickListener(v -> {
            for (int i = 0; i < areaDataList.size(); i++) {
                if (areaDataList.get(i).getCheck().equals("1")) {
                    // dataType "1" marks an area and any other value a terminal; each id goes to
                    // the matching list.
                    if (areaDataList.get(i).getDataType().equals("1")) {
                        areaList.add(areaDataList.get(i).getDevId());
                    } else {
                        devList.add(areaDataList.get(i).getDevId());
                    }
                }
            }
            if (areaList.size() == 0 && devList.size() == 0) {
                ToastUtils.show("请选中至少一个分区或终端");
            } else {
                ToastUtils.show("设置成功");
            }
            pw.dismiss();
        });
        // Rows label areas and terminals by dataType and reflect each item's check flag; a click
        // toggles the flag in areaDataList directly, without redrawing.
        adapters = new CommonAdapter<CallVO>(mContext, areaDataList, R.layout.item_arae) {
            @Override
            public void convert(MyViewHolder holder, CallVO s) {
                if (s.getDataType().equals("1")) {
                    holder.setText(R.id.tv_item_title, "分区：" + s.getDevName());
                } else {
                    holder.setText(R.id.tv_item_title, "终端：" + s.getDevName());
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
                if (s.getCheck().equals("1")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // The row position is captured at bind time, so the click toggles the flag of the
                // item this view is showing.
                int index = holder.getPosition();
                checkBox.setOnClickListener(v -> {
                    if (areaDataList.get(index).getCheck().equals("1")) {
                        areaDataList.get(index).setCheck("0");
                    } else {
                        areaDataList.get(index).setCheck("1");
                    }
                });
            }
        };
        lv.setAdapter(adapters);
        lv.setOnItemClickListener((adapterView, view1, position, l) -> {
        });
        // Full width, and the height is 300 dp.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        // The popup is full width, 300 dp high and on a transparent background, and it is
        // focusable so outside taps close it; the dimmed window is restored on dismiss.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(EmergencyActivityNew.this, 1));
    }

    public void HHRecord(String type) {
        // Logs a shouting session for the plan on the server, "0" on start and "1" on stop; the
        // response is only logged.
        RequestParams params = new RequestParams(host + "/Api/safetydrillapi/speaking_record");
        params.addQueryStringParameter("plan_id", plan_id);
        params.addQueryStringParameter("user_id", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("type", type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * True from a successful number pick in checkPhone until the stop tap, the plan stop or screen
     * destruction.
     */
    private boolean isplayPhone = false;

    public void initDH() {
        // Creates one call-state listener per panel build and wires the phone icon as a toggle.
        // Stopping unregisters the listener, zeroes dhcnt and cancels the phone timer; starting
        // goes through checkDHtoast.
        tm = (TelephonyManager) mContext.getSystemService(Service.TELEPHONY_SERVICE);
        MyPhoneListener = new MyPhoneListener();
        iv_dh.setOnClickListener(v -> {
            if (do_click) {//负责人
                if (emeStatus) {//启动
                    if (isplayPhone) {
                        tm.listen(MyPhoneListener, PhoneStateListener.LISTEN_NONE);
                        isplayPhone = false;
                        dhcnt = 0;
                        timerDH.cancel();
                        iv_dh.setImageResource(R.mipmap.icon_telblue);
                    } else {
                        checkDHtoast();
                    }
                } else {
                    toast("本预案未启动，无法启动电话广播！");
                }
            } else {
                toast("您不是该预案负责人，无法启动电话广播！");
            }
        });
    }

    /**
     * 获取广播盒子及号码
     */
    public void getDatas() {
        // Loads boxes with phone numbers for DEVICE_XHD setups. On status "1" the array read from
        // the response's getHost() replaces box, and each box name is appended to itemPhone in the
        // same order.
        RequestParams params = new RequestParams(host + "/api/Safetydrillapi/getboxlist");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("获取广播盒子及号码", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    box = JSON.parseArray(res.getHost(), BoxModel.class);
                    for (int i = 0; i < box.size(); i++) {
                        itemPhone.add(box.get(i).getBox_name());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void callPolice() {
        // Posts an alarm push with account, user and address, using a fixed label when address is
        // empty; the reply is only logged.
        RequestParams p = new RequestParams(AppShareData.getHost() + "/Api/ShanxiTest/call_police");
        p.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        p.addBodyParameter("user_id", AppShareData.getUserId());
        p.addBodyParameter("address", TextUtil.isEmptyText(address, "中心小学"));
        x.http().post(p, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("推送：" + s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void callPhone(String phoneNum) {
        // Starts the phone timer and call-state listening before opening the dialer. ACTION_DIAL
        // only fills the number in; the user places the call, and the listener then sees the
        // off-hook state.
        timingDH();
        tm.listen(MyPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void insertRecord() {
        // Adds a broadcast record of type 1 titled for emergency shouting; success is ignored and
        // only an error is reported.
        String url = host + Constants.URL_BROAD_INDEX;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("type", "1");
        params.addBodyParameter("title", "应急喊话");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //第一次弹出对话框
    private boolean fristCall = true;

    public void initDevice(String[] nameArr) {
        // Shows the device names as an action sheet. The chosen name is matched back to boxData
        // with the same fallback label used for arr; the first match wins, so two devices with one
        // name both resolve to the earlier entry.
        AlertView mAlertView = new AlertView("广播设备选择", null, null, nameArr, null,
                this,
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        for (int i = 0; i < boxData.size(); i++) {
                            if (TextUtil.isEmptyText(boxData.get(i).getDev_name(), "其他").equals(nameArr[position])) {
                                DEVICE_TYPE = boxData.get(i).getBox_type();
                                checkBoxModel = boxData.get(i);
                                break;
                            }
                        }
                        // After a 300 ms delay, DEVICE_XHD devices log in to the audio service and
                        // load boxes and phone boxes, while other devices add their own name as
                        // the phone choice and load their areas. The broadcast panel then opens.
                        checkType = true;
                        loading.setText("初始化中...");
                        loading.show();
                        new Handler().postDelayed(() -> {
                            if (DEVICE_TYPE.equals(Constants.DEVICE_XHD)) {
                                //登录广播 获取广播列表
                                HttpUtils.AudioLogin();
                                initBox();
                                getDatas();
                            } else {
                                itemPhone.add(checkBoxModel.getDev_name());
                                getArea(checkBoxModel.getDev_id());
                            }
                            initPopYJGB();
                            loading.dismiss();
                        }, 300);
                    }
                });
        mAlertView.show();
    }

    /**
     * 获取广播终端列表
     *
     * @param devId
     */
    public void getArea(String devId) {
        // Fetches areas and terminals for the device. Areas get a label prefix and dataType "1",
        // terminals get dataType "2", and all start unchecked before being appended to
        // areaDataList.
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_LIST);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("dev_id", devId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("获取分区：" + s);
                // An empty body is reported as a failure to load areas, and a status other than 1
                // as no areas found.
                if (TextUtil.isEmpty(s)) {
                    ToastUtils.show("获取设备分区失败");
                } else {
                    Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                    });
                    if (result.getStatus() == 1) {
                        try {
                            JSONObject json = new JSONObject(result.getData());
                            JSONArray tempArea = json.getJSONArray("areas");
                            JSONArray tempClient = json.getJSONArray("clients");
                            for (int i = 0; i < tempArea.length(); i++) {
                                JSONObject obj = tempArea.optJSONObject(i);
                                CallVO v = new CallVO();
                                v.setDevId(obj.optString("areaId"));
                                v.setDevName("分区" + obj.optString("areaName"));
                                v.setAccountId(obj.optString("accountId"));
                                v.setBroadIndexId(obj.optString("broadIndexId"));
                                v.setPlatformId(obj.optString("platformId"));
                                v.setCheck("0");
                                v.setDataType("1");
                                areaDataList.add(v);
                            }
                            for (int i = 0; i < tempClient.length(); i++) {
                                JSONObject obj = tempClient.optJSONObject(i);
                                CallVO v = new CallVO();
                                v.setDevId(obj.optString("devId"));
                                v.setDevName(obj.optString("devName"));
                                v.setVolume(obj.optString("volume"));
                                v.setAccountId(obj.optString("accountId"));
                                v.setDevStatus(obj.optString("devStatus"));
                                v.setBroadIndexId(obj.optString("broadIndexId"));
                                v.setPlatformId(obj.optString("platformId"));
                                v.setCheck("0");
                                v.setDataType("2");
                                areaDataList.add(v);
                            }
                            ToastUtils.show("请先选择分区设备");
                        } catch (JSONException e) {
                            Util.showException(e);
                        }
                    } else {
                        ToastUtils.show("未获取设备分区");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 广播盒子初始化
     */
    public void initBox() {
        // Loads the audio service's boxes. Each box is added to list, its number goes into
        // arrCheck as an integer and its name into allArea at the same index; getTermState then
        // asks for those terminals' states.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/SafevoicenewApi/getbox.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("广播盒子:", s);
                try {
                    JSONObject Json = new JSONObject(s);
                    if (Json.optInt("status") == 1) {
                        JSONArray data = Json.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            // fastjson parses the same data array into CallVO objects, whose box
                            // numbers and names fill arrCheck and allArea.
                            List<CallVO> call = JSON.parseArray(Json.getString("data"), CallVO.class);
                            list.addAll(call);
                            arrCheck = new JSONArray();
                            allArea = new String[data.length()];
                            for (int i = 0; i < call.size(); i++) {
                                arrCheck.put(Integer.valueOf(call.get(i).getBox_num()));
                                allArea[i] = call.get(i).getBox_name();
                            }
                            getTermState(arrCheck);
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
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Box numbers as integers, sent as TermIDs by getTermState.
     */
    JSONArray arrCheck;
    /**
     * Shared afinal FinalHttp client used for plan status, voice playback and call-service
     * requests.
     */
    private FinalHttp fh = new FinalHttp();

    public void getTermState(JSONArray termIDs) {
        // Posts the box numbers to the call service, with the session taken from
        // Constants.CALL_COOKIE in the URL path. Ret 0 builds a Term for each returned terminal
        // into termLs and termPlayLs, Ret 8001 triggers AudioLogin again, and other codes show a
        // retry message.
        JSONObject json = new JSONObject();
        try {
            json.put("TermIDs", termIDs);
            fh.post(Constants.CAll_URL_api + "/getTermState;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("获取终端列表状态：", s);
                    BroadcastTermState result = JSON.parseObject(s, BroadcastTermState.class);
                    if (result.getRet() == 0) {
                        LogUtils.i("SDK广播盒子：" + JSON.toJSONString(result.getTerms()));
                        for (int i = 0; i < result.getTerms().size(); i++) {
                            TermBase base = new TermBase();
                            base.setmID(result.getTerms().get(i).getID());
                            base.setmName(result.getTerms().get(i).getName());
                            base.setmTermIp(result.getTerms().get(i).getIP());
                            base.setmVol(result.getTerms().get(i).getVol());
                            base.setmStatus(result.getTerms().get(i).getStatus());
                            termLs.add(new Term(base));
                            termPlayLs.add(termLs.get(i));
                            // A box whose box_id is "-1" switches isv2 off, so the zone button
                            // lists boxes with checkArea instead of opening
                            // BroadcastControllerActivity.
                            if (list.get(i).getBox_id().equals("-1")) {
                                isv2 = false;
                            }
                        }
                        if (isv2) {
                            toast("请选择分区区域");
                        }
                        // The first box becomes the default: its box_id goes to the controller
                        // screen and its number into Constants.quyu, so shouting can start without
                        // an explicit pick.
                        if (list.size() > 0) {
                            box_id = list.get(0).getBox_id();
                            Constants.quyu = list.get(0).getBox_num();
                        }
                    } else if (result.getRet() == 8001) {
                        HttpUtils.AudioLogin();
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

    /**
     * Static id of the default box, passed to BroadcastControllerActivity.
     */
    public static String box_id;

    private void checkArea(String[] items) {
        // Lists boxes by name. A pick stores the box number in Constants.quyu, narrows termPlayLs
        // to the first terminal whose id string equals that number, and shows the name on tv_area;
        // the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        builder.setTitle("选择区域");
        builder.setItems(items, (dialogInterface, i) -> {
            Constants.quyu = list.get(i).getBox_num();
            for (int k = 0; k < termLs.size(); k++) {
                if (("" + termLs.get(k).getId()).equals(Constants.quyu)) {
                    termPlayLs.clear();
                    termPlayLs.add(termLs.get(k));
                    break;
                }
            }
            tv_area.setText("选择:" + list.get(i).getBox_name());
            toast("选择" + list.get(i).getBox_name());
            dialogInterface.dismiss();
        });
        builder.setNegativeButton("确定", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    private void checkDHtoast() {
        // The cost warning appears until a number has been dialled once; fristCall then turns
        // false and later taps go straight to checkPhone.
        if (fristCall) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
            builder.setTitle("提示");
            builder.setIcon(R.mipmap.ic_call);
            builder.setMessage("电话广播将产生电话费用，请知悉！");
            builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
                checkPhone();
                dialogInterface.dismiss();
            });
            builder.create().show();
        } else {
            checkPhone();
        }
    }

    private void checkPhone() {
        // Offers itemPhone as choices. For DEVICE_FLB the number comes from checkBoxModel
        // whichever row is tapped; otherwise the tapped index reads box, which getDatas filled in
        // the same order as itemPhone. An empty number shows a toast and leaves phone state
        // unchanged.
        if (itemPhone != null && itemPhone.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
            builder.setTitle("选择终端");
            builder.setIcon(R.mipmap.ic_call);
            String[] items = itemPhone.toArray(new String[itemPhone.size()]);
            builder.setItems(items, (dialogInterface, i) -> {
                if (DEVICE_TYPE.equals(Constants.DEVICE_FLB)) {
                    if (!TextUtil.isEmpty(checkBoxModel.getPhone_num())) {
                        iv_dh.setImageResource(R.mipmap.icon_telyellow);
                        isplayPhone = true;
                        fristCall = false;
                        callPhone(checkBoxModel.getPhone_num());
                    } else {
                        toast("未查询到电话广播");
                    }
                } else {
                    if (!TextUtil.isEmpty(box.get(i).getTel())) {
                        iv_dh.setImageResource(R.mipmap.icon_telyellow);
                        isplayPhone = true;
                        fristCall = false;
                        callPhone(box.get(i).getTel());
                    } else {
                        toast("未查询到电话广播");
                    }
                }
                dialogInterface.dismiss();
            });
            builder.create().show();
        } else {
            toast("未查询到电话广播");
        }
    }


    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity through a
     * weak reference and casts it to this class.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            EmergencyActivityNew activity = (EmergencyActivityNew) reference.get();
            // Message 200 updates the drill time. For a drill already running when this screen
            // opened (btn_status "2", no restart here), elapsed seconds come from start_time: now
            // 1000 and start 400 give 600, shown as 00:10:00. Otherwise cnt counts the ticks.
            if (msg.what == 200) {
                if (activity.btn_status.equals("2")) {//已启动过
                    if (activity.restStart) {
                        activity.cnt++;
                    } else {
                        activity.cnt = (int) (System.currentTimeMillis() / 1000 - Long.valueOf(activity.start_time));
                    }
                } else {
                    activity.cnt++;
                }
                // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
                // 01:02:05; %02d widens rather than caps values above 99 hours.
                int hour = activity.cnt / 3600;
                int min = activity.cnt % 3600 / 60;
                int second = activity.cnt % 60;
                activity.tv_stop_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second));
            } else if (msg.what == 201) {//连接成功
                BaseFragmentActivity.toast("开始喊话");
                activity.loading.dismiss();
                activity.call_do.setImageResource(R.mipmap.call_stop);
                activity.call_it.setImageResource(R.drawable.call_animation);
                activity.animationDrawable = (AnimationDrawable) activity.call_it.getDrawable();
                activity.animationDrawable.start();
                activity.isplay = true;
            } else if (msg.what == 202) {//电话广播使用计时
                // Message 202 advances the phone-broadcast counter and shows it in the same h:m:s
                // layout.
                activity.dhcnt++;
                int hour = activity.dhcnt / 3600;
                int min = activity.dhcnt % 3600 / 60;
                int second = activity.dhcnt % 60;
                activity.tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second));
            }
        }
    }

    /**
     * Address and port of the audio stream from whichever backend connected last; mSessionId is
     * the Sid from RealPlayStart and is sent back by RealPlayStop.
     */
    private String mIp;
    private int mPort = 0;
    private int mSessionId = 0;
    private String taskId;
    /**
     * Static and initially true; getTermState clears it when a box has box_id "-1". It decides
     * which zone picker tv_area opens for DEVICE_XHD.
     */
    public static boolean isv2 = true;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases what this screen started: both timers, the call-state listener and its worker
        // thread, and any live shouting. DEVICE_TYPE is compared with the literal "1" here to
        // choose RealPlayStop. Constants.quyu returns to "-1" and the keep-screen-on flag is
        // cleared.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerDH != null) {
            timerDH.cancel();
        }
        if (tm != null && MyPhoneListener != null) {
            tm.listen(MyPhoneListener, PhoneStateListener.LISTEN_NONE);
            MyPhoneListener.isFinish = true;
            MyPhoneListener.service.shutdown();
        }
        if (isplay) {
            aduio.stopThread();
            if (DEVICE_TYPE.equals("1")) {
                RealPlayStop();
            } else {
                realCall(false);
            }
            isplay = false;
        }
        Constants.quyu = "-1";
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests resultCode, not requestCode, against 101 and then prompts the user to start
        // shouting.
        if (resultCode == 101) {
            toast("广播分区已选择,请开始喊话~");
        }
    }

    public CommonAdapter<CallVO> adapters;
    private String[] allArea;

    private void setCursor(int index) {
        // Moves the tab indicator to index * width pixels: on a 1080 px screen width is 360, so
        // tab 2 sits at 720. Any other index leaves it unchanged.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        switch (index) {
            case 0:
                lp.leftMargin = 0;
                cursor.setLayoutParams(lp);
                break;
            case 1:
                lp.leftMargin = width;
                cursor.setLayoutParams(lp);
                break;
            case 2:
                lp.leftMargin = width * 2;
                cursor.setLayoutParams(lp);
                break;
        }
    }

    private int width = 0;
    private int screenWidth = 0;

    private void initTabLineWidth() {
        // Sizes the indicator to a third of the screen width, the same step setCursor uses for its
        // margin.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        lp.width = (screenWidth / 3);
        width = screenWidth / 3;

        cursor.setLayoutParams(lp);
    }

    /**
     * Call seconds counted by the phone listener's worker thread. Reads and resets happen under
     * the activity's monitor because the worker and the listener callback run on different
     * threads.
     */
    int time = 0;

    /**
     * Times an active call. Off-hook starts a single worker that sleeps a second, increments time
     * and posts message 200 until isFinish is set. Idle after a call stops the loop, shuts the
     * executor, takes and resets time and toasts the duration. A shut executor is replaced before
     * reuse.
     */
    class MyPhoneListener extends PhoneStateListener {
        private ExecutorService service = Executors.newSingleThreadExecutor();
        boolean isCalling;
        /**
         * volatile so the worker thread sees the stop flag set by onCallStateChanged or onDestroy.
         */
        volatile boolean isFinish;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    isFinish = false;
                    if (service.isShutdown()) {
                        service = Executors.newSingleThreadExecutor();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isCalling = true;
                    isFinish = false;
                    if (service.isShutdown()) {
                        service = Executors.newSingleThreadExecutor();
                    }
                    service.execute(() -> {
                        while (!isFinish) {
                            try {
                                Thread.sleep(1000);
                                synchronized (EmergencyActivityNew.this) {
                                    time++;
                                }
                                Message message = new Message();
                                message.what = 200;
                                handler.sendMessage(message);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    LogUtils.i("通话状态");
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isCalling) {
                        isCalling = false;
                        isFinish = true;
                        service.shutdown();
                        int secs;
                        synchronized (EmergencyActivityNew.this) {
                            secs = time;
                            time = 0;
                        }
                        toast("本次通话" + secs + "秒,");
                    }
                    break;
            }
        }
    }

    private MyPhoneListener MyPhoneListener;

    /**
     * Drill elapsed seconds, reset by timing; the phone-broadcast seconds in dhcnt below are reset
     * by timingDH and by the stop paths.
     */
    int cnt = 0;

    /**********************************************************************************************
     * 拨打电话
     ********************************************************************************************/
    int dhcnt = 0;
    /**
     * Set after a start made on this screen; MyHandler then counts up instead of using start_time.
     */
    private boolean restStart = false;
    /**
     * Shared recorder from initData: startAudio streams to the connected address, and stopThread
     * ends the stream.
     */
    public AudioRecordUtils aduio;

    private void RealPlayStart() {
        // Asks the call service to open a live stream to the zone in Constants.quyu, parsed as an
        // int. It sends the current time, the recorder's priority, format, sample rate and
        // channel, and 16-bit samples. Ret 0 stores DataIP, DataPort and Sid and starts the
        // recorder with the session id; Ret 8001 logs in again; other codes show Remark.
        try {
            int[] tid = new int[]{Integer.valueOf(Constants.quyu)};
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("Tids", tid);
            json.put("Time", DateUtils.getToDate("yyyy-MM-dd HH:mm:ss"));
            json.put("PlayPrior", AudioRecordUtils.PlayPrior);
            json.put("AudioFormat", AudioRecordUtils.Audio_Format);
            json.put("AudioSampleRate", AudioRecordUtils.rate);
            json.put("AudioChannel", AudioRecordUtils.channel);
            json.put("AudioSampleBits", 16);
            fh.post(Constants.CAll_URL_api + "/RealPlayStart;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("喊话：" + s);
                    loading.dismiss();
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                    if (obj.getIntValue("Ret") == 0) {
                        LogUtils.i("DataIP", obj.getString("DataIP"));
                        mIp = obj.getString("DataIP");
                        mPort = obj.getIntValue("DataPort");
                        mSessionId = obj.getIntValue("Sid");
                        try {
                            // Waits 500 ms on the callback's thread before updating the views and
                            // starting the recorder.
                            Thread.sleep(500);
                            call_do.setImageResource(R.mipmap.call_stop);
                            call_it.setImageResource(R.drawable.call_animation);
                            animationDrawable = (AnimationDrawable) call_it.getDrawable();
                            animationDrawable.start();
                            isplay = true;
                            aduio.startAudio(EmergencyActivityNew.this, mSessionId, mIp, mPort);
                            ToastUtils.show("开始喊话");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if (obj.getIntValue("Ret") == 8001) {
                        ToastUtils.show("操作失败，请重试:" + obj.getString("Remark"));
                        HttpUtils.AudioLogin();
                    } else {
                        ToastUtils.show("喊话失败:" + obj.getString("Remark"));
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    loading.dismiss();
                    LogUtils.i("", "error" + strMsg);
                }
            });
        } catch (Exception e) {
            // The outer catch also covers a non-numeric zone value rejected by Integer.valueOf.
            e.printStackTrace();
        }

    }

    private void RealPlayStop() {
        // Closes the stream identified by mSessionId; Ret 0 confirms, Ret 8001 logs in again and
        // other codes show Remark.
        try {
            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            json.put("Sid", mSessionId);
            fh.post(Constants.CAll_URL_api + "/RealPlayStop;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("RealPlayStop:" + s);
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                    if (obj.getIntValue("Ret") == 0) {
                        ToastUtils.show("喊话已停止");
                    } else if (obj.getIntValue("Ret") == 8001) {
                        ToastUtils.show("操作失败，请重试:" + obj.getString("Remark"));
                        HttpUtils.AudioLogin();
                    } else {
                        ToastUtils.show(obj.getString("Remark"));
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("", "error" + strMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
