/*
 * Lists the FM channels of the device selected in CampusBroadcast2Activity and starts or stops
 * playback of one of them through HTTP calls to the middleware. getData posts the device fields of
 * the static checkBoxModel, appends each returned channel to data and refreshes the adapter.
 * initView builds that adapter; a tap on a row's play icon calls playOrStop, which posts a play or
 * stop request. When the request succeeds, playOrStop updates the item's play flag and the
 * fragment's isPlay and isPlayPos. The static areaList, devList and checkBoxModel of
 * CampusBroadcast2Activity are read here and must be set before these calls.
 */
package com.velmevo.xyaq.school.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.MyListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * -----------------------------------------
 * -----------广播功能---------------------
 * -----------------------------------------
 */
public class FMRadioFragment extends BaseFragment {
    @Bind(R.id.list)
    MyListView list;
    @Bind(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Whether one channel is known to be playing; together with isPlayPos it tells playOrStop
     * which row to clear when another channel starts.
     */
    boolean isPlay = false;
    private int isPlayPos = 0;

    public FMRadioFragment() {
        super(R.layout.fragment_fm_radio);
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

    /**
     * Replaced in initView by the list the adapter holds; if getData's response arrives before
     * initView runs, its channels land in the discarded list.
     */
    List<CallBean> data = new ArrayList<>();

    @Override
    public void getData() {
        BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;
        // Loads only for device type "2" with a device selected; otherwise the list stays empty.
        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("2") && checkBoxModel != null) {
            CallBean bean = new CallBean();
            bean.setAccountId(AppShareData.getEnterpriseId());

            bean.setPlatformId(checkBoxModel.getPlatformId());
            bean.setDevModel(checkBoxModel.getDev_model());
            bean.setDevId(checkBoxModel.getDev_id());
            bean.setDevIndexCode(checkBoxModel.getDev_index_code());
            RequestParams params = new RequestParams(Constants.URL_MIDWARE_TEST + Constants.URL_BROAD_FM);
            params.setAsJsonContent(true);
            params.setBodyContent(JSON.toJSONString(bean));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("FM广播：" + s);
                    Result<List<CallBean>> res = JSON.parseObject(s, new TypeReference<Result<List<CallBean>>>() {
                    });
                    // Status 1 is success; any other status shows the server message.
                    if (res.getStatus() == 1) {//获取成功
                        if (res.getData() != null) {
                            List<CallBean> temp = res.getData();
                            for (CallBean callBean : temp) {
                                // The display name is the channel's freq code after a fixed
                                // prefix, e.g. code "875" gives "广播FM.875". Every channel starts
                                // as not playing.
                                callBean.setFmName("广播FM." + callBean.getFreqCode());
                                callBean.setPlay(false);
                                data.add(callBean);
                            }
                            LogUtils.i("FM:" + JSON.toJSONString(data));
                        }
                        // The adapter is null until initView has run.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(res.getMsg());
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Util.showException(throwable);

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    // onFinished follows both success and error, so the loading dialog closes in
                    // either case.
                    if (loading.isShowing()) {
                        loading.dismiss();
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    CommonAdapter<CallBean> adapter;

    @Override
    protected void initView(View view) {
        data = new ArrayList<>();
        adapter = new CommonAdapter<CallBean>(getActivity(), data, R.layout.item_fm) {
            @Override
            public void convert(final MyViewHolder holder, CallBean baseItem) {
                holder.setText(R.id.title, baseItem.getFmName());
                ImageView ivPlay = holder.getView(R.id.iv_play);
                if (baseItem.isPlay()) {
                    ivPlay.setImageResource(R.mipmap.ic_state_5);
                } else {
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                }
                ivPlay.setOnClickListener(v -> {
                    // Playing or stopping requires at least one area or terminal to be selected.
                    if (CampusBroadcast2Activity.areaList.size() == 0 && CampusBroadcast2Activity.devList.size() == 0) {
                        ToastUtils.show("请选中至少一个分区或终端");
                    } else {
                        if (baseItem.isPlay()) {
                            // The row position is later used to index data when the response
                            // arrives.
                            playOrStop(false, null, null, holder.getPosition());
                        } else {
                            playOrStop(true, baseItem.getFreqCode(), baseItem.getFreq(), holder.getPosition());
                        }
                    }
                });
            }
        };
        list.setAdapter(adapter);
        list.setEmptyView(emptyView);
    }

    /**
     * fm 播放或者停止
     * boolean  true 播放 false 停止
     */
    public void playOrStop(boolean isPlay, String fmFreqCode, String fmFreq, final int pos) {
        // Precondition: CampusBroadcast2Activity.checkBoxModel must be set, since its fields are
        // read without a null check.
        loading.show();
        BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;

        CallBean bean = new CallBean();
        bean.setAccountId(AppShareData.getEnterpriseId());

        bean.setPlatformId(checkBoxModel.getPlatformId());
        bean.setDevModel(checkBoxModel.getDev_model());
        bean.setDevId(checkBoxModel.getDev_id());
        bean.setDevIndexCode(checkBoxModel.getDev_index_code());
        RequestParams params = null;
        /*播放*/
        if (isPlay) {
            // The field, not the parameter, is tested here; the earlier channel's flag is cleared
            // before the server answers.
            if (FMRadioFragment.this.isPlay) {
                data.get(isPlayPos).setPlay(false);
            }
            // This local data shadows the list field only inside this block; the callback below
            // indexes the list field.
            CallBean.DataBean data = new CallBean.DataBean();
            data.setAreaList(CampusBroadcast2Activity.areaList);
            data.setDevList(CampusBroadcast2Activity.devList);
            data.setFmFreqCode(fmFreqCode);
            // The frequency text must parse as a float, e.g. "87.5" becomes 87.5f; null or
            // non-numeric text throws here before any request is sent.
            data.setFmFreq(Float.valueOf(fmFreq));
            bean.setData(data);
            params = new RequestParams(Constants.URL_MIDWARE_TEST + Constants.URL_BROAD_FM_PLAY);
        } else {
            // The stop request carries only the device fields and no DataBean.
            params = new RequestParams(Constants.URL_MIDWARE_TEST + Constants.URL_BROAD_FM_STOP);
        }
        params.setAsJsonContent(true);
        LogUtils.i("FM操作参数：" + JSON.toJSONString(bean));
        params.setBodyContent(JSON.toJSONString(bean));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("FM操作：" + s);
                Result<String> res = JSON.parseObject(s, new TypeReference<Result<String>>() {
                });
                if (res.getStatus() == 1) {//获取成功
                    // This isPlay is the captured parameter. Example: channel 0 is playing and
                    // channel 2 is tapped; channel 0 has already been cleared, and on success
                    // channel 2 is marked, isPlayPos becomes 2 and the field becomes true.
                    if (isPlay) {
                        data.get(pos).setPlay(true);
                        isPlayPos = pos;
                        FMRadioFragment.this.isPlay = true;
                    } else {
                        data.get(pos).setPlay(false);
                        FMRadioFragment.this.isPlay = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.showException(throwable);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
