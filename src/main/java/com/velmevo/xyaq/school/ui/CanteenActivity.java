/*
 * Shows a canteen's food purchase list for one day, along with the canteen's name, its responsible
 * person and its photo, with the foods split into tabs by kind. initView wires up the title bar,
 * the date picker, the swipe gesture and the click handlers. initData posts the account id and the
 * selected date, stores the canteen's ids and foods in fields, and installs a MenuAdapter on the
 * horizontal menu. The adapter builds one list page per menu item and fills a page with foods of
 * that kind when the page is shown. Picking a date, or getting RESULT_OK back from the upload
 * screen, sets reset and reloads, so the menu is notified rather than replaced.
 */
package com.velmevo.xyaq.school.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.MyViewPageAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.FoodModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AnimationUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.HorizontalScrollMenu;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 食堂管理
 */
public class CanteenActivity extends BaseActivity {

    /**
     * The binder in the same package assigns these fields directly, so they must not be private.
     */
    @Bind(R.id.hsm_container)
    HorizontalScrollMenu hsm_container;
    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.layout_calendar)
    LinearLayout layout_calendar;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.tv_date)
    TextView tv_date;

    /**
     * The ids start at "-1", which onClick treats as no data yet; a successful initData overwrites
     * them with the server's values.
     */
    String date = "", id = "-1", uid = "-1";
    String name, uname;
    List<FoodModel> mData = new ArrayList<>();
    /**
     * The food-kind tabs. initView inserts an item with id "0" at index 0, and MenuAdapter.init
     * treats that id as no filter.
     */
    List<BaseItem> menuItem = CommonUtil.getFoodType();
    /**
     * This is set true by a date pick or an upload result, so that initData calls
     * notifyDataSetChanged; the upload button clears it first.
     */
    boolean reset = false;//是否刷新菜单
    /**
     * These hold the touch-down point and the latest touch point for the swipe on layout; only the
     * Y values are compared on release.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    String imageUrl;
    /**
     * This is true only while a finger drags a list, so onScroll ignores fling movement.
     */
    private boolean scrollFlag = false;// 标记是否滑动
    /**
     * A single field shared by the lists on every page.
     */
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    TimeSelector timeSelector1;

    public CanteenActivity() {
        super(R.layout.activity_canteen);
    }

    @Override
    public int getTitleName() {
        return R.string.title_canteen;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnRight(R.string.title_procurement_upload);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // Opens the upload screen with request code 1 and the current canteen id; onActivityResult
        // handles that code.
        mTitleBarView.setBtnRightOnclickListener(view -> {
            reset = false;
            Bundle mBundle = new Bundle();
            mBundle.putInt("flag", 0);
            mBundle.putString("id", "0");
            mBundle.putString("canteenId", id);
            skip(ProcurementActivity.class, 1, mBundle, SkipType.RIGHT_IN);
        });
        hsm_container.setSwiped(true);
        hsm_container.hiddenMenu();
        BaseItem item = new BaseItem();
        item.setTitle("全部");
        item.setId("0");
        // Inserting at index 0 makes the all-foods tab the first menu item and the first page.
        menuItem.add(0, item);
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        date = DateUtils.getToDate(DateFormatEnum.ymd.getType());
        tv_date.setText("食品采购清单(" + date + ")");
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        layout_calendar.setOnClickListener(this);
        // The picked time is cut to its first ten characters, the dashes are removed, and the
        // result is compared as an integer with today's yyyyMMdd. This works because year, month
        // and day are zero-padded and ordered from most significant to least. reset is set before
        // the check, so a rejected pick leaves it true.
        timeSelector1 = new TimeSelector(mContext, time -> {
            reset = true;
            String picked = time.substring(0, 10);
            int mdates = Integer.valueOf(picked.replace("-", ""));
            int ndate = Integer.valueOf(DateUtils.getToDate("yyyyMMdd"));
            if (mdates > ndate) {
                toast("选择日期不能大于当前日期");
            } else {
                date = picked;
                tv_date.setText("食品采购清单(" + date + ")");
                initData();
            }
        }, "2016-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);
        // imageUrl is null until the first successful load.
        image.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString(ImageShowActivity.EXTRA_IMAGE, imageUrl);
            skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
        });
        // On release, a drag of more than 25 pixels downward shows the image and a drag of more
        // than 25 pixels upward hides it. For example, going down at y=100 and releasing at y=140
        // gives a difference of 40, which shows the image. Returning true consumes every event, so
        // MOVE and UP keep arriving after DOWN.
        layout.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPosX = event.getX();
                    mPosY = event.getY();
                    // The current position is copied here so that a tap with no MOVE gives a
                    // difference of 0 and changes nothing.
                    mCurPosX = mPosX;
                    mCurPosY = mPosY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurPosX = event.getX();
                    mCurPosY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (mCurPosY - mPosY > 0
                            && (Math.abs(mCurPosY - mPosY) > 25)) {
                        image.setAnimation(AnimationUtil.moveTopIn());
                        image.setVisibility(View.VISIBLE);
                    } else if (mCurPosY - mPosY < 0
                            && (Math.abs(mCurPosY - mPosY) > 25)) {
                        image.setAnimation(AnimationUtil.moveTopOut());
                        image.setVisibility(View.GONE);
                    }
                    break;
            }
            return true;
        });
    }

    @Override
    public void initData() {
        // Posts account_id and date. On status "1", the response's host text is parsed as JSON
        // holding a canteen object and a food array.
        String url = AppShareData.getHost() + "/api/canteen/index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("date", date);
        LogUtils.i("食堂管理", url + "?account_id=" + AppShareData.getEnterpriseId() + "&date" + date);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("食堂管理", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject jsonObject = new JSONObject(res.getHost());
                        JSONObject jsonObject1 = jsonObject.optJSONObject("canteen");
                        // onClick later reads these fields to decide whether the detail screens
                        // can open.
                        id = TextUtil.isEmptyText(jsonObject1.optString("id"));
                        name = TextUtil.isEmptyText(jsonObject1.optString("name"));
                        uid = TextUtil.isEmptyText(jsonObject1.optString("uid"));
                        uname = TextUtil.isEmptyText(jsonObject1.optString("username"));
                        imageUrl = jsonObject1.optString("img");
                        GlideLoadUtils.getInstance().glideLoad(CanteenActivity.this,
                                imageUrl, image, R.mipmap.safe_news_activity_default);
                        tv_1.setText(name);
                        tv_2.setText(uname);
                        // A null parse result is replaced with an empty list, so the loops in init
                        // never see null.
                        mData = JSON.parseArray(jsonObject.optString("food"), FoodModel.class);
                        if (mData == null) {
                            mData = new ArrayList<>();
                        }
                        // On the first load the adapter is set; after a date pick or an upload,
                        // the existing menu is notified instead.
                        if (reset) {
                            hsm_container.notifyDataSetChanged(new MenuAdapter());
                        } else {
                            hsm_container.setAdapter(new MenuAdapter());
                        }
                        if (mData == null || mData.size() == 0) {
                            toast("当日暂无数据");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                throwable.printStackTrace();
                LogUtils.i("Info[]=", throwable.toString());
                // Every network error shows the same timeout message.
                toast(R.string.time_out);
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
     * Builds one page per menuItem entry in the same order, so a page's position indexes menuItem.
     * It reads mData when a page is filled, so each page shows the latest load.
     */
    class MenuAdapter extends MyViewPageAdapter {

        @Override
        public List<String> getMenuItems() {
            List<String> list = new ArrayList<>();
            for (BaseItem item : menuItem) {
                list.add(item.getTitle());
            }
            return list;
        }

        @Override
        public List<View> getContentViews() {
            List<View> views = new ArrayList<>();
            for (BaseItem item : menuItem) {
                // Each page has its own ListView, and the EmptyView is shown while that list's
                // adapter is empty.
                View v = LayoutInflater.from(mContext).inflate(
                        R.layout.fragment_education, null);
                final ListView lv = (ListView) v
                        .findViewById(R.id.base_listview);
                EmptyView emptyView = (EmptyView) v
                        .findViewById(R.id.empty_view);
                lv.setEmptyView(emptyView);
                lv.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        switch (scrollState) {
                            case SCROLL_STATE_TOUCH_SCROLL:
                                scrollFlag = true;
                                break;
                            case SCROLL_STATE_FLING:
                                scrollFlag = false;
                                break;
                            case SCROLL_STATE_IDLE:
                                scrollFlag = false;
                                // When scrolling stops on the last row the image hides, and when
                                // it stops on the first row the image shows. If the whole list
                                // fits on screen, both checks pass and the image ends up visible.
                                if (lv.getLastVisiblePosition() == lv.getCount() - 1) {
                                    image.setAnimation(AnimationUtil.moveTopOut());
                                    image.setVisibility(View.GONE);
                                }
                                if (lv.getFirstVisiblePosition() == 0) {
                                    image.setVisibility(View.VISIBLE);
                                    image.setAnimation(AnimationUtil.moveTopIn());
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Acts only during a finger drag and when ScreenUtil reports the list's
                        // bottom at or past ScreenUtil.height. For example, if the stored position
                        // is 0 and the first visible row becomes 3, the image hides and 3 is
                        // stored; scrolling back to row 1 shows it again.
                        if (scrollFlag) {
                            if (ScreenUtil.getScreenViewBottomHeight(lv) >= ScreenUtil.height) {
                                if (firstVisibleItem > lastVisibleItemPosition) {
                                    image.setAnimation(AnimationUtil.moveTopOut());
                                    image.setVisibility(View.GONE);
                                    lastVisibleItemPosition = firstVisibleItem;
                                } else if (firstVisibleItem < lastVisibleItemPosition) {
                                    image.setVisibility(View.VISIBLE);
                                    image.setAnimation(AnimationUtil.moveTopIn());
                                    lastVisibleItemPosition = firstVisibleItem;
                                }
                            }
                        }
                    }
                });
                views.add(v);
            }
            return views;
        }

        @Override
        public void onPageChanged(View view, int position, boolean visitStatus) {
            if (view != null) {
                final ListView lv = view.findViewById(R.id.base_listview);
                init(lv, menuItem.get(position).getId());
            } else {
                toast("没有view");
            }
        }

        @Override
        public void onMenuChanged(View view) {
        }

        /**
         * Id "0" copies every food; any other id keeps only the foods whose kind string equals it,
         * so tab "2" keeps foods of kind "2".
         */
        public void init(ListView lv, String id) {
            final List<FoodModel> temp = new ArrayList<>();
            if (id.equals("0")) {
                temp.addAll(mData);
            } else {
                for (FoodModel food : mData) {
                    if (food.getKind().equals(id)) {
                        temp.add(food);
                    }
                }
            }
            CommonAdapter adapter = new CommonAdapter<FoodModel>(CanteenActivity.this,
                    temp, R.layout.list_item_canteen) {
                @Override
                public void convert(MyViewHolder holder, FoodModel foodModel) {
                    holder.setText(R.id.tv_item_1, foodModel.getFood_name())
                            .setText(R.id.tv_item_2, foodModel.getVendor_user())
                            .setText(R.id.tv_item_3, foodModel.getVendor());
                    ImageView image = (ImageView) holder.getView(R.id.image);
                    // Kinds 1 to 5 each get their own icon, and any other number, such as 0 or 7,
                    // gets ic_food_6.
                    switch (Integer.valueOf(foodModel.getKind())) {
                        case 1:
                            image.setImageResource(R.mipmap.ic_food_1);
                            break;
                        case 2:
                            image.setImageResource(R.mipmap.ic_food_2);
                            break;
                        case 3:
                            image.setImageResource(R.mipmap.ic_food_3);
                            break;
                        case 4:
                            image.setImageResource(R.mipmap.ic_food_4);
                            break;
                        case 5:
                            image.setImageResource(R.mipmap.ic_food_5);
                            break;
                        default:
                            image.setImageResource(R.mipmap.ic_food_6);
                            break;
                    }
                }
            };
            lv.setAdapter(adapter);
            // position indexes temp, the filtered list the adapter shows, so the id matches the
            // tapped row. flag 1 with canteenId "0" differs from the upload button's flag 0 with
            // the real canteen id.
            lv.setOnItemClickListener((parent, view, position, id1) -> {
                Bundle mBundle = new Bundle();
                mBundle.putString("id", temp.get(position).getId());
                mBundle.putInt("flag", 1);
                mBundle.putString("canteenId", "0");
                skip(ProcurementActivity.class, mBundle, SkipType.RIGHT_IN);
            });
        }
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_1:
                // Both guards compare against the initial "-1" and block until a load has replaced
                // the ids.
                if (id.equals("-1")) {
                    toast("暂无食堂详细信息");
                } else {
                    mBundle.putString("id", id);
                    skip(CanteenInfoActivity.class, mBundle, SkipType.RIGHT_IN);
                }
                break;
            case R.id.tv_2:
                if (uid.equals("-1")) {
                    toast("暂无安全负责人");
                } else {
                    mBundle.putString("name", uname);
                    mBundle.putString("id", uid);
                    skip(CanteenUserActivity.class, mBundle, SkipType.RIGHT_IN);
                }
                break;
            case R.id.layout_calendar:
                // The picker's callback decides whether the chosen date is accepted and reloads
                // the list.
                timeSelector1.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from the upload button. RESULT_OK reloads with reset true, so the existing
        // menu is notified.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    reset = true;
                    initData();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
