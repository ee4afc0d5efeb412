/*
 * Screen that lists safety-education categories under a banner item and a filter button; each row
 * shows a category name and up to two of its items. initData loads all categories from the index
 * endpoint, then builds a fresh data list and adapter and attaches them. getData loads one
 * filter's categories and refills that same list in place, so it only has an effect after initData
 * has succeeded once. Both parse the same JSON shape and pass its top object to showTop, which
 * sets the banner and mTopModel. The popup from createPop chooses between the two loaders, and
 * every request ends by stopping the pull-to-refresh animation.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AllSafetyEducationModel;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.EducationAllModel;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.CommonPopupWindow;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.pullableview.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyEducationAllActivity extends BaseActivity {
    @Bind(R.id.image_banner)
    ImageView ivBanner;
    @Bind(R.id.title)
    TextView textView;
    @Bind(R.id.tv_banner_content)
    TextView bannerContent;
    @Bind(R.id.layout_hint)
    LinearLayout edSearch;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.title_btn_left)
    ImageButton btnLeft;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout layout;
    @Bind(R.id.title_btn_right)
    TextView btnRight;
    /**
     * Rows of the list. Each successful initData replaces this list, while getData clears and
     * refills it in place and relies on the adapter still holding this same object.
     */
    List<EducationAllModel> data;
    /**
     * Created only in initData; while it is null, getData drops its reply.
     */
    CommonAdapter<EducationAllModel> adapter;
    AllSafetyEducationModel model = null;
    /**
     * Banner item from the last answer that carried a top object; it stays null until such an
     * answer arrives.
     */
    SafetyEducationModel mTopModel;
    CommonPopupWindow popupWindow;
    PopupWindow pw;
    private ListView pop_ls2;
    /**
     * Filter choices shown in the popup. Id "0" reloads everything through initData, and any other
     * id is sent as cateId through getData.
     */
    private List<CallVO> list;

    public SafetyEducationAllActivity() {
        super(R.layout.activity_safety_edcation_all);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safety_education;
    }


    @Override
    public void initView() {

        // Pulling down always calls initData, so a refresh returns to the full listing and puts
        // the first choice back on the filter button, whatever filter was picked before. Loading
        // more does nothing.
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // position indexes data directly, and the list is read at tap time, so the tap opens the
        // category shown in that row.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.get(position).getId());
            skip(SafetyEducationNewActivity.class, bundle, SkipType.RIGHT_IN);
        });
        edSearch.setOnClickListener(view -> {
            skip(SearchEducationActivity.class, SkipType.RIGHT_IN);
        });
        // Before any load has set mTopModel, a tap only shows a toast. Afterwards it opens the
        // banner link in the web view with sharing turned on.
        ivBanner.setOnClickListener(view -> {
            if (mTopModel == null)
                toast("暂无内容");
            else {
                Bundle bundle = new Bundle();
                bundle.putString("link", mTopModel.getLink());
                bundle.putString("id", mTopModel.getId());
                bundle.putBoolean("share", true);
                bundle.putString("title", "安全知识");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });

        // Order matters: the popup shows these entries in this order, and initData labels the
        // filter button with entry 0.
        list = new ArrayList<>();
        list.add(new CallVO("0", "全部"));
        list.add(new CallVO("1", "读一读"));
        list.add(new CallVO("2", "看一看"));
        list.add(new CallVO("3", "听一听"));
        list.add(new CallVO("4", "玩一玩"));
        btnLeft.setOnClickListener(view -> {
            defaultFinish(SkipType.RIGHT_OUT);
        });
        btnRight.setOnClickListener(view -> {
            createPop(view);
        });
    }

    /**
     * Loads one filter by posting its id as cateId together with the user and enterprise ids, then
     * rebuilds the rows from the reply and redraws them.
     */
    public void getData(String typeId) {
        String url = AppShareData.getHost() + "/api/kbm/getFIleCategory";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("cateId", typeId);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("安全知识", s);
                // data and adapter exist only after a successful initData; until then the reply is
                // dropped. Once past this check the list is emptied first, so a status other than
                // 1 leaves an empty list with a toast.
                if (data == null || adapter == null)
                    return;
                if (data.size() > 0)
                    data.clear();
                try {
                    JSONObject obt = new JSONObject(s);
                    if (obt.optInt("status") == 1) {
                        JSONObject ob = obt.optJSONObject("data");
                        JSONArray arr = ob.optJSONArray("kbmCategory");
                        // Each kbmCategory entry becomes one row. Its list array becomes the row's
                        // items, built in order, with img stored as the image and cateName as the
                        // content.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = (JSONObject) arr.opt(i);
                            EducationAllModel model = new EducationAllModel();
                            model.setId(json.optString("id"));
                            model.setTitle(json.optString("name"));
                            JSONArray array = json.optJSONArray("list");
                            List<SafetyEducationModel> ed = new ArrayList<>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject jo = (JSONObject) array.opt(k);
                                SafetyEducationModel sa = new SafetyEducationModel();
                                sa.setId(jo.optString("id"));
                                sa.setImage(jo.optString("img"));
                                sa.setTitle(jo.optString("title"));
                                sa.setContent(jo.optString("cateName"));
                                sa.setLink(jo.optString("link"));
                                ed.add(sa);
                                // The same ed list is set on every pass, so after the loop the row
                                // holds all of its items. A category with an empty list never
                                // reaches this line and keeps a null model, which convert treats
                                // as no items.
                                model.setModel(ed);
                            }
                            data.add(model);
                        }
                        // Runs only on status 1, after all rows are built. An answer without top
                        // leaves the banner as it was.
                        showTop(ob.optJSONObject("top"));
                    } else {
                        toast(obt.optString("msg"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors show nothing. onFinished still runs after errors and cancels, so the refresh
            // animation always stops.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                layout.refreshFinish(0);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        // Loads every category without a filter. A status-1 reply replaces data, relabels the
        // filter button with the first choice and attaches a new adapter over the new list. Any
        // other status only shows a toast and keeps the current rows, and a parse failure changes
        // nothing.
        String url = AppShareData.getHost() + "/api/kbm/index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pid", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("安全知识", s);
                try {
                    JSONObject obt = new JSONObject(s);
                    if (obt.optInt("status") == 1) {
                        JSONObject ob = obt.optJSONObject("data");
                        JSONArray arr = ob.optJSONArray("kbmCategory");
                        data = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = (JSONObject) arr.opt(i);
                            EducationAllModel model = new EducationAllModel();
                            model.setId(json.optString("id"));
                            model.setTitle(json.optString("name"));
                            JSONArray array = json.optJSONArray("list");
                            List<SafetyEducationModel> ed = new ArrayList<>();
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject jo = (JSONObject) array.opt(k);
                                SafetyEducationModel sa = new SafetyEducationModel();
                                sa.setId(jo.optString("id"));
                                sa.setImage(jo.optString("img"));
                                sa.setTitle(jo.optString("title"));
                                sa.setContent(jo.optString("cateName"));
                                sa.setLink(jo.optString("link"));
                                ed.add(sa);
                                model.setModel(ed);
                            }
                            data.add(model);
                        }
                        showTop(ob.optJSONObject("top"));
                        btnRight.setText(list.get(0).getName());
                        // A new adapter on each load keeps adapter and data pointing at the same
                        // list, which getData later clears and refills.
                        adapter = new CommonAdapter<EducationAllModel>(mContext, data, R.layout.item_education_all) {
                            @Override
                            public void convert(MyViewHolder holder, EducationAllModel s) {
                                holder.setText(R.id.tv_title, s.getTitle());
                                // A category whose list was empty never had a model set, so null
                                // is handled as an empty item list.
                                List<SafetyEducationModel> model = s.getModel() != null ? s.getModel() : new ArrayList<>();
                                ImageView img1 = holder.getView(R.id.image_1);
                                ImageView img2 = holder.getView(R.id.image_2);
                                // Rows with one item fill the first slot, rows with two or more
                                // fill both with the first two, and empty rows hide both. With
                                // one, the second slot is INVISIBLE and keeps its space; since
                                // rows are recycled, the two-item branch has to set it VISIBLE
                                // again.
                                holder.getView(R.id.layout_1).setVisibility(model.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                                if (model.isEmpty())
                                    holder.getView(R.id.layout_2).setVisibility(View.INVISIBLE);
                                if (model.size() == 1) {
                                    GlideLoadUtils.getInstance().glideLoad(SafetyEducationAllActivity.this, model.get(0).getImage(), img1, 0);
                                    holder.setText(R.id.tv_title_1, model.get(0).getTitle())
                                            .setText(R.id.tv_content_1, model.get(0).getContent());
                                    // Listeners capture this row's own item list, so a recycled
                                    // row gets new listeners each time it is bound.
                                    holder.getView(R.id.layout_1)
                                            .setOnClickListener(view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("link", model.get(0).getLink());
                                                bundle.putString("id", model.get(0).getId());
                                                bundle.putBoolean("share", true);
                                                bundle.putString("title", "安全知识");
                                                bundle.putBoolean("singUrl", false);
                                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                            });
                                    holder.getView(R.id.layout_2).setVisibility(View.INVISIBLE);
                                }
                                // Items after the second are not shown in the row; tv_all opens
                                // the full category instead.
                                if (model.size() >= 2) {
                                    holder.getView(R.id.layout_2).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_title_1, model.get(0).getTitle())
                                            .setText(R.id.tv_content_1, model.get(0).getContent())
                                            .setText(R.id.tv_title_2, model.get(1).getTitle())
                                            .setText(R.id.tv_content_2, model.get(1).getContent());
                                    GlideLoadUtils.getInstance().glideLoad(SafetyEducationAllActivity.this, model.get(0).getImage(), img1, 0);
                                    GlideLoadUtils.getInstance().glideLoad(SafetyEducationAllActivity.this, model.get(1).getImage(), img2, 0);
                                    holder.getView(R.id.layout_1)
                                            .setOnClickListener(view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("link", model.get(0).getLink());
                                                bundle.putString("id", model.get(0).getId());
                                                bundle.putBoolean("share", true);
                                                bundle.putString("title", "安全知识");
                                                bundle.putBoolean("singUrl", false);
                                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                            });
                                    holder.getView(R.id.layout_2)
                                            .setOnClickListener(view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("link", model.get(1).getLink());
                                                bundle.putString("id", model.get(1).getId());
                                                bundle.putBoolean("share", true);
                                                bundle.putString("title", "安全知识");
                                                bundle.putBoolean("singUrl", false);
                                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                                            });
                                }
                                holder.getView(R.id.tv_all)
                                        .setOnClickListener(view -> {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", s.getId());
                                            skip(SafetyEducationNewActivity.class, bundle, SkipType.RIGHT_IN);
                                        });
                            }
                        };

                        listView.setAdapter(adapter);

                    } else {
                        toast(obt.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                layout.refreshFinish(0);
            }
        });
    }


    /**
     * Builds a new popup on every tap of the filter button and shows it below that button. The
     * view callback fills the popup's list from list. Picking an entry dismisses the popup, puts
     * its name on the button and reloads: id "0" goes to initData, any other id to getData.
     */
    public void createPop(View views) {
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.sercet_pop)
                .setWidthAndHeight(ScreenUtil.dip2px(120), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pullup_top_int)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener((v, layoutResId) -> {
                    pop_ls2 = v.findViewById(R.id.pop_ls);
                    pop_ls2.setAdapter(new CommonAdapter<CallVO>(this, list, R.layout.pop_item) {
                        @Override
                        public void convert(MyViewHolder holder, CallVO s) {
                            TextView item = holder.getView(R.id.pop_item_tv);
                            item.setGravity(Gravity.CENTER);
                            item.setText(s.getName());
                        }
                    });
                    pop_ls2.setOnItemClickListener((parent, view, position, id) -> {
                        // popupWindow is read when an entry is tapped, and create has assigned it
                        // by then.
                        popupWindow.dismiss();
                        btnRight.setText(list.get(position).getName());
                        if (list.get(position).getId().equals("0"))
                            initData();
                        else
                            getData(list.get(position).getId());
                    });
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(views);
    }

    /**
     * When a finger goes down, this hides the soft keyboard if the focused view is an EditText and
     * the touch lies outside it, then dispatches as usual. Other actions go to the window first
     * and fall back to onTouchEvent, as Activity's own dispatch does.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 如果点击的是输入框以外的区域，当前界面会收起软键盘。如果点击输入框以内的区域，不会收起软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Example: an EditText at window position (40, 200) sized 300 by 60 covers x 40 to 340 and
        // y 200 to 260. A touch at (100, 230) returns false and keeps the keyboard, while one at
        // (100, 300) returns true. The comparisons are strict, so a touch exactly on an edge
        // counts as outside. No focus, or a focused view that is not an EditText, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /** Shows the banner item of a load; an answer without "top" keeps the current one. */
    private void showTop(JSONObject top) {
        if (top == null)
            return;
        // The new item replaces the previous one only when the answer has a top object; the banner
        // click handler reads it later.
        mTopModel = new SafetyEducationModel();
        mTopModel.setLink(top.optString("link"));
        mTopModel.setImage(top.optString("img"));
        mTopModel.setId(top.optString("id"));
        mTopModel.setTitle(top.optString("title"));
        bannerContent.setText(mTopModel.getTitle());
        GlideLoadUtils.getInstance().glideLoad(this, mTopModel.getImage(), ivBanner, 0);
    }
}
