/*
 * Shows a web page taken from the intent extras and, beside it, a talk panel that streams live
 * voice to broadcast equipment. The talk button first loads the broadcast devices, and the chosen
 * device sets DEVICE_TYPE. Type "1" follows the box path: getRadioBoxXhd, then getTermState, then
 * area selection, where submitting calls openPowerSupply, which triggers closeAreaXhd, which
 * triggers openAreaXhd, and the call itself uses RealPlayStart and RealPlayStop. Any other type
 * follows the cloud path: getRadioCloudArea, a checkbox popup, then realCall. isCheckOk gates
 * every call, and several fields are static, so later instances of the activity see them too.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.core.IRadioFunction;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.BroadcastTermState;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.model.XhdArea;
import com.velmevo.xyaq.school.model.XhdParam;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AudioRecordUtils;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.videogo.util.Utils;

import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements IRadioFunction, whose methods are the loading, area and call steps above. They are
 * driven from onClick and from the network callbacks, not from the activity lifecycle.
 */
public class WebViewVideoActivity extends BaseActivity implements IRadioFunction {
    /**
     * Not annotated for binding. It is assigned in initView, so it is null until then, which is
     * why onDestroy checks it.
     */
    ProgressWebView info_web;
    @Bind(R.id.title_bar_landscape)
    RelativeLayout title_bar_landscape;
    @Bind(R.id.layout_operate)
    LinearLayout layout_operate;
    @Bind(R.id.layout_exit)
    LinearLayout layout_exit;
    @Bind(R.id.layout_call)
    RelativeLayout layout_call;
    @Bind(R.id.layout_area)
    RelativeLayout layout_area;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_toast)
    TextView tv_toast;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.iv_change)
    ImageView iv_change;
    @Bind(R.id.iv_talk)
    ImageView iv_talk;
    /**
     * Both are read from the starting intent's extras, "link" for the page to load and "title" for
     * tv_title.
     */
    private String link, title;
    /**
     * Shared by two popups. The address popup and the cloud selection popup both assign a new
     * adapter over listCall to it.
     */
    private CommonAdapter<CallVO> adapter;
    /**
     * Static, so the choice outlives this activity instance. It is set only when the user picks a
     * device in initDevice, and realCall refuses to send anything while it is null.
     */
    private static BoxModel checkBoxModel = null;//选中的广播设备
    private List<BoxModel> boxData = null;
    /**
     * "1" selects the box path, which uses RealPlayStart and RealPlayStop. Any other value, copied
     * from the chosen BoxModel's box type, selects the cloud path through realCall. It is static
     * and starts at "1".
     */
    private static String DEVICE_TYPE = "1";//广播设备类型
    /**
     * Taken from the cloud start response and sent back as the data id when stopping. It remains
     * null if a stop is sent before any start has succeeded.
     */
    private String taskId;
    private static String box_id = "";
    private boolean isRedirect = false;
    private boolean isPageOk = false;
    /**
     * Box entries from getRadioBoxXhd or area and client entries from getRadioCloudArea are
     * appended here. Both popups bind adapters directly to this list object, so the item clicks
     * change the same entries that the requests read.
     */
    private List<CallVO> listCall = new ArrayList<CallVO>();
    private PopupWindow pw;
    /**
     * Static. getTermState appends every term it builds, and picking a box in the address popup
     * replaces the contents with just that box's term.
     */
    private static ArrayList<Term> termPlayLs = new ArrayList<Term>();  // 终端分区列表 (喊话 )
    /**
     * The box in use. It defaults to the first entry returned by getRadioBoxXhd, and its box_num
     * and box_id feed every box-path request, so those methods must not run before it is set.
     */
    private CallVO checkCall;//选中的盒子
    private AudioRecordUtils aduio;
    /**
     * Filled by getTermState in response order and searched by id when a box is picked.
     */
    private ArrayList<Term> termLs = new ArrayList<Term>();
    /**
     * Once true, the talk button only reveals the panel instead of loading the device list again.
     */
    private boolean isInitGB = false;//是否初始化广播
    private boolean isTalkModel = false;//是否处于对讲模式
    /**
     * True from the moment a start is requested until stop is pressed. The delayed audio start in
     * startRadioCall and the cleanup in onDestroy both check it.
     */
    private boolean isTalk = false;//是否开始对讲
    /**
     * Must be true before layout_call_check will start a call. It is set by area selection, box
     * selection, cloud submission or a successful query of open areas.
     */
    private boolean isCheckOk = false;//是否选中区域、终端
    /**
     * Makes the 16-entry area list build only on the first open of the area popup.
     */
    private boolean isFrist = true;//是否首次打开分区选择
    /**
     * Static. true routes tv_address to the area popup, and false, when the first box id is "-1",
     * routes it to the box list.
     */
    private static boolean isPartition = true;//是否分区
    /**
     * Until the first area popup opens, this is a separate empty list. After that it is the same
     * list object as listBoxAreaTemp, so index lookups and updates made through either name act on
     * the same SchoolVO entries.
     */
    private ArrayList<SchoolVO> listBoxArea = new ArrayList<SchoolVO>();//星鸿德区域列表
    private ArrayList<SchoolVO> listBoxAreaTemp = new ArrayList<SchoolVO>();//星鸿德区域列表
    //计时器
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Counts tenths of a second. seconds rolls over at 60 into minutes, and minutes has no upper
     * limit.
     */
    private int tenths = 0; //1/10秒
    private int seconds = 0;
    private int minutes = 0;

    /**
     * Static lists of the area ids and device ids checked in the cloud popup. They are rebuilt on
     * each submit and sent by realCall(true).
     */
    private static List<String> areaList = new ArrayList<>();
    private static List<String> devList = new ArrayList<>();

    public WebViewVideoActivity() {
        // The layout id is handed to BaseActivity, which is expected to inflate it.
        super(R.layout.activity_webview_video);
    }

    @Override
    public int getTitleName() {
        return R.string.tv_detail;
    }

    /**
     * Requires the intent to carry extras: getExtras returns null otherwise, and bundle.getString
     * would then throw. The WebView starts loading at the end, after the title is set.
     */
    @Override
    public void initView() {
        info_web = findViewById(R.id.info_web);
        Bundle bundle = getIntent().getExtras();
        link = bundle.getString("link");
        title = bundle.getString("title");
        tv_title.setText(title);
        aduio = AudioRecordUtils.getInstance();
        initWebView();
    }

    /**
     * Sets up the WebView for an arbitrary remote page: JavaScript and DOM storage are on, zoom
     * gestures are allowed with the on-screen buttons hidden, and text is not scaled.
     */
    private void initWebView() {
        WebSettings ws = info_web.getSettings();
        ws.setLoadWithOverviewMode(false);
        ws.setSaveFormData(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        // A wide viewport together with an initial scale of 100 shows the page at 100% rather than
        // fitting it to the width, which matters because overview mode is off.
        ws.setUseWideViewPort(true);
        info_web.setInitialScale(100);

        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


        ws.setSupportMultipleWindows(true);
        // setMixedContentMode and MIXED_CONTENT_ALWAYS_ALLOW only exist from API 21, hence the
        // version check. Without this, http resources on an https page would be blocked on newer
        // systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        ws.setTextZoom(100);

        info_web.setWebChromeClient(new WebChromeClient());
        // Exposes an object to page scripts as window.ajhl. The @JavascriptInterface annotation is
        // what makes its android method callable from JavaScript on API 17 and up, but the method
        // body is empty, so such calls have no effect.
        info_web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void android(String url, String target, String img, String content) {
            }
        }, "ajhl");
        info_web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // isRedirect is set here but nothing sets it back to false, so any page that has
                // started leaves isPageOk true when it finishes.
                isRedirect = true;
                isPageOk = false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isPageOk = isRedirect;
                // The progress indicator is hidden here as well as at progress 100 in the chrome
                // client, covering loads that finish without reporting 100.
                info_web.SetGone();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigation inside this WebView instead of handing
                // the URL to another app.
                return false;
            }
        });
        info_web.loadUrl(link);
    }

    @Override
    public void initData() {

    }

    //    getRadioType() : 获取盒子列表
    @Override
    public void getRadioType() {
        loading.setText("加载中...");
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/Broadcastvoice/broadcastbox");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("广播设备：" + s);
                loading.dismiss();
                try {
                    Result<List<BoxModel>> res = JSON.parseObject(s, new TypeReference<Result<List<BoxModel>>>() {
                    });
                    if (res.getStatus() == 1) {
                        boxData = res.getData();
                        if (boxData != null && boxData.size() > 0) {
                            // Labels are built in list order, with an empty name shown as "其他".
                            // initDevice rebuilds each label with the same call to find the chosen
                            // BoxModel, so the two expressions must stay identical.
                            String[] arr = new String[boxData.size()];
                            for (int i = 0; i < boxData.size(); i++) {
                                arr[i] = TextUtil.isEmptyText(boxData.get(i).getDev_name(), "其他");
                            }
                            initDevice(arr);
                        }
                    }
                } catch (Exception e) {
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
                loading.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error. boxData stays null on error, so a failed
                // request also takes this fallback. The fallback sets DEVICE_TYPE back to "1".
                if (boxData == null || boxData.size() == 0) {
                    DEVICE_TYPE = "1";
                    loading.setText("初始化中...");
                    loading.show();
                    isInitGB = true;
                    HttpUtils.AudioLogin();
                    //延时获取终端列表
                    new Handler().postDelayed(() -> {
                        getRadioBoxXhd();
                        isTalkModel = true;
                        layout_area.setVisibility(View.VISIBLE);
                        layout_call.setVisibility(View.VISIBLE);
                        layout_operate.setVisibility(View.INVISIBLE);
                        loading.dismiss();
                    }, 1000);
                }
            }
        });
    }

    //    initDevice() : 选择广播设备，默认一个；
    @Override
    public void initDevice(String[] arr) {
        // Each label is matched back to the first BoxModel with an equal label, so two devices
        // with the same name both resolve to the first one.
        new AlertView("广播设备选择", null, null, arr, null, this,
                AlertView.Style.ActionSheet, (object, position) -> {
            for (BoxModel boxDatum : boxData) {
                if (TextUtil.isEmptyText(boxDatum.getDev_name(), "其他").equals(arr[position])) {
                    DEVICE_TYPE = boxDatum.getBox_type();
                    checkBoxModel = boxDatum;
                    break;
                }
            }
            loading.setText("初始化中...");
            loading.show();
            // The 300 ms delay lets the loading dialog show before the path is chosen. Type "1"
            // logs in and loads boxes, while other types load the cloud areas and clients for the
            // chosen device's dev_id.
            new Handler().postDelayed(() -> {
                if (DEVICE_TYPE.equals("1")) {
                    HttpUtils.AudioLogin();
                    getRadioBoxXhd();
                } else {
                    getRadioCloudArea(checkBoxModel.getDev_id());
                }
                isInitGB = true;
                isTalkModel = true;
                layout_area.setVisibility(View.VISIBLE);
                layout_call.setVisibility(View.VISIBLE);
                layout_operate.setVisibility(View.INVISIBLE);
                loading.dismiss();
            }, 300);
        }).show();
    }

    //    星鸿德广播设备
    @Override
    public void getRadioBoxXhd() {
        // Reset before every box load because the flag is static and a previous load may have
        // cleared it.
        isPartition = true;
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/SafevoicenewApi/getbox.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("广播盒子:" + s);
                Result<List<CallVO>> result = JSON.parseObject(s, new TypeReference<Result<List<CallVO>>>() {
                });
                if (result.getStatus() == 1) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        // The first returned box becomes the default selection and supplies the
                        // address text, without the user picking anything.
                        checkCall = result.getData().get(0);
                        listCall.addAll(result.getData());
                        if ("-1".equals(checkCall.getBox_id())) {
                            // isPartition is static. It is reset to true before each box load.
                            isPartition = false;
                        }
                        tv_address.setText(checkCall.getBox_name());
                        getTermState();//初始化终端
                    }
                } else {
                    // A non-1 status shows the server message and stops there, without loading
                    // terminals.
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    // http---获取终端列表状态
    public void getTermState() {
        try {
            List<Integer> termIDs = new ArrayList<>();
            for (CallVO callVO : listCall) {
                termIDs.add(Integer.valueOf(callVO.getBox_num()));
            }
            XhdParam xhdParam = new XhdParam();
            xhdParam.setTermIDs(termIDs);
            LogUtils.i("【获取终端列表状态】参数：" + xhdParam.toString());
            // The session cookie goes into the URL path as a ;JSESSIONID= parameter, and the term
            // ids go in the JSON body built by Gson from XhdParam.
            fh.post(Constants.CAll_URL_api + "/getTermState;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("【获取终端列表状态】" + s);
                    //终端播控
                    BroadcastTermState result = JSON.parseObject(s, BroadcastTermState.class);
                    // Ret 0 means success. Each returned term is wrapped in a Term with its id,
                    // name, IP, volume and status.
                    if (result.getRet() == 0) {
                        //初始化
                        for (int i = 0; i < result.getTerms().size(); i++) {
                            TermBase base = new TermBase();
                            base.setmID(result.getTerms().get(i).getID());
                            base.setmName(result.getTerms().get(i).getName());
                            base.setmTermIp(result.getTerms().get(i).getIP());
                            base.setmVol(result.getTerms().get(i).getVol());
                            base.setmStatus(result.getTerms().get(i).getStatus());
                            termLs.add(new Term(base));
                            // Index i points at the term just added only when termLs was empty
                            // before this loop, because i restarts at 0 on every call.
                            termPlayLs.add(termLs.get(i));
                        }
                        // In partition mode the user must still pick areas, so calls stay blocked.
                        // Otherwise terminals are ready and calls are allowed at once.
                        if (isPartition) {
                            toast("请选择分区区域");
                        } else {
                            isCheckOk = true;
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
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    //    云广播设备
    @Override
    public void getRadioCloudArea(String dev_id) {
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_LIST);
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("dev_id", dev_id);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【获取云广播分区】" + s);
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
                            int i = 0;
                            // Areas come first with dataType "1" and clients after with dataType
                            // "2", all unchecked. For example, 2 areas and 3 clients append 5
                            // entries in that order. initRadioCloudView uses dataType to decide
                            // which list an entry's id goes to.
                            for (i = 0; i < tempArea.length(); i++) {
                                JSONObject obj = tempArea.optJSONObject(i);
                                CallVO v = new CallVO();
                                v.setDevId(obj.optString("areaId"));
                                v.setDevName(obj.optString("areaName"));
                                v.setAccountId(obj.optString("accountId"));
                                v.setBroadIndexId(obj.optString("broadIndexId"));
                                v.setPlatformId(obj.optString("platformId"));
                                v.setCheck("0");
                                v.setDataType("1");
                                listCall.add(v);
                            }
                            for (i = 0; i < tempClient.length(); i++) {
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
                                listCall.add(v);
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
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //    星鸿德 获取广播分区列表
    @Override
    public void getRadioAreaXhd() {
        String url = AppShareData.getHost() + "/index.php/api/SafevoicenewApi/getdatabybox.html";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("box_id", checkCall.getBox_id());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【获取分区数据】" + s);
                Result<List<XhdArea>> result = JSON.parseObject(s, new TypeReference<Result<List<XhdArea>>>() {
                });
                if (result.getStatus() == 1) {
                    List<XhdArea> xhdAreas = result.getData();
                    // Only the first XhdArea is used, because of the break at the end of this loop
                    // body. Each controller whose box_num equals an area ID renames that area and
                    // stores its electric_source as isplay2. For example, box_num "3" with
                    // electric_source "2" renames area "3" and sets isplay2 to 2.
                    for (XhdArea xhdArea : xhdAreas) {
                        if (xhdArea.getController() == null || xhdArea.getController().size() == 0) {
                            ToastUtils.show("请联系后台添加分区电源");
                        } else {
                            for (int i = 0; i < xhdArea.getController().size(); i++) {
                                XhdArea.ControllerBean controller = xhdArea.getController().get(i);
                                for (int j = 0; j < listBoxArea.size(); j++) {
                                    if (listBoxArea.get(j).getID().equals(controller.getBox_num())) {
                                        listBoxArea.get(j).setName(controller.getBox_name());
                                        listBoxArea.get(j).setIsplay2(Integer.valueOf(controller.getElectric_source()));
                                    }
                                }
                            }
                        }
                        LogUtils.i("电源开关：" + JSON.toJSONString(listBoxArea));
                        // The address text becomes the first area group's controller name, even
                        // when the group had no controllers and only the toast above was shown.
                        tv_address.setText(xhdArea.getControllername());
                        break;
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }

    //    获取分区状态
    @Override
    public void queryAreaXhd() {
        try {
            XhdParam xhdParam = new XhdParam(checkCall.getBox_num(), 0, 1, new ArrayList<>());
            LogUtils.i("【查询分区】参数" + xhdParam.toString());
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json",
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("【查询分区】" + JSON.toJSONString(s));
                            try {
                                JSONObject json = new JSONObject(s);
                                int ret = json.optInt("Ret");
                                int i = 0;
                                int j = 0;
                                if (ret == 0) {
                                    JSONArray AreaIDs = json.optJSONArray("AreaIDs");
                                    // Each returned id is treated as a 1-based position in
                                    // listBoxArea, so ids outside 1 to 16 would throw an uncaught
                                    // IndexOutOfBoundsException. For example, AreaIDs [2, 5] tick
                                    // the entries at indexes 1 and 4 and allow calls.
                                    for (i = 0; i < AreaIDs.length(); i++) {
                                        int id = AreaIDs.optInt(i);
                                        listBoxArea.get(id - 1).setIsplay(1);
                                        isCheckOk = true;
                                        // After the first open, listBoxAreaTemp and listBoxArea
                                        // are the same list, so this search finds the entry just
                                        // ticked again.
                                        for (j = 0; j < listBoxAreaTemp.size(); j++) {
                                            if (listBoxAreaTemp.get(j).getID().equals(String.valueOf(id))) {
                                                listBoxAreaTemp.get(j).setIsplay(1);
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (adapterArea != null) {
                                    adapterArea.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            LogUtils.i("", strMsg);
                            toast("获取分区失败");
                        }
                    });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    //    星鸿德 打开分区电源
    @Override
    public void openPowerSupply() {
        try {
            List<Integer> list = new ArrayList<>();
            // Collects the distinct non-zero power sources of the ticked areas. For example,
            // ticked areas with isplay2 values 2, 2 and 5 produce [2, 5], and an area with isplay2
            // 0 adds nothing.
            for (int i = 0; i < listBoxArea.size(); i++) {
                if (listBoxArea.get(i).getIsplay() == 1 && listBoxArea.get(i).getIsplay2() != 0) {
                    if (!list.contains(listBoxArea.get(i).getIsplay2())) {
                        list.add(listBoxArea.get(i).getIsplay2());
                    }
                }
            }
            // This is cleared before the request goes out. Only openAreaXhd on Ret 0 with open
            // areas turns it on again, so a failure earlier in the chain leaves it false.
            isCheckOk = false;
            XhdParam xhdParam = new XhdParam(checkCall.getBox_num(), 4, 1, list);
            LogUtils.i("【打开电源】" + xhdParam.toString());
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json",
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("【打开电源】" + s);
                            // Any successful HTTP response moves on to closing areas, because the
                            // body is only logged and not checked.
                            closeAreaXhd();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            ToastUtils.show("打开电源失败：" + strMsg);
                        }
                    });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    //    星鸿德 打开广播分区
    @Override
    public void openAreaXhd() {
        try {
            List<Integer> areaIDs = new ArrayList<>();
            for (int i = 0; i < listBoxArea.size(); i++) {
                if (listBoxArea.get(i).getIsplay() == 1) {
                    areaIDs.add(Integer.valueOf(Integer.parseInt(listBoxArea.get(i).getID())));
                }
            }
            XhdParam xhdParam = new XhdParam(checkCall.getBox_num(), 1, 1, areaIDs);
            LogUtils.i("【打开分区】参数" + xhdParam.toString());
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json",
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("【打开分区】" + s);
                            try {
                                JSONObject json = new JSONObject(s);
                                int ret = json.optInt("Ret");
                                if (ret == 0) {
                                    int i = 0;
                                    int j = 0;
                                    // All ticks are cleared before the reply's AreaIDs are
                                    // applied, so the popup shows only the areas the box actually
                                    // opened. For example, ticking [1, 3] with a reply of [1]
                                    // leaves only area 1 ticked.
                                    for (i = 0; i < listBoxAreaTemp.size(); i++) {
                                        listBoxAreaTemp.get(i).setIsplay(0);
                                    }
                                    JSONArray AreaIDs = json.optJSONArray("AreaIDs");
                                    for (i = 0; i < AreaIDs.length(); i++) {
                                        int id = AreaIDs.optInt(i);
                                        listBoxArea.get(id - 1).setIsplay(1);
                                        for (j = 0; j < listBoxAreaTemp.size(); j++) {
                                            if (listBoxAreaTemp.get(j).getID().equals(String.valueOf(id))) {
                                                listBoxAreaTemp.get(j).setIsplay(1);
                                                break;
                                            }
                                        }
                                    }
                                    // Calls are allowed only if the box reports at least one open
                                    // area, so an empty reply blocks talking even though the toast
                                    // still says success.
                                    if (AreaIDs.length() > 0) {
                                        isCheckOk = true;
                                    } else {
                                        isCheckOk = false;
                                    }
                                    ToastUtils.show("分区设置成功");
                                } else {
                                    toast("分区设置失败,请重试！");
                                }
                                if (adapterArea != null) {
                                    adapterArea.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            LogUtils.i("分区设置结果onFailure=", strMsg);
                            toast("分区设置失败,请重试！");
                        }
                    });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    //    星鸿德 关闭广播分区
    @Override
    public void closeAreaXhd() {
        try {
            List<Integer> areaIDs = new ArrayList<>();
            for (int i = 1; i < 17; i++) {
                areaIDs.add(Integer.valueOf(i));
            }
            XhdParam xhdParam = new XhdParam(checkCall.getBox_num(), 2, 1, areaIDs);
            LogUtils.i("【分区关闭】参数：" + xhdParam.toString());
            fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(new Gson().toJson(xhdParam), "UTF-8"), "application/json",
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("【分区关闭】" + s);
                            // Opening follows any successful HTTP response, because the close
                            // reply is not examined.
                            openAreaXhd();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            LogUtils.i("关闭分区onFailure", t.toString() + "\n" + strMsg);
                            toast("分区设置失败，请重试！");
                        }
                    });
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    //    开始喊话
    @Override
    public void startRadioCall() {
        LogUtils.i("开始喊话" + ("1".equals(DEVICE_TYPE) ? "星鸿德广播" : "云广播"));
        if (DEVICE_TYPE.equals("1")) {
            try {
                // Tids is an array holding only the selected box's number, so a box-path call
                // always reaches exactly one terminal.
                int[] tid = {Integer.valueOf(checkCall.getBox_num())};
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
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                        if (obj.getIntValue("Ret") == 0) {
                            String mIp = obj.getString("DataIP");
                            int mPort = obj.getIntValue("DataPort");
                            mSessionId = obj.getIntValue("Sid");
                            // Waits 500 ms between the session grant and the start of
                            // streaming without blocking the callback's thread.
                            new Handler().postDelayed(() -> {
                                // Stopped or left during the wait: the session is already ended.
                                if (!isTalk) return;
                                aduio.startAudio(WebViewVideoActivity.this, mSessionId, mIp, mPort);
                                ToastUtils.show("开始喊话");
                            }, 500);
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
                        LogUtils.i("", "error" + strMsg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            realCall(true);
        }
    }

    //    停止喊话
    @Override
    public void stopRadioCall() {
        if (DEVICE_TYPE.equals("1")) {
            try {
                com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
                json.put("Sid", mSessionId); // "Sid":xxxx
                fh.post(Constants.CAll_URL_api + "/RealPlayStop;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtils.i("RealPlayStop:" + s);
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
                        if (obj.getIntValue("Ret") == 0) {
                            ToastUtils.show("喊话停止成功");
                            aduio.stopThread();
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
        } else {
            realCall(false);
        }
    }

    //init地址喊话广播分区选择框
    private PopupWindow mAddressPopupWindow = null;
    /**
     * closeAddressPopupWindow always leaves mAddressPopupWindow null, so the window and its
     * adapter are rebuilt on every open. The arrow icon changes while the window is shown.
     */
    private void openAddressPopupWindow(View anchor) {
        iv_change.setImageResource(R.mipmap.icon_xiala1);
        closeAddressPopupWindow();
        if (mAddressPopupWindow == null) {
            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.realplay_address_items, null);
            ListView lv = layoutView.findViewById(R.id.listview_address);
            adapter = new CommonAdapter<CallVO>(this, listCall, R.layout.list_item_title_sing) {
                @Override
                public void convert(MyViewHolder holder, CallVO s) {
                    holder.setText(R.id.tv_item_title, s.getBox_name());
                }
            };
            lv.setAdapter(adapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                // Picking a box makes it the selection and narrows termPlayLs to the term whose id
                // equals the box_num. For example, box_num "7" keeps only the term with id 7, and
                // if nothing matches, termPlayLs keeps its previous contents.
                checkCall = listCall.get(position);
                tv_address.setText(TextUtil.isEmptyText(checkCall.getBox_name()));
                for (int i = 0; i < termLs.size(); i++) {
                    if (("" + termLs.get(i).getId()).equals(checkCall.getBox_num())) {
                        termPlayLs.clear();//清空原有区域，保证喊话只选中一个区域；
                        termPlayLs.add(termLs.get(i));
                    }
                }
                // Calls are allowed after any pick, whether or not a matching term was found.
                isCheckOk = true;
                toast("选择区域成功");
                mAddressPopupWindow.dismiss();
            });
            // The height is fixed at 200 dp.
            mAddressPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 200));
            mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Clearing the field before calling closeAddressPopupWindow makes that call only reset
            // the icon, without dismissing the window a second time.
            mAddressPopupWindow.setOnDismissListener(() -> {
                mAddressPopupWindow = null;
                closeAddressPopupWindow();
            });
        }
        try {
            //anchor为pop要依赖的view
            mAddressPopupWindow.showAsDropDown(anchor, Utils.dip2px(this, 1), Utils.dip2px(this, 1));
        } catch (Exception e) {
            e.printStackTrace();
            closeAddressPopupWindow();
        }
    }

    /**
     * The icon is reset even when no window is open, so calling this before an open briefly shows
     * the closed arrow.
     */
    private void closeAddressPopupWindow() {
        iv_change.setImageResource(R.mipmap.icon_xiala2);
        if (mAddressPopupWindow != null) {
            dismissPopWindow(mAddressPopupWindow);
            mAddressPopupWindow = null;
        }
    }

    private PopupWindow mAreaPopupWindow = null;
    private CommonAdapter<SchoolVO> adapterArea;

    /**
     * Builds the 16-area picker. Tapping a row toggles its tick, submit starts openPowerSupply,
     * and tv_clear only closes the window, leaving the ticks as they are.
     */
    private void openAreaPopupWindow() {
        iv_change.setImageResource(R.mipmap.icon_xiala1);
        closeAreaPopupWindow();
        if (mAreaPopupWindow == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_area, null);
            ListView lv = view.findViewById(R.id.base_listview);
            TextView title = view.findViewById(R.id.tv_item_title);
            TextView tv_sub = view.findViewById(R.id.tv_sub);
            tv_sub.setVisibility(View.VISIBLE);
            // The window is dismissed before the power request, so the ticks sent are whatever was
            // shown when submit was pressed.
            tv_sub.setOnClickListener(clickedView -> {
                mAreaPopupWindow.dismiss();
                openPowerSupply();
            });
            TextView tv_clear = view.findViewById(R.id.tv_clear);
            tv_clear.setVisibility(View.VISIBLE);
            tv_clear.setOnClickListener(v -> {
                mAreaPopupWindow.dismiss();
            });
            title.setText("选择分区");
            adapterArea = new CommonAdapter<SchoolVO>(mContext, listBoxAreaTemp, R.layout.list_item_area) {
                @Override
                public void convert(MyViewHolder holder, SchoolVO s) {
                    holder.setText(R.id.tv_title, s.getName());
                    if (s.getIsplay() == 0) {
                        holder.getView(R.id.iv_check).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                    }
                }
            };
            lv.setAdapter(adapterArea);
            lv.setOnItemClickListener((parent, view1, position, id) -> {
                if (listBoxAreaTemp.get(position).getIsplay() == 0) {
                    listBoxAreaTemp.get(position).setIsplay(1);
                } else {
                    listBoxAreaTemp.get(position).setIsplay(0);
                }
                adapterArea.notifyDataSetChanged();
            });
            mAreaPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // With focus and outside touches both off, the submit and cancel buttons are the way
            // this window is closed.
            mAreaPopupWindow.setFocusable(false);
            mAreaPopupWindow.setOutsideTouchable(false);
            mAreaPopupWindow.update();
            // 0xffffff has a zero alpha byte, so this background is fully transparent white.
            mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
            mAreaPopupWindow.setAnimationStyle(R.style.pullup_bottom_int);
        }
        mAreaPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
        // The dismiss listener is set on each show. It clears the field before calling
        // closeAreaPopupWindow, so that call does not dismiss the window again.
        mAreaPopupWindow.setOnDismissListener(() -> {
            iv_change.setImageResource(R.mipmap.icon_xiala2);
            mAreaPopupWindow = null;
            closeAreaPopupWindow();
        });
    }

    private void closeAreaPopupWindow() {
        if (mAreaPopupWindow != null) {
            dismissPopWindow(mAreaPopupWindow);
            mAreaPopupWindow = null;
        }
    }

    /**
     * 隐藏浮窗
     */
    private void dismissPopWindow(PopupWindow popupWindow) {
        if (popupWindow != null && !isFinishing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the Sid from a successful RealPlayStart and is sent by RealPlayStop. It stays 0 until
     * a start succeeds.
     */
    private int mSessionId = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Type "1" in partition mode opens the area picker, and on the first open builds areas
            // "1" to "16", named "1号分区" and so on. It then points listBoxArea at that list and
            // requests names, power sources and open areas. Without partition mode it opens the
            // box list, and for other types it opens the cloud picker.
            case R.id.tv_address:
                if (DEVICE_TYPE.equals("1")) {
                    LogUtils.i("是否为分区：" + isPartition);
                    if (isPartition) {
                        openAreaPopupWindow();
                        // The popup is already shown at this point. The entries it displays are
                        // added to the same list object right after, and only on the first open.
                        if (isFrist) {
                            for (int i = 0; i < 16; i++) {
                                SchoolVO vo = new SchoolVO();
                                vo.setID("" + (i + 1));
                                vo.setName((i + 1) + "号分区");
                                vo.setIsplay(0);
                                listBoxAreaTemp.add(vo);
                            }
                            listBoxArea = listBoxAreaTemp;
                            getRadioAreaXhd();
                            queryAreaXhd();
                            isFrist = false;
                        }
                    } else {
                        openAddressPopupWindow(view);
                    }
                } else {
                    initRadioCloudView();
                }
                break;
            case R.id.btn_back:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.iv_talk_btn:
                // Only the first press loads devices. Once isInitGB is set, later presses just
                // show the talk panel again.
                if (isInitGB) {
                    isTalkModel = true;
                    layout_area.setVisibility(View.VISIBLE);
                    layout_call.setVisibility(View.VISIBLE);
                    layout_operate.setVisibility(View.INVISIBLE);
                } else {
                    getRadioType();
                }
                break;
            case R.id.layout_call_check:
                // Toggles the call. Whether starting or stopping, isTalk flips before the request
                // returns, and destroyTimer runs before initTimerTask so that only one timer ever
                // counts.
                if (!isCheckOk) {
                    toast("请先选择对讲区域");
                    return;
                }
                if (isTalk) {
                    isTalk = false;
                    stopRadioCall();
                    destroyTimer();
                    tv_toast.setText("点击开始");
                    tv_time.setText("00:00:00");
                    iv_talk.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.GONE);
                } else {
                    isTalk = true;
                    startRadioCall();
                    destroyTimer();
                    initTimerTask();
                    tv_time.setVisibility(View.VISIBLE);
                    iv_talk.setVisibility(View.GONE);
                    tv_toast.setText("点击停止");
                }
                break;
            case R.id.layout_exit:
                // Leaving the panel stops an active call and resets its display. isInitGB stays
                // true, so the next talk press skips reloading devices.
                isTalkModel = false;
                if (isTalk) {
                    isTalk = false;
                    stopRadioCall();
                    destroyTimer();
                    tv_toast.setText("点击开始");
                    iv_talk.setVisibility(View.VISIBLE);
                    tv_time.setText("00:00:00");
                    tv_time.setVisibility(View.GONE);
                }
                layout_call.setVisibility(View.GONE);
                layout_area.setVisibility(View.GONE);
                layout_operate.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new bottom popup over listCall each time it is called. Checkboxes mark entries, and
     * submit rebuilds the static areaList and devList from the marked entries.
     */
    @Override
    public void initRadioCloudView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        TextView tv_sub = view.findViewById(R.id.tv_sub);
        tv_sub.setVisibility(View.VISIBLE);
        title.setText("选择分区|终端");

        tv_sub.setOnClickListener(v -> {
            areaList.clear();
            devList.clear();
            // Splits the checked entries by dataType. For example, a checked area "a1" and a
            // checked client "d2" give areaList [a1] and devList [d2]. The popup closes even when
            // nothing was checked, and in that case isCheckOk is left as it was.
            for (int i = 0; i < listCall.size(); i++) {
                if (listCall.get(i).getCheck().equals("1")) {
                    if (listCall.get(i).getDataType().equals("1")) {
                        areaList.add(listCall.get(i).getDevId());
                    } else {
                        devList.add(listCall.get(i).getDevId());
                    }
                }
            }
            if (areaList.size() == 0 && devList.size() == 0) {
                ToastUtils.show("请选中至少一个分区或终端");
            } else {
                ToastUtils.show("设置成功");
                isCheckOk = true;
            }
            pw.dismiss();
        });

        adapter = new CommonAdapter<CallVO>(mContext, listCall, R.layout.item_arae) {
            @Override
            public void convert(MyViewHolder holder, CallVO s) {
                if ("1".equals(s.getDataType())) {
                    holder.setText(R.id.tv_item_title, "分区：" + s.getDevName());
                } else {
                    holder.setText(R.id.tv_item_title, "终端：" + s.getDevName());
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
                if ("1".equals(s.getCheck())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // The position is captured when the row is bound, and the click changes the model
                // directly. No notify is needed, because the CheckBox has already changed its own
                // checked state.
                int index = holder.getPosition();
                checkBox.setOnClickListener(v -> {
                    if ("1".equals(listCall.get(index).getCheck())) {
                        listCall.get(index).setCheck("0");
                    } else {
                        listCall.get(index).setCheck("1");
                    }
                });
            }
        };

        lv.setAdapter(adapter);

        // Full width and a fixed 300 dp height. The screen behind it is dimmed to 0.5 and restored
        // to 1 when it is dismissed.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, Util.dip2px(mContext, 300));
        //必须设置设个参数才能获取焦点、点击外部才能消失
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(this, 1));
    }

    /**
     * Starts the call timer from zero on a daemon Timer thread. The first tick comes after 1500 ms
     * and then one every 100 ms, and each tick changes the counters and the text on the UI thread
     * only. For example, 650 ticks show "01:05:00".
     */
    public void initTimerTask() {
        tenths = 0;
        seconds = 0;
        minutes = 0;
        mTimer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    tenths++;
                    if (tenths == 10) {
                        tenths = 0;
                        seconds++;
                        if (seconds == 60) {
                            minutes++;
                            seconds = 0;
                        }
                    }
                    tv_time.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + ":" + String.format("%02d", tenths));
                });
            }
        };
        mTimer.schedule(mTimerTask, 1500, 100);
    }

    /**
     * Both fields are nulled, so repeated calls, or a call when no timer exists, do nothing
     * further.
     */
    public void destroyTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Cloud-path call control. It requires a chosen device, and every request carries its account,
     * platform, model, id and index code. Start needs at least one checked area or device, and
     * stop sends the taskId saved from start.
     */
    private void realCall(boolean isCall) {
        if (checkBoxModel == null) {
            ToastUtils.show("未选择广播设备，请退出重试");
            loading.dismiss();
        } else {
            String url = Constants.URL_MIDWARE_TEST;
            String accountId = AppShareData.getEnterpriseId();
            String deivceId = checkBoxModel.getDev_id();
            String DevIndexCode = checkBoxModel.getDev_index_code();
            if (isCall) {//喊话
                CallBean bean = new CallBean();
                bean.setAccountId(accountId);
                bean.setPlatformId(checkBoxModel.getPlatformId());
                bean.setDevModel(checkBoxModel.getDev_model());
                bean.setDevId(deivceId);
                bean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean data = new CallBean.DataBean();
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
                    LogUtils.i("广播喊话" + JSON.toJSONString(bean));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.i("广播喊话：" + s);
                            Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
                            });
                            // Status 1 means the data field is a JSON string with callIp, callPort
                            // and taskId. Audio is then streamed using the device id, unlike the
                            // box path, which uses a numeric session id.
                            if (result.getStatus() == 1) {
                                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(result.getData());
                                String mIp = obj.getString("callIp");
                                int mPort = obj.getInteger("callPort");
                                taskId = obj.getString("taskId");
                                aduio.startAudio(WebViewVideoActivity.this, deivceId, mIp, mPort);
                                ToastUtils.show("开始喊话");
                            } else {
                                ToastUtils.show("连接广播服务器失败，请重试！");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Util.showException(throwable);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            // Whatever the outcome, the loading dialog is closed when the start
                            // request finishes.
                            if (loading.isShowing()) {
                                loading.dismiss();
                            }
                        }
                    });
                }
            } else {//结束喊话
                CallBean bean = new CallBean();
                bean.setAccountId(accountId);
                bean.setPlatformId(checkBoxModel.getPlatformId());
                bean.setDevModel(checkBoxModel.getDev_model());
                bean.setDevId(deivceId);
                bean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean data = new CallBean.DataBean();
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
                        // The local audio thread is stopped on any successful HTTP response,
                        // before the server's message is even looked at.
                        aduio.stopThread();
                        ToastUtils.show(result.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Util.showException(throwable);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    /**
     * The WebView is detached from its parent before being destroyed, and an active call is
     * stopped before the timer and dialog are cleaned up. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (info_web != null) {
            ViewParent parent = info_web.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(info_web);
            }
            info_web.stopLoading();
            info_web.getSettings().setJavaScriptEnabled(false);
            info_web.clearHistory();
            info_web.clearView();
            info_web.removeAllViews();
            info_web.destroy();
        }
        if (isTalk) {
            isTalk = false;
            stopRadioCall();
        }
        destroyTimer();
        if (loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Connects page load progress to the ProgressWebView's indicator. Apart from that, each
     * override either passes straight to the default behaviour or does nothing.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator is updated with every progress value, and SetGone is called once the
            // page reaches 100.
            info_web.SetVisibility(newProgress);
            if (newProgress == 100) {
                info_web.SetGone();
            }
            super.onProgressChanged(view, newProgress);
        }


        public void openFileChooser(ValueCallback<Uri> valueCallback) {
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }

        /**
         * Returns true without using filePathCallback, which tells WebView this client is handling
         * the file chooser request.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }
    }

}
