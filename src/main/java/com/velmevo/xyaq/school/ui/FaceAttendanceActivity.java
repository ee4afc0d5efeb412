/*
 * Runs face attendance in two stages: the user first locates one of the school's Bluetooth
 * beacons, then the front camera captures a face, which is sent to a face-search service, and a
 * match is uploaded as an attendance record. initData loads the school's beacon list into
 * mBluetooth. Tapping the prompt layout starts a scan, and the beacon listener switches to the
 * camera layout, sets isRec and calls onResume, which starts the camera. onPreviewFrame releases
 * the camera and crops and searches the face on a worker thread. It posts the outcome to
 * MyHandler, which either shows the success dialog and uploads the record or calls onResume again
 * to retry. A one-second Timer refreshes the clock and closes the locate spinner after a timeout.
 */
package com.velmevo.xyaq.school.ui;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baidu.aip.fl.APIService;
import baidu.aip.fl.exception.FaceError;
import baidu.aip.fl.model.AccessToken;
import baidu.aip.fl.utils.FaceSearch;
import baidu.aip.fl.utils.OnResultListener;
import baidu.aip.fl.widget.WaveHelper;
import baidu.aip.fl.widget.WaveView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BluetoothModel;
import com.velmevo.xyaq.school.model.FaceSearchModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.service.beacon.Beacon;
import com.velmevo.xyaq.school.service.beacon.BeaconScanManager;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FaceCorp;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.SoundUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.util.capture.CameraPreview;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：人脸考勤界面
 */
public class FaceAttendanceActivity extends BaseActivity implements CameraPreview.OnPreviewFrameListener{

    @Override
    public int getTitleName() {
        return R.string.title_face;
    }

    @Bind(R.id.activity_camera_layout)
    CircleCameraLayout mCircleCameraLayout;//相机
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;//标题栏
    @Bind(R.id.tv_address)
    TextView tv_address;//打卡地点
    @Bind(R.id.tv_time)
    TextView tv_time;//当前时间
    @Bind(R.id.frame_layout)
    FrameLayout frame_layout;//提示布局
    @Bind(R.id.root_view)
    RelativeLayout root_view;//相机布局
    @Bind(R.id.iv_close)
    ImageView iv_close;//关闭摄像头
    @Bind(R.id.btn_record)
    Button btn_record;//打卡记录

    /**
     * Assigned only when the success dialog is first built, so it stays null until the first
     * successful match.
     */
    TextView tv_name;//识别成功时间
    private CameraPreview cameraPreview;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so that results for
     * other requests are ignored.
     */
    private final static int PERMISSION_REQUEST_CODE = 0x0a;// 权限请求码
    private boolean hasPermissions;
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA};//动态权限组
    /**
     * True while the camera stage is active. The beacon listener sets it, and the close button and
     * the success dialog's button clear it. onResume starts the camera only while it is true.
     */
    private boolean isRec=false;//是否识别了
    /**
     * Stays false until onResume has started the camera once. startCamera reads it to decide
     * whether to call startView.
     */
    private boolean resume=false;//是否调用resume方法
    /**
     * Reset to false on each locate tap and set when a beacon from mBluetooth is seen. While it is
     * false, the timer task times out the loading spinner.
     */
    private boolean conn=false;//是否连接到beacon
    private Dialog mSuccessDialog;//识别成功dialog
    /**
     * Id of the matched beacon, sent as "id" in uploadRecord. It keeps its last value after the
     * user leaves the camera stage.
     */
    private String beaconId="0";//打卡地点id

    private Timer mTimer;
    TimerTask mTimerTask;

    /**
     * Start of the current locate attempt. The timer task measures the 5000 ms timeout from here.
     */
    public long curTime= System.currentTimeMillis();

    /**
     * Filled once by initData. The beacon listener matches scanned beacons against it, and an
     * empty list blocks the locate tap.
     */
    List<BluetoothModel> mBluetooth=new ArrayList<>();//获取到学校的蓝牙信息

    public FaceAttendanceActivity() {
        super(R.layout.activity_face_attendance);
    }


    @Override
    public void initView() {
        //声音初始化接口
        SoundUtils.getInstance();
        // The handler is bound to the looper of the thread that runs initView. Results from the
        // face-search worker thread come back through it.
        mHandler=new MyHandler(this);

        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setBtnRight2(R.mipmap.ic_erweima, TitleBarView.Orientation.RIGHT);
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        mTitleBarView.setImageBtnRightOnclickListener(v ->{
            skip(CaptureActivity.class,SkipType.RIGHT_IN);
        });

        frame_layout.setOnClickListener(this);
        root_view.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Only CAMERA is requested. If it is not yet granted, hasPermissions stays false until
        // onRequestPermissionsResult sets it.
        if(Util.checkPermissionAllGranted(this,mPermissions)){
            hasPermissions = true;
        }else {
            ActivityCompat.requestPermissions(this,mPermissions,PERMISSION_REQUEST_CODE);
        }
        initWaveview();
        beaconScanManager=new BeaconScanManager(FaceAttendanceActivity.this);
        // A beacon counts only when its uuid, major and minor all equal a school entry. major and
        // minor are turned into strings because the model stores them as text.
        beaconScanManager.setBeaconListener((Beacon beacon) -> {
            for(BluetoothModel b:mBluetooth){
                if(b.getUuid().equals(beacon.getUuid())&&
                        b.getMajor().equals(String.valueOf(beacon.getMajor()))&&
                        b.getMinor().equals(String.valueOf(beacon.getMinor()))){
                    // Every matching beacon marks the location as found and closes the spinner,
                    // even when the camera stage is already active.
                    if(loading.isShowing()){
                        loading.dismiss();
                    }
                    conn=true;
                    // Only the first match after a locate tap switches layouts. Later matches are
                    // ignored because isRec is already true.
                    if(!isRec){
                        tv_address.setText(TextUtil.isEmptyText(b.getAttendance_name(),"未知"));
                        beaconId=b.getId();
                        frame_layout.setVisibility(View.GONE);
                        root_view.setVisibility(View.VISIBLE);
                        isRec=true;
                        // Called directly rather than by the system, so that the camera and timer
                        // start now that isRec is true.
                        onResume();
                    }
                    // Stops at the first matching school entry, so if entries share uuid, major
                    // and minor, the first one in the list decides the address and beaconId.
                    break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_layout://定位考勤地点
                boolean scan;
                // With no beacons loaded, scanning could never match, so the tap ends with a
                // toast.
                if(mBluetooth.size()>0){
                    scan=initBluetooth();
                }else{
                    ToastUtils.show("学校暂未设立蓝牙考勤点");
                    return;
                }
                // The scan starts only when initBluetooth reports an enabled adapter. If Bluetooth
                // was off, the user has to tap again after turning it on.
                if(scan){
                    conn=false;
                    // Restarts the timeout window, so the timer task closes the spinner about 5 s
                    // after this tap if no beacon matches.
                    curTime=System.currentTimeMillis();
                    beaconScanManager.startScanBeacon();
                    loading.setText("考勤定位中...");
                    loading.show();
                }
                break;
            // Returns to the locate stage. Clearing isRec stops later onResume calls from
            // restarting the camera.
            case R.id.iv_close://停止识别
                isRec=false;
                if(beaconScanManager!=null){
                    beaconScanManager.stopScan();
                }
                root_view.setVisibility(View.GONE);
                frame_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_record://跳转打卡记录
                // The record page is a web page built from the host, the enterprise id and the
                // user id. The host is passed again as a parameter with a trailing slash.
                String url=AppShareData.getHost()+"/new_weixin/#/attendanceCount?account_id="+AppShareData.getEnterpriseId()+
                        "&pid="+AppShareData.getUserId()+"&host="+AppShareData.getHost()+"/";
                Bundle bundle = new Bundle();
                bundle.putString("link", url);
                bundle.putString("title", "考勤管理");
                bundle.putBoolean("singUrl", false);
                skip(WebViewActivity.class,bundle,SkipType.RIGHT_IN);
                break;
        }
    }

    @Override
    public void initData() {
        // Fetches the beacons of the current enterprise. The result only fills mBluetooth, so a
        // tap on the locate area before it returns finds an empty list.
        RequestParams params = new RequestParams(AppShareData.getHost()+"/Api/Bluetooth/get_bluetooth_info");
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("蓝牙信息",s);
                Result<List<BluetoothModel>> res= JSON.parseObject(s, new TypeReference<Result<List<BluetoothModel>>>(){});
                // Status 1 with a non-empty list is the only case that adds beacons. Every other
                // case ends with the same toast.
                if(res.getStatus()==1){
                    if(res.getData()!=null&&res.getData().size()>0){
                        mBluetooth.addAll(res.getData());
                    }else {
                        ToastUtils.show("学校暂未设立蓝牙考勤点");
                    }
                }else {
                    ToastUtils.show("学校暂未设立蓝牙考勤点");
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

            }
        });
    }

    BluetoothAdapter blue;
    /**
     * 初始化蓝牙连接
     */
    public boolean initBluetooth(){
        // Returns true only when an adapter exists and is already enabled. Both other paths return
        // false at once, and the enable prompt works on its own.
        boolean result=false;
        blue = BluetoothAdapter.getDefaultAdapter();
        //判断设备是否支持蓝牙
        if(blue == null){
            ToastUtils.show("该设备不支持蓝牙定位，无法人脸考勤");
        }else {
            //判断蓝牙是否已打开，未打开则提示打开
            if(blue.isEnabled()){
                result=true;
            }else{
                new AlertDialog.Builder(this).setTitle("蓝牙功能尚未打开，是否打开蓝牙?")
                .setPositiveButton("打开", (dialog, which) -> {
                    loading.setText("正在开启");
                    loading.show();
                    // On success the spinner is left up for 1500 ms before the "enabled" toast,
                    // and this call does not start a scan.
                    if(Util.turnOnBluetooth()){
                        new Handler().postDelayed(()->{
                            loading.dismiss();
                            ToastUtils.show("蓝牙已开启");
                        },1500);
                    }else {
                        ToastUtils.show("打开蓝牙失败");
                    }
                }).create().show();
            }
        }
        return result;
    }

    MyHandler mHandler;
    /**
     * Posted to the UI thread so that it can also be called from the worker thread's path. The
     * wave view is created in initWaveview, so the null check only matters before that has run.
     */
    private void showProgressBar(boolean isShow){
        runOnUiThread(()->{
            if(isShow){
                if(mWaveview!=null){
                    mWaveview.setVisibility(View.VISIBLE);
                    mWaveHelper.start();
                }
            }else{
                if(mWaveview!=null){
                    mWaveview.setVisibility(View.GONE);
                    mWaveHelper.cancel();
                }
            }
        });
    }

    BeaconScanManager beaconScanManager;
    private WaveHelper mWaveHelper;
    private WaveView mWaveview;
    private int mBorderColor = Color.parseColor("#28FFFFFF");
    private int mBorderWidth = 10;
    //初始化波浪
    private void initWaveview(){
        RelativeLayout rootView = findViewById(R.id.root_view);
        // Adds a 250 dp circular wave view to the centre of root_view, so it shows only while the
        // camera layout is visible.
        RelativeLayout.LayoutParams waveParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(250), ScreenUtil.dip2px(250));
        waveParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mWaveview = new WaveView(this);
        rootView.addView(mWaveview, waveParams);
        mWaveHelper = new WaveHelper(mWaveview);
        WaveView.ShapeType shapeType = WaveView.ShapeType.CIRCLE;
        mWaveview.setShapeType(shapeType);

        mWaveview.setWaveColor(
                Color.parseColor("#28FFFFFF"),
                Color.parseColor("#3cFFFFFF"));
        // Overwrites the field's first value before setBorder, so the border uses this second
        // color.
        mBorderColor=Color.parseColor("#28f16d7a");
        mWaveview.setBorder(mBorderWidth, mBorderColor);
    }

    /**
     * 开启定时器，刷新当前时间
     */
    public void initTimer(){

        // Runs on the Timer thread once a second. The clock text is posted to the UI thread, and
        // the spinner timeout is checked on the Timer thread itself.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(()->{
                    tv_time.setText(DateUtils.getToDate(DateFormatEnum.hms.getType()));
                });
                if(!conn){//未连接到蓝牙
                    // Example: a locate tap at t = 0 sets curTime. The ticks at 1 s to 5 s see at
                    // most 5000 ms and do nothing. A tick just after 5 s sees more than 5000,
                    // closes the spinner and restarts the window.
                    if((System.currentTimeMillis()-curTime)>5000){//重置时间，重新刷新
                        conn=false;
                        if(loading.isShowing()){
                            loading.dismiss();
                        }
                        curTime=System.currentTimeMillis();
                    }
                }
            }
        };
        // The task is created without being scheduled. onResume schedules it every 1000 ms, with
        // no initial delay.
        mTimer = new Timer();
    }

    /**
     * Cancels and clears both objects so that initTimer can build new ones. A cancelled Timer
     * cannot accept new tasks.
     */
    public void destroyTimer(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera starts only when permission has been granted and a beacon has been matched.
        // Afterwards resume is set so that later starts call startView.
        if (hasPermissions&&isRec) {
            startCamera();
            resume = true;
        }
        // A new timer replaces the old one on every call, including the direct calls from the
        // beacon listener and MyHandler, so only one clock task runs.
        destroyTimer();
        initTimer();
        mTimer.schedule(mTimerTask,0,1000);
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the Timer is cancelled here. onResume replaces it, together with the task.
        mTimer.cancel();
    }

    /**
     * 开始摄像
     */
    private void startCamera() {
        // Any previous preview is released before a new front-camera preview takes its place in
        // the layout.
        if (cameraPreview != null){
            cameraPreview.releaseCamera();
        }
        cameraPreview = new CameraPreview(this,this, CameraPreview.CAMERA_FRONT);
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);
        // On the first start from onResume, resume is still false and hasPermissions is true, so
        // startView is skipped. Later starts, and starts made before permission is recorded, call
        // it.
        if (!hasPermissions || resume) {
            mCircleCameraLayout.startView();
        }
        // Preview starts 200 ms after the preview is attached to the layout.
        new Handler().postDelayed(()->cameraPreview.startPreview(),200);
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and layout, stops the beacon scan and the timer, and recycles the
        // last captured face bitmap.
        super.onDestroy();
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        if(beaconScanManager!=null){
            beaconScanManager.stopScan();
            LogUtils.i("停止扫描beacon");
        }
        destroyTimer();
        if(photo!=null){
            photo.recycle();
            photo=null;
        }
    }

    /**
     * 权限检查回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. A single denied permission counts as a
        // refusal.
        if (requestCode != PERMISSION_REQUEST_CODE) return;
        boolean isAllGranted = true;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            // 如果所有的权限都授予了, 则开启相机
            hasPermissions = true;
            // If a beacon was matched while permission was still pending, the camera starts now
            // instead of waiting for the next onResume.
            if (isRec) {
                startCamera();
            }
        } else {
            // 弹出对话框告诉用户需要权限的原因, 并询问是否再次申请权限
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Confirming asks for the permission again, which calls this method again. Cancelling
            // closes the activity.
            builder.setMessage("拍照需要允许权限, 是否再次开启?").setTitle("提示").setPositiveButton("确认", (dialog, which) -> {
                ActivityCompat.requestPermissions(this,mPermissions,PERMISSION_REQUEST_CODE);
            }).setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.create().show();
        }
    }

    /**
     * The cropped face from the last search that returned a result. uploadRecord sends it, and
     * onDestroy recycles it.
     */
    Bitmap photo=null;//识别的人脸照片

    /**
     * 预览回调
     */
    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        if(cameraPreview!=null){
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        runOnUiThread(() -> {
            showProgressBar(true);
            // Face cropping and the search call run on a new thread, and the result is handed to
            // mHandler in a Message.
            new Thread(() -> {
                Message msg=Message.obtain();
                // 人脸检测
                Bitmap bit = FaceCorp.cutFace(bitmap,this);
                // what 1 means no face could be cropped from the frame.
                if(bit==null){
                    msg.what=1;
                }else {
                    //调用人脸搜索接口
                    String result = FaceSearch.faceSearch(
                            CommonUtil.getImageContent2(bit));
                    FaceSearchModel data = JSON.parseObject(result, FaceSearchModel.class);
                    LogUtils.i("人脸搜索："+result);
                    // A null parse result is reported as what 0, and MyHandler shows a network
                    // message for it. A parsed reply is passed on as a Serializable with what 2,
                    // whatever its error code.
                    if(data!=null){
                        photo=bit;
                        msg.what=2;
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data",data);
                        msg.setData(bundle);
                    }else {
                        msg.what=0;
                    }
                }
                mHandler.sendMessage(msg);

            }).start();
        });
    }

    /**
     * Static, and holds the activity only weakly, so that pending messages do not keep it alive.
     * Every outcome except a match calls onResume, which builds a new camera preview for another
     * attempt.
     */
    public static class MyHandler extends Handler {
        private WeakReference<Context> reference;
        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The context is cast to the activity, so the handler must be constructed with a
            // FaceAttendanceActivity.
            FaceAttendanceActivity activity = (FaceAttendanceActivity) reference.get();
            activity.showProgressBar(false);
            if(msg.what==0){
                activity.onResume();
                ToastUtils.show("请检查网络是否连接");
            }else if(msg.what==1){
                activity.onResume();
                ToastUtils.show("请勿离手机太近");
            }else {
                FaceSearchModel data= (FaceSearchModel) msg.getData().getSerializable("data");
                // An error code of 0 means the search succeeded. Only then are the user list and
                // scores read.
                if(data.getError_code()==0){
                    FaceSearchModel.ResultBean bean=data.getResult();
                    if(bean!=null){
                        List<FaceSearchModel.ResultBean.UserListBean> user= bean.getUser_list();
                        if(user!=null&&user.size()>0){
                            boolean isHas=false;
                            String accountId=null;
                            String userId=null;
                            for(FaceSearchModel.ResultBean.UserListBean u:user){
                                // Only the first user that reaches a score of 70 is considered,
                                // because the loop breaks there. Users further down the list are
                                // never checked, even if they belong to this enterprise.
                                if(u.getScore()>=70){
                                    String groupId=u.getGroup_id();
                                    String uId=u.getUser_id();
                                    // The ids are the parts after the last underscore. Example:
                                    // group_id "g_12" gives account "12", and user_id "u_34" gives
                                    // "34". With no underscore, lastIndexOf gives -1, so +1 makes
                                    // the start 0 and the whole string is kept.
                                    accountId=groupId.substring(groupId.lastIndexOf("_")+1);
                                    userId=uId.substring(uId.lastIndexOf("_")+1);
                                    // The match counts only when the group's account equals the
                                    // logged-in enterprise. Otherwise the user is reported as not
                                    // in the attendance group.
                                    if(AppShareData.getEnterpriseId().equals(accountId)){
                                        isHas=true;
                                    }
                                    break;
                                }
                            }
                            if(isHas) {
                                SoundUtils.getInstance().play(1);
                                activity.showAuthenticationSuccessDialog(accountId,userId);
                            }else {
                                activity.onResume();
                                ToastUtils.show("人员未加入考勤组");
                            }
                        }else {
                            activity.onResume();
                            ToastUtils.show("未匹配人员");
                        }
                    }else {
                        // A successful reply without a result retries silently, with no toast.
                        activity.onResume();
                    }
                }else {
                    // Every error code retries the camera, and the code picks the toast. Codes
                    // that are not listed show their number.
                    activity.onResume();
                    LogUtils.i("识别失败，错误码："+ data.getError_code()+"|详细:"+data.getError_msg());
                    switch (data.getError_code()){
                        case 110:
                            // For code 110 the access token is requested again in the background.
                            // The current attempt is not repeated, so the user is asked to retry.
                            APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                                @Override
                                public void onResult(AccessToken result) {
                                    LogUtils.i("百度token已更新");
                                }

                                @Override
                                public void onError(FaceError error) {
                                    LogUtils.i("AccessTokenError:" + error);
                                    error.printStackTrace();
                                }
                            }, Constants.apiKey, Constants.secretKey);
                            ToastUtils.show("令牌失效，请重试！");
                            break;
                        case 222207:
                            ToastUtils.show("人员未加入考勤组");
                            break;
                        case 223114:
                            ToastUtils.show("人脸模糊");
                            break;
                        case 223121:
                            ToastUtils.show("请勿遮挡左眼");
                            break;
                        case 223122:
                            ToastUtils.show("请勿遮挡右眼");
                            break;
                        case 223123:
                            ToastUtils.show("请勿遮挡左脸颊");
                            break;
                        case 223124:
                            ToastUtils.show("请勿遮挡右脸颊");
                            break;
                        case 223125:
                            ToastUtils.show("请勿遮挡下巴");
                            break;
                        case 223126:
                            ToastUtils.show("请勿遮挡鼻子");
                            break;
                        case 223127:
                            ToastUtils.show("请勿遮挡嘴巴");
                            break;
                        // Both codes share the "no face detected" message.
                        case 222202:
                        case 222203:
                            ToastUtils.show("未检测人脸，请重试");
                            break;
                        default:
                            ToastUtils.show("比对失败，请重试！错误码：" + data.getError_code());
                            break;
                    }
                }
            }
        }
    }

    private void showAuthenticationSuccessDialog(String accountId,String userId) {
        // The dialog is built once and reused. Its views and the button listener are bound only on
        // the first success.
        if (mSuccessDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_authentication_success, null);
            TextView authenticationView = view.findViewById(R.id.dialog_know_tv);
            tv_name=view.findViewById(R.id.tv_name);
            mSuccessDialog = new Dialog(this, R.style.custom_noActionbar_window_style);
            mSuccessDialog.setContentView(view);
            mSuccessDialog.setCanceledOnTouchOutside(false);
            mSuccessDialog.setCancelable(false);
            Window win = mSuccessDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // Closing the dialog returns to the locate stage, the same way as the close button, so
            // the next record needs a new beacon match.
            authenticationView.setOnClickListener(view1 -> {
                mSuccessDialog.dismiss();

                isRec=false;
                if(beaconScanManager!=null){
                    beaconScanManager.stopScan();
                }
                root_view.setVisibility(View.GONE);
                frame_layout.setVisibility(View.VISIBLE);
            });
        }
        // The upload starts before the dialog shows, and its outcome does not change the dialog.
        uploadRecord(accountId,userId);
        tv_name.setText("识别成功："+DateUtils.getToDate(DateFormatEnum.ymdhms.getType()));
        // The close icon is hidden while the dialog is up. The dismiss listener, set again on each
        // show, makes it visible again.
        iv_close.setVisibility(View.GONE);
        mSuccessDialog.setOnDismissListener(dialog -> iv_close.setVisibility(View.VISIBLE));
        mSuccessDialog.show();
    }

    /**
     * Posts the account, beacon id, person id and, when there is one, the face image as body
     * parameters. Only a status of 0 is reported to the user. Network errors go to
     * Util.showException.
     */
    public void uploadRecord(String accountId,String userId){
        RequestParams params = new RequestParams(AppShareData.getHost()+"/Api/Inspectionew/teacher_bluetooth_attendance");
        params.addBodyParameter("account_id", accountId);//帐号id
        params.addBodyParameter("id", beaconId);// 蓝牙id
        // photo is set in onPreviewFrame before the success message is sent, so after a match it
        // holds the face that was recognised.
        if (photo != null) {
            params.addBodyParameter("img", CommonUtil.getImageContent(photo));//人脸照片
        }
        params.addBodyParameter("pid", userId);//人员id
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("人脸考勤记录上传：" + s);
                Result<String> res = JSON.parseObject(s, new TypeReference<Result<String>>(){});
                if(res.getStatus()==0){
                    ToastUtils.show("考勤记录上传失败，请重试！");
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

            }
        });
    }
}
