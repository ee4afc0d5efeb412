/*
 * Shows one emergency drill plan and lets the user start or stop it, play or stop its broadcast
 * voices, view its evacuation maps and dial its team members. initView reads the plan id, the
 * status and the vice commander name from the launching intent, builds both popups and wires the
 * clicks. initData then fetches the plan detail once, fills the header texts, the video tabs and
 * the two short lists, and collects the full voice, people and equipment lists that the bottom
 * popup shows. The status field is shared by the start button, every voice button and setstart;
 * each successful reply updates it or the item's play flag and redraws the affected views.
 * initData builds its URL from host and plan_id, so it depends on initView having set them first.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.WebViewAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EmePeopleVO;
import com.velmevo.xyaq.school.model.HLS;
import com.velmevo.xyaq.school.model.QiCaiVO;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.CustomLoadingView;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.GradationScrollView;
import com.velmevo.xyaq.school.view.ProgressWebView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应急演练详情(旧)
 */
public class EmeDetailActivityOld extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping this opens the evacuation map images collected from the detail reply, or shows a
     * toast when there are none.
     */
    @Bind(R.id.eme1)
    LinearLayout eme1;
    /**
     * eme2, eme3 and eme4 open the bottom popup with the full broadcast, people and equipment
     * lists respectively.
     */
    @Bind(R.id.eme2)
    TextView eme2;
    @Bind(R.id.eme3)
    TextView eme3;
    @Bind(R.id.eme4)
    TextView eme4;
    /**
     * eme_tv to eme_tv4 show the title, the commander, the vice commander and the HTML-rendered
     * content of the plan.
     */
    @Bind(R.id.eme_tv)
    TextView eme_tv;
    @Bind(R.id.eme_tv2)
    TextView eme_tv2;
    @Bind(R.id.eme_tv3)
    TextView eme_tv3;
    @Bind(R.id.eme_tv4)
    TextView eme_tv4;
    /**
     * The start/stop toggle. Its label and background come from setstart, and it is disabled while
     * a status change is in flight.
     */
    @Bind(R.id.eme_start)
    TextView eme_start;
    /**
     * lv_1 lists at most the first two voices and lv_2 at most the first two team members; the
     * popup shows the rest.
     */
    @Bind(R.id.lv_1)
    ListView lv_1;
    @Bind(R.id.lv_2)
    ListView lv_2;
    /**
     * These three show the number, name and position of the first equipment entry only.
     */
    @Bind(R.id.pop_item_tv)
    TextView pop_item_tv;
    @Bind(R.id.pop_item_tv2)
    TextView pop_item_tv2;
    @Bind(R.id.pop_item_tv3)
    TextView pop_item_tv3;
    /**
     * Holds one tab per video channel. Selecting a tab moves info_web to the page with the same
     * index.
     */
    @Bind(R.id.layout_tab)
    TabLayout layout_tab;
    /**
     * Stays hidden unless the reply carries at least one video channel.
     */
    @Bind(R.id.layout_web)
    LinearLayout layout_web;
    @Bind(R.id.info_web)
    CustomViewPager info_web;
    /**
     * On API 23 and up, its scroll direction slides eme_start out of view and back.
     */
    @Bind(R.id.scrollView)
    GradationScrollView mScrollView;

    /**
     * Shown during every network request and closed through dismiss(). It is set to null in
     * onDestroy.
     */
    CustomLoadingView loading;


    /**
     * Holds one web view per video channel, in tab order. onDestroy destroys and clears them.
     */
    List<ProgressWebView> webList = new ArrayList<>();
    private Context context = this;
    /**
     * list holds the full team, list2 the full equipment and list3 the full voices. Each feeds its
     * popup adapter.
     */
    private List<EmePeopleVO> list = new ArrayList<>();
    private List<QiCaiVO> list2 = new ArrayList<>();
    private List<SchoolVO> list3 = new ArrayList<>();
    /**
     * The file_url of each map entry, in reply order, handed to ShowPhotoActivity under "ls".
     */
    private ArrayList<String> listmap = new ArrayList<>();
    /**
     * A single client is shared by the detail, status change and voice requests.
     */
    private FinalHttp fh = new FinalHttp();
    /**
     * 0 means the plan is running: the button offers stop and voices may be played. Any other
     * value means it is not running. It defaults to 0 when the intent has no "status" extra.
     */
    private int status;
    private String plan_id;
    private String host;
    private String direct_name;
    private String vice_direct_name;
    /**
     * These are filled from the detail reply, while vice_direct_name comes from the intent
     * instead.
     */
    private String content;
    private String title;
    private String create_time;
    /**
     * accountid and pid are read from AppShareData in initView and sent with every status change
     * and voice request.
     */
    private String accountid;
    private String pid;
    /**
     * 0 hides the play/stop button in the voice rows; any other value shows it. It is set from the
     * detail reply.
     */
    private int play_type = 0;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;


    /**
     * pop is the small menu under the title bar. pop2 is the bottom list popup reused by all three
     * lists, with pop2_tv as its heading.
     */
    private PopupWindow pop, pop2;
    private ListView pop_ls2;
    private TextView pop2_tv;


    /**
     * Hands the layout resource to BaseActivity, which owns the screen setup.
     */
    public EmeDetailActivityOld() {
        super(R.layout.activity_eme_detail_old);
    }


    /**
     * Built when the activity object is created, so it uses the host and enterprise id stored at
     * that moment. Each channel's hls value is appended after "hlsHD=".
     */
    private String mUrl = AppShareData.getHost() + "/new_weixin/#/monitorPlayer?account_id=" + AppShareData.getEnterpriseId() + "&hlsHD=";
    /**
     * Parsed from the reply's "video" array. It stays null when that key is missing or null.
     */
    private List<HLS> mHLS;

    /**
     * Builds the menu popup. Each of its two entries starts another screen with plan_id passed as
     * "id", so it reflects plan_id only as of the click.
     */
    private void initPop() {
        View v = LayoutInflater.from(context).inflate(R.layout.sercet_pop3, null);
        TextView pop_tv = v.findViewById(R.id.pop_tv);
        TextView pop_tv2 = v.findViewById(R.id.pop_tv2);
        pop_tv.setOnClickListener(view -> {
            Intent intent = new Intent(context, EmeRecordActivity.class);
            intent.putExtra("id", plan_id);
            startActivity(intent);
        });
        pop_tv2.setOnClickListener(view -> {
            Intent intent = new Intent(context, EmeMessageActivity.class);
            intent.putExtra("id", plan_id);
            startActivity(intent);
        });
        //设置显示宽度高度和背景
        pop = new PopupWindow(v, Util.dip2px(mContext, 100), Util.dip2px(mContext, 90));
        pop.setFocusable(true);
        //实例化一个透明的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pop.setBackgroundDrawable(dw);
        pop.setOutsideTouchable(true);

    }

    /**
     * Builds the bottom popup. Tapping any row just closes it, and on close the window alpha goes
     * back to 1 after onClick dimmed it to 0.8.
     */
    private void initPop2() {
        View v = LayoutInflater.from(context).inflate(R.layout.sercet_pop2, null);
        pop_ls2 = v.findViewById(R.id.eme_deatil_list);
        pop2_tv = v.findViewById(R.id.pop2_tv);
        // The lambda refers to pop2, which is assigned a few lines below. That works because the
        // lambda only runs on a later click.
        pop_ls2.setOnItemClickListener((parent, view, position, id) -> {
            if (pop2.isShowing()) {
                pop2.dismiss();
            }
        });
        pop2 = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop2.setFocusable(true);
        pop2.setAnimationStyle(R.style.popwin_anim_style);
        pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_e));
        pop2.setOutsideTouchable(true);
        pop2.setOnDismissListener(() -> Util.backgroundAlpha(EmeDetailActivityOld.this, 1f));
    }

    @Override
    public void initData() {

        // Fetches the plan detail once per initData call. Nothing in this class repeats it, so the
        // lists are filled only once.
        fh.get(host + "/index.php/api/safetydrillapi/getdetail?plan_id=" + plan_id, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    // Only a reply status of 1 is handled. Any other status leaves the screen with
                    // its layout defaults and gives no message.
                    int statusJSON = json.optInt("status");
                    if (statusJSON == 1) {
                        JSONObject json1 = json.optJSONObject("data");
                        JSONObject json2 = json1.optJSONObject("info");
                        direct_name = json2.optString("direct_name");
                        content = json2.optString("content");
                        title = json2.optString("title");
                        create_time = json2.optString("create_time");
                        play_type = json2.optInt("play_type");
                        eme_tv.setText(title);
                        eme_tv2.setText("总指挥:" + direct_name);
                        // vice_direct_name comes from the intent, so this line does not depend on
                        // the reply.
                        eme_tv3.setText("副指挥:" + vice_direct_name);
                        eme_tv4.setText(Html.fromHtml(content));
                        JSONArray map = json1.optJSONArray("map");
                        JSONArray device = json1.optJSONArray("device");
                        JSONArray voice = json1.optJSONArray("voice");
                        JSONArray team = json1.optJSONArray("team");
                        // Video is handled only when the key exists and is not JSON null. An empty
                        // array keeps layout_web hidden and just logs.
                        if (!json1.isNull("video")){
                            mHLS = JSON.parseArray(json1.optString("video"), HLS.class);
                            if(mHLS != null && mHLS.size() > 0){
                                layout_web.setVisibility(View.VISIBLE);
                                // Tab i and web page i are created together, which is what lets
                                // onTabSelected use the tab position as the page index. For
                                // example, two channels give tabs 0 and 1 that map to pages 0 and
                                // 1.
                                for(int i = 0; i < mHLS.size(); i++){
                                    layout_tab.addTab(layout_tab.newTab().setText(mHLS.get(i).getChannelName()));
                                    ProgressWebView webView = new ProgressWebView(EmeDetailActivityOld.this);
                                    webView.loadUrl(mUrl + TextUtil.isEmptyText(mHLS.get(i).getHls(), mHLS.get(i).getHls()));
                                    webList.add(webView);
                                }
                                info_web.setAdapter(new WebViewAdapter(webList));
                                info_web.setNoScroll(true);
                            }else{
                                LogUtils.i(TAG, "暂无监控数据");
                            }
                        }

                        // The null check in the loop condition makes a missing "map" array produce
                        // zero iterations.
                        for (int i = 0; map != null && i < map.length(); i++) {
                            listmap.add(map.optJSONObject(i).optString("file_url"));
                        }

                        // Uses getString, which throws JSONException when a key is missing. The
                        // outer catch then skips everything after it in this reply: voices, team
                        // and both adapters.
                        for (int i = 0; device != null && i < device.length(); i++) {
                            JSONObject json4 = device.optJSONObject(i);
                            QiCaiVO dv = new QiCaiVO();
                            // Only the first device is copied into the header rows. Every device,
                            // including the first, also goes into list2.
                            if (i == 0) {
                                pop_item_tv.setText("器材数量:" + json4.getString("device_num"));
                                pop_item_tv2.setText("器材名称:" + json4.getString("device_name"));
                                pop_item_tv3.setText("器材位置:" + json4.getString("device_position"));
                            }
                            dv.setNum("器材数量:" + json4.getString("device_num"));
                            dv.setName("器材名称:" + json4.getString("device_name"));
                            dv.setLoc("器材位置:" + json4.getString("device_position"));
                            list2.add(dv);
                        }

                        // Holds the first two voices for lv_1, while list3 receives them all.
                        List<SchoolVO> list3temp = new ArrayList<>();

                        for (int i = 0; voice != null && i < voice.length(); i++) {
                            JSONObject json4 = voice.optJSONObject(i);
                            SchoolVO vo = new SchoolVO();
                            // The same SchoolVO instance goes into both lists, so a play flag
                            // toggled from either adapter is seen by both. For example, three
                            // voices put items 0 and 1 into list3temp and items 0, 1 and 2 into
                            // list3.
                            if (i < 2) {
                                vo.setID(json4.getString("voice_id"));
                                vo.setName(json4.getString("voice_name"));
                                vo.setIsplay(json4.getInt("is_play"));
                                list3temp.add(vo);
                            }
                            vo.setID(json4.getString("voice_id"));
                            vo.setName(json4.getString("voice_name"));
                            vo.setIsplay(json4.getInt("is_play"));
                            list3.add(vo);
                        }


                        // The same sharing applies here: listtemp gets the first two people and
                        // list gets every one of them.
                        List<EmePeopleVO> listtemp = new ArrayList<>();

                        for (int i = 0; team != null && i < team.length(); i++) {
                            JSONObject json4 = team.optJSONObject(i);
                            EmePeopleVO vo = new EmePeopleVO();
                            if (i < 2) {
                                vo.setPhone(json4.getString("mobile"));
                                vo.setName(json4.getString("name"));
                                listtemp.add(vo);
                            }
                            vo.setPhone(json4.getString("mobile"));
                            vo.setName(json4.getString("name"));
                            list.add(vo);
                        }

                        // Each row shows the voice name and a play/stop button, and is redrawn
                        // from the shared item's is_play flag.
                        adapter1 = new CommonAdapter<SchoolVO>(mContext, list3temp, R.layout.pop3_item) {
                            @Override
                            public void convert(MyViewHolder holder, final SchoolVO ls) {
                                holder.setText(R.id.pop_item_tv, ls.getName());
                                final TextView tv2 = (TextView) holder.getView(R.id.pop_item_tv3);
                                if(play_type==0){
                                    tv2.setVisibility(View.GONE);
                                }else {
                                    tv2.setVisibility(View.VISIBLE);
                                }
                                // A flag of 0 shows the play label on the normal background. Any
                                // other value shows the stop label in red.
                                if (ls.getIsplay() == 0) {
                                    tv2.setText("播放");
                                    tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                                    tv2.setBackgroundResource(R.drawable.share_score_bg);
                                } else {
                                    tv2.setText("停止");
                                    tv2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                                    tv2.setBackgroundResource(R.drawable.share_score_bg_red);
                                }
                                tv2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        final String vid = ls.getID();
                                        // Voices can only be played or stopped while status is 0,
                                        // that is, while the plan is running.
                                        if (status != 0) {
                                            Toast.makeText(context, "请启动预案后再播放", Toast.LENGTH_SHORT).show();
                                        } else {
                                            loading.setText("Loading...");
                                            loading.show();
                                            // Sends type=1 to start the voice and type=3 to stop
                                            // it, based on the item's current flag.
                                            if (ls.getIsplay() == 0) {
                                                fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id="
                                                        + plan_id + "&account_id=" + accountid + "&type=1&pid=" + pid + "&voice_id=" + vid, new AjaxCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(String s) {
                                                        super.onSuccess(s);
                                                        try {
                                                            JSONObject json = new JSONObject(s);
                                                            int statu = json.optInt("status");
                                                            String msg = json.optString("msg");
                                                            if (statu == 1) {

                                                                // Marks the shared item as playing. The popup
                                                                // adapter built from list3 will draw the same state
                                                                // the next time it renders.
                                                                ls.setIsplay(1);
                                                                adapter1.notifyDataSetChanged();

                                                            }
                                                            toast(msg);

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // The loading view is closed after any reply, and on
                                                        // failure too, so it never stays open.
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                        super.onFailure(t, errorNo, strMsg);
                                                        dismiss();

                                                    }
                                                });

                                            } else {
                                                fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id="
                                                        + plan_id + "&account_id=" + accountid + "&type=3&pid=" + pid + "&voice_id=" + vid, new AjaxCallBack<String>() {
                                                    @Override
                                                    public void onSuccess(String s) {
                                                        super.onSuccess(s);
                                                        try {
                                                            JSONObject json = new JSONObject(s);
                                                            int statu = json.optInt("status");
                                                            String msg = json.optString("msg");
                                                            if (statu == 1) {
                                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                                ls.setIsplay(0);
                                                                adapter1.notifyDataSetChanged();
                                                            } else {
                                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                                                        super.onFailure(t, errorNo, strMsg);
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        }
                                    }

                                });

                            }
                        };
                        lv_1.setAdapter(adapter1);

                        // Each row shows a name and a phone number, and its third view dials that
                        // number.
                        lv_2.setAdapter(new CommonAdapter<EmePeopleVO>(mContext, listtemp, R.layout.pop2_item) {
                            @Override
                            public void convert(MyViewHolder holder, EmePeopleVO emePeopleVO) {
                                holder.setText(R.id.pop_item_tv, emePeopleVO.getName())
                                        .setText(R.id.pop_item_tv2, emePeopleVO.getPhone());
                                holder.getView(R.id.pop_item_tv3).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        call(emePeopleVO.getPhone());
                                    }
                                });

                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed detail request is only logged, so the screen keeps its empty defaults.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("errorno", strMsg);
            }
        });

    }

    @Override
    public int getTitleName() {
        return R.string.eme_detail;
    }

    @Override
    public void initView() {
        host = AppShareData.getHost();
        plan_id = getIntent().getStringExtra("id");
        // A missing extra gives 0, which is the running state.
        status = getIntent().getIntExtra("status", 0);
        vice_direct_name = getIntent().getStringExtra("vice_direct_name");
        loading = new CustomLoadingView(this,
                R.style.custom_loading);
        accountid = AppShareData.getEnterpriseId();
        pid = AppShareData.getUserId();
        // Both popups must exist before the click listeners below can show them.
        initPop2();
        initPop();
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setImageBtnRight(R.mipmap.ic_menu);
        titleBarView.setImageBtnRightOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the menu below the right title image, offset 10 px across and 20 px down.
                pop.showAsDropDown(findViewById(R.id.title_img_right), 10, 20);
            }
        });
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title back button reports RESULT_OK, as the system back
                // press does.
                setResult(RESULT_OK);
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        eme_tv = findViewById(R.id.eme_tv);
        eme_tv2 = findViewById(R.id.eme_tv2);
        eme_tv3 = findViewById(R.id.eme_tv3);
        eme_tv4 = findViewById(R.id.eme_tv4);
        eme_start = findViewById(R.id.eme_start);

        eme1.setOnClickListener(this);
        eme2.setOnClickListener(this);
        eme3.setOnClickListener(this);
        eme4.setOnClickListener(this);
        eme_start.setOnClickListener(this);
        // Draws the button from the status taken from the intent, before any reply has arrived.
        setstart();

        layout_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                info_web.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // View.OnScrollChangeListener exists only from API 23, so on older devices the button
        // simply stays in place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A positive delta means scrolling down. For example, scrollY 300 with
                    // oldScrollY 280 gives +20, which slides the button down by its own height.
                    // isShow keeps the same animation from being restarted on every scroll event.
                    if (scrollY - oldScrollY > 0 && isShow) {
                        isShow = false;
                        eme_start.animate().translationY(eme_start.getHeight());
                    } else if (scrollY - oldScrollY < 0 && !isShow) {
                        isShow = true;
                        eme_start.animate().translationY(0);
                    }
                }
            });
        }
    }

    /**
     * True while eme_start is in its normal position.
     */
    boolean isShow = true;

    /**
     * Maps status to the button's look: 0 gives the stop label on red, and any other value gives
     * the start label on the selector background.
     */
    private void setstart() {
        if (status == 0) {
            eme_start.setText("立即停止");
            eme_start.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            eme_start.setText("立即启动");
            eme_start.setBackgroundResource(R.drawable.button_selector_none);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.eme1:
                // With no map urls a toast is shown; otherwise every collected url is passed on.
                if (listmap == null || listmap.size() == 0) {
                    toast("无疏散路线图");
                } else {
                    Intent intent = new Intent(context, ShowPhotoActivity.class);
                    intent.putStringArrayListExtra("ls", listmap);
                    startActivity(intent);
                }
                break;
            case R.id.eme2:
                pop2_tv.setText("应急广播");
                // Each tap builds a new adapter over the full list, shows pop2 at the bottom of
                // the window and dims the screen. The same pattern follows for people and
                // equipment.
                pop_ls2.setAdapter(new MyAdapter3(list3));
                pop2.showAtLocation(eme_start, Gravity.BOTTOM, 0, 0);
                Util.backgroundAlpha(EmeDetailActivityOld.this, 0.8f);
                break;
            case R.id.eme3:
                pop2_tv.setText("应急人员");
                pop_ls2.setAdapter(new MyAdapter2(list));
                pop2.showAtLocation(eme_start, Gravity.BOTTOM, 0, 0);
                Util.backgroundAlpha(EmeDetailActivityOld.this, 0.8f);
                break;
            case R.id.eme4:
                pop2_tv.setText("演练器材");
                pop_ls2.setAdapter(new MyAdapter1(list2));
                pop2.showAtLocation(eme_start, Gravity.BOTTOM, 0, 0);
                Util.backgroundAlpha(EmeDetailActivityOld.this, 0.8f);
                break;
            case R.id.eme_start:
                // The button is disabled and greyed so it cannot be pressed again while the status
                // change is pending.
                eme_start.setEnabled(false);
                eme_start.setBackgroundResource(R.mipmap.nostart);
                // When running (0), the request asks for status=1 to stop; otherwise it asks for
                // status=0 to start.
                if (status == 0) {
                    loading.setText("正在停止");
                    loading.show();
                    eme_start.setText("正在停止");
                    fh.get(host + "/index.php/api/safetydrillapi/changestatus?plan_id=" + plan_id + "&account_id=" + accountid + "&status=1&pid=" + pid, new AjaxCallBack<String>() {

                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("应急预案-停止", s);
                            eme_start.setEnabled(true);
                            eme_start.setBackgroundResource(R.drawable.button_selector_none);
                            try {
                                JSONObject json = new JSONObject(s);
                                int statu = json.optInt("status");
                                String msg = json.optString("msg");
                                // Only a reply status of 1 changes status. setstart runs in either
                                // case so the in-progress label is replaced by the label for the
                                // current state.
                                if (statu == 1) {
                                    status = 1;
                                }
                                toast(msg);
                                setstart();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            eme_start.setEnabled(true);
                            eme_start.setBackgroundResource(R.drawable.button_selector_none);
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    });

                } else {
                    loading.setText("正在启动");
                    loading.show();
                    eme_start.setText("正在启动");
                    fh.get(host + "/index.php/api/safetydrillapi/changestatus?plan_id=" + plan_id + "&account_id=" + accountid + "&status=0&pid=" + pid, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("应急预案-启动", s);
                            eme_start.setEnabled(true);
                            // The button turns red right away, is reverted when the reply is not
                            // 1, and is then redrawn by setstart from the final status.
                            eme_start.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
                            try {
                                JSONObject json = new JSONObject(s);
                                int statu = json.optInt("status");
                                String msg = json.optString("msg");
                                if (statu == 1) {
                                    status = 0;
                                } else {
                                    eme_start.setBackgroundResource(R.drawable.button_selector_none);
                                }
                                toast(msg);
                                setstart();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismiss();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            LogUtils.i("errorNo", strMsg);
                            eme_start.setEnabled(true);
                            eme_start.setBackgroundResource(R.drawable.button_selector_none);
                            // A network failure leaves status unchanged and re-enables the button.
                            toast(R.string.network_error);
                            dismiss();
                        }
                    });
                }

                break;
        }
    }

    /**
     * Checks for null because onDestroy clears loading while requests may still reply afterwards.
     */
    private void dismiss() {
        if (loading != null)
            loading.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Assigned only when the detail reply succeeds, so it is null until then. MyAdapter3 checks it
     * before use.
     */
    CommonAdapter<SchoolVO> adapter1;


    //应急广播
    class MyAdapter3 extends BaseAdapter {
        /**
         * Holds the full voice list list3, which shares its items with adapter1.
         */
        private List<SchoolVO> ls;
        /**
         * These are overwritten on each getView, so they only ever refer to the last row built.
         */
        private TextView tv, tv2;


        public MyAdapter3(List<SchoolVO> ls) {
            this.ls = ls;
        }

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int i) {
            return ls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call rather than reusing the recycled view passed in.
            View view1 = LayoutInflater.from(context).inflate(R.layout.pop3_item, null);
            tv = view1.findViewById(R.id.pop_item_tv);
            tv2 = view1.findViewById(R.id.pop_item_tv3);
            tv.setText(ls.get(i).getName());
            if(play_type==0){
                tv2.setVisibility(View.GONE);
            }else {
                tv2.setVisibility(View.VISIBLE);
            }
            if (ls.get(i).getIsplay() == 0) {
                tv2.setText("播放");
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                tv2.setBackgroundResource(R.drawable.share_score_bg);
            } else {
                tv2.setText("停止");
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                tv2.setBackgroundResource(R.drawable.share_score_bg_red);
            }
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("播放应急预案", "点击");
                    // The row index was captured when the row was built. Because ls is the same
                    // list list3 that initData filled, it picks the voice shown in that row.
                    final String vid = ls.get(i).getID();
                    if (status != 0) {
                        Toast.makeText(context, "请启动预案后再播放", Toast.LENGTH_SHORT).show();
                    } else {
                        loading.setText("Loading...");
                        loading.show();
                        if (ls.get(i).getIsplay() == 0) {
                            fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id=" + plan_id + "&account_id=" + accountid + "&type=1&pid=" + pid + "&voice_id=" + vid, new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    LogUtils.i("播放应急预案", s);
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        int statu = json.optInt("status");
                                        String msg = json.optString("msg");
                                        if (statu == 1) {
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            ls.get(i).setIsplay(1);
                                            notifyDataSetChanged();
                                            // Redraws both this popup and lv_1, because they
                                            // display the same item objects.
                                            if (adapter1 != null)
                                                adapter1.notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    dismiss();
                                    LogUtils.i("onFailure1", "onFailure");
                                }
                            });

                        } else {
                            fh.get(host + "/index.php/api/safetydrillapi/playvoice?plan_id=" + plan_id + "&account_id=" + accountid + "&type=3&pid=" + pid + "&voice_id=" + vid, new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    super.onSuccess(s);
                                    LogUtils.i("结束播放", s);
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        int statu = json.optInt("status");
                                        String msg = json.optString("msg");
                                        if (statu == 1) {
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                            ls.get(i).setIsplay(0);
                                            if (adapter1 != null)
                                                adapter1.notifyDataSetChanged();
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onFailure(Throwable t, int errorNo, String strMsg) {
                                    super.onFailure(t, errorNo, strMsg);
                                    dismiss();
                                    LogUtils.i("onFailure2", "onFailure");
                                }
                            });
                        }
                    }
                }
            });
            return view1;
        }
    }

    //应急人员
    class MyAdapter2 extends BaseAdapter {
        /**
         * Shows the full team list, one row per person, with a button that dials that person.
         */
        private TextView tv, tv2;
        private TextView tv3;


        private List<EmePeopleVO> ls;

        public MyAdapter2(List<EmePeopleVO> ls) {
            this.ls = ls;
        }

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int i) {
            return ls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.pop2_item, null);
            tv = view1.findViewById(R.id.pop_item_tv);
            tv2 = view1.findViewById(R.id.pop_item_tv2);
            tv3 = view1.findViewById(R.id.pop_item_tv3);
            tv.setText(ls.get(i).getName());
            tv2.setText(ls.get(i).getPhone());
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dials the phone number of the person at this row's index.
                    call(ls.get(i).getPhone());

                }
            });
            return view1;
        }
    }

    // 演练器材
    class MyAdapter1 extends BaseAdapter {
        /**
         * Shows the full equipment list. Its text already carries the labels that initData
         * prefixed.
         */
        private TextView tv, tv2;
        private TextView tv3;


        private List<QiCaiVO> ls;

        public MyAdapter1(List<QiCaiVO> ls) {
            this.ls = ls;
        }

        @Override
        public int getCount() {
            return ls.size();
        }

        @Override
        public Object getItem(int i) {
            return ls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated fresh and shows name, number and position in that order.
            View view1 = LayoutInflater.from(context).inflate(R.layout.pop1_item, null);
            tv = view1.findViewById(R.id.pop_item_tv);
            tv2 = view1.findViewById(R.id.pop_item_tv2);
            tv3 = view1.findViewById(R.id.pop_item_tv3);
            tv.setText(ls.get(i).getName());
            tv2.setText(ls.get(i).getNum());
            tv3.setText(ls.get(i).getLoc());
            return view1;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK here as well, so the caller gets it however the screen ends.
        setResult(RESULT_OK);

        // Closes the loading view and sets it to null, which is what dismiss() checks for later
        // replies.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }

        // Child views are removed before each web view is destroyed, and the list is cleared
        // afterwards so no destroyed view is reused.
        for (int i = 0; i < webList.size(); i++) {
            if (webList.get(i) != null) {
                ProgressWebView web = webList.get(i);
                web.removeAllViews();
                web.destroy();
                LogUtils.i("tag", "清空" + i);
            }
        }
        webList.clear();
    }
}
