/*
 * Shows a finished duty track read from the launching intent. onCreate gets the map, sets zoom 17
 * and makes the title bar's back button finish the screen. It reads a serialized ReportRecordList
 * under the key data. When its markList has points, they are copied into userList and drawn;
 * otherwise a toast says no track was recorded. drawLines joins all points in one blue polyline,
 * marks the first and last points with start and end icons, and centres the camera on the first.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.Location;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class ReportMapShowActivity extends AppCompatActivity {
    private AMap aMap;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.mapView)
    MapView mapView;

    /**
     * Points copied from markList in order; drawLines reads lat and lng from each.
     */
    private List<Location> userList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_report_map_show);

        ButterKnife.bind(this);
        //获取地图对象
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false); //隐藏缩放按钮
        aMap.setMapTextZIndex(5);
        //设置默认缩放比例
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("值班轨迹");
        mTitleBarView.setBtnLeftOnclickListener(v -> finish());

        // The extras and the data entry must both be present, holding a ReportRecordList.
        ReportRecordList data = (ReportRecordList) getIntent().getExtras().getSerializable("data");
        if(data.markList !=null && data.markList.size()>0){
            userList.addAll(data.markList);
            drawLines(); //绘制轨迹
        }else{
            ToastUtils.show("未记录值班轨迹");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 描绘经纬度
     */
    public void drawLines() {
        LogUtils.i("经纬度:" + JSON.toJSONString(userList));
        PolylineOptions options = new PolylineOptions();
        // Markers go only on the first and last points. For example, three points give a start
        // icon at 0, none at 1 and an end icon at 2, with the polyline running through all three.
        for (int i = 0; i < userList.size(); i++) {
            final Location bean = userList.get(i);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(bean.lat, bean.lng));
            if (i == 0) {
                // A single point is both first and last, so it gets the end icon, and the else-if
                // below never runs for it.
                if(userList.size() == 1){
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end)));
                }else{
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_start)));
                }
                // changeLatLng moves only the centre, so the zoom of 17 set in onCreate stays.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(bean.lat, bean.lng)));
                aMap.addMarker(markerOption);
            } else if (i == userList.size() - 1) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_end)));
                aMap.addMarker(markerOption);
            }
            options.add(new LatLng(bean.lat, bean.lng));
        }
        // One polyline joins every point in order, including when there is only one point.
        options.width(10).geodesic(true).color(Color.BLUE);
        aMap.addPolyline(options);
    }
}
