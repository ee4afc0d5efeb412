/*
 * Records a duty patrol on an AMap map and reports its start and end to the server. onCreate sets
 * up the map only when the network is available. Continuous location every 3000 ms starts only
 * once GPS is on, either at once or after returning from the GPS settings screen. Each fix moves
 * the camera, and while isMap is set, non-zero fixes become blue segments and [lat, lng] string
 * pairs through drawLines. startReport swaps the buttons when the server accepts. Once endReport
 * is accepted it triggers captureMap, which saves a map screenshot and returns the pairs as JSON
 * with the image path to the caller before finishing.
 */
package com.velmevo.xyaq.school.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LatLngPoint;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportMapActivity extends AppCompatActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    private Button btnEnd; //停止上报位置信息
    private Button btnCode; //查看二维码
    private MapView mapView;
    private AMap aMap;
    /**
     * Report id read from the launching intent's extras; it is sent as report_id to both server
     * calls and passed on to ReportDutyAddressActivity.
     */
    private String mReportId;
    /**
     * Every recorded fix with an id drawn from index, kept even when drawLines skips it as a
     * repeated position.
     */
    private List<LatLngPoint> latLngPoints = new ArrayList<>();
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;//声明mlocationClient对象
    MyLocationStyle myLocationStyle;
    /**
     * Last fix accepted while recording; drawLines compares the next fix against it and draws the
     * new segment starting from it.
     */
    private AMapLocation privLocation;
    /**
     * Set by the map when its location layer activates; each successful fix is forwarded here so
     * the map draws the position marker.
     */
    private LocationSource.OnLocationChangedListener mListener;//声明监听对象
    /**
     * Handed to aMap in setUpMap. deactivate also stops and destroys the location client and nulls
     * it, so btnSubmit's null check then refuses to start duty.
     */
    public LocationSource mLocationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
        }

        @Override
        public void deactivate() {
            mListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
        }
    }; //监听对象

    /**
     * One two-element list per recorded position, latitude then longitude as strings, in arrival
     * order; captureMap serializes it to JSON such as [["30.1","120.2"],["30.2","120.2"]].
     */
    List<List<String>> mLocationBean = new ArrayList<>(); //保存位置点信息
    /**
     * True from a btnSubmit tap until ending is chosen from the btnEnd sheet. It gates track recording and makes the
     * back button offer to end duty instead of leaving.
     */
    private boolean isMap = false;
    /**
     * Incremented after each use, so ids run 0, 1, 2 in the order fixes are recorded.
     */
    private int index = 0; //用于循环定位生成的id因子

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_report_map);
        // Request code 100 routes the outcome, through onRequestPermissionsResult, to the two
        // methods annotated for code 100 below.
        PermissionGen.needPermission(this, 100,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                }
        );
        ButterKnife.bind(this);

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("值班轨迹");
        mTitleBarView.setImageBtnRight(R.mipmap.select_date);
        // While recording, the back button offers to end duty instead of leaving. Choosing that
        // stops location and calls endReport, and the screen closes only if endReport is accepted
        // and captureMap finishes.
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            if (isMap) {
                new ActionSheetDialog(ReportMapActivity.this).builder()
                        .setTitle("操作")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("结束值班并返回", ActionSheetDialog.SheetItemColor.BG, (int which) -> {
                            mLocationClient.stopLocation();
                            endReport();
                        }).show();
            } else {
                this.finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Falls back to the field's current value, null on first creation, when the key is absent;
        // getExtras itself must return a bundle.
        mReportId = bundle.getString("mReportId", mReportId);
        mapView = findViewById(R.id.mapView);
        // Passes the saved state to the MapView; onResume, onPause and onDestroy forward the
        // matching lifecycle calls to it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        //地图初始化
        if (!NetWorkUtil.checkNetworkAvailable(this)) {
            Toast.makeText(ReportMapActivity.this, "请打开网络连接", Toast.LENGTH_SHORT).show();
        } else {
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            aMap.getUiSettings().setZoomControlsEnabled(true); //显示缩放按钮
            aMap.setMapTextZIndex(2);
            init();

            // If GPS is off, setup waits for the settings screen, and onActivityResult with code
            // 200 then runs setUpMap and initAmapLocation. Answering no leaves location unstarted,
            // so mLocationClient stays null and btnSubmit does nothing.
            if (!NetWorkUtil.isGPSAvailable(this)) {
                new AlertDialog.Builder(this)
                        .setTitle("你是否要打开GPS？")
                        .setPositiveButton("是", (dialog, which) -> {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, 200); // 设置完成后返回到原来的界面
                        })
                        .setNegativeButton("否", (dialogInterface, i) -> ToastUtils.show("未开启GPS定位，无法正常开始值班"))
                        .show();
            } else {
                // setUpMap installs mLocationSource before initAmapLocation begins delivering
                // fixes to mAMapLocationListener.
                setUpMap();

                //开始定位
                initAmapLocation();
            }
        }
    }

    /**
     * Nothing extra runs once the location permissions are granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    /**
     * If the location permissions are refused, opens this app's system details page so they can be
     * granted there.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setCompassEnabled(true); //显示指南针
        uiSettings.setRotateGesturesEnabled(true);//允许手势旋转
        uiSettings.setTiltGesturesEnabled(true); //允许倾斜手势
        uiSettings.setMyLocationButtonEnabled(false); //隐藏定位按钮
        aMap.setLocationSource(mLocationSource);// 设置定位监听
        // Overrides the false set a few lines above, so the default location button ends up shown.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // Style interval of 3000 ms, the same as the client interval set in initAmapLocation.
        myLocationStyle.interval(3000);
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 定位连续
     */
    private void initAmapLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);

        // Options give repeating fixes every 3000 ms in high-accuracy mode for the sport purpose,
        // with address data and a 20000 ms network timeout.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping first means startLocation begins from a stopped client with the options
            // just applied.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    private void init() {
        // btnEnd and btnCode are looked up here rather than bound, so init must run after
        // setContentView.
        btnEnd = findViewById(R.id.btnEnd);
        btnCode = findViewById(R.id.btnCode);

        //查看二维码
        btnCode.setOnClickListener((View view) -> {
            // Opens ReportDutyAddressActivity for this report with isReport set to true.
            Bundle bundle = new Bundle();
            bundle.putString("mReportId", mReportId);
            bundle.putBoolean("isReport",true);
            Intent intent = new Intent(ReportMapActivity.this, ReportDutyAddressActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Starting needs a location client, which exists only after GPS setup. isMap is set right
        // after the request is sent, before the reply, so recording begins at once, and
        // startReport's onError clears it again if the request fails.
        btnSubmit.setOnClickListener(v -> {
            //开始值班,上报位置信息
            if (mLocationClient != null) {
                ToastUtils.show("开始值班");
                startReport();
                isMap = true;
            }
        });
        btnEnd.setOnClickListener(v -> {
            // Cleared only when ending is chosen, so recording continues if the sheet is dismissed
            // without ending duty.
            new ActionSheetDialog(ReportMapActivity.this).builder()
                    .setTitle("操作")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("结束值班并返回", ActionSheetDialog.SheetItemColor.BG, (int which) -> {
                        isMap = false;
                        mLocationClient.stopLocation();
                        endReport();
                    }).show();
        });
    }

    //开始值班:/Api/dutyReport/start
    public void startReport() {
        // Posts report_id to the start endpoint on the configured host. The JSON reply carries a
        // status field, where 0 means refused and msg says why.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/dutyReport/start");
        params.addBodyParameter("report_id", mReportId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【开始值班】" + s);
                // An empty reply changes nothing on screen, and isMap stays set.
                if (!TextUtil.isEmpty(s)) {
                    try {
                        JSONObject obj = JSON.parseObject(s);
                        int stauts = obj.getIntValue("status");
                        if (stauts == 0) {
                            ToastUtils.show(obj.getString("msg"));
                        } else {
                            //显示查看二维码按钮,同时将确认值班隐藏
                            layout.setVisibility(View.VISIBLE);
                            // Any non-zero status counts as accepted: layout is shown and
                            // btnSubmit is hidden, so duty cannot be started again from that
                            // button.
                            btnSubmit.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        ToastUtils.show("数据解析异常");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Runs after btnSubmit has already set isMap, so a failed request stops recording
                // again.
                isMap = false;
                ToastUtils.show("开始值班失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //结束值班:/Api/DutyReport/end
    public void endReport() {
        // Sends the report id and the user id from AppShareData; a status of 0 shows the server's
        // message and the screen stays open.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/DutyReport/end");
        params.addBodyParameter("report_id", String.valueOf(mReportId));
        params.addBodyParameter("report_uid", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("【结束值班】" + s);
                if (!TextUtil.isEmpty(s)) {
                    try {
                        JSONObject obj = JSON.parseObject(s);
                        int stauts = obj.getIntValue("status");
                        if (stauts == 0) {
                            ToastUtils.show(obj.getString("msg"));
                        } else {
                            // Only a non-zero status leads to captureMap, which returns the track
                            // and finishes.
                            captureMap();
                        }
                    } catch (Exception e) {
                        ToastUtils.show("数据解析异常");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Null fixes are ignored. Error code 0 is success, and any other code is shown in a
            // toast and logged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    // Each successful fix recentres the camera at zoom 16 with no tilt or bearing,
                    // whether or not duty is being recorded.
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(
                                    amapLocation.getLatitude(),
                                    amapLocation.getLongitude()
                            ),
                            16, 0, 0)));
                    if (isMap) {
                        // Fixes with a zero latitude or longitude are never recorded.
                        if (amapLocation.getLatitude() != 0.0d && amapLocation.getLongitude() != 0.0d) {
                            amapLocation.getLocationType();
                            //绘制
                            drawLines(amapLocation);
                            // Updated after drawLines, which needs the previous fix; it changes
                            // even when drawLines skips a repeated position.
                            privLocation = amapLocation;
                            // Every accepted fix is kept here, so three fixes get ids 0, 1 and 2.
                            latLngPoints.add(new LatLngPoint(index++, new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                        }
                    }
                } else {
                    ToastUtils.show("定位失败:" + amapLocation.getErrorCode() + "\t" + amapLocation.getErrorInfo());
                    LogUtils.i("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 描绘经纬度
     */
    public void drawLines(AMapLocation curLocation) {
        //初始化第一个经纬度
        if (privLocation == null) {
            // The first recorded fix (privLocation still null) only stores its point, since no
            // segment can be drawn yet.
            List<String> mlist = new ArrayList<>();
            mlist.add(String.valueOf(curLocation.getLatitude()));
            mlist.add(String.valueOf(curLocation.getLongitude()));
            mLocationBean.add(mlist);
        } else if (curLocation.getLatitude() != 0d && curLocation.getLongitude() != 0d
                && privLocation.getLongitude() != 0d && privLocation.getLatitude() != 0d) {
            // A fix at the same coordinates as the previous one adds nothing. For example, (30.1,
            // 120.2) followed by (30.1, 120.2) stores one pair; a later (30.2, 120.2) stores a
            // second pair and draws one segment.
            if (curLocation.getLatitude() != privLocation.getLatitude()
                    || curLocation.getLongitude() != privLocation.getLongitude()) {
                List<String> mlist = new ArrayList<>();
                mlist.add(String.valueOf(curLocation.getLatitude()));
                mlist.add(String.valueOf(curLocation.getLongitude()));
                mLocationBean.add(mlist);

                PolylineOptions options = new PolylineOptions();
                options.add(new LatLng(privLocation.getLatitude(), privLocation.getLongitude()));
                options.add(new LatLng(curLocation.getLatitude(), curLocation.getLongitude()));
                // Each segment is its own polyline, width 10, geodesic and blue, the same style
                // ReportMapShowActivity uses for the whole track.
                options.width(10).geodesic(true).color(Color.BLUE);
                aMap.addPolyline(options);
            }
        }
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            mLocationClient = null;
        }
    }

    /**
     * Pause and resume are forwarded to the MapView so its rendering follows the activity.
     */
    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    //生成分享的照片
    String filePath;

    /**
     * The screenshot arrives asynchronously, through the two-argument callback. The JPEG (quality
     * 100) is named with a timestamp. The result is set and the screen finishes even if compress
     * returns false; the toast reports which. If the file cannot be opened, the screen finishes
     * with the points but no image path. A null bitmap leaves the screen open.
     */
    public void captureMap() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (bitmap != null) {
                    try {
                        //获取本地SD卡，默认保存目录
                        filePath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.images)
                                + "/screenshot_" + DateUtils.getToDate(DateFormatEnum.yymdhmss.getType()) + ".jpg";
                        FileOutputStream fos = new FileOutputStream(new File(filePath));
                        // Returns false when encoding fails; the file is still kept and its path
                        // is still returned.
                        boolean b = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        try {
                            // Flush and close are tried separately, so a failed flush still closes
                            // the stream.
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        StringBuffer buffer = new StringBuffer();
                        if (b) {
                            buffer.append("截屏成功");
                        } else {
                            buffer.append("截屏失败");
                        }
                        Intent intent = new Intent();
                        // The caller receives the track as JSON together with the path of the
                        // image just written.
                        intent.putExtra("mMarkListJson", JSON.toJSONString(mLocationBean));
                        intent.putExtra("mMapImage",filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                        ToastUtils.show(buffer.toString());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent();
                        intent.putExtra("mMarkListJson", JSON.toJSONString(mLocationBean));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the GPS settings screen opened from onCreate; the map and location are set
        // up on return, whatever resultCode is and whether or not GPS was turned on.
        switch (requestCode) {
            case 200:
                setUpMap();
                initAmapLocation();
                break;
        }
    }
}
