/*
 * Runs one safety patrol checklist screen: it loads the items of a patrol task, lets the user tick
 * items, attach hazards, add photos, a short video and a location, then submits it all. initView
 * reads the task identifiers from the launching intent, starts location updates and builds the
 * checklist adapter; initData then fetches the item list into the shared data list. submit posts
 * the form and, on a success status, uploads each hazard stored in the local database one after
 * another through submitDanger, closing the screen after the last. Camera photos, the recorded
 * video, a picked location and hazard results return through onActivityResult, which updates bmp
 * and image_path, path and videourl, the coordinates, or a row's degree.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.im.ui.VideoActivity;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.PatrolItemModel;
import com.velmevo.xyaq.school.model.PatrolModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VideoInputDialog2;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.common.Callback;
import org.xutils.x;

public class SafetyPatrolActivity extends BaseFragmentActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    /**
     * Task header set by initData; its item_open value becomes the starting check state of every
     * item.
     */
    PatrolModel model;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_time)
    TextView teacher_time;
    @Bind(R.id.ll_loc)
    LinearLayout ll_loc;

    @Bind(R.id.iv_image1)
    ImageView iv_image1;
    @Bind(R.id.iv_image2)
    ImageView iv_image2;
    @Bind(R.id.iv_image3)
    ImageView iv_image3;
    @Bind(R.id.layout_img)
    LinearLayout layout_img;
    /**
     * Coordinates sent with the submission; they stay 0 until a location fix or a picked location
     * sets them.
     */
    private double Latitude;
    private double Longitude;
    @Bind(R.id.et_tel)
    TextView et_tel;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_status)
    TextView mTvStatus;

    private String mTaskTime;
    String remark;
    /**
     * Request code for hazard entry; its result writes a degree into the row recorded in
     * checkItem.
     */
    public static final int CODE_103 = 1003;
    private String mDataType, mTaskName;
    /**
     * Read once when the activity is created; "1" makes submit refuse to post without at least one
     * photo.
     */
    private String hasPhoto = PrefsHelper.getPrefsHelper().getPref("insp_pic_upload", "0");
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Client for the main form post; its timeout is set to 60 seconds just before posting.
     */
    private FinalHttp fh = new FinalHttp();
    private String mInspName;
    /**
     * bmp and image_path are parallel lists: entry i of image_path is the file whose decoded
     * bitmap is entry i of bmp. The camera result and the grid's delete button both change the two
     * lists together.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public ArrayList<String> image_path = new ArrayList<String>();
    CommonAdapter<PatrolItemModel> adapter;
    /**
     * Rows behind the checklist adapter. is_check "1" shows a ticked box and puts the item id into
     * the submitted list; "0" leaves it unticked and lets a hazard degree be attached.
     */
    List<PatrolItemModel> data = new ArrayList<PatrolItemModel>();
    String[] name;
    /**
     * Sent as position when no location fix has arrived.
     */
    private String address = "未知";
    private String mInspId, mFlowId;
    /**
     * Row whose hazard button was tapped last; -1 until then. The CODE_103 result reads it.
     */
    private int checkItem = -1;
    @Bind(R.id.addaudio)
    ImageView addaudio;

    @Bind(R.id.item_delete)
    Button item_delete;

    /**
     * videourl is the uploaded video's address from request 2000; while it is empty, submit sends
     * no video fields.
     */
    private String videourl = "", filePath;
    /**
     * Photo paths of the hazard currently being uploaded, split from its stored string.
     */
    private String[] img_arr = null;
    /**
     * Position in users of the hazard being uploaded; advanced after every reply, success or
     * failure.
     */
    private int index = 0;
    private Uri imageUri;
    private String date;
    DBHandler dbHandler = null;

    /**
     * Hands the screen's layout resource to the base class.
     */
    public SafetyPatrolActivity() {
        super(R.layout.activity_safety_patrol);
    }

    @Override
    public int getTitleName() {
        return R.string.home_patrol;
    }

    /**
     * Thumbnail of the recorded video, shown on the video button and sent as video_img; recycled
     * when the video is removed.
     */
    private Bitmap thumb;
    /**
     * path is the local video file. saveId is rebuilt on every submit and sent both with the form
     * and with each hazard upload that follows it.
     */
    private String path, saveId;

    /**
     * Reads the task extras, sets up the header, location, video controls and the checklist
     * adapter that initData later fills.
     */
    @Override
    public void initView() {
        // Local database handle used for hazard deletes here and for loading hazards after submit.
        dbHandler = DBHandler.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        // Any exception while reading the extras, such as a null bundle, is only printed. The task
        // fields then stay null and are sent that way by initData.
        try {
            teacher_time.setText(bundle.getString("task_time"));
            mDataType = bundle.getString("data_type", "");
            mTaskName = bundle.getString("task_name", "");

            mInspId = bundle.getString("insp_id", "");
            mInspName = bundle.getString("insp_name", "");
            mFlowId = bundle.getString("flow_id", "");
            mTaskTime = bundle.getString("task_time", "");
            // When the launcher gives no date, the value from DateUtils.getToDate("") is used as
            // the request's date_time.
            date = bundle.getString("date", DateUtils.getToDate(""));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // bmp is still empty here, so the grid starts with only the add cell.
        gridviewInit();
        mTvContent.setText(mTaskTime);
        mTvTitle.setText(mTaskName);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(mInspName);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        // Each location fix overwrites the coordinates and address that submit sends and shows the
        // new address.
        aMap = new AMapLocatinUtil(this, true, aMapLocation -> {
            Latitude = aMapLocation.getLatitude();
            Longitude = aMapLocation.getLongitude();
            address = aMapLocation.getAddress();
            et_tel.setText(address);
        });
        aMap.startLocation();
        // With no video attached the button records one; once path is set, the same button opens
        // the player for that file instead.
        addaudio.setOnClickListener(v -> {
            if (TextUtil.isEmpty(path)) {
                try {
                    VideoInputDialog2.show(getSupportFragmentManager());
                } catch (Exception e) {
                    toast("打开录制视频异常：" + e.getMessage());
                }

            } else {
                if (!TextUtil.isEmpty(path)) {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("path", path);
                    mContext.startActivity(intent);
                }
            }
        });
        // Detaches the video. Clearing path and videourl drops it from the next submit and turns
        // the button back into a record button.
        item_delete.setOnClickListener(v -> {
            path = "";
            videourl = "";
            if (thumb != null) {
                thumb.recycle();
                thumb = null;
            }
            item_delete.setVisibility(View.GONE);
            addaudio.setImageResource(R.mipmap.addaudio);

        });

        // Each row shows one item's title, tick box and hazard controls. Views are recycled, so
        // convert sets every listener and visibility again on each call instead of relying on an
        // earlier row's state.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {

            @Override
            public void convert(final MyViewHolder holder, final PatrolItemModel model) {
                holder.setText(R.id.tv_item_title, model.getPatrolTitle());
                CheckBox cb = holder.getView(R.id.cb_content);
                ImageButton ibn_delete = holder.getView(R.id.ibn_delete);
                Button btn_danger = holder.getView(R.id.btn_danger);
                TextView tv_danger_state = holder.getView(R.id.tv_danger_state);

                btn_danger.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // holder.getPosition is the row this view shows now, so the CODE_103
                        // result can be written back to that item.
                        checkItem = holder.getPosition();
                        Bundle bundle = new Bundle();
                        bundle.putInt("tag", 2);
                        bundle.putString("content", model.getPatrolTitle() + "-不符合规范");
                        bundle.putString("taskId", mInspId);
                        bundle.putString("itemId", model.getPatrolId());
                        skip(DangerUploadActivity.class, CODE_103, bundle, 0x65);
                        adapter.notifyDataSetChanged();
                    }
                });

                // Unticked rows with no degree offer the hazard button unless the item already has
                // entries in getDangerarr. Unticked rows with a degree show the level and a delete
                // button instead.
                if (model.getIs_check().equals("0")) {
                    cb.setChecked(false);

                    if (TextUtil.isEmpty(model.getDegree())) {
                        tv_danger_state.setVisibility(View.GONE);
                        ibn_delete.setVisibility(View.GONE);

                        if (model.getDangerarr() != null && model.getDangerarr().size() > 0) {
                            btn_danger.setVisibility(View.GONE);
                        } else {
                            btn_danger.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tv_danger_state.setText(model.getDegree());
                        tv_danger_state.setVisibility(View.VISIBLE);
                        ibn_delete.setVisibility(View.VISIBLE);
                        btn_danger.setVisibility(View.GONE);
                        ibn_delete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Removes this task and item's hazard from the local database,
                                // then clears degree so the row goes back to the no-hazard state.
                                DangerModel models = new DangerModel();
                                models.setTaskid(mInspId);
                                models.setItemid(model.getPatrolId());
                                String reuslt = dbHandler.deleteDanger(models);
                                LogUtils.i("删除隐患", reuslt);

                                data.get(holder.getPosition()).setDegree("");
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else {
                    // Ticked rows never show hazard controls.
                    cb.setChecked(true);
                    btn_danger.setVisibility(View.GONE);
                    tv_danger_state.setVisibility(View.GONE);
                    ibn_delete.setVisibility(View.GONE);
                }

                // isPressed filters out changes fired by setChecked while a recycled view is
                // rebound, so only real taps change the model.
                cb.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (compoundButton.isPressed()) {
                        if (b) {//代表选中
                            LogUtils.i("选择");
                            // Ticking an item that carries a hazard asks first: confirming deletes
                            // the hazard and marks the item ticked, and cancelling keeps it at
                            // "0". The notifyDataSetChanged below runs at once, so the box redraws
                            // unticked while the dialog is open.
                            if (!TextUtil.isEmpty(model.getDegree())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SafetyPatrolActivity.this);
                                builder.setTitle("温馨提示:");
                                builder.setCancelable(false);
                                builder.setMessage("本条巡查隐患将重置，请确认操作！");
                                builder.setPositiveButton("重置", (dialog12, which) -> {

                                    DangerModel models = new DangerModel();
                                    models.setTaskid(mInspId);
                                    models.setItemid(model.getPatrolId());
                                    String reuslt = dbHandler.deleteDanger(models);

                                    data.get(holder.getPosition()).setDegree("");
                                    data.get(holder.getPosition()).setIs_check("1");
                                    LogUtils.i("删除隐患", reuslt);
                                    adapter.notifyDataSetChanged();
                                });
                                builder.setNeutralButton("取消", (dialog1, which) -> data.get(holder.getPosition()).setIs_check("0"));
                                builder.show();
                                //对话框
                            } else {
                                data.get(holder.getPosition()).setIs_check("1");
                            }
                        } else {
                            LogUtils.i("取消");
                            data.get(holder.getPosition()).setIs_check("0");
                        }
                    }
                    // Runs for every change, tapped or not, so the list is always redrawn from
                    // data.
                    adapter.notifyDataSetChanged();
                });
            }
        };
        listView.setAdapter(adapter);
        // Tapping the address requests a fresh fix; the location callback above then replaces the
        // coordinates and address.
        et_tel.setOnClickListener(v -> {
            aMap.startLocation();
            ToastUtils.show("重新获取定位");
        });
    }

    /**
     * Fetches the task detail using the identifiers read in initView and appends one row per
     * returned item.
     */
    @Override
    public void initData() {
        loading.show();
        String url = AppShareData.getHost() + "/Api/Inspection/new_detail";
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.addQueryStringParameter("pid", AppShareData.getUserId());
        params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
        params.addQueryStringParameter("date_time", date);
        params.addQueryStringParameter("insp_id", mInspId);
        params.addQueryStringParameter("flow_id", mFlowId);
        params.addQueryStringParameter("data_type", mDataType);
        params.addQueryStringParameter("platform", "Android");
        LogUtils.i("日常巡查列表", params + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("日常巡查列表", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" fills the list; any other status just shows the server's
                // message.
                if (res.getStatus().equals("1")) {
                    // The host payload is parsed twice: once into PatrolModel for the header, and
                    // once as raw JSON to read the items array.
                    model = JSON.parseObject(res.getHost(), PatrolModel.class);
                    JSONObject json = JSON.parseObject(res.getHost());
                    teacher_name.setText("巡查人：" + model.getUser_name());
                    mTvStatus.setText(model.getUser_name());
                    // Decides later in submit which parameter carries the remark.
                    btn_status = model.getBtn_status();
                    btnSubmit.setVisibility(View.VISIBLE);
                    JSONArray jarry = JSON.parseArray(json.getString("items"));
                    for (int i = 0; i < jarry.size(); i++) {
                        JSONObject json2 = jarry.getJSONObject(i);
                        // This local shadows the field model, which is why the field is reached
                        // through SafetyPatrolActivity.this.
                        PatrolItemModel model = new PatrolItemModel();
                        model.setPatrolTitle(json2.getString("name"));
                        model.setPatrolId(json2.getString("item_id"));
                        model.setDegree("");
                        // Every item starts with the task's item_open value, or "1" when it is
                        // absent, so without that value all items start ticked.
                        model.setIs_check(SafetyPatrolActivity.this.model.getItem_open() != null ? SafetyPatrolActivity.this.model.getItem_open() : "1");
                        data.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(res.getMsg());
                }
            }

            // Failures are only logged; onFinished still closes the loading dialog.
            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("日常巡查：" + throwable.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    /**
     * Left empty; clicks on this screen go through the listeners set in initView and the submit
     * binding.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Validates the checklist and photos, posts the form, then starts the hazard uploads on
     * success.
     */
    @OnClick({R.id.btn_submit})
    public void submit(View view) {
        loading.setText("正在上传...");
        loading.show();
        // When must_up_danger is "1", every unticked item needs a degree before anything is sent;
        // the first one without it stops the submit.
        String degree = PrefsHelper.getPrefsHelper().getPref("must_up_danger", "0");//1必传隐患
        if (degree.equals("1")) {//判断必传隐患
            boolean dangers = true;
            for (PatrolItemModel model : data) {
                if (model.getIs_check().equals("0") && TextUtil.isEmpty(model.getDegree())) {
                    dangers = false;
                    break;
                }
            }
            if (!dangers) {
                loading.dismiss();
                ToastUtils.show("检查项存在异常，请上传隐患！");
                return;
            }

        }

        // Comma-separated ids of the ticked items. For example, ticking a and c out of [a, b, c]
        // gives "a,c"; with nothing ticked it is empty.
        StringBuffer sb = new StringBuffer();
        // Enterprise id, user id and the current time in milliseconds joined by underscores.
        saveId = AppShareData.getEnterpriseId() + "_" + AppShareData.getUserId() + "_" + System.currentTimeMillis();

        boolean isfirst = true;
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

        // A copy of the form that is written to the local database only when the post fails.
        SafePatrolModel model = new SafePatrolModel();
        model.setArr_id(sb.toString());
        model.setInsp_id(mInspId);
        model.setRemark(ed_remark.getText().toString());
        model.setLongitude(Longitude + "");
        model.setLatitude(Latitude + "");
        model.setPosition(address);
        AjaxParams ap = new AjaxParams();
        ap.put("flow_id", mFlowId);
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("insp_id", mInspId);
        // btn_status chooses the remark field: 1 sends it as remark, 2 as sub_remark, and any
        // other value sends no remark.
        ap.put("btn_status", btn_status + "");//按钮权限
        if (btn_status == 1) {
            ap.put("remark", ed_remark.getText().toString());
        } else if (btn_status == 2) {
            ap.put("sub_remark", ed_remark.getText().toString());
        }
        ap.put("data_type", mDataType);
        ap.put("itemids_arr", sb.toString());
        ap.put("position", address);
        ap.put("longitude", Longitude + "");
        ap.put("latitude", Latitude + "");
        ap.put("save_id", saveId);

        // When photos are required and none were added, nothing is posted and the loading dialog
        // closes.
        if (hasPhoto.equals("1") && bmp.size() == 0) {
            toast("请至少上传一张图片");
            loading.dismiss();
        } else {
            if (!TextUtil.isEmpty(videourl)) {
                ap.put("video", videourl);
                ap.put("video_img", CommonUtil.getImageContent(thumb));
            }
            // Three fixed image slots: the first bmp.size() slots carry encoded images and the
            // rest are sent empty. For example, two photos fill img1 and img2 and send img3 as "".
            // Any other count sends all three empty. The offline copy keeps the same bitmaps as
            // PNG bytes.
            switch (bmp.size()) {
                case 1:
                    ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                    ap.put("img2", "");
                    ap.put("img3", "");
                    model.setImg1(getbyte(bmp.get(0)));
                    model.setImg2(null);
                    model.setImg3(null);
                    break;
                case 2:
                    ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                    ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                    ap.put("img3", "");
                    model.setImg1(getbyte(bmp.get(0)));
                    model.setImg2(getbyte(bmp.get(1)));
                    model.setImg3(null);
                    break;
                case 3:
                    ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                    ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                    ap.put("img3", CommonUtil.getImageContent(bmp.get(2)));
                    model.setImg1(getbyte(bmp.get(0)));
                    model.setImg2(getbyte(bmp.get(1)));
                    model.setImg3(getbyte(bmp.get(2)));
                    break;
                default:
                    ap.put("img1", "");
                    ap.put("img2", "");
                    ap.put("img3", "");
                    model.setImg1(null);
                    model.setImg2(null);
                    model.setImg3(null);
                    break;
            }
            fh.configTimeout(60000);
            fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>() {

                // A transport failure saves the form through AddSafePatrol and keeps the screen
                // open.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("巡查数据error", t.toString());
                    toast(getString(R.string.toast_error) + strMsg);
                    if (model != null) {
                        DBHandler.getInstance(mContext).AddSafePatrol(model);
                    }
                    loading.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        LogUtils.i("巡查数据", s + "");
                        JSONObject json = JSON.parseObject(s);
                        toast(json.getString("msg"));
                        // Only status 1 goes on. Stored hazards are then uploaded one by one
                        // starting at index, and the screen closes after the last; with none
                        // stored it closes at once.
                        if (json.getIntValue("status") == 1) {

                            users = dbHandler.loadDanger();
                            if (users != null && users.size() > 0) {

                                for (int i = 0; i < users.size(); i++) {
                                    LogUtils.i("巡查隐患", users.get(i).getItemid());
                                }

                                submitDanger(users.get(index));
                            } else {
                                loading.dismiss();

                                defaultFinish(SkipType.RIGHT_OUT);
                            }
                        } else {
                            loading.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Hazards loaded from the local database after a successful submit; submitDanger walks through
     * them by index.
     */
    private List<DangerModel> users;

    /**
     * Uploads one hazard, and its reply callback starts the next, so uploads run strictly one
     * after another. Each reply, success or failure, advances index, so a failed hazard is
     * skipped, not retried. After the last reply the screen closes; only the failure path sets
     * RESULT_OK first.
     */
    public void submitDanger(DangerModel model) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        String url = AppShareData.getHost() + "/api/danger/daily_add";
        params.put("pid", AppShareData.getUserId());
        params.put("account_id", AppShareData.getEnterpriseId());
        params.put("title", "");
        params.put("save_id", saveId);
        params.put("position", model.getLocation());
        params.put("description", model.getDescription());
        params.put("leader_id", model.getLeader_id());
        params.put("leader_name", model.getLeader_name());
        params.put("video_url", model.getVideourl());
        params.put("status", model.getIsaccept());
        params.put("item_id", model.getItemid());
        params.put("insp_id", mInspId);
        // A hazard with a video URL also sends a micro thumbnail built from its local video file.
        if (!TextUtil.isEmpty(model.getVideourl())) {
            params.put("video_img", CommonUtil.getImageContent(ThumbnailUtils.createVideoThumbnail(model.getVideo(), MediaStore.Video.Thumbnails.MICRO_KIND)));
        }
        List<String> image_path = new ArrayList<>();
        List<Bitmap> bmp = new ArrayList<>();
        // Photo paths are stored joined by '%', and empty pieces are skipped. For example,
        // "a.jpg%%b.jpg" yields two images.
        if (!TextUtil.isEmpty(model.getPhoto())) {
            img_arr = model.getPhoto().split("%");
            LogUtils.i("图片", model.getPhoto());
            if (img_arr.length > 0) {
                for (int i = 0; i < img_arr.length; i++) {
                    if (img_arr[i].length() > 0) {
                        image_path.add(img_arr[i]);
                        bmp.add(IntentUtils.getSmallBitmap(img_arr[i]));
                    }
                }

            }
        }
        // Here the first slot is named img. With one or two images the unused slots are omitted,
        // not sent empty.
        switch (bmp.size()) {
            case 1:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));

                break;
            case 2:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));
                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));

                break;
            case 3:
                params.put("img", CommonUtil.getImageContent(bmp.get(0)));
                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                params.put("img3", CommonUtil.getImageContent(bmp.get(2)));
                break;
            default:
                params.put("img", "");
                params.put("img2", "");
                params.put("img3", "");

                break;
        }

        // Hazard uploads use a 30 second timeout, half that of the form post.
        fh.configTimeout(30000);
        fh.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i(TAG, s);
                try {
                    JSONObject json = JSON.parseObject(s);
                    if (json.getIntValue("status") == 1) {
                        LogUtils.i("----", "写入完成=" + index);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Advanced before the check, so after the last hazard index equals users.size()
                // and the chain stops.
                index++;
                if (index < users.size()) {
                    submitDanger(users.get(index));
                } else {
                    LogUtils.i("----", "写入完成,总共= " + users.size());

                    loading.dismiss();
                    defaultFinish(SkipType.RIGHT_OUT);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                t.printStackTrace();
                LogUtils.e("error", t.toString() + "==" + strMsg);
                index++;
                if (index < users.size()) {
                    submitDanger(users.get(index));
                } else {
                    LogUtils.i("----", "写入完成,总共= " + users.size());

                    loading.dismiss();

                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }
        });
    }

    /**
     * Calls deleteDangerAll on the local database whenever the screen goes away, whether or not
     * the hazards were uploaded, then stops location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dbHandler != null) {
            dbHandler.deleteDangerAll();
        }
        aMap.stopLocation(true);

    }

    /**
     * PNG is lossless, so the quality value 60 is ignored and the bytes hold the full bitmap.
     */
    public byte[] getbyte(Bitmap bit) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 把位图转换成二进制
        bit.compress(Bitmap.CompressFormat.PNG, 60, os);
        return os.toByteArray();
    }

    /**
     * Photo strip adapter with one cell per bitmap in bmp, plus a trailing add cell while there
     * are fewer than three. For example, two photos give three cells, and three photos also give
     * three.
     */
    public class GridAdapter extends BaseAdapter {

        private int selectId = -1;
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }


        public void setShape(boolean shape) {
            this.shape = shape;
        }


        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectId(int position) {
            selectId = position;
        }

        public int getSelectId() {
            return selectId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Captured so the delete listener removes the entry this cell showed when it was
            // bound.
            final int id = position;
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = convertView.findViewById(R.id.item_show_image);
                holder.btButton = convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell at index bmp.size() is the add button and gets no delete control.
            if (position == bmp.size()) {// 最后一个选择图片按钮
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
            }

            // Deleting recycles and removes the bitmap along with its path, then rebuilds the
            // whole grid so its width and columns match the new count.
            holder.btButton.setOnClickListener(v -> {
                image_path.remove(id);
                bmp.get(id).recycle();//必须先回收，然后才能remove，否则bitmap无法回收，导致内存泄露
                bmp.remove(id);
                gridviewInit();
            });
            return convertView;
        }

        public class ViewHolder {

            public ImageView image;
            public Button btButton;

        }

    }

    /**
     * 得到GridView的adapter
     */
    public void gridviewInit() {

        // Rebuilds the grid from scratch with a new adapter, sized to the current photo count;
        // called at start and after every add or delete.
        GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);


        // Same cell count as GridAdapter.getCount.
        int size;
        if (bmp.size() < 3) {
            size = bmp.size() + 1;
        } else {
            size = bmp.size();
        }

        // 动态设置gridview的宽度，防止以后图片的删除和增加不方便控制
        GridView gridview = findViewById(R.id.gv_img);

        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // Multiplying before dividing keeps precision. For example, a screen width of 1080 and 2
        // cells give 1080*2/3-10 = 710 pixels, with each column 1080/3-10 = 350.
        final int width = (ScreenUtil.width) * size / 3 - 10;
        params.width = width;

        gridview.setLayoutParams(params);
        gridview.setColumnWidth((ScreenUtil.width / 3) - 10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);

        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener((parent, view, arg2, id) -> {

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null when nothing has focus; the catch absorbs that case.
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A tap on the add cell opens a source chooser with a camera entry; any other cell
            // opens the image viewer at that index with the local paths.
            if (arg2 == bmp.size()) {
                if (bmp.size() > 3) {
                    toast("图片添加已达到上限");
                } else {

                    new ActionSheetDialog(this).builder().setTitle("图片来源").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
                        //拍照获取
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the photo to this Uri; the N-and-later flag lets the
                        // camera app write to it.
                        imageUri = IntentUtils.getOutputMediaFileUri(this);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //对目标应用临时授权该Uri所代表的文件
                            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }
                        // Request code 0x02 is the case 2 handled in onActivityResult.
                        startActivityForResult(openCameraIntent, 0x02);
                    }).show();

                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(ImageShowActivity.EXTRA_INDEX, arg2);
                bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
                bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
                skip(ImageShowActivity.class, bundle, 0x65);
            }
        });


        HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        // Scrolls to the end once, on the next draw after the new layout, so the add cell is
        // visible. The listener removes itself, and returning false skips drawing that one frame.
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Compresses the camera file, appends its path and bitmap together so the
                    // lists stay aligned, then rebuilds the grid.
                    filePath = BitmapUtil.compressImage(IntentUtils.mediaFile.getAbsolutePath()).getAbsolutePath();
                    image_path.add(filePath);
                    bmp.add(BitmapFactory.decodeFile(filePath));
                    gridviewInit();
                    break;
                case 1002:
                    // Missing extras become 0. The picked address is shown and is the one submit
                    // sends with these coordinates.
                    Latitude = data.getDoubleExtra("lat", 0);
                    Longitude = data.getDoubleExtra("lon", 0);
                    address = data.getStringExtra("address");
                    et_tel.setText(address);
                    break;
                case CODE_103:
                    // Writes the returned degree to the row saved in checkItem when its hazard
                    // button was tapped.
                    Bundle extras = data.getExtras();
                    String degree = extras.getString("degree");
                    this.data.get(checkItem).setDegree(degree);
                    adapter.notifyDataSetChanged();
                    break;
                case 2000:
                    //上传小视频成功
                    toast("上传小视频成功");
                    path = data.getStringExtra("path");
                    videourl = data.getStringExtra("url");
                    thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                    // The thumbnail and delete button appear only when a thumbnail could be made;
                    // path and videourl are kept either way.
                    if (thumb != null) {
                        addaudio.setImageBitmap(thumb);
                        item_delete.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Created and started in initView; stopped in onDestroy.
     */
    AMapLocatinUtil aMap;
    /**
     * Set from the task detail; stays 0 until that loads.
     */
    private int btn_status = 0;
}
