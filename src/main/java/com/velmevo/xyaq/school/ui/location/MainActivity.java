/*
 * An address picker built on an AMap MapView. A location fix and keyword searches both feed one
 * list of candidate places, and picking a row returns it to the caller. Location results replace
 * only earlier location rows, and search results replace only earlier search rows, so the two
 * kinds coexist in the list. The map camera and a single marker follow the latest fix, or the
 * first search hit that has coordinates.
 */
package com.velmevo.xyaq.school.ui.location;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.location.utils.DatasKey;
import com.velmevo.xyaq.school.ui.location.utils.OnItemClickLisenter;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点：定位到当前位置，列出当前位置的地址，也可按输入的地名搜索；点选一条后把
 * "address"（及 "lat"、"lon"）作为结果返回
 */
public class MainActivity extends BaseActivity {
    TitleBarView mTitleBarView;
    MapView mapView;
    EditText etSearch;
    Button btnSearch;
    ListView lvAddress;

    private AMap aMap;
    private Marker marker;
    private AMapLocatinUtil aMapUtil;
    /** 候选地址：定位得到的在前（DatasKey.LOCATION_INFO），搜索得到的排在最前（DatasKey.SEARCH_INFO） */
    private final List<Place> places = new ArrayList<>();
    private PlaceAdapter adapter;

    public MainActivity() {
        super(R.layout.activity_location_main);
    }

    @Override
    public int getTitleName() {
        return R.string.title_select_address;
    }

    @Override
    public void initView() {
        mTitleBarView = findViewById(R.id.title_bar);
        mapView = findViewById(R.id.mapView);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        lvAddress = findViewById(R.id.lv_address);
        // The MapView must be created before getMap is used; passing null means no saved map state
        // is restored.
        mapView.onCreate(null);
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> {
            // Back leaves with RESULT_CANCELED and no extras.
            setResult(RESULT_CANCELED);
            defaultFinish(SkipType.RIGHT_OUT);
        });
        aMap = mapView.getMap();
        // Zoom level 17, which is also used when the camera follows a place.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        adapter = new PlaceAdapter(index -> {
            Place place = places.get(index);
            Intent intent = new Intent();
            intent.putExtra("address", place.address);
            // lat and lon are added only for places with coordinates; a typed address that could
            // not be geocoded returns just its text.
            if (place.latLng != null) {
                intent.putExtra("lat", place.latLng.latitude);
                intent.putExtra("lon", place.latLng.longitude);
            }
            setResult(RESULT_OK, intent);
            defaultFinish(SkipType.RIGHT_OUT);
        });
        lvAddress.setAdapter(adapter);
        btnSearch.setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    @Override
    public void initData() {
        // Each fix is delivered to onLocation.
        aMapUtil = new AMapLocatinUtil(this, true, this::onLocation);
        aMapUtil.startLocation();
    }

    /** 定位成功：地图移到当前位置，并列出这一位置的地址 */
    private void onLocation(AMapLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        showOnMap(latLng);
        // One fix gives up to three rows: the POI name, the AOI name and a generic
        // current-position row. All three share the fix's address and coordinates, and empty names
        // are skipped.
        List<Place> found = new ArrayList<>();
        if (!TextUtil.isEmpty(location.getPoiName())) {
            found.add(new Place(DatasKey.LOCATION_INFO, location.getPoiName(), location.getAddress(), latLng));
        }
        if (!TextUtil.isEmpty(location.getAoiName())) {
            found.add(new Place(DatasKey.LOCATION_INFO, location.getAoiName(), location.getAddress(), latLng));
        }
        if (!TextUtil.isEmpty(location.getAddress())) {
            found.add(new Place(DatasKey.LOCATION_INFO, "当前位置", location.getAddress(), latLng));
        }
        // Walking backwards keeps removals from shifting indexes not yet checked. For example,
        // [S1, L1, L2] with a fix that has a POI and an address becomes [S1, Lpoi, Lcurrent].
        for (int i = places.size() - 1; i >= 0; i--) {
            if (DatasKey.LOCATION_INFO.equals(places.get(i).kind)) {
                places.remove(i);
            }
        }
        places.addAll(found);
        adapter.notifyDataSetChanged();
    }

    /** 按地名搜索：能解析出坐标的标在地图上；搜索结果排在列表最前 */
    private void search(String keyword) {
        if (TextUtil.isEmpty(keyword)) {
            toast("请输入地址");
            return;
        }
        List<Place> found = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                // Returns at most 5 matches; a device without a geocoder backend skips this step
                // and uses the fallback.
                for (Address a : new Geocoder(this).getFromLocationName(keyword, 5)) {
                    // getMaxAddressLineIndex is -1 when the address has no lines, in which case
                    // the keyword is shown instead.
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : keyword;
                    found.add(new Place(DatasKey.SEARCH_INFO, keyword, line, new LatLng(a.getLatitude(), a.getLongitude())));
                }
            } catch (Exception e) {
                // A failed lookup, for example with no network, leaves found empty and falls
                // through to the fallback.
                e.printStackTrace();
            }
        }
        if (found.isEmpty()) {
            // 解析不出坐标时，输入的地址本身也可选用
            found.add(new Place(DatasKey.SEARCH_INFO, keyword, keyword, null));
        }
        // Old search rows are dropped; location rows stay.
        for (int i = places.size() - 1; i >= 0; i--) {
            if (DatasKey.SEARCH_INFO.equals(places.get(i).kind)) {
                places.remove(i);
            }
        }
        places.addAll(0, found);
        adapter.notifyDataSetChanged();
        // found always holds at least the fallback row here, so get(0) exists; the map moves only
        // when that row has coordinates.
        if (found.get(0).latLng != null) {
            showOnMap(found.get(0).latLng);
        }
    }

    private void showOnMap(LatLng latLng) {
        // The camera jumps to zoom 17 with no tilt or rotation.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
        // The old marker is removed, so only one marker is ever on the map.
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(latLng));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map view is destroyed; the null check covers a destroy
        // that happens before initData has run.
        if (aMapUtil != null) {
            aMapUtil.stopLocation(true);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /** 一条候选地址 */
    static class Place {
        final String kind;
        final String name;
        final String address;
        final LatLng latLng;

        Place(String kind, String name, String address, LatLng latLng) {
            this.kind = kind;
            this.name = name;
            this.address = address;
            this.latLng = latLng;
        }
    }

    class PlaceAdapter extends BaseAdapter {
        private final OnItemClickLisenter listener;

        PlaceAdapter(OnItemClickLisenter listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_location, parent, false);
            }
            Place place = places.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(place.name);
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(place.address);
            // The listener is set on every bind, so a recycled row reports its current position.
            convertView.setOnClickListener(v -> listener.onItemClick(position));
            return convertView;
        }
    }
}
