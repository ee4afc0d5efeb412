/*
 * Shows a tab-filtered list of activities fetched from the server and lets the user open an item's
 * detail page or publish a new one. Tab changes, pull-to-refresh and a RESULT_OK return from the
 * upload screen all call initData. initData posts the current index as status, and on reply it
 * replaces data and rebuilds the adapter. data is shared by the list and the item clicks, so it
 * changes only together with a new adapter, and onFinished resets the loading and refresh
 * indicators once the request ends.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafeListModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.RefreshAndLoadMoreView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafeActivity extends BaseActivity {

    /**
     * Request code for the upload screen; onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    private static final int UPLOAD = 1001;

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.rg_items)
    RadioGroup rg_items;
    @Bind(R.id.listView)
    LoadMoreListView listView;
    @Bind(R.id.emptyView)
    EmptyView emptyView;
    @Bind(R.id.mRefreshAndLoadMoreView)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;

    /**
     * 1-based tab position sent as status; it starts at 1, the first tab.
     */
    int index=1;
    /**
     * Rows shown by the list; item clicks read it by position, so it must match what the adapter
     * shows.
     */
    List<SafeListModel> data = new ArrayList<>();
    CommonAdapter<SafeListModel> adapter;

    public SafeActivity(){super(R.layout.activity_safe);}

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_safe;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnRight("发布活动");
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // Opens the upload screen with UPLOAD so that its result can trigger a reload.
        mTitleBarView.setBtnRightOnclickListener(v-> skip(SafeUploadActivity.class,UPLOAD, SkipType.RIGHT_IN));

        emptyView.setEmptyTip(R.string.tv_default_safe,0);
        listView.setEmptyView(emptyView);

        // status sent to the server is the 1-based position of the checked tab
        rg_items.setOnCheckedChangeListener((group, checkedId) -> {
            // Looks up the checked button to get its position among the group's children; for
            // example, the third tab gives index 3.
            RadioButton rb = rg_items.findViewById(checkedId);
            rb.setChecked(true);
            index = group.indexOfChild(rb) + 1;
            initData();
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle  =new Bundle();
            // link and id come from the clicked row, and a fixed title is passed for the detail
            // page.
            bundle.putSerializable("link",data.get(position).getLink());
            bundle.putSerializable("id",data.get(position).getId());
            bundle.putSerializable("title","活动详情");
            skip(NoticeDetailActivity.class,bundle,SkipType.RIGHT_IN);
        });

        // The two views are linked both ways so that refresh and load-more share one state; a
        // refresh reruns initData with the current tab.
        mRefreshAndLoadMoreView.setLoadMoreListView(listView);
        listView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(this::initData);
    }

    @Override
    public void initData() {
        loading.show();
        // Resets the more-data flag before each request; onSuccess clears it again when the reply
        // is short.
        listView.setHaveMoreData(true);
        RequestParams params = new RequestParams(AppShareData.getHost()+Constants.URL_SAFE);
        params.addBodyParameter("account_id",AppShareData.getEnterpriseId());
        params.addBodyParameter("userid",AppShareData.getUserId());
        params.addBodyParameter("status",String.valueOf(index));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("安全活动列表",s);
                ResponseVO res = HttpUtils.getRes(s);
                // Old rows are dropped before parsing, so a non-"1" status leaves the list empty
                // instead of showing the previous tab.
                if(data.size()>0)data.clear();
                List<SafeListModel> temp = null;
                // Only status "1" carries rows: the host field holds a JSON array that is parsed
                // into SafeListModel. Any other status shows the server message.
                if(res.getStatus().equals("1")){
                    temp = JSON.parseArray(res.getHost(),SafeListModel.class);
                    data.addAll(temp);
                } else {
                    ToastUtils.show(res.getMsg());
                }
                // A reply with no parsed rows or with fewer than ten rows marks the list as having
                // no more data; for example, seven rows stop load-more and ten rows keep it on.
                if(temp == null || temp.size()<10) listView.setHaveMoreData(false);
                setAdapter();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors are logged and shown, and the list is emptied so no other tab's rows remain.
                LogUtils.i(throwable.toString());
                if(data.size()>0)data.clear();
                setAdapter();
                ToastUtils.show("网络请求失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after the request ends, so the loading dialog and both list indicators are
                // reset whatever the result.
                loading.dismiss();
                listView.onLoadComplete();
                mRefreshAndLoadMoreView.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a new adapter over data on each call and sets it on the list, so every reload redraws
     * all rows.
     */
    private void setAdapter() {
        adapter = new CommonAdapter<SafeListModel>(mContext,data,R.layout.list_item_safe){
            @Override
            public void convert(MyViewHolder holder, SafeListModel model) {
                holder.setText(R.id.tv_item_title,model.getName())
                      .setText(R.id.tv_item_user,model.getCreate_username())
                      .setText(R.id.tv_item_time,model.getCreated_at())
                      .setText(R.id.tv_item_content,model.getContent());

                ImageView imageView = (ImageView) holder.getView(R.id.image);
                // The image is set only when a path is present; otherwise the default picture is shown.
                if(!TextUtil.isEmpty(model.getAcc_path())) ImageUtils.display(imageView,model.getAcc_path(),0);
                else imageView.setImageResource(R.mipmap.safe_news_default);

                TextView tvCount = (TextView) holder.getView(R.id.tv_count);

                LinearLayout layout = (LinearLayout) holder.getView(R.id.layout_text);

                // An empty accept_name hides the name strip and shows a no-participant label;
                // otherwise one round tag is added for each comma-separated name.
                if(TextUtil.isEmpty(model.getAccept_name())){
                    tvCount.setText("暂无参与人");
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    // Clears tags left from an earlier binding of this row before new ones are
                    // added.
                    layout.removeAllViews();
                    String[] ls = model.getAccept_name().split(",");
                    for (int k=0;k<ls.length;k++){
                        View root = LayoutInflater.from(mContext).inflate(R.layout.item_name, null);
                        TextView tv = root.findViewById(R.id.civ_heads);
                        tv.setGravity(Gravity.CENTER);
                        tv.setWidth(ScreenUtil.dip2px(mContext, 30));
                        tv.setHeight(ScreenUtil.dip2px(mContext, 30));
                        tv.setPadding(6, 6, 6, 6);
                        String name = ls[k];
                        // mutate gives this tag its own drawable, so the random color does not
                        // spread to other views that share the same background.
                        GradientDrawable mGroupDrawable =(GradientDrawable)tv.getBackground().mutate();
                        // Picks a random entry of PrefsHelper.color, so a name's color can change
                        // each time the row is drawn.
                        mGroupDrawable.setColor(Color.parseColor(PrefsHelper.color[(int)(Math.random()*PrefsHelper.color.length)]));
                        // show at most the last two characters of the name
                        if (name.length() > 2) {
                            tv.setText(name.substring(name.length() - 2));
                        } else {
                            tv.setText(name);
                        }
                        layout.addView(tv);
                    }
                    // The count uses the number of split names; for example, "ab,cdef" gives two
                    // tags, "ab" and "ef", and a count of 2.
                    tvCount.setText("共"+ls.length+"人");
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case UPLOAD:
                if(resultCode == RESULT_OK) initData();
                break;
        }
        // The super call runs for every request code, after the reload check.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
