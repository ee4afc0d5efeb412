/*
 * Runs a push-to-talk broadcast call from a single toggle button, using one of two server back
 * ends chosen by CampusBroadcast2Activity.DEVICE_TYPE. For type "1" it sets the terminal volume,
 * then posts RealPlayStart to CAll_URL_api with the session cookie in the path; for any other type
 * realCall(true) posts a CallBean to the middleware. A successful start stores the returned
 * address and port, plus a session id or task id, starts the talk animation, and hands these
 * values to AudioRecordUtils to stream. A second tap, or onPause, stops the audio thread and sends
 * the stop request that matches the back end, using the id saved at start. isplay records whether
 * a call is live, and only a successful start sets it to true.
 */
package com.velmevo.xyaq.school.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AudioRecordUtils;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.entity.StringEntity;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CallFragment extends BaseFragment {

    private ImageView call_it;
    private ImageView call_do;
    private boolean isplay = false;
    AudioRecordUtils aduio;
    private AnimationDrawable animationDrawable;
    private String mIp;
    /**
     * mPort and mIp come from the last successful start response of either back end.
     */
    private int mPort = 0;
    /**
     * The Sid from RealPlayStart; RealPlayStop sends it back, and it stays 0 if no start has
     * succeeded.
     */
    private int mSessionId = 0;
    /**
     * Set only by a successful middleware start, and it is the only id the middleware stop request
     * carries.
     */
    private String taskId;
    private FinalHttp fh=new FinalHttp();

    public CallFragment() {
        super( R.layout.activity_call );
    }

    @Override
    protected int getTitleName() {
        return 0;
    }
    @Override
    protected void initView(View view) {
        call_it = view.findViewById( R.id.call_it );
        call_do = view.findViewById( R.id.call_do );
        call_do.setOnClickListener( this );
    }

    /**
     * The volume is set only for DEVICE_TYPE "1", each time data loads and again when a call starts
     * (the page is built before the host has picked the terminal, so the first try finds none).
     */
    @Override
    public void getData() {
        // aduio must be set here before a start callback calls startAudio or a stop path calls
        // stopThread.
        aduio=AudioRecordUtils.getInstance();
        if(CampusBroadcast2Activity.DEVICE_TYPE.equals("1")){
            TermVolSet();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_do:
                    // When idle, shows the loading dialog, which every start path dismisses on
                    // each outcome. When live, resets the icons and isplay at once, before the
                    // stop request gets any reply.
                    if(!isplay) {
                        loading.setText("正在连接...");
                        loading.show();
                        if(CampusBroadcast2Activity.DEVICE_TYPE.equals("1")){
                            TermVolSet();
                            RealPlayStart();
                        }else{
                            realCall(true);
                        }
                    }else {
                        call_it.setImageResource( R.mipmap.call_icon );
                        call_do.setImageResource( R.mipmap.call_start );
                        isplay = false;
                        aduio.stopThread();
                        if(CampusBroadcast2Activity.DEVICE_TYPE.equals("1")){
                            RealPlayStop();
                        }else{
                            realCall(false);
                        }
                    }
                break;
        }
    }

    /**
     *  调节终端声音
     */
    private void TermVolSet(){
        try {
            // A return of -1 means no terminal number was found in Constants.quyu; here that skips
            // the request silently, while RealPlayStart tells the user.
            int boxNum=TextUtil.MatchesNumber(Constants.quyu);
            if(boxNum!=-1){
                int[] mTids = new int[]{boxNum};
                JSONObject json=new JSONObject();
                json.put("TermIds", mTids);
                // The volume is fixed at 55, and the reply is only logged, so a failed volume
                // change does not block the call.
                json.put("Volume", 55);
                fh.post(Constants.CAll_URL_api + "/TermVolSet;JSESSIONID=" + Constants.CALL_COOKIE,new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtils.i("","调节声音"+s);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        LogUtils.i("","error"+strMsg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     *  开始
     */
    private void RealPlayStart() {
        try {
            int boxNum=TextUtil.MatchesNumber(Constants.quyu);
            if(boxNum==-1){
                ToastUtils.show("终端编号获取失败，请重试");
                loading.dismiss();
            }else {
                int[] mTids = new int[]{boxNum};
                JSONObject json=new JSONObject();
                json.put("Tids",mTids);
                // The start body carries the current time and the audio format that
                // AudioRecordUtils will stream, so the server can decode the samples.
                json.put("Time",DateUtils.getToDate("yyyy-MM-dd HH:mm:ss"));
                json.put("PlayPrior", AudioRecordUtils.PlayPrior);
                json.put("AudioFormat",AudioRecordUtils.Audio_Format);
                json.put("AudioSampleRate",AudioRecordUtils.rate);
                json.put("AudioChannel",AudioRecordUtils.channel);
                json.put("AudioSampleBits",16);

                fh.post(Constants.CAll_URL_api + "/RealPlayStart;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        LogUtils.i("开始喊话："+s);
                        JSONObject obj= JSON.parseObject(s);
                        // Ret 0 is success, and 8001 means the cookie has expired:
                        // HttpUtils.AudioLogin is called and the user must tap again. Any other
                        // value shows the server's Remark.
                        if(obj.getIntValue("Ret")==0) {
                            CampusBroadcast2Activity.insertRecord("1","应急喊话");
                            mIp=obj.getString("DataIP");
                            mPort=obj.getIntValue("DataPort");
                            mSessionId=obj.getIntValue("Sid");
                            try {
                                // Waits 500 ms before switching the UI to the talking state and
                                // starting the audio. If the wait is interrupted, the call stays
                                // in the not-playing state, but the loading dialog is still
                                // dismissed below.
                                Thread.sleep(500);
                                call_do.setImageResource(R.mipmap.call_stop);
                                call_it.setImageResource(R.drawable.call_animation);
                                animationDrawable = (AnimationDrawable) call_it.getDrawable();
                                animationDrawable.start();
                                isplay = true;
                                // This overload takes the numeric Sid; for example Sid 12 is
                                // streamed here and later sent back as {"Sid":12} by RealPlayStop.
                                aduio.startAudio(getActivity(),mSessionId,mIp,mPort);
                                Toast.makeText(mContext,"开始喊话",Toast.LENGTH_SHORT).show();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else if(obj.getIntValue("Ret")==8001){
                            ToastUtils.show("cookie失效，请重试:");
                            HttpUtils.AudioLogin();
                        }else {
                            ToastUtils.show("喊话失败:"+obj.getString("Remark"));
                        }
                        // Reached for every Ret value, so the dialog closes whether the start
                        // succeeded, needs a new login or failed.
                        loading.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        ToastUtils.show("实时喊话失败，请重试！"+strMsg);
                        loading.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  结束
     */
    private void RealPlayStop(){
        try {
            JSONObject json=new JSONObject();
            // Uses whatever mSessionId holds at the time of the call, so it must follow a
            // successful RealPlayStart to stop the right session.
            json.put("Sid",mSessionId);

            fh.post(Constants.CAll_URL_api + "/RealPlayStop;JSESSIONID=" + Constants.CALL_COOKIE,new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("RealPlayStop:"+s);
                    JSONObject obj= JSON.parseObject(s);
                    // Uses the same Ret codes as the start, but only shows a toast; the caller has
                    // already reset the UI and stopped the audio.
                    if(obj.getIntValue("Ret")==0) {
                        ToastUtils.show("喊话停止成功");
                    }else if(obj.getIntValue("Ret")==8001){
                        ToastUtils.show("cookie失效，请重试:");
                        HttpUtils.AudioLogin();
                    }else {
                        ToastUtils.show(obj.getString("Remark"));
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    ToastUtils.show("实时喊话停止异常："+strMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void realCall(boolean type){
        // Both start and stop need the box the host activity selected, and a null box ends the
        // attempt before any request is sent.
        if(CampusBroadcast2Activity.checkBoxModel == null){
            ToastUtils.show( "未选择广播设备，请退出重试" );
            loading.dismiss();
        }else{
            BoxModel boxModel = CampusBroadcast2Activity.checkBoxModel;
            String urlOpen = Constants.URL_MIDWARE_TEST;
            String accountId = AppShareData.getEnterpriseId();
            String deivceId = boxModel.getDev_id();
            String DevIndexCode = boxModel.getDev_index_code();
            if(type){
                CallBean callBean= new CallBean();
                callBean.setAccountId(accountId);
                callBean.setPlatformId(boxModel.getPlatformId());
                callBean.setDevModel(boxModel.getDev_model());
                callBean.setDevId(deivceId);
                callBean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean dataBean = new CallBean.DataBean();
                // A start needs at least one area or one device selected in the host activity;
                // with both lists empty no request is made.
                if(CampusBroadcast2Activity.areaList.size() == 0 && CampusBroadcast2Activity.devList.size() == 0){
                    ToastUtils.show("请选中至少一个分区或终端");
                    loading.dismiss();
                }else{
                    dataBean.setAreaList(CampusBroadcast2Activity.areaList);
                    dataBean.setDevList(CampusBroadcast2Activity.devList);
                    callBean.setData(dataBean);
                    RequestParams params = new RequestParams(urlOpen+ Constants.URL_BROAD_CALL_START);
                    params.setAsJsonContent(true);
                    params.setBodyContent(JSON.toJSONString(callBean));
                    LogUtils.i("广播喊话"+JSON.toJSONString(callBean));
                    x.http().post(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.i("广播喊话："+result);
                            Result<String> mresult = JSON.parseObject(result,new TypeReference<Result<String>>(){});
                            // Status 1 means success, and data is itself a JSON string holding
                            // callIp, callPort and taskId.
                            if(mresult.getStatus()==1){
                                JSONObject obj= JSON.parseObject(mresult.getData());
                                mIp=obj.getString("callIp");
                                mPort=obj.getInteger("callPort");
                                taskId=obj.getString("taskId");
                                call_do.setImageResource(R.mipmap.call_stop);
                                call_it.setImageResource(R.drawable.call_animation);
                                animationDrawable = (AnimationDrawable) call_it.getDrawable();
                                animationDrawable.start();
                                isplay = true;
                                // The middleware path passes the device id where the other path
                                // passes the numeric session id.
                                aduio.startAudio(getActivity(),deivceId,mIp,mPort);
                                Toast.makeText(mContext,"开始喊话",Toast.LENGTH_SHORT).show();
                            }else{
                                ToastUtils.show("连接广播服务器失败，请重试！");
                            }

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            Util.showException(throwable);
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            if(loading.isShowing()){
                                loading.dismiss();
                            }
                        }
                    });
                }
            }else {
                CallBean callBean= new CallBean();
                callBean.setAccountId(accountId);
                callBean.setPlatformId(boxModel.getPlatformId());
                callBean.setDevModel(boxModel.getDev_model());
                callBean.setDevId(deivceId);
                callBean.setDevIndexCode(DevIndexCode);
                CallBean.DataBean dataBean = new CallBean.DataBean();
                // The stop request names the call only by the taskId saved from the start reply.
                dataBean.setId(taskId);
                callBean.setData(dataBean);
                RequestParams params = new RequestParams(urlOpen+ Constants.URL_BROAD_CALL_STOP);
                params.setAsJsonContent(true);
                params.setBodyContent(JSON.toJSONString(callBean));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.i("广播喊话结束："+result);
                        Result<String> mresult = JSON.parseObject(result,new TypeReference<Result<String>>(){});
                        // The server message is shown as it is, whatever the status; the local
                        // state was already reset before this request was sent.
                        ToastUtils.show(mresult.getMsg());
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        Util.showException(throwable);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends a live call when the page leaves the foreground, so audio does not keep streaming
        // in the background. The icons and isplay are then reset whether or not a call was live.
        if(isplay){
            aduio.stopThread();
            if(CampusBroadcast2Activity.DEVICE_TYPE.equals("1")){
                RealPlayStop();
            }else{
                realCall(false);
            }
        }
        isplay = false;
        call_it.setImageResource( R.mipmap.call_icon );
        call_do.setImageResource( R.mipmap.call_start );
    }


    @Override
    public void onDestroy() {
        // No extra clean-up is needed here, since onPause, which always runs before destruction,
        // has already ended any live call.
        super.onDestroy();
    }
}
