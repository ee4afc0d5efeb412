/*
 * Shows one safety patrol record and, when the server allows it, lets the current user scan for a
 * patrol or submit a make-up check-in. initView reads the record keys from the intent extras and
 * builds the list adapter. initData sends those keys in a GET request and fills the header, up to
 * three photos, the remark and the item rows from the reply. btn_status and the is_valid extra
 * decide whether the button calls submit, opens the scanner or stays hidden. In the first two
 * cases the location listener is started, and it supplies the address and coordinates that submit
 * posts. onDestroy stops the listener if it was started.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.PatrolItemModel;
import com.velmevo.xyaq.school.model.PatrolModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Describe 安全巡查标记列表
 */
public class SafetyPatrolActivityDetail extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_time)
    TextView teacher_time;
    @Bind(R.id.iv_image1)
    ImageView iv_image1;
    @Bind(R.id.iv_image2)
    ImageView iv_image2;
    @Bind(R.id.iv_image3)
    ImageView iv_image3;
    @Bind(R.id.layout_img)
    LinearLayout layout_img;
    @Bind(R.id.et_tel)
    TextView et_tel;

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_remark)
    TextView tv_remark;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * initData always hides this panel. It is bound to the hidden_image_layout_old id.
     */
    @Bind(R.id.hidden_image_layout_old)
    LinearLayout layout_upload;

    /**
     * Client used only by submit. submit sets a 60 second timeout on it before each post.
     */
    private FinalHttp fh = new FinalHttp();


    public List<Bitmap> bmp = new ArrayList<>();
    public List<String> image_path = new ArrayList<>();

    String[] name;
    String remark;
    PatrolModel model;
    CommonAdapter<PatrolItemModel> adapter;
    List<PatrolItemModel> data = new ArrayList<>();
    private String mDataType;
    private String mTaskName;
    private String mInspId;
    private String mInspName;
    private String mFlowId;
    private String mTaskTime;
    /**
     * Photo URLs, added in the order setImage is called. A click on a thumbnail sends this list to
     * ImageShowActivity along with the index that URL has in it.
     */
    ArrayList images = new ArrayList<>();
    /**
     * Holds the server's btn_status once initData succeeds, and stays 0 until then. submit sends
     * it back as a string.
     */
    private int btn_status = 0;
    /**
     * Read by the adapter for every row. It is assigned in initData's success path before the
     * adapter is notified, and no row exists before then because data starts empty.
     */
    private String hide_check;
    /**
     * Compared as "1", "2" or "3" in initData. This extra has no default, so it is null if the
     * intent omits it.
     */
    private String mIsValid;
    /**
     * Sent as date_time. When the extra is absent it falls back to DateUtils.getToDate("").
     */
    private String date;

    /**
     * Hands the layout to BaseActivity, which the ButterKnife-bound fields are resolved against.
     */
    public SafetyPatrolActivityDetail() {
        super(R.layout.activity_safety_patrol);
    }

    @Override
    public int getTitleName() {
        return R.string.home_patrol;
    }

    @Override
    public void initView() {

        // If there are no extras, bundle is null and the first call throws. That exception is
        // caught below, so every extra-backed field stays null and the later setText calls receive
        // null.
        Bundle bundle = getIntent().getExtras();

        try {

            // Shows task_time with no default, while mTaskTime below falls back to "".
            teacher_time.setText(bundle.getString("task_time"));
            mDataType = bundle.getString("data_type", "");
            mTaskName = bundle.getString("task_name", "");
            mInspId = bundle.getString("insp_id", "");
            mInspName = bundle.getString("insp_name", "");
            mFlowId = bundle.getString("flow_id", "");
            mTaskTime = bundle.getString("task_time", "");
            mIsValid = bundle.getString("is_valid");
            date = bundle.getString("date", DateUtils.getToDate(""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvContent.setText(mTaskTime);
        mTvTitle.setText(mTaskName);

        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(mInspName);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // The back button finishes the activity with a right-out transition.
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));


        // The adapter shares the data list, so rows that initData appends show up after
        // notifyDataSetChanged. Each row renders its title and, if a danger record exists, a label
        // showing the danger code and creator.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {
            @Override
            public void convert(MyViewHolder holder, PatrolItemModel model) {
                holder.setText(R.id.tv_item_title, model.getPatrolTitle());
                CheckBox cb = (CheckBox) holder.getView(R.id.cb_content);
                TextView state = (TextView) holder.getView(R.id.tv_danger_state1);
                if (model.getDangerarr() != null && model.getDangerarr().size() > 0) {
                    state.setVisibility(View.VISIBLE);
                    // Only the first danger record is shown. initData never stores more than one
                    // per item.
                    final PatrolItemModel itemModel = model.getDangerarr().get(0);
                    String dangerDetail = String.format(SafetyPatrolActivityDetail.this.getResources().getString(R.string.tv_safety_1), itemModel.getDanger_code(), itemModel.getCreate_user());
                    state.setText(dangerDetail);
                    state.setOnClickListener(v -> {
                        LocalDangerModel models = new LocalDangerModel();
                        // Integer.valueOf throws NumberFormatException if danger_id is not a
                        // decimal integer. Only the id is set on the model passed to
                        // DangerDetailActivity.
                        models.setId(Integer.valueOf(itemModel.getDanger_id()));
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data", models);
                        skip(DangerDetailActivity.class, bundle1, SkipType.RIGHT_IN);
                    });
                } else {
                    state.setVisibility(View.GONE);
                }
                // When hide_check is "1" the checkbox is hidden. Otherwise it is shown as a
                // disabled, read-only box: ticked for any is_check other than "0". The user cannot
                // change which items submit sends.
                if (hide_check.equals("1")) {
                    cb.setVisibility(View.GONE);
                } else {
                    cb.setVisibility(View.VISIBLE);
                    cb.setEnabled(false);
                    if (model.getIs_check().equals("0")) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }
            }
        };
        listView.setAdapter(adapter);
    }

    //获取地址
    AMapLocatinUtil aMap;
    private double Latitude;
    private double Longitude;
    private String address;

    private void initLocation() {
        // Each location update overwrites the coordinates and address, and replaces the position
        // text that initData put in et_tel. Until the first update, submit sends 0.0 for both
        // coordinates and a null address.
        aMap = new AMapLocatinUtil(this, true, aMapLocation -> {
            Latitude = aMapLocation.getLatitude();
            Longitude = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            et_tel.setText(address);
        });
        aMap.startLocation();

    }
    //获取地址结束


    private void setImage(ImageView imageView, String url) {
        // Appending before display is what lets the click handlers find the photo's index. For
        // example, with img1 empty and img2 and img3 set to "a" and "b", images becomes [a, b] and
        // tapping iv_image3 opens index 1. If two URLs are equal, indexOf returns the first one's
        // index.
        images.add(url);
        imageView.setVisibility(View.VISIBLE);
        ImageUtils.display(imageView, url, 6);
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed in onSuccess and onError, not in onFinished. A cancelled
        // request leaves it on screen.
        loading.show();
        String url = AppShareData.getHost() + "/Api/Inspection/new_detail";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("insp_id", mInspId);
        params.addQueryStringParameter("flow_id", mFlowId);
        params.addQueryStringParameter("data_type", mDataType);
        params.addQueryStringParameter("platform", "Android");
        LogUtils.i("巡查：" + url);
        LogUtils.i("巡查：" + params.toJSONString());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.i("日常巡查记录", s);

                ResponseVO res = HttpUtils.getRes(s);
                loading.dismiss();

                // Any status other than "1" shows the server message and closes the screen one
                // second later.
                if (res.getStatus().equals("1")) {

                    // The host payload is parsed twice: once as a typed PatrolModel for the header
                    // fields, and once as a raw JSONObject to read the items array.
                    model = JSON.parseObject(res.getHost(), PatrolModel.class);
                    JSONObject json = JSON.parseObject(res.getHost());

                    hide_check = model.getHide_check();
                    teacher_name.setText("巡查人：" + model.getUser_name());
                    mTvStatus.setText(model.getUser_name());

                    btn_status = model.getBtn_status();
                    boolean isHasData = false;
                    if (!TextUtil.isEmpty(model.getImg1())) {
                        setImage(iv_image1, model.getImg1());
                        isHasData = true;
                        iv_image1.setOnClickListener(v -> showImage(images.indexOf(model.getImg1())));
                    }

                    if (!TextUtil.isEmpty(model.getImg2())) {
                        setImage(iv_image2, model.getImg2());
                        isHasData = true;
                        iv_image2.setOnClickListener(v -> showImage(images.indexOf(model.getImg2())));
                    }

                    if (!TextUtil.isEmpty(model.getImg3())) {
                        setImage(iv_image3, model.getImg3());
                        isHasData = true;
                        iv_image3.setOnClickListener(v -> showImage(images.indexOf(model.getImg3())));
                    }

                    // The photo row is shown only if at least one of img1, img2 or img3 is
                    // non-empty. Otherwise it keeps its layout visibility.
                    if (isHasData) {
                        layout_img.setVisibility(View.VISIBLE);
                    }

                    layout_upload.setVisibility(View.GONE);
                    et_tel.setText(TextUtil.isEmptyText(model.getPosition(),"无"));

                    // btn_status 2 is make-up mode. The remark stays editable, location tracking
                    // starts, and the button posts through submit.
                    if (model.getBtn_status() == 2) {
                        btnSubmit.setVisibility(View.VISIBLE);
                        layout_upload.setVisibility(View.GONE);
                        initLocation();
                        tv_remark.setText("补卡备注:");
                        ed_remark.setHint("请填写补卡备注");
                        btnSubmit.setText("确定补卡");
                        btnSubmit.setOnClickListener(v -> submit());

                    } else {
                        // Outside make-up mode, only the record's own user with is_valid "2" gets
                        // the scan button. In every other case the button is hidden. The remark is
                        // read-only in both branches.
                        if (AppShareData.getUserId().equals(model.getUser_id()) && mIsValid.equals("2")) {
                            initLocation();
                            btnSubmit.setText("扫码巡查");
                            ed_remark.setEnabled(false);
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setOnClickListener(v -> skip(CaptureActivity.class, SkipType.RIGHT_IN));
                        } else {
                            btnSubmit.setVisibility(View.GONE);
                            ed_remark.setEnabled(false);
                        }

                        // is_valid "1" shows the patrol remark and "3" shows the make-up remark,
                        // with "无" when empty. Any other value leaves the label and field as the
                        // layout set them.
                        if (mIsValid.equals("1")) {
                            tv_remark.setText("巡查备注:");
                            ed_remark.setEnabled(false);
                            ed_remark.setText(TextUtil.isEmptyText(model.getRemark(),"无"));
                        } else if (mIsValid.equals("3")) {
                            tv_remark.setText("补卡备注:");
                            ed_remark.setEnabled(false);
                            ed_remark.setText(TextUtil.isEmptyText(model.getSub_remark(),"无"));
                        }
                    }
                    JSONArray jarry = JSON.parseArray(json.getString("items"));

                    // Rows are appended to data without clearing it, so each successful call adds
                    // to any rows already there. images grows the same way.
                    for (int i = 0; i < jarry.size(); i++) {

                        JSONObject json2 = jarry.getJSONObject(i);

                        PatrolItemModel m = new PatrolItemModel();

                        m.setPatrolTitle(json2.getString("name"));
                        m.setPatrolId(json2.getString("item_id"));
                        m.setIs_check(json2.getString("is_check"));

                        JSONArray danger = JSON.parseArray(json2.getString("dangerarr"));

                        List<PatrolItemModel> temp = new ArrayList<>();

                        // only the first danger record of an item is kept
                        int k = 0;
                        if (k < danger.size()) {
                            JSONObject dangerJson = danger.getJSONObject(k);
                            PatrolItemModel dangerItem = new PatrolItemModel();
                            dangerItem.setDanger_id(dangerJson.getString("danger_id"));
                            dangerItem.setDanger_code(dangerJson.getString("danger_code"));
                            dangerItem.setCreate_user(dangerJson.getString("create_user"));
                            temp.add(dangerItem);
                        }

                        // When dangerarr is empty, temp stays empty and the adapter hides that
                        // row's danger label.
                        m.setDangerarr(temp);
                        data.add(m);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    toast(res.getMsg());
                    new Handler().postDelayed(() -> defaultFinish(SkipType.RIGHT_OUT), 1000);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request only dismisses the dialog. Nothing is shown to the user and the
                // screen stays open.
                loading.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showImage(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(ImageShowActivity.EXTRA_INDEX, index);
        bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
        skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
    }

    /**
     * Clicks are wired per view with lambdas, so this override does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    public void submit() {

        loading.setText("正在上传...");
        loading.show();
        StringBuffer sb = new StringBuffer();
        boolean isfirst = true;
        // Joins the ids of items whose is_check is "1" with commas. For example, items 5, 7 and 9
        // with is_check 1, 0 and 1 give "5,9". If no item matches, an empty string is sent. Every
        // is_check value comes from the server reply, because the checkboxes are disabled.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIs_check().equals("1")) {
                if (isfirst) {
                    sb.append(data.get(i).getPatrolId());
                    isfirst = false;
                } else {
                    sb.append(",");
                    sb.append(data.get(i).getPatrolId());
                }
            }
        }


        AjaxParams ap = new AjaxParams();
        ap.put("flow_id", mFlowId);
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("insp_id", mInspId);

        ap.put("btn_status", btn_status + "");
        ap.put("data_type", mDataType);
        // The remark typed by the user is sent as sub_remark, which is the make-up remark field
        // that initData shows for is_valid "3".
        ap.put("sub_remark", ed_remark.getText().toString());
        ap.put("itemids_arr", sb.toString());
        ap.put("position", address);
        ap.put("longitude", Longitude + "");
        ap.put("latitude", Latitude + "");
        // No photos are uploaded here. All three image fields are sent as empty strings.
        ap.put("img1", "");
        ap.put("img2", "");
        ap.put("img3", "");

        fh.configTimeout(60 * 1000);
        fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo",
                ap, new AjaxCallBack<String>() {
                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        // Every failure, whatever its cause, shows the time_out message.
                        super.onFailure(t, errorNo, strMsg);
                        LogUtils.i("巡查数据error", t.toString());
                        toast(R.string.time_out);
                        loading.dismiss();
                    }


                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);

                        try {
                            LogUtils.i("巡查数据", "" + s);
                            JSONObject json = JSON.parseObject(s);
                            loading.dismiss();

                            // Status 1 shows the success toast and closes the screen. Any other
                            // status shows the server's msg and keeps the screen open so the user
                            // can retry. A body that is not JSON only dismisses the dialog.
                            if (json.getIntValue("status") == 1) {
                                toast("补卡成功");
                                defaultFinish(SkipType.RIGHT_OUT);
                            } else {
                                toast(json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // aMap is set only in initLocation, so it is null and skipped when neither button mode
        // started location tracking.
        if (aMap != null) {
            aMap.stopLocation(true);
        }
    }
}
