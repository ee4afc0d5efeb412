/*
 * Shows one patrol record: header text from the intent extras, a list of inspected items with any
 * linked hazard, and an optional position, remark, make-up reason and up to three photos. initView
 * sizes the loading overlay and wires the title bar and photo taps. initData reads the extras,
 * picks the bottom button's action from is_valid, cursor and the user's nickname, then requests
 * the detail and fills the list and panels from the reply. The adapter and the request callback
 * share the data list, and setImage gathers photo URLs for the viewer opened by onClick. submit
 * posts a make-up request and finishes with RESULT_OK on success.
 */
package com.velmevo.xyaq.school.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.EmptyView;
import com.velmevo.xyaq.school.view.LoadingView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecordDetailActivity extends BaseActivity {

    /**
     * Backing list for the adapter. The detail callback appends parsed items to it and the
     * checkbox listener edits is_check in place, so both must work on this one instance.
     */
    List<PatrolItemModel> data = new ArrayList<PatrolItemModel>();
    CommonAdapter<PatrolItemModel> adapter;
    @Bind(R.id.layout_remark)
    LinearLayout layout_remark;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    @Bind(R.id.hidden_image_layout_advice)
    LinearLayout imageLayoutzg;
    @Bind(R.id.hidden_img1_advice)
    ImageView hidden_img1_zg;
    @Bind(R.id.hidden_img2_advice)
    ImageView hidden_img2_zg;
    @Bind(R.id.hidden_img3_advice)
    ImageView hidden_img3_zg;
    @Bind(R.id.tv_address)
    EditText tv_address;
    @Bind(R.id.layout_address)
    LinearLayout layout_address;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.remark)
    LinearLayout linear_remark;
    @Bind(R.id.tv_detail)
    EditText tv_detail;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.empty_view)
    EmptyView emptyView;
    /**
     * Position text from the reply's data2 object; the address row appears only when it is
     * non-empty.
     */
    private String mAddress;

    private String card_remark;
    private String remark;
    /**
     * Relative photo paths from data2; each non-empty one is prefixed with the host before
     * display.
     */
    String image1;
    String image2;
    String image3;
    /**
     * When true, the item checkboxes are enabled and write their state back into data; otherwise
     * they are read-only and visible only in cursor mode "1".
     */
    boolean isEdit = false; 
   
    /**
     * Day of the record from the check_day extra, sent back unchanged by submit.
     */
    private String checkDay;

    public RecordDetailActivity() {
        super(R.layout.activity_record_detail);
    }

    @Override
    public int getTitleName() {
        return R.string.title_record_detail;
    }

    /**
     * Mode value from the cursor extra, compared against "0", "1" and "2" to choose the button
     * action and checkbox visibility.
     */
    private String cursor;

    @Override
    public void initView() {
    	// Stretches the loading overlay to the full ScreenUtil size so it covers the whole screen
    	// while the detail request runs.
    	ViewGroup.LayoutParams params = loadingView.getLayoutParams();
		params.width = ScreenUtil.width;
		params.height = ScreenUtil.height;
		loadingView.setLayoutParams(params);

        // These three views are not in the generated binder, so they are looked up by id here.
        address = findViewById(R.id.address);
        teacher_time = findViewById(R.id.teacher_time);
        teacher_name = findViewById(R.id.teacher_name);
        titleBarView.setCommonTitle(0, 0, 0);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // The back button closes the screen with the RIGHT_OUT transition.
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        
        // The three photo views route taps to onClick, which opens the whole gallery.
        hidden_img1_zg.setOnClickListener(this);
        hidden_img2_zg.setOnClickListener(this);
        hidden_img3_zg.setOnClickListener(this);
        
        // The button stays hidden unless one of initData's two conditions shows it.
        btn_submit.setVisibility(View.GONE);
    }

    private TextView address, teacher_time, teacher_name;
    /**
     * Client for the detail request; is_valid, flow_id and insp_id are overwritten from the extras
     * in initData.
     */
    private FinalHttp fh = new FinalHttp();
    private String is_valid = "";

    private String flow_id = "";
    private String insp_id = "";

    @Override
    public void initData() {
        loadingView.showLoading();
        Bundle bd = getIntent().getExtras();
        String ad = bd.getString("address");
        flow_id = bd.getString("flow_id");
        // User and Time default to an empty string, so the equals checks below never run on a null
        // receiver.
        final String User = bd.getString("User", "");
        final String Time = bd.getString("Time", "");

        checkDay = bd.getString("check_day");
        try {
            insp_id = bd.getString("insp_id", "");
            is_valid = bd.getString("is_valid", "");
            cursor = bd.getString("cursor", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Valid flag "2" with cursor "2", for the record's own patroller, shows the reason panel
        // and a button that calls submit. Cursor "0" for the same user offers a button that opens
        // the scanner. Any other combination leaves the button hidden; for example, is_valid "1"
        // with cursor "2" falls through both branches.
        if (is_valid.equals("2") && cursor.equals("2") && User.equals(AppShareData.getNickName())) {
            linear_remark.setVisibility(View.VISIBLE);
            btn_submit.setText("补卡");
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setOnClickListener(v -> submit());
        } else if (cursor.equals("0") && User.equals(AppShareData.getNickName())) {
            btn_submit.setText("扫码巡查");
            btn_submit.setVisibility(View.VISIBLE);
            btn_submit.setOnClickListener(v -> skip(CaptureActivity.class, SkipType.RIGHT_IN));
        }
        address.setText(ad);
        teacher_time.setText(Time);
        teacher_name.setText("巡查人：" + User);

        // insp_id and flow_id go as query parameters on a GET to the inspection detail endpoint.
        AjaxParams ap = new AjaxParams();
        ap.put("insp_id", insp_id);
        ap.put("flow_id", flow_id);
        fh.get(AppShareData.getHost() + "/index.php/Api/Inspection/detail.html", ap, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On a network failure only the overlay is hidden; the empty view is not attached,
                // so the list area stays blank.
                loadingView.hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("详情记录", s);
                // Status "1" means the item array and data2 can be read; any other status skips
                // parsing and shows a half-height empty view.
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    try {
                        // Items parsed from res.getHost() are appended to data rather than
                        // replacing it. The adapter is assigned only after this request starts, so
                        // the null check covers a reply that arrives before that assignment.
                        List<PatrolItemModel> temp = JSON.parseArray(res.getHost(), PatrolItemModel.class);
                        data.addAll(temp);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // The raw reply is parsed again to reach data2. A missing data2 becomes an
                        // empty object, so every optString below yields an empty string and the
                        // length checks skip each panel.
                        JSONObject j = new JSONObject(s);
                        JSONObject detail = j.optJSONObject("data2");
                        if (detail == null) detail = new JSONObject();
                        card_remark = detail.optString("sub_remark");
                        remark = detail.optString("remark");
                        image1 = detail.optString("img1");
                        image2 = detail.optString("img2");
                        image3 = detail.optString("img3");
                        mAddress = detail.optString("position");
                        if (!TextUtil.isEmpty(mAddress)) {
                            layout_address.setVisibility(View.VISIBLE);
                            tv_address.setText(mAddress);
                        }
                        // Each non-empty path is shown in the order img1, img2, img3, which is
                        // also the order of the gallery list.
                        if (image1.length() > 0)
                            setImage(hidden_img1_zg, AppShareData.getHost() + image1);
                        if (image2.length() > 0) {
                            setImage(hidden_img2_zg, AppShareData.getHost() + image2);
                        }
                        if (image3.length() > 0) {
                            setImage(hidden_img3_zg, AppShareData.getHost() + image3);
                        }
                        if (remark.length() > 0) {
                            layout_remark.setVisibility(View.VISIBLE);
                            ed_remark.setText(remark);
                        }
                        // A stored make-up reason reveals the same panel used for entering one,
                        // filled with that text.
                        if(!TextUtil.isEmpty(card_remark)){
                        	linear_remark.setVisibility(View.VISIBLE);
                        	tv_detail.setText(card_remark);
                        }
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } 
					// With data, the empty view fills the whole screen; the non-success branch
					// below uses half the height.
					ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
					emptyParams.width = ScreenUtil.width;
					emptyParams.height = ScreenUtil.height;
					emptyView.setLayoutParams(emptyParams);
                }else{
					ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
					emptyParams.width = ScreenUtil.width;
					emptyParams.height = ScreenUtil.height/2;
					emptyView.setLayoutParams(emptyParams);
                }
                // The empty view and its default tip are attached in both status branches, after
                // which the loading overlay is hidden.
                listView.setEmptyView(emptyView);
                emptyView.setEmptyTip(R.string.tv_default_data, 0);
                loadingView.hideLoading();
            }
        });

        // Each row shows the item name, the first hazard if any, and a checkbox for is_check.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {

            @Override
            public void convert(MyViewHolder holder, PatrolItemModel model) {
                holder.setText(R.id.tv_item_title, model.getName());
                TextView state = (TextView) holder.getView(R.id.tv_danger_state1);
                CheckBox cb = (CheckBox) holder.getView(R.id.cb_content);
                // Only the first hazard in dangerarr is shown. Tapping it opens
                // DangerDetailActivity with a LocalDangerModel carrying just that hazard's id,
                // which must parse as an integer.
                if (model.getDangerarr() != null && model.getDangerarr().size() > 0) {
                    state.setVisibility(View.VISIBLE);
                    state.setText("隐患:" + model.getDangerarr().get(0).getDanger_code() + "\t\t上传人:" + model.getDangerarr().get(0).getCreate_user());
                    state.setOnClickListener(v -> {
                        LocalDangerModel models = new LocalDangerModel();
                        models.setId(Integer.valueOf(model.getDangerarr().get(0).getDanger_id()));
                        Bundle b1 = new Bundle();
                        b1.putSerializable("data", models);
                        skip(DangerDetailActivity.class, b1, SkipType.RIGHT_IN);
                    });

                } else
                    state.setVisibility(View.GONE);
                // Only "0" counts as unchecked; any other is_check value, such as "1", shows as
                // checked.
                if (model.getIs_check().equals("0")) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                if (isEdit) {
                    cb.setEnabled(true);
                    // Toggling writes "1" or "0" into the row's model at holder.getPosition() and
                    // redraws the list, so the row rebinds from that value.
                    cb.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            data.get(holder.getPosition()).setIs_check("1");
                        } else {
                            data.get(holder.getPosition()).setIs_check("0");
                        }
                        adapter.notifyDataSetChanged();

                    });
                } else {
                    cb.setEnabled(false);
                    if (cursor.equals("1")) {
                        cb.setVisibility(View.VISIBLE);
                    } else {
                        // layout is an activity-level view, not part of the row, so any read-only
                        // row outside cursor "1" hides it for the whole screen. INVISIBLE keeps
                        // the checkbox's space in the row.
                        layout.setVisibility(View.GONE);
                        cb.setVisibility(View.INVISIBLE);
                    }
                }
            }

        };
        listView.setAdapter(adapter);
    }

    /**
     * Full photo URLs in the order setImage received them; the viewer gets this whole list.
     */
    ArrayList<String> images = new ArrayList<String>();

    /**
     * Records the URL for the gallery, reveals the container and the photo view, then loads the
     * image through ImageUtils.
     */
    private void setImage(ImageView imageView, String url) {
        images.add(url);
        // The photo container becomes visible through any of the three photos.
        if (imageView == hidden_img1_zg || imageView == hidden_img2_zg || imageView == hidden_img3_zg) {
            imageLayoutzg.setVisibility(View.VISIBLE);
        }
        imageView.setVisibility(View.VISIBLE);
        ImageUtils.display(imageView, url, 6);
    }

   
    @Override
    public void onClick(View view) {
        // All three photos open the same gallery with the full list, not just the tapped image.
        switch (view.getId()) {
            case R.id.hidden_img1_advice:
            case R.id.hidden_img2_advice:
            case R.id.hidden_img3_advice:
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                break;
        }
    }

    /**
     * Requires a non-empty reason in tv_detail. With one, it posts flow_id, check_day, the
     * enterprise id as account_id and the reason as sub_remark through xUtils.
     */
    public void submit() {
        if (TextUtil.isEmpty(tv_detail.getText().toString())) {
            toast("请填写补卡原因");
        } else {
            String url = AppShareData.getHost() + "/api/Patrol/resubmit";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("flow_id", flow_id);
            params.addBodyParameter("check_day", checkDay);
            params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
            params.addBodyParameter("sub_remark", tv_detail.getText().toString());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("补卡结果", s);
                    ResponseVO res = HttpUtils.getRes(s);
                    // Status "1" sets RESULT_OK before finishing so the caller can tell the
                    // make-up succeeded; other statuses only show a failure toast and keep the
                    // screen open.
                    if (res.getStatus().equals("1")) {
                        toast("补卡成功");
                        setResult(RESULT_OK);
                        defaultFinish(SkipType.RIGHT_OUT);
                    } else {
                        toast("补卡失败");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtils.i("error", throwable.toString());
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
    }
}
