/*
 * Shows every app module the user can see, grouped under titled sections in a four-column list
 * with matching tabs. It also shows the user's home-screen set as an image grid and, while
 * editing, as a draggable grid. initData fetches both lists from the server: the home set becomes
 * dataSourceList maps, and the groups are flattened into mAllApp with a heading row before each
 * group's apps. setAdapter1 and setAdapter2 then attach the views. The edit button toggles a mode
 * in which taps add modules, and delete buttons and drags change the set; pressing done sends the
 * ordered ids back and reloads. Outside edit mode a tap opens the module's screen, chosen by its
 * numeric id.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.AppLicationItemAdapter;
import com.velmevo.xyaq.school.adapter.ApplicationAdApter;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.AllApplicationModel;
import com.velmevo.xyaq.school.model.GroupName;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.DragGridView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Rows of mAllApp carry a type: GridFlag (1) marks a module cell and titleFlag (2) marks a group
 * heading. The value 1 is also what the item click handler tests to accept a tap in edit mode.
 */
public class AllApplicationActivity extends BaseActivity {
    /**
     * 栏目数据
     **/
    private static int GridFlag = 1;
    /**
     * 栏目标题
     **/
    private static int titleFlag = 2;

    @Bind(R.id.grid_view_my)
    DragGridView mDragGridView;
    @Bind(R.id.gv_iamge)
    GridView gv_iamge;
    @Bind(R.id.tv_bianji)
    TextView mBianji;
    @Bind(R.id.tv)
    TextView tv;

    @Bind(R.id.tablayout)
    TabLayout tabLayout;

    /**
     * True while edit mode is on. It gates adding modules on tap, dragging in the grid, and the
     * check that at least seven entries remain before saving.
     */
    boolean isBian = false;

    AppLicationItemAdapter adapter;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.recyclerView_app)
    RecyclerView recyclerView;
    /**
     * Built anew by each setAdapter2 call, so it is null until a response with a group list has
     * loaded.
     */
    ApplicationAdApter appAdapter;

    //所有数据 已经项目
    private List<AllApplicationModel> mAllApp;
    //分组数据
    private List<GroupName> group;
    /**
     * Groups as parsed from the response's "app" array, each with its own app list; initData
     * flattens them into mAllApp.
     */
    private List<GroupName> mAll;
    //需要显示在桌面的
    private List<AllApplicationModel> mMyApp;

    /**
     * The editable home-screen set, one map per module with keys app_id, name, sort, group, img
     * and tag. It is cleared and refilled in place rather than replaced, because the drag grid
     * adapter keeps a reference to this same list from its first creation.
     */
    private List<HashMap<String, Object>> dataSourceList;

    @Override
    public int getTitleName() {
        return R.string.title_all_application;
    }

    public AllApplicationActivity() {
        super(R.layout.activity_all_application);
    }

    DBHandler dbHandler;

    @Override
    public void initView() {
        dbHandler = DBHandler.getInstance(mContext);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight("编辑");
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The lists start empty so the click and drag handlers below can read them before the
        // first response arrives.
        mMyApp = new ArrayList<>();
        mAllApp = new ArrayList<>();
        group = new ArrayList<>();
        mAll = new ArrayList<>();
        dataSourceList = new ArrayList<>();
        // Toggles edit mode. Entering shows the drag grid and the hint text in place of the image
        // grid. Leaving checks the count, restores the image grid and saves the order. Both
        // directions then restamp every entry's tag and every module's is_check, and refresh both
        // adapters.
        mBianji.setOnClickListener(view -> {
            //0关闭编辑
            int tag;
            if (isBian) {//完成  关闭编辑
                // Refuses to leave edit mode with fewer than seven modules and keeps the editor
                // open; adding is blocked once seven are chosen.
                if (dataSourceList.size() < 7) {
                    toast("首页展示模块必须选择7个");
                    return;
                }
                gv_iamge.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                mDragGridView.setVisibility(View.GONE);
                mBianji.setText("编辑");
                isBian = false;
                tag = 0;
                // Joins the app ids in their current drag order with commas and no trailing comma;
                // for example, ids 5, 2 and 9 become "5,2,9".
                String arr = "";
                for (int i = 0; i < dataSourceList.size(); i++) {
                    if (i == dataSourceList.size() - 1)
                        arr += dataSourceList.get(i).get("app_id");
                    else
                        arr += dataSourceList.get(i).get("app_id") + ",";
                }
                // The save is asynchronous: the loops below run before the server answers, and a
                // successful answer reloads everything through initData.
                init(arr);
            } else {//编辑 开启编辑
                tag = 1;
                isBian = true;
                mBianji.setText("完成");
                gv_iamge.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                mDragGridView.setVisibility(View.VISIBLE);
            }

            //定义后就可以对它进行拖放操作
            mDragGridView.setIsDrag(isBian);
            // Stamps every home entry with the mode as a string: "1" while editing and "0"
            // otherwise, the same values that initData and the add handler use.
            for (int i = 0; i < dataSourceList.size(); i++) {
                dataSourceList.get(i).put("tag", "" + tag);
            }
            //切换 所有模块
            for (AllApplicationModel model : mAllApp) {
                // is_check on each row of mAllApp has three states: 0 outside edit mode, 1 for a
                // module that may be added, and 2 for one already in dataSourceList, found by
                // matching app_id. Heading rows are stamped too.
                model.setIs_check(tag);
                if (tag == 1) {
                    for (int i = 0; i < dataSourceList.size(); i++) {
                        if (model.getApp_id().equals(dataSourceList.get(i).get("app_id"))) {
                            model.setIs_check(2);
                        }
                    }
                }
            }
            // The adapters exist only after a load has filled the home set, so a toggle before
            // that changes state without redrawing.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                appAdapter.notifyDataSetChanged();
            }
        });

        // Called when a drag drops the item at index from onto index to. It moves that one entry
        // and shifts the entries between by one. For example, [A,B,C,D] with from 0 and to 2 swaps
        // to [B,A,C,D], then to [B,C,A,D], so A ends at index 2. Equal indices leave the list
        // unchanged.
        mDragGridView.setOnChangeListener((from, to) -> {
            HashMap<String, Object> temp = dataSourceList.get(from);
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(dataSourceList, i, i + 1);
                }
            } else if (from > to) {
                for (int i = from; i > to; i--) {
                    Collections.swap(dataSourceList, i, i - 1);
                }
            }
            dataSourceList.set(to, temp);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void initData() {
        // The start time is used only for the duration logged at the end.
        long start = System.currentTimeMillis();
        // The loading indicator is dismissed in onFinished rather than in the success path, so it
        // also goes away after an error.
        loading.show();
        // GET request carrying the user id. The response status decides whether the payload is
        // parsed or only its message is shown.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/app/appListV2");
        params.addQueryStringParameter("uid", AppShareData.getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("全部应用", result);
                ResponseVO res = HttpUtils.getRes(result);
                if (res.getStatus().equals("1")) {
                    try {
                        // The payload from res.getHost() is a JSON object with optional "person",
                        // "group_list" and "app" entries. Each part is applied only when present
                        // and non-empty, so one response may update one list and leave the other
                        // as it was.
                        JSONObject obj = new JSONObject(res.getHost());
                        if (!TextUtil.isEmpty(obj.optString("person"))) {
                            // The home set replaces mMyApp outright. Entries with app_id "0" are
                            // dropped; "0" is the same id the code gives to group heading rows.
                            mMyApp = JSON.parseArray(obj.optString("person"), AllApplicationModel.class);
                            for (Iterator<AllApplicationModel> it = mMyApp.iterator(); it.hasNext(); ) {
                                if (it.next().getApp_id().equals("0")) {
                                    it.remove();
                                }
                            }

                            int i;
                            // Refilled in place in server order, each map tagged "0", the
                            // not-editing value.
                            dataSourceList.clear();
                            for (i = 0; i < mMyApp.size(); i++) {
                                HashMap<String, Object> itemHashMap = new HashMap<>();
                                itemHashMap.put("app_id", mMyApp.get(i).getApp_id());
                                itemHashMap.put("name", mMyApp.get(i).getName());
                                itemHashMap.put("sort", mMyApp.get(i).getSort());
                                itemHashMap.put("group", mMyApp.get(i).getGroup());
                                itemHashMap.put("img", mMyApp.get(i).getImg());
                                itemHashMap.put("tag", "0");//默认为0；
                                dataSourceList.add(itemHashMap);
                            }
                            setAdapter1();
                        }
                        // group_list names the tabs, and "app" holds the groups with their
                        // modules. The two are read in the same order, since the i-th group_list
                        // entry takes its index from the i-th group in "app".
                        if (obj.has("group_list") && !TextUtil.isEmpty(obj.optString("group_list"))) {
                            mAllApp.clear();
                            group = JSON.parseArray(obj.optString("group_list"), GroupName.class);
                            mAll.clear();
                            List<GroupName> mAllTemp = JSON.parseArray(obj.optString("app"), GroupName.class);
                            if (mAllTemp != null) {
                                mAll.addAll(mAllTemp);
                                for (int i = 0; i < mAll.size(); i++) {
                                    // Records where group i's heading row will land in mAllApp
                                    // before it is added. For example, a first group with three
                                    // apps puts its heading at 0 and its apps at 1 to 3, so the
                                    // second group's index is 4. The bound check skips groups past
                                    // the end of group_list.
                                    if (i < group.size()) {
                                        group.get(i).setIndex(mAllApp.size());
                                    }
                                    // Each heading row carries the group's name and id, app_id "0"
                                    // and is_check 0.
                                    AllApplicationModel titleModel = new AllApplicationModel();
                                    titleModel.setApp_id("0");
                                    titleModel.setName(mAll.get(i).getGroup_name());
                                    titleModel.setType(titleFlag);
                                    titleModel.setGroup(mAll.get(i).getGroup_id());
                                    titleModel.setIs_check(0);
                                    mAllApp.add(titleModel);
                                    for (int k = 0; k < mAll.get(i).getApp_list().size(); k++) {
                                        AllApplicationModel child = mAll.get(i).getApp_list().get(k);
                                        // Module rows are the parsed objects themselves, retyped
                                        // as cells.
                                        child.setType(GridFlag);
                                        mAllApp.add(child);
                                    }
                                }
                                // setAdapter2 runs only when the "app" array parsed to a list.
                                setAdapter2();
                            }
                        }
                        long end = System.currentTimeMillis() - start;
                        LogUtils.i("应用耗时：" + end + "毫秒");
                    } catch (JSONException e) {
                        Util.showException(e);
                    }
                } else {
                    // Any status other than "1" just shows the server's message.
                    toast(res.getMsg());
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

    /**
     * 我的应用 ,可删除
     */
    public void setAdapter1() {
        // The drag grid adapter is created once and later loads only refresh it. The image grid
        // gets a new adapter on each load, holding the current mMyApp list.
        gv_iamge.setAdapter(new CommonAdapter<AllApplicationModel>(mContext, mMyApp,
                R.layout.list_item_application_image) {
            @Override
            public void convert(MyViewHolder holder, AllApplicationModel allApplicationModel) {
                // Image grid cells show only the module's image, with no name.
                ImageView iv = (ImageView) holder.getView(R.id.home_item_iv);
                ImageUtils.display(iv, allApplicationModel.getImg(), 0);
            }
        });
        // The drag grid adapter is given dataSourceList itself, so later edits to that list show
        // after a notify.
        if (adapter == null) {
            adapter = new AppLicationItemAdapter(mContext, dataSourceList);
            mDragGridView.setAdapter(adapter);
            // The delete callback receives an index into dataSourceList. It marks the first
            // mAllApp row with that app_id as addable again (is_check 1), then removes the entry
            // and redraws both lists. It is registered once and reads the fields on each call, so
            // it keeps working after reloads.
            adapter.DeleteItemOnClick(i -> {
                for (int k = 0; k < mAllApp.size(); k++) {
                    if (dataSourceList.get(i).get("app_id").equals(mAllApp.get(k).getApp_id())) {
                        mAllApp.get(k).setIs_check(1);
                        break;
                    }
                }

                // Removal comes after the lookup because the lookup reads the entry at index i.
                dataSourceList.remove(i);
                appAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改新模块状态
     *
     * @param appid
     */
    public void postNewFlow(String appid) {
        // POST telling the server the user has opened a module flagged as new. Only the success
        // body is logged; errors and cancellation are ignored.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/app/new_module_flow");
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("app_id", appid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("修改新模块状态" + s);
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
     * 全部应用,
     */
    GridLayoutManager gManager;
    /**
     * True after the user touches the list and false after a tab is picked. Scroll events move the
     * selected tab only while it is true, so a scroll started by a tab does not move the tab bar.
     */
    private boolean isRecyclerScroll;

    public void setAdapter2() {
        // Four columns. The span lookup gives heading rows all four, so each group starts on its
        // own line and module cells take one column each.
        gManager = new GridLayoutManager(mContext, 4);
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAllApp.get(position).getType() == titleFlag ? 4 : 1;
            }
        });

        //3.5. 获取屏幕高度
        int screenH = getScreenHeight();
        //3.6. 获取状态栏高度
        int statusBarH = getStatusBarHeight(this);
        //tablayout的高度
        int tabH = 150;
        //3.7. 通过整个屏幕高度、状态栏高度、tablayout高度，计算出列表的高度
        int lastH = screenH - statusBarH - tabH;
        // The tab bar height is a fixed 150 pixels, not measured. For example, a 1920-pixel screen
        // with a 72-pixel status bar gives 1920 - 72 - 150 = 1698, which is passed to the adapter
        // below.
        recyclerView.setLayoutManager(gManager);
        // Recreated on every load, holding mAllApp, the current group list and the computed
        // height.
        appAdapter = new ApplicationAdApter(mContext, mAllApp, group, lastH);
        recyclerView.setAdapter(appAdapter);
        appAdapter.setOnItemClickLitener(new ApplicationAdApter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int positon, int type) {
                // Edit mode acts only on module cells (type 1). A cell with is_check 1 is added if
                // fewer than seven are chosen and auth is nonzero. Any other is_check, including 2
                // for an already chosen module, shows the invalid-choice toast.
                if (isBian && type == 1) { //编辑
                    if (mAllApp.get(positon).getIs_check() == 1) {//选择
                        if (dataSourceList.size() < 7) {
                            if (mAllApp.get(positon).getAuth() == 0) {
                                toast("无添加权限");
                            } else {
                                HashMap<String, Object> itemHashMap = new HashMap<>();
                                itemHashMap.put("app_id", mAllApp.get(positon).getApp_id());
                                itemHashMap.put("name", mAllApp.get(positon).getName());
                                itemHashMap.put("sort", mAllApp.get(positon).getSort());
                                itemHashMap.put("group", mAllApp.get(positon).getGroup());
                                itemHashMap.put("img", mAllApp.get(positon).getImg());
                                // Added entries get tag "1" to match the other entries while
                                // editing, and go to the end of the drag order. Setting is_check
                                // to 2 stops the same module from being added twice.
                                itemHashMap.put("tag", "1");
                                dataSourceList.add(itemHashMap);
                                mAllApp.get(positon).setIs_check(2);
                                // setAdapter1 refreshes the drag grid from dataSourceList. The
                                // image grid is rebuilt from mMyApp, which this tap does not
                                // change, so it shows the new set only after a save and reload.
                                setAdapter1();
                                appAdapter.notifyDataSetChanged();
                            }
                        } else {
                            toast("最多不能超过7个应用");
                        }
                    } else {
                        toast("选择无效");
                    }
                } else if (!isBian) {
                    // Outside edit mode a tap opens the module. Auth 0 is refused. Otherwise the
                    // click is reported through HttpUtils.modelClick, a module flagged new is also
                    // posted to postNewFlow, and the numeric app id picks the screen.
                    int auth = mAllApp.get(positon).getAuth();
                    if (auth == 0) {
                        toast("模块暂未授权");
                    } else {
                        String appid = mAllApp.get(positon).getApp_id();
                        HttpUtils.modelClick(appid);
                        if (mAllApp.get(positon).getIs_new() == 1) {
                            postNewFlow(appid);
                        }
                        Bundle bundle = new Bundle();
                        // Cases using skipClass open only when auth is exactly 1 and otherwise
                        // show t_23. Cases calling skip directly open for any nonzero auth. Ids
                        // with no case, such as 44, fall to default and show t_23.
                        switch (Integer.valueOf(appid)) {
                            case 1://隐患管理
                                skipClass(DangerManageActivity.class, null, auth);
                                break;
                            case 2://安全巡查
                                skipClass(SafetyPatrolNewActivity.class, null, auth);
                                break;
                            case 3://校园广播
                                skipClass(CampusBroadcast2Activity.class, null, auth);
                                break;
                            case 4://事故管理
                                // Web modules pass the page address, a title and singUrl false to
                                // WebViewActivity.
                                bundle.putString("link", CommonUtil.getUrlDangerManager());
                                bundle.putString("title", "事故管理");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 5://应急预案
                                skipClass(EmergencyActivity.class, null, auth);
                                break;
                            case 6://视频监控
                                // The camera vendor stored under xg_vender picks the monitor
                                // screen: "2" or "7", "3" and "5" each lead to one. Any other
                                // value, including the default "0", opens nothing.
                                String vender = PrefsHelper.getPrefsHelper().getPref("xg_vender", "0");
                                if (vender.equals("2") || vender.equals("7")) {
                                    skipClass(CampusMonitorActivity.class, null, auth);
                                } else if (vender.equals("3")) {
                                    skipClass(CampusMonitorTyActivity.class, null, auth);
                                } else if (vender.equals("4")) {

                                } else if (vender.equals("5")) {
                                    skipClass(CampusMonitorHKActivity.class, null, auth);
                                }
                                break;
                            case 7://报警设置
                                skipClass(AlarmActivity.class, null, auth);
                                break;
                            case 8://安全教育
                                skipClass(SafetyEducationAllActivity.class, null, auth);
                                break;
                            case 9://安全课堂
                                skipClass(SafetyClassActivity.class, null, auth);
                                break;
                            case 10://安全评价
                                // Chooses between two evaluation screens by the is_new_evaluation
                                // preference; a missing value does not equal "1".
                                if ("1".equals(PrefsHelper.getPrefsHelper().getPref("is_new_evaluation")))
                                    skipClass(SafetyEvaluationActivity.class, null, auth);
                                else
                                    skipClass(SafeEvaluatingActivity.class, null, auth);
                                break;
                            case 11://安全报表
                                skipClass(SafeNewsActivity.class, null, auth);
                                break;
                            case 12://可监测值班日志
                                // Opens the same screen as case 11, but with state 1 in a separate
                                // bundle.
                                Bundle bd = new Bundle();
                                bd.putInt("state", 1);
                                skipClass(SafeNewsActivity.class, bd, auth);
                                break;
                            case 13://访客管理
                                bundle.putString("link", CommonUtil.getUrlVisitor());
                                bundle.putString("title", "访客管理");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 14://门禁考勤
                                skipClass(GateAllActivity.class, null, auth);
                                break;
                            case 15: //安全在线
                                skipClass(SafetyCourseActivity.class, null, auth);
                                break;
                            case 16: //扫码登录
                                skipClass(CaptureActivity.class, null, auth);
                                break;
                            case 17: //审批管理
                                skipClass(NoticeListActivity.class, null, auth);
                                break;
                            case 18:// 隐患通知
                                skipClass(SafeActivity.class, null, auth);
                                break;
                            case 19: // 安全组织机构
                                skipClass(OrganizationalActivity.class, null, auth);
                                break;
                            case 20: //安全档口
                                skipClass(CanteenActivity.class, null, auth);
                                break;
                            case 21: //校园安全
                                skipClass(CampusActivity.class, null, auth);
                                break;
                            case 22://材料上传
                                bundle.putString("link", CommonUtil.getUrlUploadMater());
                                bundle.putString("title", "问卷调查");
                                bundle.putBoolean("singUrl", false);
                                skipClass(WebViewActivity.class, bundle, auth);
                                break;
                            case 23://安全监督
                                skipClass(SafetySupervisionActivity.class, null, auth);
                                break;
                            case 24:   //任务下发
                                bundle.putString("link", CommonUtil.getUrlTaskPublish());
                                bundle.putString("title", "任务下发");
                                bundle.putBoolean("singUrl", false);
                                skipClass(WebViewActivity.class, bundle, auth);
                                break;
                            case 25:   //学生请假
                                bundle.putString("link", CommonUtil.getUrlLeave());
                                bundle.putString("title", "学生请假");
                                bundle.putBoolean("singUrl", false);
                                skipClass(WebViewActivity.class, bundle, auth);
                                break;
                            case 26:   //人脸考勤
                                skipClass(FaceAttendanceActivity.class, null, auth);
                                break;
                            case 27:   //空气检测
                                bundle.putString("link", CommonUtil.getUrlAir());
                                bundle.putString("title", "空气检测");
                                bundle.putBoolean("singUrl", false);
                                skipClass(WebViewActivity.class, bundle, auth);
                                break;
                            case 28:   //安全月报
                                bundle.putString("link", CommonUtil.getUrlMonthReport());
                                bundle.putString("title", "安全月报");
                                bundle.putBoolean("singUrl", false);
                                skipClass(WebViewActivity.class, bundle, auth);
                                break;
                            case 29:   //风险评估
                                bundle.putString("link", CommonUtil.getUrlRisk());
                                bundle.putString("title", "风险评估");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 30:   //填报值班
                                skipClass(ReportDutyListActivity.class, null, auth);
                                break;
                            case 31:   //安全食堂
                                bundle.putString("link", CommonUtil.getUrlCanteen());
                                bundle.putString("title", "安全食堂");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 32:   //明厨亮灶
                                bundle.putString("link", CommonUtil.getUrlLucency());
                                bundle.putString("title", "明厨亮灶");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 33:   //陪餐管理
                                bundle.putString("link", CommonUtil.getUrlAccompany());
                                bundle.putString("title", "陪餐管理");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 34://每周菜单
                                bundle.putString("link", CommonUtil.getUrlEveryDay());
                                bundle.putString("title", "每周菜单");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 35://食品食材
                                bundle.putString("link", CommonUtil.getUrlFoodMaterial());
                                bundle.putString("title", "食品食材");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 36://食品留样
                                bundle.putString("link", CommonUtil.getUrlFoodSample());
                                bundle.putString("title", "食品留样");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 37://抽样检测
                                bundle.putString("link", CommonUtil.getUrlFoodCheck());
                                bundle.putString("title", "抽样检测");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 38://报警中心
                                skipClass(AlarmCallNewActivity.class, null, auth);
                                break;
                            case 39://用电安全
                                bundle.putString("link", CommonUtil.getUrlDeviceList());
                                bundle.putString("title", "用电安全");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 40://重点关怀
                                bundle.putString("link", CommonUtil.getUrlEspecialStudent());
                                bundle.putString("title", "重点关怀");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 41://安全地图
                                bundle.putString("link", CommonUtil.getUrlSafeMap());
                                bundle.putString("title", "安全地图");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 42://突发上报
                                bundle.putString("link", CommonUtil.getUrlSuddenReport());
                                bundle.putString("title", "突发上报");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 43://晨午检
                                bundle.putString("link", CommonUtil.getUrlTemperatureChcek());
                                bundle.putString("title", "晨午检");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 45://体温检测
                                bundle.putString("link", CommonUtil.getUrlTemperatureList());
                                bundle.putString("title", "体温检测");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 46://教师请假
                                bundle.putString("link", CommonUtil.getUrlTeacherLeave());
                                bundle.putString("title", "教师请假");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                break;
                            case 47:    //视频会议
                                skip(VideoMeetingListActivity.class, SkipType.RIGHT_IN);
                                break;
                            case 48:
                                skip(StudentsAttendanceActivity.class, SkipType.RIGHT_IN);
                                break;
                            default:
                                toast(getString(R.string.t_23));
                                break;
                        }
                    }
                }
            }

            @Override
            public void OnItemLongClick(View view, int position) {

            }
        });

        // Tabs and the tab listener are cleared before being added again, because setAdapter2 runs
        // on every load and would otherwise stack duplicates.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.removeAllTabs();
        }

        // One tab per group_list entry, in order, so tab position i matches group i.
        for (int i = 0; i < group.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(group.get(i).getGroup_name()));
        }

        //Tablayout的选中事件
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Finds the first heading row whose name equals the tab's group name and scrolls
                // it to the top. isRecyclerScroll is cleared first so the resulting scroll does
                // not move the tab bar.
                int pos = tab.getPosition();
                isRecyclerScroll = false;
                String text = group.get(pos).getGroup_name();
                for (int i = 0; i < mAllApp.size(); i++) {
                    if (mAllApp.get(i).getType() == titleFlag && mAllApp.get(i).getName().equals(text)) {
                        moveToPosition(gManager, recyclerView, i);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //recyclerview的touch事件
        recyclerView.setOnTouchListener((v, event) -> {
            // ACTION_DOWN marks scrolling as user-driven. Returning false leaves the touch to the
            // list's own handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isRecyclerScroll = true;
            }
            return false;
        });

        // Scroll listeners are cleared for the same reason as the tabs.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of moveToPosition for a target below the screen: on the next
                // scroll-state change the move is retried. Once the row is on screen, the retry
                // takes the in-view branch and aligns it to the top.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(gManager, recyclerView, scrollToPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isRecyclerScroll) {
                    // The tab follows only when a heading row is exactly the first visible item;
                    // between headings the selection stays put. For example, with group indexes 0
                    // and 4, first visible 4 selects tab 1, while first visible 5 changes nothing.
                    int position = gManager.findFirstVisibleItemPosition();
                    for (int i = 0; i < group.size(); i++) {
                        if (position == group.get(i).getIndex()) {
                            tabLayout.setScrollPosition(i, 0, true);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Pending target and flag for the two-step scroll in moveToPosition, consumed by
     * onScrollStateChanged.
     */
    private int scrollToPosition;
    private boolean canScroll;

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager       设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param position      要跳转的位置
     */
    public void moveToPosition(GridLayoutManager manager, RecyclerView mRecyclerView, int position) {
        // Three cases, by where the target sits relative to the visible range. At or above the
        // first visible item, smoothScrollToPosition brings it to the top. Inside the range, the
        // list scrolls by the top offset of the child at position - firstItem; for example, first
        // 10 and target 13 use child 3. Below the range, smoothScrollToPosition only brings the
        // row into view at the bottom, so the target is stored for a second move.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            scrollToPosition = position;
            canScroll = true;
        }
    }

    /**
     * Opens the screen only for auth 1, passing the bundle when one is given; any other value
     * shows t_23.
     */
    public void skipClass(Class clazz, Bundle bundle, int auth) {
        if (auth == 1) {
            if (bundle != null)
                skip(clazz, bundle, SkipType.RIGHT_IN);
            else
                skip(clazz, SkipType.RIGHT_IN);
        } else {
            toast(getString(R.string.t_23));
        }
    }

    /**
     * 修改我的应用
     *
     * @param appid
     */
    public void init(String appid) {
        // Posts the comma-joined ids for the user. On status "1" the whole page reloads through
        // initData. The server's message is shown whatever the status, and request errors go to
        // Util.showException.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/app/changeApp");
        params.addBodyParameter("uid", AppShareData.getUserId());
        params.addBodyParameter("appIds", appid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("更改应用", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    initData();
                }
                toast(res.getMsg());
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

    @Override
    public void onClick(View view) {

    }

    private int getScreenHeight() {
        // Full display height in pixels, status bar included.
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. If it is not found, the id
        // is 0 and the returned height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
