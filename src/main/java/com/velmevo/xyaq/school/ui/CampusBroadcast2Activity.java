/*
 * Runs the campus broadcast screen. It fetches the enterprise's broadcast boxes, lets the user
 * pick one, then prepares either a terminal list or a partition/client list, and builds six
 * fragment pages in a ViewPager kept in step with a RadioGroup tab strip. initData starts the
 * flow, and the chosen box sets the static DEVICE_TYPE. That value decides whether initRadionXHD
 * and then getTermState run, or getArea runs, and which popup the title's right button opens.
 * Selections are published through static fields and Constants.quyu. onDestroy clears or resets
 * these, while initData resets the flags.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.FragmentAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.fragment.CallFragment;
import com.velmevo.xyaq.school.fragment.FMRadioFragment;
import com.velmevo.xyaq.school.fragment.PhoneRadioFragment;
import com.velmevo.xyaq.school.fragment.RecordingFragment2;
import com.velmevo.xyaq.school.fragment.SchoolFragment2;
import com.velmevo.xyaq.school.fragment.TextRadioFragment;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.BroadcastTermState;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.umeng.analytics.MobclickAgent;

import comtom.com.realtimestream.ComtomFilePlayUtils;
import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CampusBroadcast2Activity extends BaseFragmentActivity {

    /**
     * Index of the selected page. Both the tab listener and the page listener write it so they
     * stay in agreement; it starts on page 0.
     */
    private int currentIndex = 0;
    /**
     * "1" selects the terminal path (getbox, then getTermState); any other box type uses the
     * partition/client list from getArea. It is static; initData resets it to "1" each time the
     * screen opens.
     */
    public static String DEVICE_TYPE = "1";
    /**
     * Boxes from the getbox response, appended on each success and not cleared here. getTermState
     * reads entry i next to term i, and initXHDArea lists them by position.
     */
    private List<CallVO> listBox = new ArrayList<>();
    /**
     * Terminals built from the getTermState response, in response order.
     */
    private ArrayList<Term> termLs = new ArrayList<>();
    /**
     * Reset to true in initData and set to false when some fetched box has box_id "-1". It decides
     * whether the title button opens BroadcastControllerActivity or the local box popup.
     */
    public static boolean isPartition = true;
    /**
     * Static list of terms for playback. It holds every fetched term at first, is narrowed to the
     * single matching term by initXHDArea, and is cleared in onDestroy.
     */
    public static ArrayList<Term> termPlayLs = new ArrayList<>();
    /**
     * Set to the first box's box_id after getTermState succeeds, and passed as the "box_id" extra
     * to BroadcastControllerActivity.
     */
    public static String box_id = "-1";
    @Bind(R.id.title_btn_left)
    Button btnLeft;
    @Bind(R.id.title_btn_right)
    TextView quyu;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.type_menu)
    HorizontalScrollView type_menu;
    @Bind(R.id.main_viewPager)
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Null until the broadcastbox request succeeds with status 1; onFinished treats null or empty
     * as "go straight to the terminal path".
     */
    List<BoxModel> boxData = null;
    /**
     * mAccountId and mUrl are read once, when the activity object is constructed; initRadionXHD
     * and insertRecord read AppShareData again instead.
     */
    private String mAccountId = AppShareData.getEnterpriseId();
    private String mUrl = AppShareData.getHost();
    /**
     * The box chosen in the device sheet; getArea is called with its dev_id.
     */
    public static BoxModel checkBoxModel = null;
    /**
     * areaList and devList are rebuilt by the confirm button in initArea, holding the ids of
     * checked partitions and checked clients respectively.
     */
    public static List<String> areaList = new ArrayList<>();
    public static List<String> devList = new ArrayList<>();

    public CampusBroadcast2Activity() {
        // Hands the layout id to the base activity, which inflates it.
        super(R.layout.activity_campus_broadcast2);
    }

    @Override
    public int getTitleName() {
        return R.string.home_radio;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext, "CampusBroadcast2Activity");
        // Keeps the screen on while this activity runs; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        try {
            // Initialises the player as the view is set up, inside a try so an exception does not
            // stop the screen from opening. The lambda passed last shows a toast when it is
            // invoked.
            ComtomFilePlayUtils.Instance()
                    .init(Constants.CAll_ADMIN_ACCOUNT, Constants.CAll_ADMIN_PWD, Constants.CAll_URL, 8000, () -> toast("文件初始化失败"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both title buttons are routed to onClick below.
        btnLeft.setOnClickListener(this);
        quyu.setOnClickListener(this);
    }


    /**
     * Scales the icon to 24 dp high and keeps its aspect ratio, using integer arithmetic. For
     * example, a 48x32 intrinsic icon at density 2 gives a height of 48 px and a width of 48*48/32
     * = 72 px. The drawable needs a positive intrinsic height.
     */
    public void setBtnLeft(int icon, TitleBarView.Orientation orientation) {
        Drawable img = ContextCompat.getDrawable(mContext, icon);
        int height = CommonUtil.dip2px(mContext, 24);
        int width = height * img.getIntrinsicWidth() / img.getIntrinsicHeight();
        // Bounds must be set by hand because setCompoundDrawables draws with the bounds as given,
        // unlike the WithIntrinsicBounds variant.
        img.setBounds(0, 0, width, height);
        // Only btnLeft is changed; the orientation picks which side of the text the icon sits on.
        switch (orientation) {
            case LEFT:
                btnLeft.setCompoundDrawables(img, null, null, null);
                break;
            case TOP:
                btnLeft.setCompoundDrawables(null, img, null, null);
                break;
            case RIGHT:
                btnLeft.setCompoundDrawables(null, null, img, null);
                break;
            case BOTTOM:
                btnLeft.setCompoundDrawables(null, null, null, img);
                break;
        }
    }

    @Override
    public void initData() {
        // These statics outlive the activity instance, so each opening starts from the terminal
        // path, no box and partition mode.
        DEVICE_TYPE = "1";
        box_id = "-1";
        isPartition = true;
        loading.setText("加载中...");
        loading.show();
        RequestParams params = new RequestParams(mUrl + "/api/Broadcastvoice/broadcastbox");
        params.addQueryStringParameter("account_id", mAccountId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("广播设备：" + response);
                loading.dismiss();
                try {
                    Result<List<BoxModel>> res = JSON.parseObject(response, new TypeReference<Result<List<BoxModel>>>() {
                    });
                    // Status 1 means success. An empty or missing list returns early, and
                    // onFinished then takes the default path.
                    if (res.getStatus() == 1) {
                        boxData = res.getData();
                        if (boxData == null || boxData.size() <= 0) {
                            return;
                        }
                        // Names fall back to a fixed label when empty. initDevice maps the picked
                        // item back using the same fallback, so the two calls must stay identical.
                        String[] arr = new String[boxData.size()];
                        for (int i = 0; i < boxData.size(); i++) {
                            arr[i] = TextUtil.isEmptyText(boxData.get(i).getDev_name(), "其他");
                        }
                        initDevice(arr);
                    }
                } catch (Exception e) {
                    Util.showException(e);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The loading dialog is dismissed here on failure; onFinished still runs
                // afterwards and starts the default path.
                Util.showException(throwable);
                loading.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Runs after either onSuccess or onError. With no boxes (request error, status
                // other than 1, or an empty list), it skips the device sheet and goes straight to
                // the terminal path with DEVICE_TYPE still "1". With boxes, the sheet opened by
                // initDevice drives the next steps instead.
                if (boxData == null || boxData.size() == 0) {
                    loading.setText("初始化中...");
                    loading.show();
                    try {
                        HttpUtils.AudioLogin();
                        ComtomFilePlayUtils.Instance()
                                .init(Constants.CAll_ADMIN_ACCOUNT, Constants.CAll_ADMIN_PWD, Constants.CAll_URL, 8000, () -> toast("文件初始化失败"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Waits 1 s after the login and player-init calls are issued before fetching
                    // boxes and building the pages.
                    new Handler().postDelayed(() -> {
                        initRadionXHD();
                        initFragment();
                        loading.dismiss();
                    }, 1000);
                }

            }
        });
    }

    /**
     * Shows an action sheet of box names. The picked position is mapped back to a box by comparing
     * labels, and the loop stops at the first match, so duplicate names always resolve to the
     * earliest box in boxData.
     */
    public void initDevice(String[] nameArr) {
        new AlertView("广播设备选择", null, null, nameArr, null, CampusBroadcast2Activity.this,
                AlertView.Style.ActionSheet, (o, position) -> {
                    for (BoxModel boxDatum : boxData) {
                        if (TextUtil.isEmptyText(boxDatum.getDev_name(), "其他").equals(nameArr[position])) {
                            DEVICE_TYPE = boxDatum.getBox_type();
                            checkBoxModel = boxDatum;
                            break;
                        }
                    }
                    loading.setText("初始化中...");
                    loading.show();
                    // This runs on the main thread after 300 ms. For type "1", the box request is
                    // posted 1 s after login and player init are issued.
                    new Handler().postDelayed(() -> {
                        if (DEVICE_TYPE.equals("1")) {
                            try {
                                HttpUtils.AudioLogin();
                                ComtomFilePlayUtils.Instance()
                                        .init(Constants.CAll_ADMIN_ACCOUNT, Constants.CAll_ADMIN_PWD, Constants.CAll_URL, 8000, () -> toast("文件初始化失败"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new Handler().postDelayed(() -> initRadionXHD(), 1000);
                        } else {
                            // Any other box type loads that box's partitions and clients for the
                            // initArea popup.
                            getArea(checkBoxModel.getDev_id());
                        }
                        // Pages are built in both branches at once, without waiting for the
                        // requests above to return.
                        initFragment();
                        loading.dismiss();
                    }, 300);
                }).show();
    }


    //获取所有分区
    List<CallVO> areaDataList = new ArrayList<>();
    /**
     * Shared by initArea and initXHDArea; each popup replaces it with its own adapter.
     */
    CommonAdapter<CallVO> adapter;

    /**
     * Builds one list for the picker: partitions first (dataType "1", with a prefix on the name),
     * then clients (dataType "2"), all unchecked. Items are appended to areaDataList, and the
     * response's data field is itself JSON text that is parsed again.
     */
    public void getArea(String devId) {
        RequestParams params = new RequestParams(mUrl + Constants.URL_BROAD_LIST);
        params.addQueryStringParameter("account_id", mAccountId);
        params.addQueryStringParameter("dev_id", devId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("获取分区：" + response);
                // An empty body shows a failure toast and stops before parsing.
                if (TextUtil.isEmpty(response)) {
                    ToastUtils.show("获取设备分区失败");
                    return;
                }
                Result<String> result = JSON.parseObject(response, new TypeReference<Result<String>>() {
                });
                if (result.getStatus() == 1) {
                    try {
                        JSONObject json = new JSONObject(result.getData());
                        // Both arrays are read before either loop runs, so if either key is
                        // missing, getJSONArray throws and nothing is added.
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
                            // "0" means unchecked. initArea's checkboxes toggle between "0" and
                            // "1", and its confirm button reads the flag.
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

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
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

    /**
     * Fetches the boxes, appends them to listBox, and sends their box numbers as integers to
     * getTermState. For example, box_num values "12" and "15" give the array [12,15]. Nothing
     * further happens unless status is 1 and data is a non-empty array.
     */
    public void initRadionXHD() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/SafevoicenewApi/getbox.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("获取广播盒子：" + params.getUri());
                LogUtils.i("广播盒子:", response);
                try {
                    JSONObject Json = new JSONObject(response);
                    if (Json.optInt("status") == 1) {
                        JSONArray data = Json.optJSONArray("data");
                        // optJSONArray returns null when data is absent or not an array, which
                        // skips the term request.
                        if (data != null && data.length() > 0) {
                            List<CallVO> call = JSON.parseArray(Json.getString("data"), CallVO.class);
                            listBox.addAll(call);
                            JSONArray arr = new JSONArray();
                            for (int i = 0; i < call.size(); i++) {
                                arr.put(Integer.valueOf(call.get(i).getBox_num()));
                            }
                            getTermState(arr);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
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


    /**
     * Creates the six pages in the same order as the radio buttons. An offscreen limit of size-1
     * (5) keeps every page alive, so switching tabs does not rebuild them.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new CallFragment());
        fragments.add(new SchoolFragment2());
        fragments.add(new RecordingFragment2());
        fragments.add(new TextRadioFragment());
        fragments.add(new FMRadioFragment());
        fragments.add(new PhoneRadioFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setCurrentItem(currentIndex);
        // Maps a tab to a page by the button's child index, so the RadioGroup's children must stay
        // in the same order as the fragments list.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            RadioButton rb = radioGroup.findViewById(checkedId);
            rb.setChecked(true);
            moveItemToCenter(rb);
            currentIndex = radioGroup.indexOfChild(rb);
            viewPager.setCurrentItem(currentIndex);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                RadioButton rb = null;
                switch (position + 1) {
                    case 1:
                        rb = findViewById(R.id.rb_call);
                        break;
                    case 2:
                        rb = findViewById(R.id.rb_broadcast);
                        break;
                    case 3:
                        rb = findViewById(R.id.rb_recording);
                        break;
                    case 4:
                        rb = findViewById(R.id.rb_text_radio);
                        break;
                    case 5:
                        rb = findViewById(R.id.rb_fm_radio);
                        break;
                    case 6:
                        rb = findViewById(R.id.rb_phone_radio);
                        break;
                }
                if (rb != null) {
                    rb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Becomes true only after getTermState succeeds; until then onClick refuses to open the type
     * "1" area choices.
     */
    public boolean loadTermList = false;

    /**
     * 获取终端列表
     */
    public void getTermState(JSONArray termIDs) {
        // Posts {"TermIDs":[...]} as UTF-8 JSON to the call server, with the session id in the
        // path. A ret of 0 counts as success.
        JSONObject json = new JSONObject();
        try {
            json.put("TermIDs", termIDs);
            fh.post(Constants.CAll_URL_api + "/getTermState;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("获取终端列表状态：", s);
                    BroadcastTermState result = JSON.parseObject(s, BroadcastTermState.class);
                    if (result.getRet() == 0) {//成功
                        LogUtils.i("SDK广播盒子：" + JSON.toJSONString(result.getTerms()));
                        // Each returned term is wrapped as TermBase and then Term, and added to
                        // both termLs and termPlayLs. Entry i of listBox is checked at the same
                        // time, and any box_id of "-1" switches isPartition off.
                        for (int i = 0; i < result.getTerms().size(); i++) {
                            TermBase base = new TermBase();
                            base.setmID(result.getTerms().get(i).getID());
                            base.setmName(result.getTerms().get(i).getName());
                            base.setmTermIp(result.getTerms().get(i).getIP());
                            base.setmVol(result.getTerms().get(i).getVol());
                            base.setmStatus(result.getTerms().get(i).getStatus());
                            termLs.add(new Term(base));
                            termPlayLs.add(termLs.get(i));
                            if (listBox.get(i).getBox_id().equals("-1")) {
                                isPartition = false;
                            }
                        }
                        // The first box becomes the default selection: its name goes on the title
                        // button, and its id and number go into box_id and Constants.quyu.
                        if (termLs.size() > 0) {
                            quyu.setText(listBox.get(0).getBox_name());
                            box_id = listBox.get(0).getBox_id();
                            Constants.quyu = listBox.get(0).getBox_num();
                        }
                        loadTermList = true;
                        if (isPartition) {
                            toast("请选择分区区域");
                        }
                    } else {
                        toast("未获取终端列表,请稍后重试！");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // Only the failure path dismisses the loading dialog here.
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
     * Scrolls the tab strip by the button's centre minus half the screen width. For example, on a
     * 1080 px screen, a button at x=800 that is 200 px wide gives 800+100-540 = 360 px to the
     * right. Negative values scroll left, and HorizontalScrollView stops at its edges.
     */
    private void moveItemToCenter(RadioButton rb) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int[] locations = new int[2];
        rb.getLocationInWindow(locations);
        int rbWidth = rb.getWidth();
        type_menu.smoothScrollBy(locations[0] + rbWidth / 2 - screenWidth / 2, 0);
    }

    PopupWindow pw;

    /**
     * Shows a checklist of areaDataList in a bottom popup. Checkbox clicks flip the model's check
     * flag, and the confirm text rebuilds areaList and devList from the checked rows by dataType.
     * Confirming with nothing checked still closes the popup and leaves both lists empty.
     */
    public void initArea() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        TextView tv_sub = view.findViewById(R.id.tv_sub);
        tv_sub.setVisibility(View.VISIBLE);
        title.setText("选择分区|终端");
        tv_sub.setOnClickListener(v -> {
            areaList.clear();
            devList.clear();
            for (int i = 0; i < areaDataList.size(); i++) {
                if (areaDataList.get(i).getCheck().equals("1")) {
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
        adapter = new CommonAdapter<CallVO>(mContext, areaDataList, R.layout.item_arae) {
            @Override
            public void convert(MyViewHolder holder, final CallVO item) {
                if (item.getDataType().equals("1")) {
                    holder.setText(R.id.tv_item_title, "分区：" + item.getDevName());
                } else {
                    holder.setText(R.id.tv_item_title, "终端：" + item.getDevName());
                }
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
                // The box state is restored from the model on every bind, because a recycled row
                // keeps its previous checkbox state.
                if (item.getCheck().equals("1")) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                // The position is captured on each bind, and the listener is replaced when the row
                // is rebound, so a click always toggles the item shown.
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
        lv.setAdapter(adapter);


        // The popup is full width and 300 dp high, anchored to the bottom of R.id.main. Focusable
        // plus outside-touchable plus a background lets an outside tap dismiss it, and the dismiss
        // listener undoes the 0.5 window dimming.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.setBackgroundDrawable(new ColorDrawable(0)); //要为popWindow设置一个背景才有效
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(CampusBroadcast2Activity.this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(CampusBroadcast2Activity.this, 1f));
    }

    /**
     * Lists the boxes by name. A pick shows its name, stores its box_num in Constants.quyu, and
     * narrows termPlayLs to the term whose id string equals that number; with no match, termPlayLs
     * is left as it was.
     */
    public void initXHDArea() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
        ListView lv = view.findViewById(R.id.base_listview);
        TextView title = view.findViewById(R.id.tv_item_title);
        title.setText("选择区域");
        adapter = new CommonAdapter<CallVO>(mContext, listBox, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, final CallVO item) {
                holder.setText(R.id.tv_item_title, item.getBox_name());
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((adapterView, itemView, position, id) -> {
            quyu.setText(listBox.get(position).getBox_name());
            Constants.quyu = listBox.get(position).getBox_num();
            for (int i = 0; i < termLs.size(); i++) {
                if (String.valueOf(termLs.get(i).getId()).equals(Constants.quyu)) {
                    termPlayLs.clear();
                    termPlayLs.add(termLs.get(i));
                    break;
                }
            }
            pw.dismiss();
        });


        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.setBackgroundDrawable(new ColorDrawable(0)); //要为popWindow设置一个背景才有效
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(CampusBroadcast2Activity.this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(CampusBroadcast2Activity.this, 1f));
    }

    /**
     * 添加记录
     */
    public static void insertRecord(String type, String msg) {
        String url = AppShareData.getHost() + Constants.URL_BROAD_INDEX;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("type", type);
        params.addBodyParameter("title", msg);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("喊话记录：" + response);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtils.i("录音喊话记录异常：" + throwable.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The right button under type "1" needs the term list loaded first. In partition mode it
        // opens BroadcastControllerActivity with box_id (request 102); otherwise it opens the
        // local box popup. Other box types always open the partition/client checklist.
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right://区域切换

                if (DEVICE_TYPE.equals("1")) {
                    if (loadTermList) {
                        if (isPartition) {
                            Intent intent = new Intent(mContext, BroadcastControllerActivity.class);
                            intent.putExtra("box_id", box_id);
                            startActivityForResult(intent, 102);
                        } else {
                            initXHDArea();
                        }
                    } else {
                        ToastUtils.show("广播终端初始化中...");
                    }
                } else {
                    initArea();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared statics and resets Constants.quyu to "-1"; DEVICE_TYPE, box_id and
        // isPartition are reset in initData instead.
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        termPlayLs.clear();
        areaList.clear();
        devList.clear();
        checkBoxModel = null;
        Constants.quyu = "-1";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DEVICE_TYPE.equals("1")) {
            if (resultCode == 101) {
                toast("区域已选好");
            }
        }
    }
}
