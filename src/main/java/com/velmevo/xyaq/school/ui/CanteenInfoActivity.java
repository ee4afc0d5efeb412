/*
 * Loads the details of one canteen from the server and shows them on screen. BaseActivity receives
 * the layout through the constructor. initView sets up the title bar, reads the canteen id from
 * the intent and makes the picture open a full-screen viewer. initData posts that id and, on a
 * response with status "1", fills the text fields and loads the picture. imageUrl is written by
 * the response handler and read by the picture's click listener, so tapping the picture does
 * nothing until a load has succeeded.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述 :食堂信息
 */
public class CanteenInfoActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_canteen_title)
    TextView nTitle;
    @Bind(R.id.tv_canteen_area)
    TextView nArea;
    @Bind(R.id.tv_canteen_address)
    TextView nAddress;
    @Bind(R.id.tv_canteen_count)
    TextView nPerson;
    @Bind(R.id.tv_canteen_monitor_count)
    TextView nMonitor;
    @Bind(R.id.tv_canteen_type)
    TextView nType;
    @Bind(R.id.tv_canteen_gas)
    TextView nGas;
    @Bind(R.id.tv_canteen_group)
    TextView nGroup;
    @Bind(R.id.tv_canteen_img)
    ImageView nImage;

    /**
     * Set only after a successful load; stays null before that, and the click listener checks it
     * for emptiness.
     */
    private String imageUrl;
    /**
     * Sent as the request's id parameter, so initData relies on initView having already filled it
     * from the intent.
     */
    private String id = "";
    /**
     * Lookup tables for the server's fuel and pattern codes. A code of n is shown as the title of
     * entry n - 1.
     */
    private List<BaseItem> listFuel = CommonUtil.getFuel();
    private List<BaseItem> listPattern = CommonUtil.getPattern();


    public CanteenInfoActivity() {
        super(R.layout.activity_canteen_info);
    }

    @Override
    public int getTitleName() {
        return R.string.title_canteen;
    }


    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        // Falls back to "1" when the intent carries no "id" extra.
        id = getIntent().getExtras().getString("id", "1");
        nImage.setOnClickListener(view -> {
            // Skips the viewer when no picture address has been loaded yet.
            if (!TextUtil.isEmpty(imageUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString(ImageShowActivity.EXTRA_IMAGE, imageUrl);
                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    public void initData() {
        String url = AppShareData.getHost() + "/api/canteen/canteenInfo";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", id);
        // Logs the request as if it were a GET URL for reading, although the id actually goes in
        // the POST body.
        LogUtils.i("食堂信息", url + "?id=" + id);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.i("食堂信息", s);
                // A status of "1" counts as success, and the payload object is then read from the
                // value getHost returns.
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject obj = new JSONObject(res.getHost());
                        nTitle.setText(TextUtil.isEmptyText(obj.optString("name")));
                        nAddress.setText(TextUtil.isEmptyText(obj.optString("location")));
                        // Units are appended after the empty-text check, so area, staff count and
                        // camera count always show their unit suffix.
                        nArea.setText(TextUtil.isEmptyText(obj.optString("area")) + "平方米");
                        nPerson.setText(TextUtil.isEmptyText(obj.optString("staff_num")) + "人");
                        nMonitor.setText(TextUtil.isEmptyText(obj.optString("camera_num")) + "个");
                        // org.json's optString returns an empty string for a missing key, so a
                        // missing or empty pattern both show "其他".
                        if (obj.optString("pattern") == null || obj.optString("pattern").length() == 0) {
                            nType.setText("其他");
                        } else {
                            // The code is 1-based. For example, a pattern of "2" shows
                            // listPattern.get(1).getTitle().
                            nType.setText(listPattern.get(Integer.valueOf(obj.optString("pattern")).intValue() - 1).getTitle());
                        }
                        if (obj.optString("fuel") == null || obj.optString("fuel").length() == 0) {
                            nGas.setText("其他");
                        } else {
                            // Maps the fuel code the same way as pattern, so "1" gives the first
                            // entry of listFuel.
                            nGas.setText(listFuel.get(Integer.valueOf(obj.optString("fuel")).intValue() - 1).getTitle());
                        }
                        nGroup.setText(TextUtil.isEmptyText(obj.optString("safe_team")));
                        // Shows the default picture while loading or when the address cannot be
                        // loaded. The same address is then kept so a tap can open it full size.
                        GlideLoadUtils.getInstance().glideLoad(mContext, obj.optString("img"), nImage, R.mipmap.safe_news_activity_default);
                        imageUrl = obj.optString("img");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A status other than "1" shows the server's own message.
                    toast(res.getMsg());
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("", throwable.toString());
                // Every request failure shows the time-out text, whatever the cause logged above.
                toast(R.string.time_out);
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
     * Required by BaseActivity but empty; this screen's clicks go through the lambdas set in
     * initView.
     */
    @Override
    public void onClick(View v) {

    }
}
