/*
 * Shows a two-column grid of safety classes in one of three modes, held in flag: an overview of
 * recommended, hot and new courses (3), a list filtered by school level (1), or a list filtered by
 * category (2). initView sets up the grid and the pull callbacks, and starts the requests that
 * load the level and category groups for the drop-down popup. Tapping a tab sets flag and opens
 * the popup over that tab's groups; picking a group stores its id in indexId and fetches page 1
 * with getData. Refresh and load-more reuse flag, index and indexId. Every reply is gathered in
 * the shared data list and handed to classAdapter together with a SparseArray of header positions.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.SafetyClassAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.EducationAllModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.model.SpecialModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyRecyclerView;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyClassActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.base_gridview)
    EmptyRecyclerView recyclerView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.iv_index_1)
    ImageView ivIndex1;
    @Bind(R.id.iv_index_2)
    ImageView ivIndex2;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;

    @Bind(R.id.tv_level)
    TextView tv_level;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_toast)
    TextView tv_toast;
    @Bind(R.id.loadmore_view)
    RelativeLayout loadmore_view;
    @Bind(R.id.head_view)
    RelativeLayout refreshView;
    @Bind(R.id.view)
    TextView line;
    /**
     * Page number sent by getData. Load-more adds one, refresh and a new group pick set it back to
     * 1, and a failed request steps it back.
     */
    private int index = 1;
    /**
     * Id of the level or category group last picked in the popup; it stays null until a pick.
     */
    private String indexId = null;
    /**
     * Default tab labels. The popup's dismiss listener compares the tab text with these to tell
     * whether a filter is active.
     */
    private String mLevel = "学段";
    private String mType = "类别";
    SafetyClassAdapter classAdapter;
    /**
     * Rows shown in the grid. initData and getData fill it, and it is passed to the adapter whole
     * each time.
     */
    List<SpecialModel> data = null;
    private String http = AppShareData.getHost();
    /**
     * Current mode: 1 filters by level, 2 by category, 3 shows the overview. The screen starts in
     * the overview.
     */
    private int flag = 3;
    private ListView pop_listview;
    PopupWindow pw;
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * Position of the expanded group row in the popup. It is kept when the popup closes and when
     * the popup switches lists.
     */
    private int open = 0;
    /**
     * Slide-in played when a group row in the popup is expanded.
     */
    TranslateAnimation mHiddenAction;
    /**
     * Group lists filled by getGrade and getCategory. Only groups with at least one item are
     * added.
     */
    private List<EducationAllModel> levelModels;
    private List<EducationAllModel> typeModels;
    /**
     * Maps a grid position to the image resource of the section header shown there; it is left
     * empty in the filtered modes.
     */
    SparseArray<Integer> titles;
    /**
     * The popup adapter holds this exact list, so createPop refills it in place instead of
     * replacing it.
     */
    List<EducationAllModel> temList = new ArrayList<>();
    public SafetyClassActivity() {
        super(R.layout.activity_safety_class);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_class;
    }

    @Override
    public void initView() {
        initAnimation();
        resetTextView(true);
        // The loading and empty views are stretched to the full ScreenUtil size.
        ViewGroup.LayoutParams params1 = loadingView.getLayoutParams();
        ViewGroup.LayoutParams params2 = emptyView.getLayoutParams();
        params1.width = ScreenUtil.width;
        params1.height = ScreenUtil.height;
        params2.width = ScreenUtil.width;
        params2.height = ScreenUtil.height;
        loadingView.setLayoutParams(params1);
        emptyView.setLayoutParams(params2);
        data = new ArrayList<>();
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        recyclerView.setEmptyView(emptyView);
        // A span count of 2 gives the two-column grid.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        classAdapter = new SafetyClassAdapter(this);
        recyclerView.setAdapter(classAdapter);
        // Both group lists load in the background. A tab tapped before a reply arrives opens a
        // popup over whatever groups have arrived so far.
        getGrade();
        getCategory();
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Both pull callbacks wait 500 ms and then report completion as soon as the
                // request is sent, not when it returns.
                layout.postDelayed(() -> {
                    index = 1;
                    // Refresh reloads the whole overview in mode 3; otherwise it reloads page 1 of
                    // the group in indexId.
                    if (flag == 3) {
                        initData();
                    }else {
                        getData(indexId);
                    }
                    layout.refreshFinish(0);
                }, 500);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                layout.postDelayed(() -> {
                    index += 1;
                    // Only the filtered modes have pages. In the overview index still grows, but
                    // no fetch is made, and the next group pick resets it to 1.
                    if (flag <3) {
                        getData(indexId);
                    }
                    layout.loadmoreFinish(0);
                }, 500);
            }
        });
    }

    /**
     * Loads the overview by posting account_id to /api/classroom/index. On status "1", the payload
     * from res.getHost() is parsed in a fixed order, recommend then hot then new; each non-empty
     * section gets a header key recorded just before its items are appended. The loading view is
     * shown here and hidden in onFinished.
     */
    @Override
    public void initData() {
        loadingView.showLoading();
        String url = http + "/api/classroom/index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("专题课url", result);
                ResponseVO res = HttpUtils.getRes(result);
                // data is emptied before the status check, but the adapter only receives it on
                // success, so a failed status leaves the grid showing its previous rows.
                data.clear();
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obj = new JSONObject(res.getHost());
                        JSONArray arr1 = obj.optJSONArray("recommend");
                        JSONArray arr2 = obj.optJSONArray("hot");
                        JSONArray arr3 = obj.optJSONArray("new");
                        titles = new SparseArray<>();
                        if (arr1.length() > 0) {
                            // When recommend has items, its header always sits at key 0, and its
                            // items follow from position 1.
                            titles.append(0, R.mipmap.image_recommend);
                            paseData(arr1);
                        }
                        if (arr2.length() > 0) {
                            // Each header already added takes one slot, so the hot header lands at
                            // data.size() + titles.size(). With 3 recommend items the key is 4.
                            titles.append(data.size() + titles.size(),R.mipmap.image_popular_courses);
                            paseData(arr2);
                        }
                        if (arr3.length() > 0) {
                            // Every earlier header takes one slot. With 3 recommend and 4 hot items
                            // data.size() is 7, so the new header key is 9.
                            titles.append(data.size() + titles.size(),R.mipmap.image_new_courses);
                            paseData(arr3);
                        }
                        // The header keys only fit this exact data list, so both are handed over
                        // together.
                        classAdapter.addData(data,titles);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any status other than "1" shows the server's message.
                    BaseActivity.toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the loading view is
                // hidden in every case.
                loadingView.hideLoading();
            }
        });
    }

    /**
     * Appends one SpecialModel per array element to data without clearing it, so sections pile up
     * in call order. The img field is stored through setVideo.
     */
    public void paseData(JSONArray arr) {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = (JSONObject) arr.opt(i);
            SpecialModel model = new SpecialModel();
            model.setTitle(obj.optString("title"));
            model.setVideo(obj.optString("img"));
            model.setContent(obj.optString("remark"));
            model.setSid(obj.optString("id"));
            data.add(model);
        }
    }

    public void getData(String id) {
        String url ;
        // flag 1 picks the level list endpoint; every other mode picks the category endpoint.
        if (flag == 1) {
            url = http + "/api/classroom/gradeList";
        }else {
            url = http + "/api/classroom/categoryList";
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        // The group id goes under a key that matches the chosen endpoint.
        if (flag == 1) {
            params.addBodyParameter("gradeId", id);
        }else {
            params.addBodyParameter("cateId", id);
        }
        params.addBodyParameter("page", index + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("列表",s);
                // Only page 1 replaces the list. Later pages append, which is how load-more grows
                // the grid; for example, index 2 adds the second page after the first.
                if (index == 1) {
                    data.clear();
                }
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray arr = new JSONArray(res.getHost());
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = (JSONObject) arr.opt(i);
                            SpecialModel model = new SpecialModel();
                            model.setTitle(obj.optString("title"));
                            model.setSid(obj.optString("id"));
                            model.setVideo(obj.optString("img"));
                            model.setContent(obj.optString("remark"));
                            data.add(model);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Filtered lists have no section headers, so the map is empty.
                    titles = new SparseArray<>();
                    classAdapter.addData(data,titles);
                }else {
                    // Any other status is treated as the end of the list. The adapter still
                    // receives the current data, which on page 1 has just been emptied.
                    BaseActivity.toast("暂无更多内容");
                    titles = new SparseArray<>();
                    classAdapter.addData(data,titles);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                BaseActivity.toast("加载失败，请检查网络");
                // Stepping back lets the next load-more ask for the same page again, and index
                // never drops below 1. data is not cleared on error, so the rows already shown
                // stay.
                if (index > 1) {
                    index--;
                }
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
     * Loads the level groups into levelModels from /api/classroom/grade. Each entry with a
     * non-empty list becomes one group, and each element of that list becomes a
     * SafetyEducationModel with its id, title, image and remark. The method also starts typeModels
     * over as an empty list.
     */
    public void getGrade() {
        typeModels = new ArrayList<>();
        levelModels = new ArrayList<>();
        String url;
        url = http + "/api/classroom/grade";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("学段", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray arr = new JSONArray(res.getHost());
                        for (int i = 0; i < arr.length(); i++) {
                            EducationAllModel model = new EducationAllModel();
                            JSONObject obj = (JSONObject) arr.opt(i);
                            JSONArray array = obj.optJSONArray("list");
                            // Groups with no items are skipped, which lets the popup read the
                            // first item of every group.
                            if (array.length() != 0) {
                                model.setId(obj.optString("id"));
                                // The title comes from the numeric id: ids 1 to 5 map to fixed
                                // level names, and any other id leaves the title unset.
                                switch (Integer.valueOf(obj.optString("id"))) {
                                    case 1:
                                        model.setTitle("幼儿园");
                                        break;
                                    case 2:
                                        model.setTitle("小学低年级");
                                        break;
                                    case 3:
                                        model.setTitle("小学高年级");
                                        break;
                                    case 4:
                                        model.setTitle("初中");
                                        break;
                                    case 5:
                                        model.setTitle("高中");
                                        break;
                                    default:
                                        break;
                                }
                                List<SafetyEducationModel> edumodel = new ArrayList<>();
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject ob = (JSONObject) array.opt(k);
                                    SafetyEducationModel md = new SafetyEducationModel();
                                    md.setId(ob.optString("id"));
                                    md.setTitle(ob.optString("title"));
                                    md.setImage(ob.optString("img"));
                                    md.setContent(ob.optString("remark"));
                                    edumodel.add(md);
                                }
                                model.setModel(edumodel);
                                levelModels.add(model);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    BaseActivity.toast(res.getMsg());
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

    /**
     * Loads the category groups into typeModels from /api/classroom/category in the same shape as
     * getGrade, except that each group's title comes from its name field.
     */
    public void getCategory() {
        typeModels = new ArrayList<>();
        String url = http + "/api/classroom/category";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        // The log line writes the account id as a query string, although the request sends it in
        // the body.
        LogUtils.i("分类", url + "?account_id=" + AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("分类", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONArray arr = new JSONArray(res.getHost());
                        for (int i = 0; i < arr.length(); i++) {
                            EducationAllModel model = new EducationAllModel();
                            JSONObject obj = (JSONObject) arr.opt(i);
                            JSONArray array = obj.optJSONArray("list");
                            if (array.length() != 0) {
                                model.setId(obj.optString("id"));
                                model.setTitle(obj.optString("name"));
                                List<SafetyEducationModel> edumodel = new ArrayList<>();
                                for (int k = 0; k < array.length(); k++) {
                                    JSONObject ob = (JSONObject) array.opt(k);
                                    SafetyEducationModel md = new SafetyEducationModel();
                                    md.setId(ob.optString("id"));
                                    md.setTitle(ob.optString("title"));
                                    md.setImage(ob.optString("img"));
                                    md.setContent(ob.optString("remark"));
                                    edumodel.add(md);
                                }
                                model.setModel(edumodel);
                                typeModels.add(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    BaseActivity.toast(res.getMsg());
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

    @Override
    public void onClick(View v) {

    }

    /**
     * Enters level mode. flag is set before the popup opens so that both the popup's dismiss
     * listener and its "more" handler know which tab is active. The tab is highlighted, the popup
     * is refilled with the level groups and dropped under the line view, and the arrow turns
     * green.
     */
    @OnClick(R.id.layout_level)
    public void layout_level(View view) {
        flag = 1;
        resetTextView(false);
        tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv_level.setTextSize(18);
        createPop(levelModels);
        pw.showAsDropDown(line, 0, 0);
        ivIndex1.setImageResource(R.mipmap.ic_arrow_green);
    }

    /**
     * The category counterpart of layout_level: it sets flag 2 and opens the popup over
     * typeModels.
     */
    @OnClick(R.id.layout_type)
    public void layout_type(View view) {
        flag = 2;
        resetTextView(false);
        tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv_type.setTextSize(18);
        createPop(typeModels);
        pw.showAsDropDown(line, 0, 0);
        ivIndex2.setImageResource(R.mipmap.ic_arrow_green);
    }

    /**
     * Returns both filter tabs to the normal colour at size 16. The overview tab is highlighted at
     * size 18 when the argument is true and set to size 16 otherwise. The argument hides the field
     * of the same name.
     */
    private void resetTextView(boolean flag) {
        tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
        tv_level.setTextSize(16);
        tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
        tv_type.setTextSize(16);
        tv_toast.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
        if (flag) {
            tv_toast.setTextSize(18);
            tv_toast.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        } else {
            tv_toast.setTextSize(16);
        }
    }

    /**
     * Returns to the overview: restores both default tab labels, hides the header and footer
     * views, highlights the overview tab and reloads the overview. index is not reset here;
     * refresh and group picks reset it.
     */
    @OnClick(R.id.layout_toast)
    public void layout_toast() {
        flag = 3;
        tv_type.setText(mType);
        tv_level.setText(mLevel);
        loadmore_view.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        resetTextView(true);
        tv_toast.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        tv_toast.setTextSize(18);
        initData();
    }

    CommonAdapter<EducationAllModel> adapter;

    /**
     * Loads the given groups into the popup. The first call builds the adapter, list view,
     * PopupWindow and dismiss listener once; later calls only refill temList and refresh the
     * adapter. The background is dimmed on every call, and the caller must show pw afterwards.
     */
    public void createPop(List<EducationAllModel> list) {
        if (temList.size() >0) {
            temList.clear();
        }
        temList.addAll(list);
        if (pw == null) {
            // Each group row shows its first one or two items; only the row at position open is
            // expanded.
            adapter = new CommonAdapter<EducationAllModel>(mContext, temList, R.layout.list_item_safety) {
                @Override
                public void convert(MyViewHolder holder, EducationAllModel baseItem) {
                    List<SafetyEducationModel> model = baseItem.getModel();
                    // Safe because getGrade and getCategory add no empty groups.
                    SafetyEducationModel model1 = model.get(0);
                    LinearLayout layout1 = (LinearLayout) holder.getView(R.id.layout_1);
                    LinearLayout layout2 = (LinearLayout) holder.getView(R.id.layout_2);
                    if (model.size() >= 2) {
                        layout2.setVisibility(View.VISIBLE);
                        SafetyEducationModel model2 = model.get(1);
                        holder.setText(R.id.tv_item_title2, model2.getTitle())
                                .setText(R.id.tv_item_content2, model2.getContent());
                        layout2.setOnClickListener(view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("sid", model2.getId());
                            skip(SafetyDetailActivity.class, bundle, SkipType.RIGHT_IN);
                        });
                        ImageView image2 = (ImageView) holder.getView(R.id.iv_image2);
                        GlideLoadUtils.getInstance().glideLoad(SafetyClassActivity.this, model2.getImage(), image2, R.mipmap.safe_news_activity_default);
                    } else {
                        // INVISIBLE keeps the second slot's space, so a group with one item keeps
                        // the same layout.
                        layout2.setVisibility(View.INVISIBLE);
                    }

                    holder.setText(R.id.tv_title, baseItem.getTitle())
                            .setText(R.id.tv_item_title1, model1.getTitle())
                            .setText(R.id.tv_item_content1, model1.getContent());
                    // Tapping an item opens SafetyDetailActivity and passes the item's id under
                    // "sid".
                    layout1.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("sid", model1.getId());
                        skip(SafetyDetailActivity.class, bundle, SkipType.RIGHT_IN);
                    });

                    LinearLayout layout_item = (LinearLayout) holder.getView(R.id.layout_item);
                    TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                    TextView tv_title_more = (TextView) holder.getView(R.id.tv_title_more);

                    ImageView image1 = (ImageView) holder.getView(R.id.iv_image1);
                    GlideLoadUtils.getInstance().glideLoad(SafetyClassActivity.this, model1.getImage(), image1, R.mipmap.safe_news_activity_default);

                    // open carries over between the level and category lists, so the same position
                    // stays expanded when the popup switches lists.
                    if (holder.getPosition() == open) {
                        layout_item.setVisibility(View.VISIBLE);
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
                    } else {
                        layout_item.setVisibility(View.GONE);
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                    }

                    // Applies the group as the active filter: it fetches page 1, relabels the tab
                    // with the group's title, and restores the other tab's default label so that
                    // only one filter shows at a time.
                    tv_title_more.setOnClickListener(view -> {
                        index = 1;
                        indexId = baseItem.getId();
                        getData(baseItem.getId());
                        resetTextView(false);
                        if (flag == 1) {
                            tv_level.setText(baseItem.getTitle());
                            tv_level.setTextSize(18);
                            tv_type.setText(mType);
                        } else if (flag == 2) {
                            tv_type.setText(baseItem.getTitle());
                            tv_type.setTextSize(18);
                            tv_level.setText(mLevel);
                        }
                        open = holder.getPosition();
                        // Closed only after the tab shows the group: the dismiss listener falls
                        // back to the overview while both tabs still show their default labels.
                        if (pw.isShowing()) {
                            pw.dismiss();
                        }
                    });

                    // Expanding a row moves open to it; the full refresh collapses the row that
                    // was open before.
                    tv_title.setOnClickListener(view -> {
                        open = holder.getPosition();
                        layout_item.startAnimation(mHiddenAction);
                        layout_item.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    });

                }
            };

            View popView = LayoutInflater.from(mContext).inflate(R.layout.base_listview, null);
            pop_listview = popView.findViewById(R.id.base_listview);
            pop_listview.setAdapter(adapter);
            //创建弹出菜单
            pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pw.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0);
            pw.setBackgroundDrawable(dw);
            pw.setOutsideTouchable(true);
            // The background is dimmed to 0.8 while the popup is up; the dismiss listener brings
            // it back to 1.
            Util.backgroundAlpha(this, 0.8f);
            pw.setAnimationStyle(R.style.pulldown_in_out);
            // Restores brightness, returns the tab that opened the popup to normal, then settles
            // the mode. For example, tapping the level tab in the overview and dismissing without
            // a pick leaves both labels at their defaults, so flag becomes 3 and the default case
            // resets both arrows and highlights the overview tab. After a level pick, tv_level
            // shows the group's title, so flag stays 1.
            pw.setOnDismissListener(() -> {
                Util.backgroundAlpha(SafetyClassActivity.this, 1f);
                if (tv_level.getText().toString().equals(mLevel) && tv_type.getText().toString().equals(mType)) {
                    flag = 3;
                }
                switch (flag) {
                    case 1:
                        tv_level.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                        tv_level.setTextSize(16);
                        ivIndex1.setImageResource(R.mipmap.ic_arrow_b);
                        break;

                    case 2:
                        tv_type.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color));
                        tv_type.setTextSize(16);
                        ivIndex2.setImageResource(R.mipmap.ic_arrow_b);
                        break;
                    default:
                        ivIndex1.setImageResource(R.mipmap.ic_arrow_b);
                        ivIndex2.setImageResource(R.mipmap.ic_arrow_b);
                        resetTextView(true);
                        break;
                }
                // The mode follows the tab whose label shows the active filter.
                if (flag != 3) {
                    flag = tv_level.getText().toString().equals(mLevel) ? 2 : 1;
                }
            });
        } else {
            Util.backgroundAlpha(this, 0.8f);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds two 300 ms half-turn rotations about the view's centre, one forward and one back,
     * that keep their end state. It also builds mHiddenAction, a 500 ms slide from 100 pixels
     * above the view down into place.
     */
    private void initAnimation() {
        animation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(300);
        reverseAnimation.setFillAfter(true);

        mHiddenAction = new TranslateAnimation(0.0f, 0.0f, -100.0f, 0.0f);
        mHiddenAction.setDuration(500);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
