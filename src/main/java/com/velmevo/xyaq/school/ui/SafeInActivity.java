/*
 * Shows the members of a chat group in a list with a title bar, a loading indicator and an empty
 * view. initView reads the intent and wires the back button and the empty view. initData posts the
 * enterprise id and the intent's txim_groupid to the member endpoint, parses the reply into
 * GroupMemberModel rows and builds the adapter over them. Within the list, a row shows its
 * is_owner text as a section header only when it is the first row with that value, which
 * getPositionForSection finds.
 */
package com.velmevo.xyaq.school.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.model.GroupMemberModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**群组参与人列表*/
public class SafeInActivity extends BaseFragmentActivity {
    @Bind(R.id.title_bar)TitleBarView mTitleBarView;
    @Bind(R.id.base_listview) ListView listView;
    @Bind(R.id.loading_view)LoadingView loadingView;
    @Bind(R.id.empty_view) EmptyView emptyView;
    private String host, pid, accountid;
    private int state = 0;
    CommonAdapter<GroupMemberModel> adapter;
    /**
     * Replaced by the parsed list on each successful reply; the adapter and getPositionForSection
     * both read this field.
     */
    List<GroupMemberModel> data = new ArrayList<>();

    public SafeInActivity() {
        super(R.layout.activity_friends);
    }

    @Override
    public int getTitleName() {
        return R.string.title_safe_in;
    }

    @Override
    public void initView() {
        state = getIntent().getIntExtra("state", 0);
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        accountid = AppShareData.getEnterpriseId();
        mTitleBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.common_bg_w));
        mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // While the list has no adapter or no rows, the list view displays emptyView in its place.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_member, 0);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns the index of the first row whose is_owner equals section, or -1. The scan also stops
     * with -1 at the first row whose is_owner is empty, so later matches are not found. Example:
     * values A, B, B with section B give 1.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getIs_owner();
            if (sortStr.isEmpty()) {
                return -1;
            }
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void initData() {
        loadingView.showLoading();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/TencentIm/get_member.html");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        // Requires the launching intent to carry extras holding txim_groupid.
        params.addBodyParameter("txim_groupid", getIntent().getExtras().getString("txim_groupid"));
        LogUtils.i("参与人", AppShareData.getHost() + "/index.php/Api/TencentIm/get_member.html?" + "account_id="
                + AppShareData.getEnterpriseId() + "&txim_groupid=" + getIntent().getExtras().getString("txim_groupid"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("参与人", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status 1 fills the list; with any other status the list is left as it was
                // and only onFinished runs afterwards.
                if (res.getStatus().equals("1")) {
                    data = JSON.parseArray(res.getHost(), GroupMemberModel.class);
                    adapter = new CommonAdapter<GroupMemberModel>(mContext, data, R.layout.list_item_group_member) {
                        @Override
                        public void convert(MyViewHolder holder, GroupMemberModel model) {
                            holder.setText(R.id.tv_item_title, model.getUserName()).
                                    setText(R.id.tv_item_content, model.getJob());
                            int index = holder.getPosition();
                            // With is_owner values A, B, B, rows 0 and 1 show their value as a
                            // header and row 2 hides it, because getPositionForSection returns 1
                            // for B.
                            if (index == getPositionForSection(model.getIs_owner())) {
                                holder.getView(R.id.tv_item_type).setVisibility(View.VISIBLE);
                                holder.setText(R.id.tv_item_type, model.getIs_owner());
                            } else
                                holder.getView(R.id.tv_item_type).setVisibility(View.GONE);
                            holder.getView(R.id.tv_item_time).setVisibility(View.GONE);
                            ImageView iv = holder.getView(R.id.civ_head);
                            ImageUtils.display(iv, model.getAvatar(), true);

                        }
                    };
                    listView.setAdapter(adapter);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The raw exception text is shown to the user.
                toast(throwable.toString());

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so the loading view is hidden in
                // every case.
                loadingView.hideLoading();
            }
        });


    }
}
