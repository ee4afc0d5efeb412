/*
 * Shows safety-knowledge articles grouped into categories, one page per category under a
 * horizontal menu. initView reads the parent category id from the launching intent, and initSort
 * posts it to the server. The categories that come back are handed to a MenuAdapter, which builds
 * one list page per category. Each time a page is shown, or a category is picked from the
 * EducationPop drop-down, init posts that category's id and fills the page's ListView with
 * articles. Tapping an article opens WebViewActivity with its link and id.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.adapter.MyViewPageAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.SafetyEducationModel;
import com.velmevo.xyaq.school.model.SortModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EducationPop;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.HorizontalScrollMenu;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @description 安全教育新页面
 */
public class SafetyEducationNewActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.hsm_container)
    HorizontalScrollMenu hsm_container;

    private String sortId;//分类id
    /**
     * Categories from the last successful initSort response; null until then, and passed to
     * MenuAdapter as its menuItem list.
     */
    private List<SortModel> ItemData = null;


    public SafetyEducationNewActivity() {
        super(R.layout.activity_safety_edcation_new);
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // getExtras must not be null here, so the launching intent has to carry a bundle. The "id"
        // string is the parent category that initSort sends, which is why it is read before
        // initSort runs.
        sortId=getIntent().getExtras().getString("id");
        initSort();
    }

    @Override
    public void onClick(View view) {

    }
    @Override
    public void initData() {

    }


    @Override
    public int getTitleName() {
        return R.string.title_safety_education;
    }


    public void initSort() {
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/kbm/getCategoryList");
        params.addBodyParameter("id", sortId);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                //解析JSON格式的数据
                LogUtils.i("知识分类", result);
                // Only a response with status 1 builds the menu; otherwise the server's msg is
                // toasted and no adapter is set. A malformed body lands in the JSONException catch
                // and is only logged.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optInt("status") == 1) {
                        JSONArray data = jsonObject.optJSONArray("data");
                        ItemData = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = (JSONObject) data.opt(i);
                            SortModel sortModel = new SortModel();
                            // The category id arrives as a string and is converted to int, e.g.
                            // "7" becomes 7; init later sends it back as "" + 7.
                            sortModel.setId(Integer.valueOf(obj.optString("id")));
                            sortModel.setName(obj.optString("name"));
                            ItemData.add(sortModel);
                        }
                        // The adapter gets the complete list because getMenuItems and
                        // getContentViews both walk menuItem to make one label and one page per
                        // category.
                        hsm_container.setSwiped(true);
                        hsm_container.setAdapter(new MenuAdapter(mContext, ItemData));
                    } else {
                        toast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.showException(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Menu label i, page i and menuItem entry i share one index, and the callbacks below rely on
     * that to find a category's page.
     */
    class MenuAdapter extends MyViewPageAdapter {
        List<SafetyEducationModel> temp = null;
        /**
         * Runs when a category is picked in the drop-down. It finds the category's page by its
         * position in menuItem, so the popup must pass back an element of menuItem and
         * getContentViews must already have filled pages. It then loads that page's list, checks
         * the matching menu item, and sets the window alpha back to 1 to undo the dimming from
         * onMenuChanged.
         */
        EducationPop.SelectCategory selectCategory=new EducationPop.SelectCategory() {
            @Override
            public void selectCategory(SortModel model) {
                ListView lv=(ListView)pages.get(menuItem.indexOf(model)).findViewById(R.id.base_listview);
                init(lv,model.getId());
                getHorizontalScrollMenu().initCheckItems(menuItem.indexOf(model));
                Util.backgroundAlpha(SafetyEducationNewActivity.this,1f);
            }
        };
        private List<SortModel> menuItem;
        /**
         * Page views in menuItem order, kept so selectCategory can reach a page by index; null
         * until getContentViews runs.
         */
        private List<View> pages;


        MenuAdapter(Context context, List<SortModel> items) {
            this.menuItem = items;
        }

        /**
         * 菜单栏目
         */
        @Override
        public List<String> getMenuItems() {
            List<String> listStrs = new ArrayList<String>();
            for (SortModel sortModel : menuItem) {
                listStrs.add(sortModel.getName());
            }
            return listStrs;
        }

        /**
         * 视图滑动对象
         */
        @Override
        public List<View> getContentViews() {
            List<View> contentViews = new ArrayList<View>();

            // One fragment_education page is inflated per category, each with its own EmptyView
            // attached, so a category without articles shows that view instead of a blank list.
            for (SortModel sortModel : menuItem) {
                View testView = LayoutInflater.from(mContext).inflate(
                        R.layout.fragment_education, null);

                ListView lv = testView.findViewById(R.id.base_listview);
                EmptyView emptyView = testView.findViewById(R.id.empty_view);
                lv.setEmptyView(emptyView);
                contentViews.add(testView);
            }
            pages = contentViews;
            return contentViews;
        }

        /**
         * 选择分类初始化列表
         *
         * @param lv 列表属性
         * @param id 分类id
         */
        public void init(final ListView lv, int id) {
            // Posts the category id together with the current user and enterprise ids. Every call
            // replaces the list's adapter, so showing a page again reloads it from the server.
            RequestParams params = new RequestParams(AppShareData.getHost() + "/api/kbm/getKbmList");
            params.addBodyParameter("id", "" + id);
            params.addBodyParameter("pid", AppShareData.getUserId());
            params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.i("安全知识", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A status other than 1 leaves the list as it was and shows no message.
                        if (jsonObject.optInt("status") == 1) {
                            temp = JSON.parseArray(jsonObject.optString("data"), SafetyEducationModel.class);
                            // Captured as a local so this list's click listener keeps reading the
                            // articles this list displays. temp is shared by all pages and is
                            // overwritten by the next response.
                            final List<SafetyEducationModel> list = temp;
                            lv.setAdapter(new CommonAdapter<SafetyEducationModel>(mContext, temp, R.layout.item_education_content) {
                                @Override
                                public void convert(MyViewHolder holder, SafetyEducationModel data) {
                                    holder.setText(R.id.tv_title, data.getTitle())
                                            .setText(R.id.tv_date, data.getCreatetime())
                                            .setText(R.id.tv_content, data.getTitle());
                                    // tv_content is filled with the title but hidden, so only the
                                    // title, date and image are visible.
                                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                    final String img_url = data.getImage();
                                    ImageView image = (ImageView) holder.getView(R.id.image);
                                    ImageUtils.display(image, img_url, 6);

                                    //图片阅读状态
                                    ImageView image_status = (ImageView) holder.getView(R.id.image_status);
                                    // A null type becomes "" so the equals checks below cannot
                                    // throw; this changes the model itself.
                                    if (data.getType() == null) data.setType("");
                                    // Types "1" to "4" pick ic_score_1 to ic_score_4, and "0"
                                    // picks ic_score_5; any other value sets no image.
                                    if (data.getType().equals("1")) {
                                        image_status.setImageResource(R.mipmap.ic_score_1);
                                    } else if (data.getType().equals("2")) {
                                        image_status.setImageResource(R.mipmap.ic_score_2);
                                    } else if (data.getType().equals("3")) {
                                        image_status.setImageResource(R.mipmap.ic_score_3);
                                    } else if (data.getType().equals("4")) {
                                        image_status.setImageResource(R.mipmap.ic_score_4);
                                    } else if (data.getType().equals("0")) {
                                        image_status.setImageResource(R.mipmap.ic_score_5);
                                    }
                                }

                            });
                            // Opens the article in WebViewActivity with sharing on. position
                            // indexes list, the same list the adapter shows.
                            lv.setOnItemClickListener((parent, view, position, itemId) -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("link", list.get(position).getLink());
                                bundle.putString("id", list.get(position).getId());
                                bundle.putBoolean("share", true);
                                bundle.putString("title", "安全知识");
                                bundle.putBoolean("singUrl", false);
                                skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    toast(R.string.server_error);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        /**
         * Each time a page is shown, its list is requested again for the category at that
         * position; a null view only raises a toast.
         */
        @Override
        public void onPageChanged(View view, int position, boolean isVistor) {
            if (view != null) {
                ListView lv = view.findViewById(R.id.base_listview);
                init(lv, menuItem.get(position).getId());
            } else {
                toast("没有view");
            }
        }

        /**
         * Shows the category popup below the menu view, offset by -30 and 5, and dims the window
         * to 0.8 alpha. In this class the alpha goes back to 1 only when selectCategory runs.
         */
        @Override
        public void onMenuChanged(View view) {
            new EducationPop(menuItem,mContext,selectCategory).showAsDropDown(view,-30,5);
            Util.backgroundAlpha(SafetyEducationNewActivity.this,0.8f);
        }


    }

}
