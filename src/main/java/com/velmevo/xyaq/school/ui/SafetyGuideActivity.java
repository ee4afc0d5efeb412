/*
 * Runs one patrol inspection: it loads the item list from the server, lets the user mark each item
 * as compliant or record a hazard for it through DangerUploadActivity, lets them attach photos,
 * and then submits the result. The row list data is shared by the list adapter, the checkbox and
 * hazard callbacks and submit. The photo lists bmp and image_path are kept in step by index, and
 * every change to them is followed by a rebuild of the grid in gridviewInit. Submit posts the
 * inspection first; only after that post succeeds does submitDanger upload, one at a time, the
 * hazards stored in the local database. If the post fails, the inspection is saved locally
 * instead. onDestroy clears every stored hazard.
 */
package com.velmevo.xyaq.school.ui;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.PatrolItemModel;
import com.velmevo.xyaq.school.model.PatrolModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePatrolModel;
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
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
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
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyGuideActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.base_listview)
    MyListView listView;
    @Bind(R.id.tv_status)
    TextView teacher_name;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    /**
     * The remark typed here is sent as sub_remark or remark, depending on is_valid.
     */
    @Bind(R.id.ed_content)
    TextView ed_content;
    @Bind(R.id.layout_type)
    LinearLayout layout_type;
    @Bind(R.id.layout_type_line)
    View layout_type_line;
    /**
     * Holds the titles of mGuideType in the same order, so a choice in the type sheet maps
     * straight back to its type id.
     */
    String[] name;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_type)
    TextView tvType;

    CommonAdapter<PatrolItemModel> adapter;
    private String mDataType;   //模板ID
    private String mInspId;
    private String mInspName;    //巡查项目的NAME
    private String mFlowId;     //流程ID
    private String mTaskTime;   //时间
    private String mTaskName;
    private String task_type;

    Bitmap bitmaps;
    private Uri imageUri;
    String filePath;
    String remark;
    /**
     * Holds the adapter rows. is_check "1" marks an item as compliant and "0" as non-compliant. A
     * non-empty degree means a hazard has been recorded for that row.
     */
    List<PatrolItemModel> data = new ArrayList<>();

    private FinalHttp fh = new FinalHttp();
    /**
     * Index i of bmp and index i of image_path describe the same photo, so additions and removals
     * must always touch both lists.
     */
    public List<Bitmap> bmp = new ArrayList<>();
    public ArrayList<String> image_path = new ArrayList<>();
    /**
     * Row index saved when the hazard button is tapped, then read when the CODE_103 result comes
     * back.
     */
    private int checkItem = -1;

    List<BaseItem> mGuideType = CommonUtil.getGuideType();

    PatrolModel model;

    /**
     * The value "4" makes submit send the remark under sub_remark instead of remark.
     */
    private String is_valid;   //判断是由哪个入口来的

    DBHandler dbHandler = DBHandler.getInstance(mContext);
    private String date;
    /**
     * Status value taken from the loaded detail and echoed back unchanged in the submit post.
     */
    private int btn_status = 0;

    /**
     * Reset and recomputed on each submit; it is true when any row is unchecked. Only then is
     * problem_type added to the post.
     */
    boolean hasDanger = false;

    public SafetyGuideActivity() {
        super(R.layout.activity_safety_guide);
    }

    @Override
    public int getTitleName() {
        return R.string.home_patrol;
    }

    @Override
    public void initView() {
        // If there are no extras, the first getString throws inside the try block and the error is
        // only printed. All the string fields then stay null.
        Bundle extras = getIntent().getExtras();
        try {
            mDataType = extras.getString("data_type", "");
            mTaskName = extras.getString("task_name", "");
            mInspId = extras.getString("insp_id", "");
            mInspName = extras.getString("insp_name", "");
            mFlowId = extras.getString("flow_id", "");
            mTaskTime = extras.getString("task_time", "");
            task_type = extras.getString("task_type", "");
            is_valid = extras.getString("is_valid", "");
            // When the caller passes no date, the value returned by DateUtils.getToDate("") is
            // used as the query date.
            date = extras.getString("date", DateUtils.getToDate(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvContent.setText(mTaskTime);
        mTvTitle.setText(mTaskName);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(mInspName);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

        // Each row shows one of three states. Checked rows show no controls. Unchecked rows with
        // no degree show the hazard button. Unchecked rows with a degree show that degree and a
        // delete button.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {
            @Override
            public void convert(MyViewHolder holder, PatrolItemModel model) {
                holder.setText(R.id.tv_item_title, model.getPatrolTitle());
                CheckBox cb = (CheckBox) holder.getView(R.id.cb_content);
                ImageButton ibn_delete = (ImageButton) holder.getView(R.id.ibn_delete);
                Button btn_danger = (Button) holder.getView(R.id.btn_danger);
                TextView tv_danger_state = (TextView) holder.getView(R.id.tv_danger_state);

                btn_danger.setOnClickListener(v -> {
                    // Remembers the row so that result CODE_103 can write the returned degree back to
                    // this item.
                    checkItem = holder.getPosition();
                    Bundle intent = new Bundle();
                    intent.putInt("tag", 2);
                    intent.putString("content", model.getPatrolTitle() + "-不符合规范");
                    intent.putString("taskId", mInspId);
                    intent.putString("itemId", model.getPatrolId());
                    // The CODE_103 request code routes the danger screen's result back into
                    // onActivityResult.
                    skip(DangerUploadActivity.class, CODE_103, intent, SkipType.RIGHT_IN);
                    adapter.notifyDataSetChanged();
                });

                if (model.getIs_check().equals("0")) {
                    cb.setChecked(false);
                    if (TextUtil.isEmpty(model.getDegree())) {
                        tv_danger_state.setVisibility(View.GONE);
                        ibn_delete.setVisibility(View.GONE);
                        btn_danger.setVisibility(View.VISIBLE);
                    } else {
                        tv_danger_state.setText(model.getDegree());
                        tv_danger_state.setVisibility(View.VISIBLE);
                        ibn_delete.setVisibility(View.VISIBLE);
                        btn_danger.setVisibility(View.GONE);
                        // Deletes the stored hazard for this task and item pair and clears the
                        // row's degree. The row then falls back to showing the hazard button.
                        ibn_delete.setOnClickListener(v -> {
                            DangerModel models = new DangerModel();
                            models.setTaskid(mInspId);
                            models.setItemid(model.getPatrolId());
                            String reuslt = dbHandler.deleteDanger(models);
                            LogUtils.i("删除隐患", reuslt);
                            data.get(holder.getPosition()).setDegree("");
                            adapter.notifyDataSetChanged();
                        });
                    }

                } else {
                    cb.setChecked(true);
                    btn_danger.setVisibility(View.GONE);
                    tv_danger_state.setVisibility(View.GONE);
                    ibn_delete.setVisibility(View.GONE);
                }
                // Rows are rebound, so the listener of a reused checkbox can fire when setChecked
                // is called during binding. The isPressed check limits data changes to real user
                // taps.
                cb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    if (compoundButton.isPressed()) {
                        if (isChecked) {
                            LogUtils.i("选择");
                            // Checking a row that already has a hazard asks first. Reset deletes
                            // the hazard and marks the row compliant. Cancel keeps is_check as
                            // "0", so the refresh at the end of the listener unticks the box
                            // again.
                            if (!TextUtil.isEmpty(model.getDegree())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SafetyGuideActivity.this);
                                builder.setTitle("温馨提示:");
                                builder.setCancelable(false);
                                builder.setMessage("本条巡查隐患将重置，请确认操作！");
                                builder.setPositiveButton("重置", (dialog, which) -> {
                                    DangerModel models = new DangerModel();
                                    models.setTaskid(mInspId);
                                    models.setItemid(model.getPatrolId());
                                    String reuslt = dbHandler.deleteDanger(models);
                                    data.get(holder.getPosition()).setDegree("");
                                    data.get(holder.getPosition()).setIs_check("1");
                                    LogUtils.i("删除隐患", reuslt);
                                    adapter.notifyDataSetChanged();
                                });
                                builder.setNeutralButton("取消", (dialog, which) -> {
                                    data.get(holder.getPosition()).setIs_check("0");
                                });
                                builder.show();
                            } else {
                                // A row with no hazard just becomes compliant, and no dialog is
                                // shown.
                                data.get(holder.getPosition()).setIs_check("1");
                            }
                        } else {//未选
                            LogUtils.i("取消");
                            data.get(holder.getPosition()).setIs_check("0");
                        }
                    }
                    // This refresh runs after every change, even before the dialog is answered, so
                    // each checkbox is redrawn from data.
                    adapter.notifyDataSetChanged();
                });
            }
        };
        listView.setAdapter(adapter);
        //初始化type
        name = new String[mGuideType.size()];
        for (int i = 0; i < mGuideType.size(); i++) {
            name[i] = mGuideType.get(i).getTitle();
        }
        tvType.setOnClickListener(v -> new ActionSheetDialog(SafetyGuideActivity.this).builder()
                .setTitle("护导问题类型").setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(name, ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            // The sheet index is treated as 1-based. For example, which = 1
                            // selects name[0] and the first type's id.
                            tvType.setText(name[which - 1]);
                            mCheckType = mGuideType.get(which - 1).getId();
                        }).show());
        // Draws the photo grid at start-up; with no photos it holds only the add cell.
        gridviewInit();

    }

    /**
     * Default type id. It is used as problem_type whenever hazards exist but the user has not
     * picked a type.
     */
    private String mCheckType = "4";

    @Override
    public void initData() {
        // The loading dialog is closed in onFinished, which runs after both success and error.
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
        LogUtils.i("日常巡查列表", "" + params);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("日常巡查列表", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Status "1" means the payload in the host field holds the detail JSON. It is
                // parsed twice: once as a PatrolModel and once as raw JSON to read the items
                // array.
                if (res.getStatus().equals("1")) {
                    model = JSON.parseObject(res.getHost(), PatrolModel.class);
                    JSONObject json = JSON.parseObject(res.getHost());
                    teacher_name.setText(model.getUser_name());
                    btn_status = model.getBtn_status();
                    // The submit button becomes visible only after a successful load.
                    btnSubmit.setVisibility(View.VISIBLE);
                    JSONArray jarry = JSON.parseArray(json.getString("items"));
                    for (int i = 0; i < jarry.size(); i++) {
                        JSONObject json2 = jarry.getJSONObject(i);
                        PatrolItemModel model = new PatrolItemModel();
                        model.setPatrolTitle(json2.getString("name"));
                        model.setPatrolId(json2.getString("item_id"));
                        // Every loaded item starts out compliant; the user unchecks the items that
                        // fail.
                        model.setIs_check("1");
                        // Rows are appended without clearing data first.
                        data.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toast(res.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.i("日常巡查列表error", "" + throwable.toString());
                toast(R.string.time_out);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private String[] img_arr = null;

    private int index = 0;//记录上传隐患数量

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // The loading dialog is closed on each exit path: the missing-photo check, a failed post,
        // a non-1 status, a parse error, or the end of the hazard chain.
        loading.setText("正在上传...");
        loading.show();
        final StringBuffer sb = new StringBuffer();
        boolean isfirst = true;
        hasDanger = false;
        // Builds a comma-separated list of checked item ids. For example, rows a, b, c with b
        // unchecked give "a,c" and set hasDanger to true.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getIs_check().equals("1")) {
                if (isfirst) {
                    sb.append(data.get(i).getPatrolId());
                    isfirst = false;
                } else {
                    sb.append(",");
                    sb.append(data.get(i).getPatrolId());
                }
            } else {
                hasDanger = true;
            }
        }

        // This local copy, which includes PNG bytes of the photos, is stored through AddSafePatrol
        // only if the post fails.
        final SafePatrolModel model = new SafePatrolModel();
        model.setArr_id(sb.toString());
        model.setInsp_id(mInspId);
        model.setRemark(ed_content.getText().toString());
        model.setLongitude("");
        model.setLatitude("");
        model.setPosition("");
        AjaxParams ap = new AjaxParams();
        ap.put("flow_id", mFlowId);
        ap.put("pid", AppShareData.getUserId());
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("insp_id", mInspId);
        ap.put("btn_status", "" + btn_status);
        ap.put("data_type", mDataType);
        if (hasDanger) {
            //有隐患赋予类型
            ap.put("problem_type", mCheckType);
        }
        if (is_valid.equals("4")) {
            ap.put("sub_remark", ed_content.getText().toString());
        } else {
            ap.put("remark", ed_content.getText().toString());
        }
        ap.put("itemids_arr", sb.toString());
        ap.put("position", "");
        ap.put("longitude", "");
        ap.put("latitude", "");
        // When the insp_pic_upload preference is "1", the submit is refused if no photo is
        // attached.
        if (PrefsHelper.getPrefsHelper().getPref("insp_pic_upload").equals("1") && bmp.size() == 0) {
            toast("请至少上传一张图片");
            loading.dismiss();
        } else {
            // Image fields are filled from the number of photos. Any count other than 1 to 3,
            // including 0, sends all three as empty.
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

            // The inspection post waits up to 60 seconds; each hazard post in submitDanger waits
            // up to 30.
            fh.configTimeout(60000);
            fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    LogUtils.i("巡查数据error", t.toString());
                    toast(R.string.time_out);
                    if (model != null) {
                        DBHandler.getInstance(SafetyGuideActivity.mContext).AddSafePatrol(model);
                    }
                    loading.dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        LogUtils.i("巡查数据", "" + s);
                        JSONObject json = JSON.parseObject(s);
                        toast(json.getString("msg"));
                        // On status 1, every hazard stored locally is loaded and the upload chain
                        // starts at users.get(index). With none stored, the screen closes straight
                        // away.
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

    List<DangerModel> users;//隐患集合

    /**
     * Posts one stored hazard. Its callbacks advance the index field and call this method again
     * for the next entry in users. The screen closes after the last entry, so the uploads run one
     * after another, never in parallel.
     */
    public void submitDanger(DangerModel model) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        String url = "";
        url = AppShareData.getHost() + "/api/danger/daily_add";
        params.put("pid", AppShareData.getUserId());
        params.put("account_id", AppShareData.getEnterpriseId());
        params.put("title", "");
        params.put("position", model.getLocation());
        params.put("description", model.getDescription());
        params.put("leader_id", model.getLeader_id());
        params.put("leader_name", model.getLeader_name());
        params.put("video_url", model.getVideourl());
        params.put("status", model.getIsaccept());
        params.put("item_id", model.getItemid());
        params.put("insp_id", mInspId);
        // For a hazard with a video, a thumbnail is made from the local video path and sent as
        // video_img.
        if (!TextUtil.isEmpty(model.getVideourl())) {//视频
            params.put("video_img", CommonUtil.getImageContent(ThumbnailUtils.createVideoThumbnail(model.getVideo(), MediaStore.Images.Thumbnails.MINI_KIND)));
        }
        List<String> image_path = new ArrayList<>();
        List<Bitmap> bmp = new ArrayList<>();
        //获取图片地址
        if (!TextUtil.isEmpty(model.getPhoto())) {
            // Photo paths are stored joined by "%". For example, "a.jpg%b.jpg" gives two paths,
            // and empty pieces are skipped.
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
        // At most the first three photos are sent, under img, img2 and img3.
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
                // The index moves on after both success and failure, so one failed hazard does not
                // stop the rest from uploading.
                index++;
                if (index < users.size()) {
                    submitDanger(users.get(index));
                } else {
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
                    LogUtils.i("----", "写入完成" + ",总共= " + users.size());
                    loading.dismiss();
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }

            }
        });
    }

    /**
     * Request code used for the danger screen; the CODE_103 case of onActivityResult relies on it.
     */
    public static final int CODE_103 = 1004;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dbHandler != null) {
            // Every hazard stored locally is deleted when the screen is destroyed, whether or not
            // it was uploaded.
            dbHandler.deleteDangerAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or otherwise not OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            //选取图片
            case 1:
                // Request code 1 returns a content Uri, which is turned into a path and
                // compressed. The compressed file's path and its decoded bitmap are appended at
                // the same index of image_path and bmp.
                filePath = BitmapUtil.compressImage(IntentUtils.getPathFromUri(SafetyGuideActivity.this, data.getData())).getAbsolutePath();
                image_path.add(filePath);
                bitmaps = BitmapFactory.decodeFile(filePath);
                bmp.add(bitmaps);
                gridviewInit();
                break;
            case 2:
                // Request code 2 is the camera, which wrote its image to IntentUtils.mediaFile;
                // that file is compressed and handled like the picked image.
                filePath = BitmapUtil.compressImage(IntentUtils.mediaFile.getAbsolutePath()).getAbsolutePath();
                image_path.add(filePath);
                bitmaps = BitmapFactory.decodeFile(filePath);
                bmp.add(bitmaps);
                gridviewInit();
                break;
            // Result of the danger screen, started with CODE_103. The degree is stored on
            // the row saved in checkItem.
            case CODE_103:
                // The degree returned by the danger screen is stored on the row saved in
                // checkItem, and the row then shows that degree.
                Bundle bundle = data.getExtras();
                String degree = bundle.getString("degree");
                this.data.get(checkItem).setDegree(degree);
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Encodes the bitmap to PNG bytes for the local model. PNG is lossless, so the quality value
     * of 60 has no effect.
     */
    public byte[] getbyte(Bitmap bit) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 60, os);
        return os.toByteArray();
    }

    /**
     * Builds a new adapter and resizes the single-row grid on every call. It has one column per
     * photo plus an add cell while there are fewer than three photos.
     */
    public void gridviewInit() {
        GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);

        int size = bmp.size();
        if (size < 3) {
            size += 1;
        }

        final GridView gridview = findViewById(R.id.gv_img);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // Each column takes about a third of the screen width. For example, with a 1080 px screen
        // and one photo, size is 2, giving a grid width of 710 and a column width of 350.
        final int width = ScreenUtil.width * size / 3 - 10;  // 图片宽度
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    // Closes the keyboard before opening a sheet or viewer. If nothing has focus,
                    // getCurrentFocus returns null, and the exception that follows is caught and
                    // only printed.
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cell just after the last photo is the add cell. Every other cell opens the
                // photo viewer at that index.
                if (position == bmp.size()) {// 点击添加，弹出对话框
                    if (bmp.size() > 3) {
                        toast("图片添加已达到上限");
                    } else {
                        new ActionSheetDialog(SafetyGuideActivity.this).builder()
                                .setTitle("图片来源").setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                        which -> {
                                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The camera writes to this Uri. On Android N and
                                            // later, write permission on the Uri is granted to the
                                            // camera app.
                                            imageUri = IntentUtils.getOutputMediaFileUri(SafetyGuideActivity.this);
                                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            startActivityForResult(openCameraIntent, 2);
                                        }).show();
                    }
                } else  //查看大图
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
                    bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
                    bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
                    skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
                }
            }
        });
        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        // Scrolls the strip to its end before the next draw, so the newest photo or the add cell
        // is in view. The listener removes itself so the scroll happens once, and returning false
        // skips that one frame.
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * 显示选中图片
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectId = -1;// 选中的ID

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        private boolean shape;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reports one cell per photo plus an add cell until three photos are held. For
            // example, 2 photos give 3 cells and 3 photos give 3 cells.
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
            ViewHolder holder = null;
            final int id = position;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = convertView.findViewById(R.id.item_show_image);
                holder.btButton = convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);

            } else {
                // A recycled cell reuses the views stored in its tag instead of looking them up
                // again.
                holder = (ViewHolder) convertView.getTag();
            }

            // The add cell shows the add-picture icon and hides its delete button.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (position == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
            }
            // Delete removes the same index from both lists and recycles its bitmap before
            // dropping it, then rebuilds the grid to match.
            holder.btButton.setOnClickListener(v -> {
                image_path.remove(id);
                bmp.get(id).recycle();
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
}
