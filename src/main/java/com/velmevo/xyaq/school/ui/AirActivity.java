/*
 * Shows the air-detection devices of the current account, fetched over HTTP and reloaded by a
 * pull-to-refresh. initData sends the request. A status-1 reply fills the list, and tapping a row
 * opens that device's detail screen. A network error or any other status shows a fallback panel
 * from initNone instead: a grid of items and a call button. onFinished hides the loading indicator
 * and the refresh spinner however the request ends, and item clicks index into the air field that
 * backs the list.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.AirModel;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
*
* 空气检测
*
* */

public class AirActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.grid_air)
    GridView gridView;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.base_listview)
    ListView listView;

    List<BaseItem> dataModel;
    CommonAdapter adapter;

    /**
     * Devices from the latest status-1 reply, replaced on each such reply; item clicks read it by
     * position.
     */
    List<AirModel> air;

    public AirActivity() {
        super(R.layout.activity_air);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_air;
    }

    @Override
    public void initView() {
        // Zeros clear the common title, then a back arrow goes on the left that finishes the
        // activity with a right-out transition.
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        // A pull just reruns initData; onFinished switches the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(() -> initData());
    }

    @Override
    public void initData() {
        // Shown on every load, including refreshes, and dismissed in onFinished after success or
        // error alike.
        loading.show();
        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/AirdetectionData/index.html");
        // Devices are scoped by the enterprise id from AppShareData, sent as account_id.
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("空气检测", s);
                // The body is read as a Result wrapping a list of AirModel; only status 1 counts
                // as a usable reply.
                Result<List<AirModel>> result = JSON.parseObject(s, new TypeReference<Result<List<AirModel>>>() {
                });
                if (result.getStatus() == 1) {
                    // A new list each time, so rows from an earlier load never mix with the new
                    // ones.
                    air = new ArrayList<>();
                    if (result.getData() != null && result.getData().size() > 0) {
                        air.addAll(result.getData());
                        // These visibilities are the reverse of what initNone sets, so a
                        // successful reload after a failure brings the list back.
                        layout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // This local adapter shadows the adapter field, which only the grid uses.
                        CommonAdapter<AirModel> adapter = new CommonAdapter<AirModel>(mContext, air, R.layout.item_air) {
                            @Override
                            public void convert(MyViewHolder holder, AirModel airModel) {
                                holder.setText(R.id.tv_title, "设备：" + airModel.getDevName() + "(" + airModel.getDev_id() + ")")
                                        .setText(R.id.tv_time, "最新采集时间：" + airModel.getUpdateTime());
                                // The status code picks the label: "1" gives the second label, "0"
                                // the first, and any other value, e.g. "2", the third.
                                String status = TextUtil.isEmptyText(airModel.getConnect_status(), "0");
                                if (status.equals("0")) {
                                    holder.setText(R.id.tv_status, "离线");
                                } else if (status.equals("1")) {
                                    holder.setText(R.id.tv_status, "在线");
                                } else {
                                    holder.setText(R.id.tv_status, "异常");
                                }
                            }
                        };
                        listView.setAdapter(adapter);
                        // position maps straight into air because the adapter wraps that same
                        // list; the chosen AirModel goes to AirDetailActivity as a Serializable
                        // under the key data.
                        listView.setOnItemClickListener((parent, view, position, id) -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", air.get(position));
                            skip(AirDetailActivity.class, bundle, SkipType.RIGHT_IN);
                        });
                    } else {
                        // No devices: drop the rows of an earlier load so the list matches air.
                        listView.setAdapter(null);
                    }
                } else {
                    // A reply whose status is not 1 ends in the same fallback as a network error.
                    initNone();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                initNone();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
                // The check skips the call when the load came from initData directly rather than
                // from a pull.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows the fallback panel, hides the list, fills the grid from CommonUtil.getAir and wires
     * the call button. Each call builds a fresh adapter, and setOnClickListener replaces any
     * earlier listener, so repeated failures don't stack handlers.
     */
    public void initNone() {
        layout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        dataModel = CommonUtil.getAir();
        adapter = new CommonAdapter<BaseItem>(mContext, dataModel, R.layout.list_item_application) {
            @Override
            public void convert(MyViewHolder holder, BaseItem mainModel) {
                holder.setText(R.id.home_item_tv, mainModel.getTitle());
                ImageView iv = (ImageView) holder.getView(R.id.home_item_iv);
                iv.setImageResource(mainModel.getIconId());
            }
        };
        gridView.setAdapter(adapter);
        tvPhone.setText("0000-0000000");
        findViewById(R.id.btn_call).setOnClickListener(v -> {
            new AlertView("联系客服", "拨打：0000-0000000", "取消", new String[]{"呼叫"}, null, mContext, AlertView.Style.Alert, (o, position) -> {
                // Only a non-negative position opens the dialer; ACTION_DIAL pre-fills the number
                // without placing the call.
                if (position >= 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }).show();
        });
    }
}
