/*
 * Shows a paged grid of safety education items, filtered by a three-level category choice and a
 * rise or drop order, and loads them over HTTP with FinalHttp. initView wires the title bar, the
 * pull-to-refresh layout and the click listeners, then starts BuildingSort, which fills sort and
 * gradeSort from the category API, and BuildingData for page 1. BuildingData sends the current
 * parentId, childrenId, levelId, page and order, and merges the parsed items into data, which
 * backs a CommonAdapter created on the first successful load. Pull-down, the order button and a
 * category pick each reset page to 1; pull-up increments it, and a failed load-more steps it back.
 * The popup callback posts MESSAGE_2 through handler to restore window alpha and update the filter
 * label.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.ServerAction;
import com.velmevo.xyaq.school.model.AllSafetyEducationModel;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.model.SortModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.SelectPopupWindow;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：(安全教育)
 */
public class SafetyEducationActivity extends BaseActivity {
    /**
     * Filled by the ButterKnife view binder from R.id.title_bar; the other views are looked up
     * with findViewById in initView.
     */
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    PullToRefreshLayout layout;
    TextView btn_sort, sort_content;
    RelativeLayout default_layout;
    TextView btn_sequence;
    ImageView iv_sequence;
    GridView gv;
    SelectPopupWindow mPopupWindow;
    private CommonAdapter<SafetyEducationModel> adapter = null;
    /**
     * Backing list of the grid adapter: page 1 replaces its contents, later pages append to it,
     * and an item click sends data.get(position) to NewsDetailActivity.
     */
    List<SafetyEducationModel> data = new ArrayList<SafetyEducationModel>();
    /**
     * Parent categories from BuildingSort. Index 0 is a "全部" entry with id 0, and each later entry
     * carries its own child list, which also starts with a "全部" entry with id 0.
     */
    List<SortModel> sort = new ArrayList<>();
    /**
     * Grade levels; this stays null until a category response parses, and its index 0 is a "全部"
     * entry with id 0.
     */
    List<SortModel> gradeSort = null;
    /**
     * Names of the current selection, shown in sort_content joined as parent>child>level.
     */
    String parentStr = "全部", childrenStr = "全部", levelStr = "全部";
    /**
     * parentId, childrenId and levelId are sent as mid, cid and gid, with 0 for the "全部" choices;
     * sequence is SEQ_RISE or SEQ_DROP and is sent as order; page is the last page requested.
     */
    int parentId = 0, childrenId = 0, levelId = 0, sequence = 0, page = 1;
    /**
     * Turns the order arrow from 0 to -180 degrees; reverseAnimation turns it back.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * Flips on every click of the order button together with sequence, so true goes with SEQ_DROP
     * and false with SEQ_RISE.
     */
    boolean direction = false;
    /**
     * Handler codes: MESSAGE_1 shows a refresh-done toast, MESSAGE_2 restores alpha and updates
     * the filter label, and MESSAGE_3 only restores window alpha.
     */
    private static final int MESSAGE_1 = 1, MESSAGE_2 = 2, MESSAGE_3 = 3;
    protected static final int SEQ_RISE = 0;
    protected static final int SEQ_DROP = 1;
    private int drawableRight = 5;
    LinearLayout head, foot;
    AllSafetyEducationModel model = null;

    /**
     * A single client shared by the category request and every page request.
     */
    private FinalHttp fh = new FinalHttp();
    /*选择类别回调*/
    private SelectPopupWindow.SelectCategory selectCategory = new SelectPopupWindow.SelectCategory() {
        // Called by SelectPopupWindow with the picked row indexes. Each index is mapped to its
        // name and id from sort and gradeSort, then page 1 is reloaded with the current order.
        @Override
        public void selectCategory(int parentSelectposition, int childrenSelectposition, int levelSelectposition) {
            parentStr = sort.get(parentSelectposition).getName();
            parentId = sort.get(parentSelectposition).getId();
            // Child index 0 is the leading "全部" row of every child list, so it clears the child
            // filter to id 0.
            if (childrenSelectposition == 0) {
                childrenStr = "全部";
                childrenId = 0;
            } else {
                // For the parent "全部" row, the child is not read from sort but from
                // mPopupWindow.child() as an id/name string. For example, "12/Fire" gives
                // childrenId 12 and childrenStr "Fire".
                if (parentSelectposition == 0) {
                    String[] arr = mPopupWindow.child().split("/");
                    childrenStr = arr[1];
                    childrenId = Integer.valueOf(arr[0]);
                } else {
                    childrenStr = sort.get(parentSelectposition).getChildSort().get(childrenSelectposition).getName();
                    childrenId = sort.get(parentSelectposition).getChildSort().get(childrenSelectposition).getId();
                }
            }
            // The level index maps straight into gradeSort, where index 0 is the "全部" grade with
            // id 0.
            levelStr = gradeSort.get(levelSelectposition).getName();
            levelId = gradeSort.get(levelSelectposition).getId();
            // Restarts from page 1 in the current order so later refreshes and loads match it.
            page = 1;
            BuildingData(page, sequence, false);
            // The label is updated in the handler rather than here; this thread only posts
            // MESSAGE_2, which handler runs on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = MESSAGE_2;
                    handler.sendEmptyMessage(msg.what);
                }
            }).start();
        }
    };
    /**
     * Created while the activity is being constructed, so it is tied to the main thread's looper
     * and its cases may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_1:
                    toast("刷新完毕");
                    break;
                case MESSAGE_2:
                    // mPopupWindow is assigned in onClick before the popup can call
                    // selectCategory, so it is set by the time MESSAGE_2 arrives.
                    if (!mPopupWindow.isShowing()) {
                        backgroundAlpha(1.0f);
                    }
                    sort_content.setText(parentStr + ">" + childrenStr + ">" + levelStr);
                    break;
                case MESSAGE_3:
                    backgroundAlpha(1.0f);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public int getTitleName() {
        return R.string.title_safety_education;
    }

    public SafetyEducationActivity() {
        super(R.layout.activity_safety_edcation);
    }

    @Override
    public void initData() {
    }

    /**
     * Builds the two 100 ms linear rotations of the order arrow about its own centre, one per
     * direction.
     */
    private void initAnimation() {
        animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);//当动画结束后，ImageView对象会停留在动画结束的位置上
        //用于旋转三角
        reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(100);
        reverseAnimation.setFillAfter(true);
    }

    /**
     * Wires the title bar, views and listeners, then starts two independent requests: BuildingSort
     * for the filter lists and BuildingData for page 1 with sequence SEQ_RISE. The grid can
     * therefore fill before the categories arrive.
     */
    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        btn_sort = findViewById(R.id.btn_sort);
        sort_content = findViewById(R.id.sort_content);
        default_layout = findViewById(R.id.default_layout);
        btn_sequence = findViewById(R.id.btn_sequence);
        iv_sequence = findViewById(R.id.iv_sequence);
        // Shows the starting label "全部>全部>全部" before any filter is picked.
        sort_content.setText(parentStr + ">" + childrenStr + ">" + levelStr);
        initAnimation();
        layout = findViewById(R.id.refresh_view);
        gv = findViewById(R.id.gv);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down goes back to page 1, which makes BuildingData replace data instead of
                // appending.
                page = 1;
                BuildingData(page, sequence, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up asks for the next page; if that request fails, onFailure in BuildingData
                // steps page back so the same page is asked for again.
                page++;
                BuildingData(page, sequence, false);
            }
        });
        btn_sort.setOnClickListener(this);
        sort_content.setOnClickListener(this);
        btn_sequence.setOnClickListener(this);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes data directly because the adapter is built over this same list.
                bundle.putSerializable("data", data.get(position));
                skip(NewsDetailActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
        BuildingSort();
        BuildingData(page, sequence, true);
    }

    @Override
    public void onClick(View v) {
        // Both the sort button and the label open a new SelectPopupWindow, built from the current
        // sort and gradeSort and anchored under btn_sort.
        switch (v.getId()) {
            case R.id.btn_sort:
                mPopupWindow = new SelectPopupWindow(sort, gradeSort, mContext, selectCategory);
                mPopupWindow.showAsDropDown(btn_sort, -5, 10);
                break;
            case R.id.sort_content:
                mPopupWindow = new SelectPopupWindow(sort, gradeSort, mContext, selectCategory);
                mPopupWindow.showAsDropDown(btn_sort, -5, 10);
                break;
            case R.id.btn_sequence:
                if (direction) {
                    direction = false;
                    // Clears the previous rotation before setting the opposite one, so the arrow
                    // swaps between its two end angles.
                    iv_sequence.clearAnimation();
                    iv_sequence.setAnimation(reverseAnimation);//箭头朝上
                } else {
                    direction = true;
                    iv_sequence.clearAnimation();
                    iv_sequence.setAnimation(animation);//箭头朝下
                }
                // A new order makes loaded pages stale, so the list restarts at page 1 with the
                // flipped sequence.
                page = 1;
                if (sequence == SEQ_RISE) {
                    sequence = SEQ_DROP;
                } else {
                    sequence = SEQ_RISE;
                }
                BuildingData(page, sequence, false);
                break;
        }
    }

    /*获取分类*/
    private void BuildingSort() {
        // Requests the category tree with the stored enterprise and user ids. data[0].sort holds
        // the parents with their "class" children, and data[1].grade holds the grade levels.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AccountID", PrefsHelper.getPrefsHelper().getPref("xg_enterprise_id"));
        map.put("Pid", PrefsHelper.getPrefsHelper().getPref("xg_user_id"));
        String url = ServerAction.getURL("/index.php/api/categoryApi/getkbmres", map);
        LogUtils.i("abc--->安全分类url", url);
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("abc--->安全分类", s);
                try {
                    JSONObject obt = new JSONObject(s);
                    int status = obt.optInt("status");
                    // Only status 1 carries categories; any other status shows the server's msg as
                    // a toast.
                    if (status == 1) {
                        JSONArray ar = obt.getJSONArray("data");
                        JSONObject json = (JSONObject) ar.opt(0);
                        JSONArray sort_arr = json.getJSONArray("sort");
                        SortModel temp1 = new SortModel();
                        temp1.setName("全部");
                        temp1.setId(0);
                        // Put in front so that popup indexes map straight onto sort. For example,
                        // two parents from the server give sort a size of 3, with index 1 the
                        // first parent.
                        sort.add(temp1);
                        for (int k = 0; k < sort_arr.length(); k++) {
                            JSONObject ob2 = (JSONObject) sort_arr.opt(k);
                            SortModel parent_bean = new SortModel();
                            parent_bean.setName(ob2.optString("name"));
                            parent_bean.setId(ob2.optInt("id"));
                            JSONArray child_arr = ob2.getJSONArray("class");
                            List<SortModel> child_sort = new ArrayList<>();
                            SortModel temp2 = new SortModel();
                            temp2.setName("全部");
                            temp2.setId(0);
                            // Each child list gets the same leading "全部" row, which the child
                            // index 0 case in selectCategory depends on.
                            child_sort.add(temp2);
                            for (int y = 0; y < child_arr.length(); y++) {
                                JSONObject ob3 = (JSONObject) child_arr.opt(y);
                                SortModel child_bean = new SortModel();
                                child_bean.setName(ob3.optString("name"));
                                child_bean.setId(ob3.optInt("id"));
                                child_sort.add(child_bean);
                            }
                            parent_bean.setChildSort(child_sort);
                            sort.add(parent_bean);
                        }
                        JSONObject grades = (JSONObject) ar.opt(1);
                        JSONArray grade = grades.getJSONArray("grade");
                        SortModel temp3 = new SortModel();
                        temp3.setName("全部");
                        temp3.setId(0);
                        // gradeSort is only created here, so it stays null until this part of the
                        // response parses.
                        gradeSort = new ArrayList<>();
                        gradeSort.add(temp3);
                        for (int i = 0; i < grade.length(); i++) {
                            JSONObject ob2 = (JSONObject) grade.opt(i);
                            SortModel grade_bean = new SortModel();
                            grade_bean.setName(ob2.optString("name"));
                            grade_bean.setId(ob2.optInt("id"));
                            gradeSort.add(grade_bean);
                        }
                    } else {
                        BaseActivity.toast(obt.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // When the category request fails, the filter lists stay empty and gradeSort stays
                // null.
                default_layout.setVisibility(View.VISIBLE);
                toast(R.string.network_error);
            }
        });
    }

    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Applies the alpha to the whole activity window by rewriting its layout attributes;
        // handler calls it with 1.0 to restore full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 获取安全教育数据方法
     *
     * @param page
     * @param order
     * @param isShow
     */
    public void BuildingData(final int page, int order, boolean isShow) {
        // Requests one page for the current filter ids and the given order. page is final so that
        // the callbacks act on the page this request was for, not on the field, which may have
        // moved on since.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("AccountID", PrefsHelper.getPrefsHelper().getPref("xg_enterprise_id"));
        map.put("Pid", PrefsHelper.getPrefsHelper().getPref("xg_user_id"));
        map.put("mid", parentId);
        map.put("cid", childrenId);
        map.put("gid", levelId);
        map.put("page", page);
        map.put("order", order);
        String url = ServerAction.getURL("/index.php/api/moreinfoApi/educationIndex", map);
        LogUtils.i("abc--->安全教育url", url);
        fh.get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("abc--->安全教育", s);
                // The response is parsed with fastjson, and its data part is turned back into a
                // string and parsed again as a list of SafetyEducationModel.
                AllSafetyEducationModel bean = JSON.parseObject(s, AllSafetyEducationModel.class);
                int status = bean.getStatus();
                if (status==1) {
                    // Page 1 replaces the list and later pages append to it. For example, after
                    // pages 1 and 2 of 10 items each, a refresh leaves 10 items again.
                    if (page==1) {
                        if (data.size()>0) {
                            data.clear();
                        }
                        data.addAll(JSON.parseArray(bean.getData().toString(), SafetyEducationModel.class));
                    }else{
                        data.addAll(JSON.parseArray(bean.getData().toString(), SafetyEducationModel.class));
                    }
                    // The adapter is built once over data itself, so later loads only need
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new CommonAdapter<SafetyEducationModel>(mContext, data, R.layout.list_item_homepage_horizontal) {
                            @Override
                            public void convert(MyViewHolder holder, SafetyEducationModel model) {
                                // Fills each cell with title, date and content text, then hands
                                // the image URL to ImageUtils.display with 6.
                                holder.setText(R.id.homepage_title, model.getTitle())
                                        .setText(R.id.homepage_date, model.getCreatetime())
                                        .setText(R.id.homepage_content, model.getContent());
                                String img_url = model.getImage();
                                ImageView image = holder.getView(R.id.homepage_image);
                                ImageUtils.display(image, img_url, 6);
                            }
                        };
                        gv.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Reached whatever the status, so the pull views always close. For page 1 the
                // empty view shows only when data ends up empty.
                if (page == 1) {
                    layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    if (data.size() == 0) {
                        default_layout.setVisibility(View.VISIBLE);
                    } else {
                        default_layout.setVisibility(View.GONE);
                    }
                }else {
                    // Later pages close the load-more footer and leave the empty view as it was.
                    layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                default_layout.setVisibility(View.VISIBLE);
                toast(R.string.network_error);
                // A failed load-more rolls the page field back: a failed request for page 3 sets
                // page to 2, so the next pull-up asks for page 3 again. Both branches pass
                // SUCCEED, so the pull views close either way.
                if (page == 1) {
                    layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    SafetyEducationActivity.this.page = page - 1;
                    layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }
    /**
     * Drops any queued handler messages, so none of them runs against views of the destroyed
     * activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
