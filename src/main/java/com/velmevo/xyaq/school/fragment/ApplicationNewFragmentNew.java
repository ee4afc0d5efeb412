/*
 * Runs the school app's home screen. initView inflates three header pages for patrol, hazards and
 * meal accompaniment, and wires the refresh gesture and the two notice tickers. getData then calls
 * requestData, which posts to the home endpoint and fills the logo, banner, rankings, slogans, app
 * grid, safety-education list and notices. The app list is cached in SQLite, and setMain reloads
 * it from there when the request fails. Each request, successful or not, ends by rebuilding the
 * header pager. onResume refreshes the title and greeting and re-sends patrol records stored
 * locally, while the grid and ticker listeners read the shared lists by position when tapped.
 */
package com.velmevo.xyaq.school.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.ViewPagerAdapter;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.AllApplicationModel;
import com.velmevo.xyaq.school.model.MainModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.ui.AlarmActivity;
import com.velmevo.xyaq.school.ui.AlarmCallNewActivity;
import com.velmevo.xyaq.school.ui.AllApplicationActivity;
import com.velmevo.xyaq.school.ui.CampusActivity;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.CampusMonitorActivity;
import com.velmevo.xyaq.school.ui.CampusMonitorHKActivity;
import com.velmevo.xyaq.school.ui.CampusMonitorTyActivity;
import com.velmevo.xyaq.school.ui.CanteenActivity;
import com.velmevo.xyaq.school.ui.DangerManageActivity;
import com.velmevo.xyaq.school.ui.EmergencyActivity;
import com.velmevo.xyaq.school.ui.FaceAttendanceActivity;
import com.velmevo.xyaq.school.ui.GateAllActivity;
import com.velmevo.xyaq.school.ui.InspectionSchedulingMeActivity;
import com.velmevo.xyaq.school.ui.NoticeListActivity;
import com.velmevo.xyaq.school.ui.OrganizationalActivity;
import com.velmevo.xyaq.school.ui.RealTimeKnowingActivity;
import com.velmevo.xyaq.school.ui.ReportDutyListActivity;
import com.velmevo.xyaq.school.ui.SafeActivity;
import com.velmevo.xyaq.school.ui.SafeEvaluatingActivity;
import com.velmevo.xyaq.school.ui.SafeNewsActivity;
import com.velmevo.xyaq.school.ui.SafetyClassActivity;
import com.velmevo.xyaq.school.ui.SafetyCourseActivity;
import com.velmevo.xyaq.school.ui.SafetyEducationAllActivity;
import com.velmevo.xyaq.school.ui.SafetyEvaluationActivity;
import com.velmevo.xyaq.school.ui.SafetyPatrolNewActivity;
import com.velmevo.xyaq.school.ui.SafetySupervisionActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.StudentsAttendanceActivity;
import com.velmevo.xyaq.school.ui.VideoMeetingListActivity;
import com.velmevo.xyaq.school.ui.WebViewActivity;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AnimationUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.CustomViewPager;
import com.velmevo.xyaq.school.view.GlideImageLoader;
import com.velmevo.xyaq.school.view.MarqueeText;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.VerticalTextview;
import com.velmevo.xyaq.school.view.VpSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * getData reads ipHost, which only initView sets, so initView has to run before getData or every
 * request URL starts with null.
 */
public class ApplicationNewFragmentNew extends BaseFragment {

    @Bind(R.id.gv_layout)
    MyGridView gvLayout;    //应用菜单项
    @Bind(R.id.iv_logo)
    ImageView ivLogo;   //学校Logo
    @Bind(R.id.tv_top1)
    TextView tv_top1;   // 单位名称 的排名值
    @Bind(R.id.tv_top2)
    TextView tv_top2;
    @Bind(R.id.tv_rank_1)
    TextView tv_rank_1;//上级单位名称
    @Bind(R.id.tv_rank_2)
    TextView tv_rank_2;
    @Bind(R.id.tv_greetings)
    TextView tvGreetings;   //时间问候语
    @Bind(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;    //下拉刷新控件
    @Bind(R.id.scrollView)
    ScrollView scrollView;  //该列表-上划
    @Bind(R.id.title_txt)
    MarqueeText title_txt;  //学校名称
    @Bind(R.id.banner)
    Banner banner;  //图片轮播控件
    @Bind(R.id.viewpager_xc)
    CustomViewPager viewpager_xc;   //viewpager
    @Bind(R.id.type_change)
    ImageButton type_change;    //巡查,隐患-角色切换按钮
    @Bind(R.id.tv_safe)
    TextView tv_safe;   //安全教育
    @Bind(R.id.layout_notice)
    RelativeLayout layout_notice;
    @Bind(R.id.tv_notice_1)
    VerticalTextview tv_notice_1;
    @Bind(R.id.tv_notice_2)
    VerticalTextview tv_notice_2;
    @Bind(R.id.iv_arr)
    ImageView iv_arr;
    @Bind(R.id.layout_bd)
    RelativeLayout layout_bd;
    @Bind(R.id.listView)
    MyListView listViewNew; //安全教育-列表
    @Bind(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @Bind(R.id.tv_type)
    TextView tv_type;

    /**
     * The pc_* views, like the tv_flow_* and yh_* views below, live inside the inflated header
     * pages; they are found by initView1, initView2 and initView3 rather than by the view binder.
     */
    TextView pc_type;
    TextView pc_flow_1; //陪餐已确认
    TextView pc_flow_2; //陪餐已审核
    TextView pc_flow_3; //陪餐领导抽查

    /**
     * Base URL read from preferences in initView and used by requestData, RequestFlow and
     * getDanger; postData builds its URL from AppShareData.getHost() instead.
     */
    String ipHost;
    ImageButton iv_change;
    LinearLayout home_layout_0;
    LinearLayout layout_check; //审核菜单
    TextView tv_type_xc;
    TextView tv_flow_1;
    TextView tv_flow_2;
    TextView tv_flow_3; //巡查流程
    TextView tv_type_num;   //巡查细节
    /**
     * Also decides whether onPause and the next requestData stop the two tickers, so it must stay
     * true exactly while they are scrolling.
     */
    boolean isShow = false; //通知公告是否显示

    //区分是否是校长
    boolean isChange = false;
    /**
     * Set to false by the first onFinished, so the loading dialog and Event 6 happen once per
     * fragment instance; later pull-to-refresh requests skip both.
     */
    boolean isFirst = true;
    TextView yh_type;
    TextView yh_flow_1; //隐患整改或者上报
    TextView yh_flow_2;
    TextView yh_flow_3;
    TextView yh_type_num;
    LinearLayout layout_check_yh;

    TextView pc_type_num;   //陪餐
    LinearLayout layout_check_pc;

    List<SafetyEducationModel> safetyModels;    //安全教育

    CommonAdapter<SafetyEducationModel> safeAdapter;    //安全教育apdater
    CommonAdapter<AllApplicationModel> adapterApp;  //新应用列表-apdater

    /**
     * noticeList and tempAll hold the same notices, with tempAll rotated left by one; temp1 and
     * temp2 are their titles in matching order, so a ticker position indexes the matching list.
     */
    List<MainModel.NoticeListBean> noticeList;
    ArrayList<String> temp1;
    ArrayList<String> temp2;
    List<MainModel.NoticeListBean> tempAll;
    /**
     * The adapter is built over this exact list object, so it must be cleared and refilled in
     * place and never reassigned.
     */
    List<AllApplicationModel> mainModel;    //新应用模型列表
    LayoutInflater inflater;

    /**
     * Inflated once in initView without a parent and reused as pager pages by every initAdapter
     * call.
     */
    View view1, view2, view3;

    ViewPagerAdapter viewAdapter;
    List<View> viewList;

    /**
     * Only accompany_slogn starts with a value; the other two stay null until a successful home
     * response. Because it starts non-empty, initAdapter shows the third page even when no
     * response has set it yet.
     */
    String danger_slogan, inspection_slogan, accompany_slogn = "暂无陪餐";    //danger_slogan=隐患  inspection_slogan=巡查
    TextView check_state;   //首页-巡查相关 日/周/月 选择 切换布局

    /**
     * The layout id goes to BaseFragment, which inflates it for this fragment.
     */
    public ApplicationNewFragmentNew() {
        super(R.layout.fragment_application_new);
    }

    @Override
    public int getTitleName() {
        return R.string.app_name;
    }

    @Override
    protected void initView(View view) {
        // All shared lists are created here, before any request callback or adapter can read them.
        safetyModels = new ArrayList<>();
        mainModel = new ArrayList<>();
        temp1 = new ArrayList<>();
        temp2 = new ArrayList<>();
        noticeList = new ArrayList<>();
        tempAll = new ArrayList<>();
        viewList = new ArrayList<>();
        ipHost = (String) PrefsHelper.getPrefsHelper().getPref("xg_IPhost");
        scrollView.smoothScrollBy(0, 0);
        inflater = LayoutInflater.from(mContext);
        view1 = inflater.inflate(R.layout.view_mian, null);
        view2 = inflater.inflate(R.layout.view_mian2, null);
        view3 = inflater.inflate(R.layout.view_mian3, null);
        //首页-巡查
        initView1(view1);
        //首页-隐患
        initView2(view2);
        //首页-陪餐
        initView3(view3);
        //该列表滑动时-判断是否移动到顶部,来决定是否是刷新动作
        if (scrollView != null) {
            // Refresh is enabled only when the scroll view is at its very top. At scrollY 120 a
            // downward drag scrolls the content instead of starting a refresh.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                }
            });
        }
        // Pull-to-refresh reruns the full home request; isFirst is false by then, so no loading
        // dialog appears.
        swipeRefreshLayout.setOnRefreshListener(() -> requestData());

        ivLogo.setImageResource(R.mipmap.ic_logo);  //设置图标

        //巡查,隐患,陪餐-角色切换显示
        if (AppShareData.getIdentity().equals("1")) {
            //校长
            type_change.setVisibility(View.VISIBLE);
        } else {
            //员工
            type_change.setVisibility(View.GONE);
        }

        //通知公告-item点击
        tv_notice_1.setTextStillTime(3000); //停留时间 3000毫秒
        tv_notice_1.setAnimTime(300); // 动画时间 300毫秒
        // The position counts into noticeList because requestData gives tv_notice_1 the titles in
        // temp1, which are built in the same order.
        tv_notice_1.setOnItemClickListener(position -> {
            if (TextUtil.isEmpty(noticeList.get(position).getUrl())) {
                toast("暂无通知公告");
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("link", noticeList.get(position).getUrl());
                bundle1.putString("title", "通知公告");
                bundle1.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
            }
        });

        tv_notice_2.setTextStillTime(3000); //停留时间 3000毫秒
        tv_notice_2.setAnimTime(300); // 动画时间 300毫秒
        // The second ticker shows temp2, which is built from tempAll, so its positions must index
        // tempAll rather than noticeList.
        tv_notice_2.setOnItemClickListener(position -> {
            if (TextUtil.isEmpty(tempAll.get(position).getUrl())) {
                toast("暂无通知公告");
            } else {
                Bundle bundle1 = new Bundle();
                bundle1.putString("link", tempAll.get(position).getUrl());
                bundle1.putString("title", "通知公告");
                bundle1.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void getData() {
        //首页-应用item点击
        setOnclick();
        //主页接口
        requestData();
        //巡查-日任务统计
        RequestFlow("1");
    }

    /* 首页-网络请求 */
    public void requestData() {
        //首次加载时显示loading
        if (isFirst)
            loading.show();
        // Start time kept for the elapsed-time log in onFinished.
        final long start = System.currentTimeMillis();

        RequestParams params = new RequestParams(ipHost + "/api/user/indexv5");
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("首页：" + s);

                // The TypeReference keeps the generic MainModel type so fastjson can fill
                // result.getData() with the correct class.
                Result<MainModel> result = JSON.parseObject(s, new TypeReference<Result<MainModel>>() {
                });

                // Status 1 means success; any other status only shows the server message and
                // leaves every section as it was.
                if (result.getStatus() == 1) {
                    // Every UI update below runs inside this try, so an exception part way through
                    // leaves the earlier sections updated and the later ones unchanged, with only
                    // a stack trace logged.
                    try {
                        // The user's cached app rows are deleted before the new ones are written
                        // below, so the cache always mirrors the latest successful response.
                        DBHandler.getInstance(mContext).deleteMyApp(AppShareData.getUserId());

                        MainModel data = result.getData();

                        if (data != null) {
                            //学校Logo
                            ImageUtils.display(ivLogo, data.getLogo(), true, R.mipmap.home_icon_logo, R.mipmap.home_icon_logo);

                            //show_banner为1时弹出弹窗
                            if (data.getShow_banner() == 1)
                                initMapBanner();

                            //首页头
                            List<MainModel.ActivityInfoBean> bannerList = data.getActivity_info();
                            //初始化banner
                            if (bannerList != null && bannerList.size() > 0) {
                                setBanner(bannerList);
                            }
                            /* 首页-单位名称部分 */
                            //首页  单位名称 和 上级单位的 排名值-接口数据请求显示
                            if (data.getRank_info() != null) {
                                // Entry 0 fills the first row with "TOP" and its rank. Every later
                                // entry writes the second row with "NO.", so with three entries
                                // the third one overwrites the second.
                                for (int i = 0; i < data.getRank_info().size(); i++) {
                                    if (i == 0) {
                                        tv_top1.setText("TOP" + data.getRank_info().get(i).getRank());
                                        tv_rank_1.setText(TextUtil.isEmptyText(data.getRank_info().get(i).getRemark()));
                                    } else {
                                        tv_top2.setText("NO." + data.getRank_info().get(i).getRank());
                                        tv_rank_2.setText(TextUtil.isEmptyText(data.getRank_info().get(i).getRemark()));
                                    }
                                }
                            }
                            //首页-巡查隐患陪餐提示语-接口数据请求显示
                            inspection_slogan = TextUtil.isEmptyText(data.getInspection_slogan(), "暂无巡查");
                            // Only the patrol and hazard slogans are written to views here.
                            // accompany_slogn is stored and later read by initAdapter and by the
                            // click handler on the meal page.
                            danger_slogan = TextUtil.isEmptyText(data.getDanger_slogan(), "暂无隐患");
                            accompany_slogn = TextUtil.isEmptyText(data.getAccompany_slogn(), "暂无陪餐");

                            tv_type_num.setText(inspection_slogan);
                            yh_type_num.setText(danger_slogan);

                            //首页-应用列表数据请求显示
                            mainModel.clear();
                            // If the response has no app list, iterating it throws, and the catch
                            // skips the grid, safety and notice sections for this response.
                            List<AllApplicationModel> temp = data.getApp();
                            Iterator<AllApplicationModel> iterator = temp.iterator();
                            // Entries whose app_id is "0" are removed before caching and display.
                            while (iterator.hasNext()) {
                                if (iterator.next().getApp_id().equals("0")) {
                                    iterator.remove();
                                }
                            }
                            // A local "更多" tile with app_id "100" and auth 1 is always appended
                            // last. setOnclick maps id 100 to AllApplicationActivity, and the
                            // adapter gives it a bundled icon instead of loading an image.
                            AllApplicationModel model = new AllApplicationModel();
                            model.setApp_id("100");
                            model.setName("更多");
                            model.setImg("");
                            model.setAuth(1);
                            temp.add(model);

                            // The "更多" tile is cached along with the server apps, so the offline
                            // path in setMain shows it too.
                            for (int i = 0; i < temp.size(); i++) {
                                //SQLite插入-'首页-应用列表'
                                DBHandler.getInstance(mContext).AddMyApp(temp.get(i));
                            }
                            mainModel.addAll(temp);
                            setAppAdapter();

                            //首页-安全教育数据请求显示
                            List<SafetyEducationModel> tempSafe = data.getNews_list();
                            // A null news list keeps the previous items; an empty list clears
                            // them.
                            if (tempSafe != null) {
                                safetyModels.clear();
                                safetyModels.addAll(tempSafe);
                                setSafeAdapter();
                            }

                            List<MainModel.NoticeListBean> tmepNoticeList = data.getNotice_list();
                            // A null notice list leaves the notice area and its tickers as they
                            // were.
                            if (tmepNoticeList != null) {
                                // Running tickers are stopped before their lists are replaced,
                                // then restarted below only if notices are still shown.
                                if (isShow) {
                                    tv_notice_1.stopAutoScroll();
                                    tv_notice_2.stopAutoScroll();
                                }
                                isShow = false;

                                temp1.clear();
                                // The notice area shows only if at least one item has status "1",
                                // but then every title is shown. For statuses ["0","1"] both
                                // titles appear.
                                for (MainModel.NoticeListBean item : tmepNoticeList) {
                                    temp1.add(item.getTitle());
                                    if (TextUtil.isEmptyText(item.getStatus(), "").equals("1")) {
                                        isShow = true;  // 显示条件
                                    }
                                }
                                if (isShow) {
                                    layout_notice.setVisibility(View.VISIBLE);

                                    noticeList.clear();
                                    noticeList.addAll(tmepNoticeList);
                                    //第二行从第二条开始轮播,第一条放到末尾
                                    tmepNoticeList.remove(0);
                                    tempAll.clear();
                                    tempAll.addAll(tmepNoticeList);
                                    tempAll.add(noticeList.get(0));

                                    temp2.clear();
                                    for (MainModel.NoticeListBean item : tempAll) {
                                        temp2.add(item.getTitle());
                                    }

                                    tv_notice_1.setTextList(temp1);
                                    tv_notice_2.setTextList(temp2);

                                    tv_notice_1.startAutoScroll();
                                    tv_notice_2.startAutoScroll();

                                } else {
                                    layout_notice.setVisibility(View.GONE);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //接口返回 异常 结果提示
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error only the app grid is restored from SQLite; the banner,
                // rankings, news and notices keep what they showed before.
                Util.showException(ex);
                //直接从数据库读取数据
                setMain();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (isFirst) {
                    loading.dismiss();
                    // isFirst is flipped here, so even a failed first request turns off the
                    // loading dialog for later requests.
                    isFirst = !isFirst;
                    EventBusUtil.sendEvent(new Event<>(6));
                }
                // initAdapter runs after every home request, success or failure, and sets a new
                // adapter over the same three page views. Each call also replaces the page-change
                // listener registered by the previous call.
                initAdapter();
                // Stops the spinner started by a pull gesture; a request started from getData has
                // no spinner to stop.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Elapsed milliseconds from the request start to the finish callback, logged only.
                long end = System.currentTimeMillis() - start;
                LogUtils.i("app--耗时：" + end + "毫秒");
            }
        });
    }

    /*首页-"选择部门"等UI点击事件*/
    @OnClick({R.id.type_change, R.id.tv_safe, R.id.ib_qr, R.id.tv_bd, R.id.next, R.id.iv_notice})
    public void onClicks(View view) {
        // Handles the six views that the view binder wires to this method; the notice icon and the
        // notice "more" link open the same list.
        switch (view.getId()) {
            case R.id.iv_notice:    //通知公告
            case R.id.next: //通知公告'更多'
                skip(NoticeListActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.ib_qr:    //扫一扫
                skip(CaptureActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.tv_bd:    //选择部门
                // Toggles the department panel layout_bd together with its arrow iv_arr.
                AnimationUtil.newInstance(mContext, layout_bd, iv_arr, 77).toggle();
                break;
            // Entering the management view requests fresh hazard counts each time; the patrol
            // counts are not requested here and stay as RequestFlow last set them.
            case R.id.type_change:  //巡查,隐患-角色切换显示
                if (isChange) {//显示安全员
                    tv_type_num.setVisibility(View.VISIBLE);
                    layout_check.setVisibility(View.GONE);
                    yh_type_num.setVisibility(View.VISIBLE);
                    layout_check_yh.setVisibility(View.GONE);
                    isChange = false;
                    tv_type.setText("我的待办");
                    tv_type_xc.setText("我的巡查");
                    yh_type.setText("我的隐患");
                } else {//显示校长
                    tv_type_num.setVisibility(View.GONE);
                    layout_check.setVisibility(View.VISIBLE);
                    yh_type_num.setVisibility(View.GONE);
                    layout_check_yh.setVisibility(View.VISIBLE);
                    getDanger();
                    isChange = true;
                    tv_type.setText("本校数据");
                    tv_type_xc.setText("巡查管理");
                    yh_type.setText("隐患管理");
                }
                break;
            case R.id.tv_safe:  //安全教育'更多'
                skip(SafeNewsActivity.class, SkipType.RIGHT_IN);
                break;
        }
    }

    /* 首页-新应用列表-UI显示适配器*/
    public void setAppAdapter() {
        // The adapter is created once over mainModel; later calls only notify it, which is correct
        // only because mainModel is refilled in place.
        if (adapterApp == null) {
            adapterApp = new CommonAdapter<AllApplicationModel>(mContext, mainModel, R.layout.list_item_application) {
                @Override
                public void convert(MyViewHolder holder, AllApplicationModel mainModel) {
                    holder.setText(R.id.home_item_tv, mainModel.getName());
                    ImageView iv = (ImageView) holder.getView(R.id.home_item_iv);
                    // App id "100" is the local "更多" tile, which has an empty image URL, so it
                    // gets a bundled icon.
                    if (mainModel.getApp_id().equals("100")) {
                        iv.setImageResource(R.mipmap.home_icon_big_more);
                    } else {
                        ImageUtils.display(iv, mainModel.getImg(),0);
                    }
                }
            };
            gvLayout.setAdapter(adapterApp);
        } else {
            adapterApp.notifyDataSetChanged();
        }
    }

    /* 首页-应用菜单-点击事件监听*/
    public void setOnclick() {
        // The click listener reads mainModel at tap time, so it always uses the list as refilled
        // by the latest response or cache load.
        gvLayout.setOnItemClickListener((parent, view, position, id) -> {
            if (mainModel.size() != 0) {
                int auth = mainModel.get(position).getAuth();//是否有权限
                // auth 0 means the user may not open the app, and a toast is shown instead.
                if (auth == 0) {
                    toast(getString(R.string.t_23));
                } else {
                    // Integer.valueOf requires app_id to be numeric; app ids the switch does not
                    // list fall through to the default toast.
                    String appid = mainModel.get(position).getApp_id();//goto类型
                    // One bundle is shared by the web-page cases, each of which sets link, title
                    // and singUrl false before opening WebViewActivity.
                    Bundle bundle = new Bundle();
                    switch (Integer.valueOf(appid)) {
                        case 1:
                            skip(DangerManageActivity.class, SkipType.RIGHT_IN); // 危险源
                            break;
                        case 2:
                            skip(SafetyPatrolNewActivity.class, SkipType.RIGHT_IN); // 安全巡查
                            break;
                        case 3:
                            skip(CampusBroadcast2Activity.class, SkipType.RIGHT_IN); // 校园广播
                            break;
                        case 4:// 事故管理
                            bundle.putString("link", CommonUtil.getUrlDangerManager());
                            bundle.putString("title", "事故管理");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 5:
                            skip(EmergencyActivity.class, SkipType.RIGHT_IN); // 应急演练
                            break;
                        case 6: //校园视频监控,按设备厂商区分
                            // The camera screen depends on the stored vendor code: "2" or "7"
                            // opens the general monitor, "3" and "5" open their own screens, and
                            // the default "0" or any other code shows the toast.
                            String vender = PrefsHelper.getPrefsHelper().getPref("xg_vender", "0");
                            if (vender.equals("2") || vender.equals("7")) {
                                skip(CampusMonitorActivity.class, SkipType.RIGHT_IN);
                            } else if (vender.equals("3")) {
                                skip(CampusMonitorTyActivity.class, SkipType.RIGHT_IN);
                            } else if (vender.equals("5")) {
                                skip(CampusMonitorHKActivity.class, SkipType.RIGHT_IN);
                            } else {
                                toast(getString(R.string.t_23));
                            }
                            break;
                        case 7: //安防监控-闯入报警
                            skip(AlarmActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 8: //安全教育
                            skip(SafetyEducationAllActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 9:
                            skip(SafetyClassActivity.class, SkipType.RIGHT_IN); //安全课堂
                            break;
                        case 10:
                            // The new evaluation screen opens only when the preference is exactly
                            // "1"; a missing or other value opens the old one.
                            if ("1".equals(PrefsHelper.getPrefsHelper().getPref("is_new_evaluation")))
                                skip(SafetyEvaluationActivity.class, SkipType.RIGHT_IN); //安全评估(新)
                            else
                                skip(SafeEvaluatingActivity.class, SkipType.RIGHT_IN); //安全评估(旧)
                            break;
                        case 11:
                            skip(SafeNewsActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 12:
                            // Opens the same activity as case 11, but with state 1 in its bundle.
                            Bundle bd = new Bundle();
                            bd.putInt("state", 1);
                            skip(SafeNewsActivity.class, bd, SkipType.RIGHT_IN);
                            break;
                        case 13:
                            bundle.putString("link", CommonUtil.getUrlVisitor());
                            bundle.putString("title", "访客管理");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 14:
                            skip(GateAllActivity.class, SkipType.RIGHT_IN); //'闸机'访问权限列表
                            break;
                        case 15:// '视频课堂'
                            skip(SafetyCourseActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 16:// '扫码领积分'功能
                            skip(CaptureActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 17:// '我的通知'功能
                            skip(NoticeListActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 18:// '我的隐患'功能
                            skip(SafeActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 19:// '组织架构'功能
                            skip(OrganizationalActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 20:// '食堂管理'功能
                            skip(CanteenActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 21:// '校园概况'功能
                            skip(CampusActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 22:// '问卷调查'功能
                            bundle.putString("link", CommonUtil.getUrlUploadMater());
                            bundle.putString("title", "问卷调查");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 23: // '安全督导'功能列表
                            skip(SafetySupervisionActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 24: // '任务下发'功能列表
                            bundle.putString("link", CommonUtil.getUrlTaskPublish());
                            bundle.putString("title", "任务下发");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 25:// '学生请假'功能
                            bundle.putString("link", CommonUtil.getUrlLeave());
                            bundle.putString("title", "学生请假");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 26:// '人脸打卡'功能
                            skip(FaceAttendanceActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 27: // '空气检测'功能
                            bundle.putString("link", CommonUtil.getUrlAir());
                            bundle.putString("title", "空气检测");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 28: // '安全月报'功能
                            bundle.putString("link", CommonUtil.getUrlMonthReport());
                            bundle.putString("title", "安全月报");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 29: // '风险评估'功能
                            bundle.putString("link", CommonUtil.getUrlRisk());
                            bundle.putString("title", "风险评估");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 30: // '我的值班'功能
                            skip(ReportDutyListActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 31: // '安全食堂'功能
                            bundle.putString("link", CommonUtil.getUrlCanteen());
                            bundle.putString("title", "安全食堂");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 32: // '明厨亮灶'功能
                            bundle.putString("link", CommonUtil.getUrlLucency());
                            bundle.putString("title", "明厨亮灶");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 33: // '陪餐管理'功能
                            bundle.putString("link", CommonUtil.getUrlAccompany());
                            bundle.putString("title", "陪餐管理");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 34: // '每周菜单'功能
                            bundle.putString("link", CommonUtil.getUrlEveryDay());
                            bundle.putString("title", "每周菜单");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 35: // '食品食材'功能
                            bundle.putString("link", CommonUtil.getUrlFoodMaterial());
                            bundle.putString("title", "食品食材");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 36: // '食品留样'功能
                            bundle.putString("link", CommonUtil.getUrlFoodSample());
                            bundle.putString("title", "食品留样");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 37: // '抽样检测'功能
                            bundle.putString("link", CommonUtil.getUrlFoodCheck());
                            bundle.putString("title", "抽样检测");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 38: // '报警和呼叫'功能
                            skip(AlarmCallNewActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 39:// 用电安全
                            bundle.putString("link", CommonUtil.getUrlDeviceList());
                            bundle.putString("title", "用电安全");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 40: // '重点关怀'功能
                            bundle.putString("link", CommonUtil.getUrlEspecialStudent());
                            bundle.putString("title", "重点关怀");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 41: // '安全地图'功能
                            bundle.putString("link", CommonUtil.getUrlSafeMap());
                            bundle.putString("title", "安全地图");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 42:// '突发上报'功能
                            bundle.putString("link", CommonUtil.getUrlSuddenReport());
                            bundle.putString("title", "突发上报");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 43: // '晨午检'功能
                            bundle.putString("link", CommonUtil.getUrlTemperatureChcek());
                            bundle.putString("title", "晨午检");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 44:
                            break;
                        case 45: // '体温检测'功能
                            bundle.putString("link", CommonUtil.getUrlTemperatureList());
                            bundle.putString("title", "体温检测");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 46: // '教师请假'功能
                            bundle.putString("link", CommonUtil.getUrlTeacherLeave());
                            bundle.putString("title", "教师请假");
                            bundle.putBoolean("singUrl", false);
                            skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            break;
                        case 47: //视频会议
                            skip(VideoMeetingListActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 48: //学生考勤
                            skip(StudentsAttendanceActivity.class, SkipType.RIGHT_IN);
                            break;
                        case 49: //实时惠知
                            skip(RealTimeKnowingActivity.class, SkipType.RIGHT_IN);
                            break;
                        // The local "更多" tile appended in requestData lands here.
                        case 100:// '全部应用'功能
                            skip(AllApplicationActivity.class, SkipType.RIGHT_IN);
                            break;
                        default:
                            toast(getString(R.string.t_23));
                    }
                }
            }
        });
    }

    /* 首页-banner-设置 */
    public void setBanner(final List<MainModel.ActivityInfoBean> bannerList) {
        // Banner images are shown in the same order as bannerList, so a click position indexes
        // back into that same list.
        LogUtils.i("初始化顶部广告图");
        List<String> imageUrls = new ArrayList<>();
        for (MainModel.ActivityInfoBean banner : bannerList) {
            imageUrls.add(banner.getBanner_img());
        }

        // Auto-plays with a 3000 ms delay between pages, using Glide to load each URL.
        banner.setBannerStyle(0)
                .setImages(imageUrls)
                .setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .start();

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only when the banner reports page 1 are the greeting and linearLayout3 shown;
                // every other page hides them.
                if (i == 1) {
                    linearLayout3.setVisibility(View.VISIBLE);
                    tvGreetings.setVisibility(View.VISIBLE);
                } else {
                    linearLayout3.setVisibility(View.GONE);
                    tvGreetings.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Banners without an activity URL ignore taps. Ones with a URL open the web page with
        // share enabled, through startActivity rather than skip.
        banner.setOnBannerListener(position -> {
            if (!TextUtil.isEmpty(bannerList.get(position).getActivity_url())) {
                //跳转到WEB界面
                Bundle bundle = new Bundle();
                bundle.putString("id", bannerList.get(position).getActivity_id());
                bundle.putString("link", bannerList.get(position).getActivity_url());
                bundle.putString("title", TextUtil.isEmptyText(bannerList.get(position).getActivity_title()));
                bundle.putBoolean("share", true);
                bundle.putBoolean("singUrl", false);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }

    /**
     * Reassigned on every initMapBanner call; the close button dismisses whichever popup the field
     * holds when it is tapped.
     */
    CommonPopupWindow popupWindow;

    private void initMapBanner() {
        // Full-screen popup with a 0.5 background dim that an outside touch does not close. The
        // three tiles open the safety map, special-care page and patrol screen without closing the
        // popup; only ivClose dismisses it.
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.pop_banner)
                .setWidthAndHeight(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.pullup_top_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((view, layoutResId) -> {
                    view.findViewById(R.id.layout1).setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("link", CommonUtil.getUrlSafeMap());
                        bundle.putString("title", "安全地图");
                        bundle.putBoolean("singUrl", false);
                        skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                    });
                    view.findViewById(R.id.layout2).setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("link", CommonUtil.getUrlEspecialStudent());
                        bundle.putString("title", "重点关怀");
                        bundle.putBoolean("singUrl", false);
                        skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                    });
                    view.findViewById(R.id.layout3).setOnClickListener(v -> skip(SafetyPatrolNewActivity.class, SkipType.RIGHT_IN));
                    view.findViewById(R.id.ivClose).setOnClickListener(v -> popupWindow.dismiss());
                })
                .setOutsideTouchable(false)
                .create();
        //弹出popupWindow
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /* 首页-安全教育-UI-适配器*/
    public void setSafeAdapter() {
        if (safeAdapter == null) {
            // Created once over safetyModels, like the app grid; the click listener is attached
            // only at creation.
            safeAdapter = new CommonAdapter<SafetyEducationModel>(getActivity(), safetyModels, R.layout.hotnews_item_left_new) {
                @Override
                public void convert(MyViewHolder holder, SafetyEducationModel model) {
                    ImageView image = (ImageView) holder.getView(R.id.hotnews_item_img);
                    ImageUtils.display(image, model.getImg(), 8);
                    holder.setText(R.id.hotnews_item_title, model.getTitle())
                            .setText(R.id.hotnews_item_time, model.getCreated_at());
                }
            };

            listViewNew.setAdapter(safeAdapter);

            //安全教育-'item点击事件监听'
            listViewNew.setOnItemClickListener((parent, view, position, id) -> {
                // safetyModels is read at tap time, so the position maps to the current list after
                // a refresh.
                Bundle bundle1 = new Bundle();
                bundle1.putString("link", safetyModels.get(position).getLink());
                bundle1.putString("id", safetyModels.get(position).getId());
                bundle1.putBoolean("share", true);
                bundle1.putString("title", safetyModels.get(position).getTitle());
                bundle1.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle1, SkipType.RIGHT_IN);
            });
        } else {
            safeAdapter.notifyDataSetChanged();
        }

    }

    /*首页-巡查-日常统计情况-logic 根据type数据请求-系统发放任务类型:1=日任务 2=周任务 3=月任务*/
    public void RequestFlow(String type) {
        // type "1", "2" or "3" selects day, week or month counts, as set by the picker in
        // checkDay.
        RequestParams params = new RequestParams(ipHost + "/Api/user/get_insp_flow_v2");
        params.addBodyParameter("type", type);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("pid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.json(result);
                ResponseVO res = HttpUtils.getRes(result);
                // res.getHost() carries the JSON payload. allcount, finish_num and nodo_num go to
                // the three patrol counters, with "0" for empty values.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obt = new JSONObject(res.getHost());
                        tv_flow_1.setText(TextUtil.isEmptyText(obt.optString("allcount"), "0"));
                        tv_flow_2.setText(TextUtil.isEmptyText(obt.optString("finish_num"), "0"));
                        tv_flow_3.setText(TextUtil.isEmptyText(obt.optString("nodo_num"), "0"));
                    } catch (JSONException e) {
                        LogUtils.e("获取周月日巡查", e.getMessage());
                    }
                } else {
                    // A non-success status zeroes the counters, but onError only logs, so after a
                    // network failure the previous numbers remain.
                    tv_flow_1.setText("0");
                    tv_flow_2.setText("0");
                    tv_flow_3.setText("0");
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                LogUtils.e("获取周月日巡查", e.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

   /* 根据当前时间设置问候语*/
    public void checkTime() {
        // HOUR_OF_DAY runs from 0 to 23, so one branch always matches. Hours 0–10 give morning,
        // 11–12 noon, 13–17 afternoon and 18–23 evening; at 12 the greeting is "中午好，".
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);

        StringBuffer sb = new StringBuffer();
        if (hour < 11) {
            sb.append("早上好，");
        } else if (hour < 13) {
            sb.append("中午好，");
        } else if (hour < 18) {
            sb.append("下午好，");
        } else if (hour < 24) {
            sb.append("晚上好，");
        }
        // The name and job are joined by a tab and read again on every onResume, so changes show
        // after the next resume.
        sb.append(AppShareData.getNickName()).append("\t").append(AppShareData.getJob());
        tvGreetings.setText(sb);
    }

    /* 首页-应用列表-从数据库读取 */
    public void setMain() {
        try {
            // The list is cleared first. If the cache returns null it stays empty and the adapter
            // is not notified, and setOnclick's size check then ignores taps.
            mainModel.clear();

            List<AllApplicationModel> tempMainModel = DBHandler.getInstance(mContext).loadMyAPP(AppShareData.getUserId());
            if (tempMainModel != null) {
                mainModel.addAll(tempMainModel);
                setAppAdapter();    //'首页-应用列表'视图加载
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首页 viewpager左滑右滑切换导致swipeRefreshLayout刷新监听事件走的问题
    float startX;
    /**
     * startX and startY hold the ACTION_DOWN position that ACTION_MOVE measures against.
     */
    float startY;
    int index = 0;
    /**
     * Kept so initAdapter can remove the previous listener before adding a new one, leaving
     * exactly one registered.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /* 首页-头部-viewpager适配器和监听事件*/
    @SuppressLint("ClickableViewAccessibility")
    public void initAdapter() {
        // The page list is rebuilt from the same three views: patrol, hazard, and meal only when
        // accompany_slogn is non-empty.
        viewList.clear();
        viewList.add(view1);
        viewList.add(view2);
        if (!TextUtil.isEmpty(accompany_slogn))
            viewList.add(view3);
        viewAdapter = new ViewPagerAdapter(viewList);
        viewpager_xc.setAdapter(viewAdapter);

        viewpager_xc.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager_xc.addOnPageChangeListener(pageChangeListener);

        // A move that goes farther sideways than up or down disables refresh so a page swipe is
        // not taken for a pull. For dx 40 and dy 10, refresh is disabled until the finger lifts or
        // the gesture is cancelled.
        viewpager_xc.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = motionEvent.getY();
                    startX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeRefreshLayout.setEnabled(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float endY = motionEvent.getY();
                    float endX = motionEvent.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    if (distanceX > distanceY) {
                        swipeRefreshLayout.setEnabled(false);
                    }
                    break;
            }
            // Returning false lets the pager still handle the touch itself.
            return false;
        });
    }

    /* 首页-头部-巡查-相关控件初始化*/
    public void initView1(View view) {
        // Every view here comes from view1; none exist before initView calls this.
        check_state = view.findViewById(R.id.check_state);
        iv_change = view.findViewById(R.id.iv_change);
        home_layout_0 = view.findViewById(R.id.home_layout_0);
        tv_type_xc = view.findViewById(R.id.tv_type_xc);
        tv_flow_1 = view.findViewById(R.id.tv_flow_1);
        tv_flow_2 = view.findViewById(R.id.tv_flow_2);
        tv_flow_3 = view.findViewById(R.id.tv_flow_3);
        tv_type_num = view.findViewById(R.id.tv_type_num);
        layout_check = view.findViewById(R.id.layout_check);

        //巡查-'数据请求设置'
        tv_type_num.setText(TextUtil.isEmptyText(inspection_slogan, "暂无巡查任务"));
        tv_type_num.setOnClickListener(v -> skip(InspectionSchedulingMeActivity.class, SkipType.RIGHT_IN));

        // The first checkDay call only builds the popup without showing it; later taps on
        // home_layout_0 show it.
        checkDay();

        //'选择日周月'切换源
        home_layout_0.setOnClickListener(v -> {
            iv_change.setImageResource(R.mipmap.btn_xiala_1);
            checkDay();
        });
    }

    /* 首页-头部-隐患-相关控件初始化*/
    public void initView2(View view) {
        yh_type = view.findViewById(R.id.yh_type);
        yh_flow_1 = view.findViewById(R.id.yh_flow_1);
        yh_flow_2 = view.findViewById(R.id.yh_flow_2);
        yh_flow_3 = view.findViewById(R.id.yh_flow_3);
        yh_type_num = view.findViewById(R.id.yh_type_num);
        layout_check_yh = view.findViewById(R.id.layout_check_yh);

        // danger_slogan is null during initView, so the fallback shows until requestData sets the
        // real slogan.
        yh_type_num.setText(TextUtil.isEmptyText(danger_slogan, "暂无隐患"));
        yh_type_num.setOnClickListener(v -> skip(DangerManageActivity.class, SkipType.RIGHT_IN));
    }

    /* 首页-头部-陪餐-相关控件初始化*/
    public void initView3(View view) {
        pc_type = view.findViewById(R.id.pc_type);
        pc_flow_1 = view.findViewById(R.id.pc_flow_1);
        pc_flow_2 = view.findViewById(R.id.pc_flow_2);
        pc_flow_3 = view.findViewById(R.id.pc_flow_3);
        pc_type_num = view.findViewById(R.id.pc_type_num);
        pc_type_num.setText(accompany_slogn);
        layout_check_pc = view.findViewById(R.id.layout_check_pc);

        pc_type_num.setText(accompany_slogn);
        // Opens the meal-accompaniment page only while accompany_slogn is non-empty, matching when
        // initAdapter includes this page.
        pc_type_num.setOnClickListener(v -> {
            if (!TextUtil.isEmpty(accompany_slogn)) {
                Bundle bundle = new Bundle();
                bundle.putString("link", CommonUtil.getUrlAccompany());
                bundle.putString("title", "陪餐管理");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the marquee under the same 10-character condition that onResume used to start it,
        // using the name read at the last resume.
        if (mSchoolName.length() >= 10)
            title_txt.stopScroll();
    }

    /**
     * Starts as an empty string so the length check in onDestroy works even if onResume never ran.
     */
    String mSchoolName = "";
    /**
     * Number of patrol uploads still in flight; postData returns early while it is above zero so
     * records are not sent twice.
     */
    private int pendingPatrolPosts = 0;

    @Override
    public void onResume() {
        super.onResume();
        mSchoolName = AppShareData.getSchoolName();
        if (!TextUtil.isEmpty(mSchoolName)) {
            title_txt.setText(mSchoolName);
            // Names of 10 or more characters scroll as a marquee, and shorter ones stay static.
            if (mSchoolName.length() >= 10)
                title_txt.startScroll();
        }
        checkTime();
        // Every resume retries the upload of locally stored patrol records, unless earlier
        // uploads are still pending.
        postData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The tickers are not restarted on resume; they restart only when a later successful
        // request finds notices to show.
        if (isShow) {
            tv_notice_1.stopAutoScroll();
            tv_notice_2.stopAutoScroll();
        }
    }

    /* 安全巡查-记录提交 */
    public void postData() {
        if (pendingPatrolPosts > 0)
            return;
        try {
            // Each stored record is sent in its own request. A missing image is sent as an empty
            // string, and a present one is decoded from its bytes and re-encoded by
            // CommonUtil.getImageContent.
            List<SafePatrolModel> temp = DBHandler.getInstance(mContext).loadSafePatrol();
            if (temp != null) {
                for (final SafePatrolModel model : temp) {
                    RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/Inspection/saveinfo.html");
                    params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
                    params.addBodyParameter("pid", AppShareData.getUserId());
                    params.addBodyParameter("insp_id", model.getInsp_id());
                    params.addBodyParameter("itemids_arr", model.getArr_id());
                    params.addBodyParameter("remark", model.getRemark());
                    params.addBodyParameter("longitude", model.getLongitude());
                    params.addBodyParameter("latitude", model.getLatitude());
                    params.addBodyParameter("position", model.getPosition());

                    if (model.getImg1() != null) {
                        byte[] in = model.getImg1();
                        params.addBodyParameter("img1", CommonUtil.getImageContent(BitmapFactory.decodeByteArray(in, 0, in.length)));
                    } else {
                        params.addBodyParameter("img1", "");
                    }

                    if (model.getImg2() != null) {
                        byte[] in = model.getImg2();
                        params.addBodyParameter("img2", CommonUtil.getImageContent(BitmapFactory.decodeByteArray(in, 0, in.length)));
                    } else {
                        params.addBodyParameter("img2", "");
                    }

                    if (model.getImg3() != null) {
                        byte[] in = model.getImg3();
                        params.addBodyParameter("img3", CommonUtil.getImageContent(BitmapFactory.decodeByteArray(in, 0, in.length)));
                    } else {
                        params.addBodyParameter("img3", "");
                    }

                    // Counted before posting, so three records put the counter at 3, and another
                    // resume sends nothing until all three callbacks have finished.
                    pendingPatrolPosts++;
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.i("巡查记录提交", s);
                            try {
                                // Any HTTP success deletes the record by id, whatever the response
                                // body says; on error the record stays for the next resume.
                                String result = DBHandler.getInstance(mContext).deletePatrol(model.getId());
                                LogUtils.i("巡查记录提交", "delete=" + result);
                            } catch (Exception e) {
                                LogUtils.e("巡查记录提交", e.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            LogUtils.i("postData error:", throwable.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                        }

                        @Override
                        public void onFinished() {
                            // Runs after success, error or cancel, so the counter always returns
                            // to zero once every request has finished.
                            pendingPatrolPosts--;
                        }
                    });
                }
            } else {
                LogUtils.i("巡查失败记录", "无");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built lazily by the first checkDay call and reused afterwards.
     */
    PopupWindow pw = null;

    /*首页-巡查-'周月日选择弹窗'-弹窗添加-'根据用户选择-执行相关logic'*/
    public void checkDay() {
        if (pw == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_home_item, null);
            RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton rb = group.findViewById(checkedId);
                //只响应用户点击触发的选择
                if (rb.isPressed()) {
                    check_state.setText(rb.getText());
                    // The label text picks the period: "今日" is 1, "本周" is 2, and any other option
                    // is 3.
                    if (rb.getText().equals("今日"))
                        RequestFlow("1");
                    else if (rb.getText().equals("本周"))
                        RequestFlow("2");
                    else
                        RequestFlow("3");
                    pw.dismiss();
                }
            });

            // The popup is 80 dp wide and as tall as its content.
            pw = new PopupWindow(view, ScreenUtil.dip2px(80), WindowManager.LayoutParams.WRAP_CONTENT);
            pw.setFocusable(true);  //设置可以获得焦点
            pw.setOutsideTouchable(true);   //点击弹出窗体外时可以自动关闭弹出窗体
            pw.update();    //刷新状态
            // A background drawable is set so touches outside the popup close it.
            ColorDrawable dw = new ColorDrawable(0);
            pw.setBackgroundDrawable(dw);
            pw.setAnimationStyle(R.style.pullup_top_int);
            // Dismissing restores full window brightness and resets the arrow icon that the
            // home_layout_0 click changed.
            pw.setOnDismissListener(() -> {
                Util.backgroundAlpha(getActivity(), 1f);
                iv_change.setImageResource(R.mipmap.btn_xiala_2);
            });
        } else {
            // The window is dimmed to 0.8 while the popup is shown below home_layout_0.
            Util.backgroundAlpha(getActivity(), 0.8f);
            pw.showAsDropDown(home_layout_0, 10, -20);
        }
    }

    /* 首页-隐患-统计数据 */
    public void getDanger() {
        // Uses GET with query parameters, unlike the POST requests above. allcount, nodo_num and
        // wait_num fill the three hazard counters.
        RequestParams params = new RequestParams(ipHost + "/Api/user/get_danger_flow");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("隐患统计", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obt = new JSONObject(res.getHost());
                        if (obt != null) {
                            yh_flow_1.setText(TextUtil.isEmptyText(obt.optString("allcount"), "0"));
                            yh_flow_2.setText(TextUtil.isEmptyText(obt.optString("nodo_num"), "0"));
                            yh_flow_3.setText(TextUtil.isEmptyText(obt.optString("wait_num"), "0"));
                        }
                    } catch (JSONException e) {
                        LogUtils.i(e.getMessage());
                    }
                } else {
                    yh_flow_1.setText("0");
                    yh_flow_2.setText("0");
                    yh_flow_3.setText("0");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("getDanger onError:" + throwable.getMessage());
                // Unlike RequestFlow, a network error here zeroes the counters.
                yh_flow_1.setText("0");
                yh_flow_2.setText("0");
                yh_flow_3.setText("0");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
