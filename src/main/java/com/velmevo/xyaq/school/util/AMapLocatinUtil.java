/*
 * Wraps one AMap location client for a caller. Each constructor configures a high-accuracy client
 * at once through initAMap. startLocation then starts requests: successful fixes (error code 0) go
 * to the caller's AMapCallBack, and failures show a toast and are logged. onceLocation chooses
 * between a single fix and a fix every 3000 ms. stopLocation(true) destroys the client and nulls
 * it, after which startLocation builds a new one.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德地图定位工具
 */

public class AMapLocatinUtil {
    Context context;
    AMapLocationClient mlocationClient;
    AMapCallBack aMapCallBack;
    /**
     * initAMap reads this, so the three-argument constructor assigns it before calling initAMap.
     * Changing it afterwards has no effect until initAMap runs again.
     */
    boolean onceLocation = false;//默认循环定位

    public AMapLocatinUtil(Context context, AMapCallBack callBack) {
        this.context = context;
        aMapCallBack = callBack;
        initAMap();
    }

    public AMapLocatinUtil(Context context, boolean onceLocation, AMapCallBack callBack) {
        this.context = context;
        aMapCallBack = callBack;
        this.onceLocation = onceLocation;
        initAMap();
    }


    /**
     * Public, and replaces mlocationClient on each call; startLocation calls it only when the
     * field is null.
     */
    public void initAMap() {
        LogUtils.i("定位初始化....");
        mlocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        if (onceLocation) {
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
        } else {
            mLocationOption.setInterval(3000);//频次
        }
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(aMapLocation -> {
            // A null result is dropped without any callback.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.i("定位成功；地址：" + aMapLocation.getAddress());
                    // aMapCallBack is used without a null check, so a callback must be passed to
                    // the constructor.
                    aMapCallBack.getAmapLocation(aMapLocation);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因
                    ToastUtils.show("获取定位失败：" + aMapLocation.getLocationDetail());
                    LogUtils.i("定位失败：错误码" + aMapLocation.getErrorCode() + " 错误信息：" + aMapLocation.getErrorInfo());
                }
            }
        });

    }

    public void startLocation() {
        if (mlocationClient == null) {
            initAMap();
        }
        // Stopping first makes a repeat call restart the client with its current options.
        mlocationClient.stopLocation();//停掉原来的定位
        mlocationClient.startLocation();
        LogUtils.i("定位开始....");
    }

    /**
     * 停止定位，isDestroy为true时同时销毁定位客户端
     */
    public void stopLocation(boolean isDestroy) {

        if (mlocationClient != null) {
            LogUtils.i("定位停止...");
            mlocationClient.stopLocation();
        }
        // The field is nulled after onDestroy, so a later startLocation goes through initAMap for
        // a fresh client.
        if (isDestroy && mlocationClient != null) {
            LogUtils.i("注销定位服务");
            mlocationClient.onDestroy();
            mlocationClient = null;
        }

    }

    /**
     * Called only for results with error code 0.
     */
    public interface AMapCallBack {
        void getAmapLocation(AMapLocation aMapLocation);
    }
}
