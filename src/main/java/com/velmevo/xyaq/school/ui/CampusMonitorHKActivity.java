/*
 * Lists camera groups for vendor "5" in an expandable list and opens HKVideoActivity for a tapped
 * channel. initData posts the account, the fixed vendor and the user id to the group list endpoint
 * through a FinalHttp client, then rebuilds the adapter from the reply. The click handler hands
 * the selected channel item to the player as a serialized extra.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.MonitorExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.MonitorNewModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CampusMonitorHKActivity extends BaseActivity {

    /**
     * One client per activity, used only by initData.
     */
    private FinalHttp fh = new FinalHttp();

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.listview_job)
    ExpandableListView listView;
    private MonitorExpandableAdapter expAdapter;
    List<MonitorNewModel> datas = new ArrayList<>();

    public CampusMonitorHKActivity() {
        super(R.layout.activity_campus_monitor_hk);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getTitleName() {
        return R.string.home_monitor;
    }

    @Override
    public void initView() {
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        // Positions index straight into datas, so they hold only while the adapter was built from
        // the current list.
        listView.setOnChildClickListener((expandableListView, v, groupPosition, childPosition, id) -> {
            Intent intent = new Intent(mContext, HKVideoActivity.class);
            // The channel item is cast to Serializable; a model that does not implement it fails
            // here with a ClassCastException.
            intent.putExtra("HKVideo", (Serializable) datas.get(groupPosition).getList().get(childPosition));
            startActivityForResult(intent, 100);
            // Returns false, unlike the other monitor screen, so the click is not reported as
            // handled.
            return false;
        });

    }

    @Override
    public void initData() {
        loading.show();
        String acountid = AppShareData.getEnterpriseId();
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", acountid);
        // Vendor is fixed rather than read from the preference, so this screen only ever loads
        // vendor 5 cameras.
        ap.put("vender","5");
        ap.put("uid", AppShareData.getUserId());

        fh.post(AppShareData.getHost() + "/api/camera/group_list", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("onSuccess", s);
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    datas = JSON.parseArray(res.getHost(), MonitorNewModel.class);
                    expAdapter = new MonitorExpandableAdapter(mContext, datas);
                    listView.setAdapter(expAdapter);
                    if(datas != null && datas.size() == 1){
                        listView.expandGroup(0);
                    }
                } else {
                    BaseActivity.toast(res.getMsg());
                }
                // There is no shared finish callback, so the dialog is dismissed on each path
                // separately, here and in onFailure.
                loading.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                loading.dismiss();
            }
        });
    }
}
