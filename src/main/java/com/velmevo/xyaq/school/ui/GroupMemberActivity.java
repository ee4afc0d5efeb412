/*
 * Lists the members of one chat group. initData posts the enterprise id and the txim_groupid extra
 * to the get_member endpoint with xUtils. When the status is "1", it parses the payload into
 * GroupMemberModel rows, puts the count in the title and sets a CommonAdapter on the list. Each
 * row shows name, job and avatar. A type label (群主 or 群成员) appears only on the first row for each
 * owner-flag value, located with getPositionForSection. Tapping a row opens FriendsDetailActivity
 * with that member's login name and user name.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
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

public class GroupMemberActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    ListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;


    @Override
    public int getTitleName() {
        return R.string.tv_group_member;
    }

    CommonAdapter<GroupMemberModel> adapter;
    /**
     * Starts empty so that item clicks and getPositionForSection have a list before the response
     * arrives. A successful response replaces the whole list with the parsed one.
     */
    List<GroupMemberModel> data = new ArrayList<>();

    public GroupMemberActivity() {
        super(R.layout.activity_group_member);
    }

    @Override
    public void initView() {

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        // ListView shows emptyView while it has no adapter or no rows, so the tip stays up until a
        // successful response brings members.
        listView.setEmptyView(emptyView);
        emptyView.setEmptyTip(R.string.tv_default_member, 0);

        // position indexes data directly, which lines up because the adapter is created from the
        // list that data refers to at that moment.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.get(position).getLoginName());
            bundle.putString("name", data.get(position).getUserName());
            skip(FriendsDetailActivity.class, bundle, SkipType.RIGHT_IN);
        });

    }


    // Index of the first member whose owner flag equals the given value, or -1
  public  int getPositionForSection(String section) {
        // Example: with flags "1","0","0", section "0" returns 1 and section "1" returns 0.
        // convert calls this once per row, so drawing n rows costs up to n×n flag checks.
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getIs_owner();
            // Rows with an empty flag are skipped and do not end the search.
            if (sortStr.isEmpty()) continue;
            if (sortStr.equals(section)) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void initData() {
        // The loader is hidden in onFinished, which xUtils calls after success, error or
        // cancellation.
        loadingView.showLoading();

        RequestParams params = new RequestParams(AppShareData.getHost() + "/index.php/Api/TencentIm/get_member.html");

        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        // GroupDataActivity puts the group id under this key when it opens this screen.
        params.addBodyParameter("txim_groupid", getIntent().getExtras().getString("txim_groupid"));
        LogUtils.i("zsm--->群成员url", AppShareData.getHost() + "/index.php/Api/TencentIm/get_member.html?account_id="+AppShareData.getEnterpriseId()+"&txim_groupid="+getIntent().getExtras().getString("txim_groupid"));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("json:", result);
                LogUtils.i("zsm--->群成员",result);
                ResponseVO res = HttpUtils.getRes(result);
                // Any status other than "1" leaves the list, the empty tip and the title as they
                // were.
                if (res.getStatus().equals("1")){
                    data = JSON.parseArray(res.getHost(), GroupMemberModel.class);
                    // The title is the member label followed by the count in brackets, so 8
                    // members gives a title ending in (8人).
                    titleBarView.setTitleText(getResources().getString(getTitleName())+"("+data.size()+"人)");
                    adapter=new CommonAdapter<GroupMemberModel>(mContext,data,R.layout.list_item_group_member) {
                        @Override
                        public void convert(MyViewHolder holder, GroupMemberModel model) {
                            holder.setText(R.id.tv_item_title,model.getUserName())
                                    .setText(R.id.tv_item_content, model.getJob());
                            // The label shows only when this row is the first one carrying its
                            // owner flag, so for flags 1,0,0 it appears on row 0 as 群主 and on row
                            // 1 as 群成员, and is hidden on row 2.
                            int index = holder.getPosition();
                            if (index == getPositionForSection(model.getIs_owner())) {
                                holder.getView(R.id.tv_item_type).setVisibility(View.VISIBLE);
                                if (model.getIs_owner().equals("1")){
                                    holder.setText(R.id.tv_item_type,"群主");
                                }else{
                                    holder.setText(R.id.tv_item_type,"群成员");
                                }
                            } else {
                                holder.getView(R.id.tv_item_type).setVisibility(View.GONE);
                            }

                            // The shared row layout's time field is never shown on this screen.
                            holder.getView(R.id.tv_item_time).setVisibility(View.GONE);

                            ImageView civ = (ImageView) holder.getView(R.id.civ_head);
                            ImageUtils.display(civ,model.getAvatar(),true);

                        }


                    };
                    listView.setAdapter(adapter);

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception text is shown. onFinished still hides the loader afterwards.
                toast(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingView.hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
