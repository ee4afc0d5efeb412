/*
 * Runs the campus broadcast screen: a four-page ViewPager kept in step with a RadioGroup of tabs,
 * plus a title button for picking the broadcast zone. initView builds the pages and wires both
 * listeners. initData loads the account's boxes over HTTP, shows the first one's name in the
 * title, and copies the matching term from the ComtomSpeak term list into the static termPlayLs.
 * The static isPartition flag, set by initData, decides what the title button does: open
 * BroadcastControllerActivity for a result, or show a bottom popup listing the loaded zones, whose
 * choice is written to Constants.quyu and termPlayLs.
 */
package com.velmevo.xyaq.school.ui.broadcast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.velmevo.xyaq.school.fragment.RecordingFragment2;
import com.velmevo.xyaq.school.fragment.SchoolFragment2;
import com.velmevo.xyaq.school.fragment.TextRadioFragment;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.ui.BroadcastControllerActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import comtom.com.realtimestream.ComtomSpeak;
import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermGroup;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadTermDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 校园播音广播界面
 */
public class CampusBroadcastActivity extends BaseFragmentActivity {

    /**
     * Static, so shared across instances; after each selection it holds at most one term, because
     * every match clears the list before adding.
     */
    public static ArrayList<Term> termPlayLs = new ArrayList<>(); //当前用户的广播盒子
    /**
     * Stays true unless some loaded entry has box_id "-1"; onClick reads it to pick between the
     * controller screen and the zone popup.
     */
    public static boolean isPartition = true;

    /**
     * 返回按钮
     */
    @Bind(R.id.title_btn_left)
    Button btnLeft;
    /**
     * 分区区域
     */
    @Bind(R.id.title_btn_right)
    TextView quyu;

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    @Bind(R.id.main_viewPager)
    ViewPager viewPager;

    /**
     * Zones parsed from the getbox response, in response order; the popup's adapter is built over
     * this same list, and popup positions index into it.
     */
    private List<CallVO> list = new ArrayList<CallVO>();
    private int currentIndex = 0;

    private ArrayList<Fragment> fragments;
    /**
     * Every term the SDK returned; both the initial match and the popup match search it.
     */
    private ArrayList<Term> termLs = new ArrayList<>();
    /**
     * Static; after initData's loop it holds the box_id of the last entry, which is what onClick
     * passes to the controller screen.
     */
    public static String box_id;

    public CampusBroadcastActivity() {
        super(R.layout.activity_campus_broadcast2);
    }

    @Override
    public int getTitleName() {
        return R.string.home_radio;
    }


    @Override
    public void initView() {
        MobclickAgent.onEvent(mContext, "CampusBroadcast2Activity");
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sizes the back icon to 24dp high and places it left of the button text.
        setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        btnLeft.setOnClickListener(this);
        quyu.setOnClickListener(this);
        // Page order here must match the radio button order, since both listeners map between them
        // by position.
        fragments = new ArrayList<>();
        fragments.add(new CallFragment());
        fragments.add(new SchoolFragment2());
        fragments.add(new RecordingFragment2());
        fragments.add(new TextRadioFragment());

        viewPager.setCurrentItem(currentIndex);// 设置当前页
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps up to two pages on each side of the current one, so from either middle page all
        // four fragments stay alive.
        viewPager.setOffscreenPageLimit(2);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton rb = radioGroup.findViewById(checkedId);
                rb.setChecked(true);
                // indexOfChild counts every child of the group, so the radio buttons must be its
                // only children, placed in page order.
                currentIndex = radioGroup.indexOfChild(rb);// 获得id在当前组的index
                viewPager.setCurrentItem(currentIndex);// 切换ViewPager
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                RadioButton rb = null;
                // Shifted to one-based cases: page 0 maps to rb_call, 1 to rb_broadcast, 2 to
                // rb_recording, 3 to rb_text_radio; any other index leaves rb null and no tab
                // changes.
                switch (i + 1) {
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
                }
                if (rb != null) {
                    rb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        isPartition = true;
        // GET request for the account's boxes; the enterprise id is sent as account_id.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/SafevoicenewApi/getbox.html");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("get box:", s);
                try {
                    JSONObject Json = new JSONObject(s);
                    // Only status 1 with at least one entry changes state; any other reply, an
                    // error or a cancel leaves the screen as it was.
                    if (Json.optInt("status") == 1) {
                        JSONArray data = Json.optJSONArray("data");
                        // The first entry's box_num becomes the default zone before the term list
                        // is requested, so the callback matches against it.
                        if (data.length() > 0) {
                            //显示第一个区域
                            Constants.quyu = data.optJSONObject(0).optString("box_num");
                            //获取当前用户广播盒子列表
                            ComtomSpeak.Instance().getTermList(new OnLoadTermDataListener() {
                                @Override
                                public void onLoadTermSuccessful(ArrayList<Term> terms, ArrayList<TermGroup> termGroups) {
                                    LogUtils.i("广播盒子：" + JSON.toJSONString(terms));
                                    // Terms are appended, not replaced; the loop then parses
                                    // Constants.quyu as an integer, so box_num must be numeric,
                                    // and takes the first term with that id. Example: box_num "12"
                                    // and terms with ids 7 and 12 give termPlayLs = [term 12].
                                    termLs.addAll(terms);
                                    for (int i = 0; i < termLs.size(); i++) {
                                        int boxNum = termLs.get(i).getId();
                                        if (boxNum == Integer.parseInt(Constants.quyu)) {
                                            termPlayLs.clear();
                                            termPlayLs.add(termLs.get(i));
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onLoadTermFailed(ErrorMessage errorMessage) {
                                    ToastUtils.show("加载广播盒子失败：" + errorMessage.getErrorMessage());
                                }
                            });
                            // Builds one CallVO per entry; its id holds box_num, the value later
                            // written to Constants.quyu.
                            for (int i = 0; i < data.length(); i++) {
                                CallVO vo = new CallVO();
                                JSONObject boxJson = data.optJSONObject(i);
                                vo.setId(boxJson.optString("box_num"));
                                vo.setName(boxJson.optString("box_name"));
                                vo.setBoxid(boxJson.optString("box_id"));
                                box_id = boxJson.optString("box_id");
                                // One entry with box_id "-1" is enough to turn partition mode off.
                                // initData sets isPartition back to true before each load.
                                if (box_id.equals("-1")){
                                    isPartition = false;
                                }
                                if (i == 0) {
                                    quyu.setText(vo.getName());
                                }
                                list.add(vo);
                            }
                            // Example: box_ids "4" and "9" leave partition mode on and show this
                            // prompt, and box_id ends as "9"; box_ids "4" and "-1" turn it off and
                            // skip the prompt.
                            if (isPartition){
                                toast("请选择分区区域");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parsing stops at the failure; fields set before it keep their values.
                    e.printStackTrace();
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
        });
    }

    CommonAdapter<CallVO> adapter;
    PopupWindow pw;

    /**
     * 弹出区域选择框
     */
    public void init() {
        // The list view, adapter and window are made only the first time; later calls just show
        // the existing window.
        if (pw == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);
            ListView lv = view.findViewById(R.id.base_listview);
            TextView textView = view.findViewById(R.id.tv_item_title);
            textView.setText("选择区域");
            adapter = new CommonAdapter<CallVO>(mContext, list, R.layout.list_item_title) {

                @Override
                public void convert(MyViewHolder holder, CallVO item) {
                    holder.setText(R.id.tv_item_title, item.getName());
                }
            };
            lv.setAdapter(adapter);
            //列表点击事件
            lv.setOnItemClickListener((adapterView, clickedView, position, id) -> {
                // Matching here compares the term id as decimal text with box_num, so "12" matches
                // id 12 but "012" does not; the loop has no break, and each match clears
                // termPlayLs first, so the last match wins.
                quyu.setText(list.get(position).getName());
                Constants.quyu = list.get(position).getId();
                for (int i = 0; i < termLs.size(); i++) {
                    if (String.valueOf(termLs.get(i).getId()).equals(Constants.quyu)) {
                        termPlayLs.clear();
                        termPlayLs.add(termLs.get(i));
                    }
                }
                pw.dismiss();
            });
            //新建pop，宽度为屏幕宽度，高度为300dp
            pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
            // Focusable plus outside-touchable lets a tap outside or the back key dismiss the
            // window.
            pw.setFocusable(true);// 取得焦点
            pw.setOutsideTouchable(true);
            pw.update();
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            pw.setBackgroundDrawable(dw);
            pw.setAnimationStyle(R.style.pullup_bottom_int);
        }
        // Dims the activity to half opacity while the popup shows; the dismiss listener set below
        // restores full opacity.
        Util.backgroundAlpha(CampusBroadcastActivity.this, 0.5f); //0.0-1.0
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(() -> Util.backgroundAlpha(CampusBroadcastActivity.this, 1f));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                defaultFinish(SkipType.RIGHT_OUT);
                break;
            case R.id.title_btn_right:
                // Partition mode opens the controller for a result with request code 102, passing
                // the last loaded box_id; otherwise the zone popup opens.
                if (isPartition){
                    //跳转到广播盒子控制界面进行对应区域切换
                    Intent intent = new Intent(mContext, BroadcastControllerActivity.class);
                    intent.putExtra("box_id",box_id);
                    startActivityForResult(intent,102);
                }else {
                    init();
                }
                break;
        }
    }

    /**
     * Scales the drawable to 24dp tall while keeping its aspect ratio, then attaches it on the
     * chosen side. Example: a 30x60 px icon, with dip2px giving 72 px, yields width 30 * 72 / 60 =
     * 36; integer division drops any fraction.
     */
    public void setBtnLeft(int img, TitleBarView.Orientation orientation) {
        Drawable drawable = ContextCompat.getDrawable(mContext, img);
        int height = CommonUtil.dip2px(mContext, 24);
        int width = (drawable.getIntrinsicWidth()) * height / (drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, width, height);
        switch (orientation) {
            case LEFT:
                btnLeft.setCompoundDrawables(drawable, null, null, null);
                break;
            case TOP:
                btnLeft.setCompoundDrawables(null, drawable, null, null);
                break;
            case RIGHT:
                btnLeft.setCompoundDrawables(null, null, drawable, null);
                break;
            case BOTTOM:
                btnLeft.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * Clears the keep-screen-on flag added in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //不再保持屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: a result of 101 from any request shows the confirmation
        // toast; the request code is not compared.
        if (resultCode == 101){
            toast("区域已选好");
        }
    }
}
