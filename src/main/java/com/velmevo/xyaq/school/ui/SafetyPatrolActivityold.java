/*
 * Runs one safety-patrol task screen. It loads the task's check items from the server and lets the
 * user tick items, record a hazard against an unticked item, attach photos and a remark, and then
 * upload the result with the position from the first location fix. initView reads the task ids
 * from the intent, builds the item list and the photo grid, and starts location; initData then
 * fills the list. submit posts the patrol and stores it locally if the post fails; on success it
 * uploads each locally stored hazard in turn through submitDanger and closes the screen. The rows
 * in data, the three parallel photo lists and the index counter are shared across these callbacks.
 */
package com.velmevo.xyaq.school.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.CompoundButton;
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
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.PatrolItemModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 安全巡查
 */
public class SafetyPatrolActivityold extends BaseActivity implements LocationSource, AMapLocationListener
{
    /**
     * ButterKnife writes these annotated fields directly, so they must stay non-private.
     */
    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    @Bind(R.id.ll_loc)
    LinearLayout ll_loc;
    @Bind(R.id.et_tel)
    TextView et_tel;
    @Bind(R.id.tv_check)
    TextView tv_check;
    /**
     * This FinalHttp client is used for the patrol post in submit; submitDanger creates its own
     * client for each hazard.
     */
    private FinalHttp fh = new FinalHttp();
    @Bind(R.id.base_listview)
    MyListView listView;
    /**
     * Holds the bitmaps attached to this patrol. It is kept index-aligned with image_path and
     * PhotoActivity.bitmap, because each add and each delete touches all three lists at the same
     * position.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> image_path = new ArrayList<String>();
    CommonAdapter<PatrolItemModel> adapter;

    /**
     * Rows of the item list, filled by initData. A row's is_check of "1" marks it ticked, and its
     * degree holds a recorded hazard level (empty when there is none).
     */
    List<PatrolItemModel> data = new ArrayList<>();
    String filePath;
    Bitmap bitmaps;
    Uri imageUri;
    /**
     * Names offered by the responsible-person sheet. The array is empty until initData stores the
     * patrol user's name.
     */
    String[] name = {};
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_time)
    TextView teacher_time;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    /**
     * True while the select-all control is in its "all ticked" state; the next tap then clears
     * every row.
     */
    boolean isAll = true;
    /**
     * Gates both the select-all control and the photo-grid taps: each returns at once while this
     * value is "0".
     */
    private String type = "0";
    private String temp_file = "";
    private String mFlowId;
    private String mInspId;
    private String mTaskName;
    private String mTaskTime;
    private String mAddress;
    /**
     * The handler is created with the activity, on the main thread, so the address text is set
     * there no matter which thread posts the message. The message content is ignored, and the
     * current address field is what gets shown.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            et_tel.setText(address);
        }
    };

    @Bind(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Set from the first location fix or from a picked location (request 1002), and sent as
     * strings in submit. Both stay 0.0 until one of these arrives.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Lets onLocationChanged keep only the first fix.
     */
    private boolean isfirst = true;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private String address;
    private TextView safe_address;

    public SafetyPatrolActivityold()
    {
        super(R.layout.activity_safety_patrol);
    }


    /**
     * Position of the row whose hazard form was opened, read back when request CODE_103 returns.
     * It is -1 until a hazard button is tapped.
     */
    private int checkItem = -1;

    @Override
    public int getTitleName()
    {
        return R.string.home_patrol;
    }

    /**
     * Request code for the hazard form; its result carries the chosen degree.
     */
    public static final int CODE_103 = 1003;
    /**
     * Tag sent to DangerUploadActivity marking the hazard as coming from a patrol item.
     */
    public static final int DANGER_TYPE = 2;
    DBHandler dbHandler = DBHandler.getInstance(mContext);
    /**
     * Hazards loaded from the local database after a successful patrol post. submitDanger walks
     * this list by index.
     */
    List<DangerModel> users;

    @Override
    public void initView()
    {
        // PhotoActivity.bitmap is static and shared. Clearing it keeps it in step with this
        // screen's empty bmp list, since PhotoActivity is opened with a position into that list.
        PhotoActivity.bitmap.clear();
        safe_address = findViewById(R.id.safe_address);
        // getExtras returns null when the intent carries no extras. The resulting exception is
        // caught below, and the task fields are left unset.
        Bundle bundle = getIntent().getExtras();
        try
        {
            teacher_time.setText(bundle.getString("task_time"));
            safe_address.setText(bundle.getString("address", ""));
            mTaskName = bundle.getString("task_name", "");
            mInspId = bundle.getString("insp_id", "");
            mFlowId = bundle.getString("flow_id", "");
            mAddress = bundle.getString("address", "");
            mTaskTime = bundle.getString("task_time", "");
            mTvContent.setText(mTaskTime);
            mTvTitle.setText(mTaskName);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        titleBarView.setCommonTitle(0, 0, 8);
        titleBarView.setTitleText(mAddress);
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        tv_check.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (type.equals("0"))
                    return;
                // When every row is ticked, a tap clears all rows and relabels the control "全选";
                // otherwise it ticks all rows and relabels it "取消". The label therefore always
                // names the next action.
                if (isAll)
                {
                    for (PatrolItemModel i : data)
                    {
                        i.setIs_check("0");
                    }
                    isAll = false;
                    tv_check.setText("全选");
                } else
                {
                    for (PatrolItemModel i : data)
                    {
                        i.setIs_check("1");
                    }
                    tv_check.setText("取消");
                    isAll = true;
                }
                // Rebinding all rows lets convert redraw the checkboxes and hazard controls from
                // the new is_check values.
                adapter.notifyDataSetChanged();
            }
        });

        // convert runs for every row on each refresh and derives the whole row from its model. An
        // unticked row shows the hazard button when no degree is recorded, or the degree text with
        // a delete button when one is. A ticked row hides all three controls.
        adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail)
        {
            @Override
            public void convert(final MyViewHolder holder, final PatrolItemModel model)
            {
                holder.setText(R.id.tv_item_title, model.getPatrolTitle());
                final CheckBox cb = (CheckBox) holder.getView(R.id.cb_content);
                ImageButton ibn_delete = (ImageButton) holder.getView(R.id.ibn_delete);
                Button btn_danger = (Button) holder.getView(R.id.btn_danger);
                final TextView tv_danger_state = (TextView) holder.getView(R.id.tv_danger_state);
                if (model.getIs_check().equals("0"))
                {
                    cb.setChecked(false);
                    if (TextUtil.isEmpty(model.getDegree()))
                    {
                        tv_danger_state.setVisibility(View.GONE);
                        ibn_delete.setVisibility(View.GONE);
                        btn_danger.setVisibility(View.VISIBLE);
                    } else
                    {
                        tv_danger_state.setText(model.getDegree());
                        tv_danger_state.setVisibility(View.VISIBLE);
                        ibn_delete.setVisibility(View.VISIBLE);
                        btn_danger.setVisibility(View.GONE);
                        // Delete removes this item's hazard for the current task from the local
                        // database and clears the row's degree. On the next bind the hazard button
                        // reappears.
                        ibn_delete.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // 删除本条目已登记的隐患
                                DangerModel models = new DangerModel();
                                models.setTaskid(mInspId);
                                models.setItemid(model.getPatrolId());
                                String reuslt = dbHandler.deleteDanger(models);
                                LogUtils.i("删除隐患", reuslt);

                                // holder.getPosition is read at click time, so the row edited is
                                // the one this holder shows now.
                                data.get(holder.getPosition()).setDegree("");
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else
                {
                    cb.setChecked(true);
                    btn_danger.setVisibility(View.GONE);
                    tv_danger_state.setVisibility(View.GONE);
                    ibn_delete.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind, so a recycled view never keeps acting on
                // the previous row's model.
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                    {
                        // isPressed is true only for a user touch. The setChecked calls made
                        // during binding also fire this listener, and this check makes them change
                        // nothing in the data.
                        if (compoundButton.isPressed())
                        {
                            if (isChecked)
                            {
                                LogUtils.i("选择");
                                // Ticking a row that already has a hazard asks for confirmation
                                // first, because a ticked row cannot keep a hazard. Confirming
                                // deletes the hazard from the database and clears the degree
                                // before marking the row ticked.
                                if (!TextUtil.isEmpty(model.getDegree()))
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SafetyPatrolActivityold.this);
                                    builder.setTitle("温馨提示:");
                                    builder.setCancelable(false);
                                    builder.setMessage("本条巡查隐患将重置，请确认操作！");
                                    builder.setPositiveButton("重置", new DialogInterface.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // 删除本条目已登记的隐患
                                            DangerModel models = new DangerModel();
                                            models.setTaskid(mInspId);
                                            models.setItemid(model.getPatrolId());
                                            String reuslt = dbHandler.deleteDanger(models);
                                            data.get(holder.getPosition()).setDegree("");
                                            data.get(holder.getPosition()).setIs_check("1");
                                            LogUtils.i("删除隐患", reuslt);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                    // Cancel keeps is_check at "0". The refresh at the end of
                                    // onCheckedChanged already ran when the dialog opened, so the
                                    // box was redrawn unticked and stays that way.
                                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener()
                                    {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            data.get(holder.getPosition()).setIs_check("0");
                                        }
                                    });
                                    builder.show();
                                } else
                                    data.get(holder.getPosition()).setIs_check("1");

                            } else
                            {
                                LogUtils.i("取消");
                                data.get(holder.getPosition()).setIs_check("0");
                            }
                        }
                        // This refresh runs for every change, pressed or not, so the box always
                        // ends up matching the model.
                        adapter.notifyDataSetChanged();
                    }
                });
                btn_danger.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The clicked position is kept so that the degree returned in
                        // onActivityResult is written to this row.
                        checkItem = holder.getPosition();
                        Bundle bundle = new Bundle();
                        //安全巡查型隐患
                        bundle.putInt("tag", DANGER_TYPE);
                        // The hazard description is pre-filled as the item title followed by
                        // "-不符合规范", and the hazard is tied to this task and item.
                        bundle.putString("content", model.getPatrolTitle() + "-不符合规范");
                        bundle.putString("taskId", mInspId);
                        bundle.putString("itemId", model.getPatrolId());
                        skip(DangerUploadActivity.class, CODE_103, bundle, SkipType.RIGHT_IN);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        // The sheet lists the entries of name. Until initData succeeds that array is empty.
        teacher_name.setOnClickListener(view -> new ActionSheetDialog(this).builder()
                .setTitle("巡查负责人").setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(name, ActionSheetDialog.SheetItemColor.BG, which -> {
                    toast(name[which - 1]);
                })
                .show());
        // Location starts before the grid is built; the first fix fills Latitude, Longitude and
        // address.
        initGps();
        // The first grid build shows only the add slot, because no photos exist yet.
        gridviewInit();
    }

    @Override
    public void initData()
    {
        // The loading dialog is dismissed in onFinished, which runs after success, error and
        // cancellation alike.
        loading.show();
        // The task is identified by the enterprise account plus the insp_id and flow_id read in
        // initView.
        String url = AppShareData.getHost() + "/Api/Inspection/new_detail?platform=Android&account_id=" + AppShareData.getEnterpriseId() + "&insp_id=" + mInspId + "&flow_id=" + mFlowId;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" fills the screen. Any other status shows the server message and
                // leaves the list empty.
                if (res.getStatus().equals("1"))
                {
                    // The task body is read from the response's host field; it holds the patrol
                    // user and the items array.
                    JSONObject json = JSON.parseObject(res.getHost());
                    teacher_name.setText("巡查人：" + json.getString("user_name"));
                    name = new String[]{json.getString("user_name")};
                    // The submit button is shown only to the user assigned to this patrol.
                    if (json.getString("user_id").equals(AppShareData.getUserId()))
                        btnSubmit.setVisibility(View.VISIBLE);
                    else
                        btnSubmit.setVisibility(View.GONE);

                    // Each entry of items becomes one row. is_check comes from the server, so
                    // items it marks "1" open ticked.
                    JSONArray jarry = JSON.parseArray(json.getString("items"));
                    for (int i = 0; i < jarry.size(); i++)
                    {
                        json = jarry.getJSONObject(i);
                        PatrolItemModel model = new PatrolItemModel();
                        model.setPatrolTitle(json.getString("name"));
                        model.setPatrolId(json.getString("item_id"));
                        model.setIs_check(json.getString("is_check"));
                        data.add(model);
                    }
                    adapter.notifyDataSetChanged();
                } else
                    toast(res.getMsg());
            }

            // Errors and cancellation show nothing; only the dismiss in onFinished runs.
            @Override
            public void onError(Throwable throwable, boolean b)
            {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e)
            {

            }

            @Override
            public void onFinished()
            {
                loading.dismiss();
            }
        });
    }

    private void initGps()
    {
        // Sets up a single client in high-accuracy mode. Fixes reach onLocationChanged because the
        // activity is registered as its listener.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onClick(View view)
    {
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view)
    {
        loading.setText("正在上传...");
        loading.show();
        StringBuffer sb = new StringBuffer();
        // This local flag shadows the location field of the same name. It only marks the first ID,
        // so no leading comma is written.
        boolean isfirst = true;
        // Builds a comma-separated list of ticked item IDs. For rows with IDs 5, 7 and 9 where 5
        // and 9 are ticked, the result is "5,9"; with nothing ticked it is empty.
        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).getIs_check().equals("1"))
            {
                if (isfirst)
                {
                    sb.append(data.get(i).getPatrolId());
                    isfirst = false;
                } else
                {
                    sb.append(",");
                    sb.append(data.get(i).getPatrolId());
                }
            }

        }
        // The same values are kept in a SafePatrolModel so the patrol can be stored locally if the
        // post fails. Its images are PNG bytes, while the request carries CommonUtil's image
        // content.
        final SafePatrolModel model = new SafePatrolModel();
        model.setArr_id(sb.toString());
        model.setInsp_id(mInspId);
        model.setRemark(ed_remark.getText().toString());
        model.setLongitude(Longitude + "");
        model.setLatitude(Latitude + "");
        model.setPosition(address);
        AjaxParams ap = new AjaxParams();
        ap.put("account_id", AppShareData.getEnterpriseId());
        ap.put("pid", AppShareData.getUserId());
        ap.put("insp_id", mInspId);
        ap.put("itemids_arr", sb.toString());
        ap.put("remark", ed_remark.getText().toString());
        ap.put("longitude", Longitude + "");
        ap.put("latitude", Latitude + "");
        ap.put("position", address);
        // One to three photos fill img1 to img3 in order, with the remaining keys sent empty. Any
        // other count, including none, sends all three keys empty.
        switch (bmp.size())
        {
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
        // A 60-second timeout applies to the patrol post, which can carry three images.
        fh.configTimeout(60000);
        fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>()
        {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                // On failure the patrol is saved through AddSafePatrol and the time-out message is
                // shown, whatever the actual cause.
                super.onFailure(t, errorNo, strMsg);
                LogUtils.i("巡查数据error", t.toString());
                toast(R.string.time_out);
                if (model != null)
                    DBHandler.getInstance(mContext).AddSafePatrol(model);
                loading.dismiss();
            }

            @Override
            public void onSuccess(String s)
            {
                super.onSuccess(s);
                try
                {
                    LogUtils.i("巡查数据", s + "");
                    JSONObject json = JSON.parseObject(s);
                    toast(json.getString("msg"));
                    // Status 1 removes the stored patrol copy, then uploads every locally recorded
                    // hazard in turn, starting at index. If there are no hazards, the screen
                    // closes at once.
                    if (json.getIntValue("status") == 1)
                    {
                        String result = DBHandler.getInstance(mContext).deletePatrol(model.getId());
                        LogUtils.i("db", "delete=" + result);
                        users = dbHandler.loadDanger();
                        if (users != null && users.size() > 0)
                        {
                            for (int i = 0; i < users.size(); i++)
                                LogUtils.i("巡查隐患", users.get(i).getItemid());
                            // submitDanger continues the chain from its own callbacks, so the
                            // loading dialog stays up until the last hazard is done.
                            submitDanger(users.get(index));
                        } else
                        {
                            loading.dismiss();
                            defaultFinish(SkipType.RIGHT_OUT);
                        }
                    }else{
                        // Any other status has already shown the server message, and the screen
                        // stays open.
                        loading.dismiss();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    loading.dismiss();
                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Locally recorded hazards are deleted when the screen is destroyed, whether or not they
        // were uploaded.
        if (dbHandler != null)
            dbHandler.deleteDangerAll();
        // Pending address messages are dropped so that none reaches the views after destroy.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (null != mlocationClient)
        {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Encodes a bitmap as PNG bytes for the local copy of the patrol.
     */
    public byte[] getbyte(Bitmap bitmap)
    {
        ByteArrayOutputStream os;
        os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 60, os);
        return os.toByteArray();
    }


    private String[] img_arr = null;

    public void gridviewInit()
    {
        // A new adapter is created on every call, so the grid is rebuilt after each photo change.
        final GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);
        int size;
        // The slot count is the number of photos plus one add slot while fewer than three photos
        // exist; at three photos the add slot disappears. So 0 photos give 1 slot, 2 give 3, and 3
        // give 3.
        if (bmp.size() < 3)
            size = bmp.size() + 1;
        else size = bmp.size();
        GridView gridview = findViewById(R.id.gv_img);
        final ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // Each slot takes a third of the screen width less 10 px. On a 1080 px screen with one
        // photo (2 slots), the grid is 1080*2/3-10 = 710 px wide and each column is 1080/3-10 =
        // 350 px.
        final int width = ScreenUtil.width * size / 3 - 10;
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (type.equals("0"))
                    return;
                try
                {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The cell at position bmp.size() is the add slot. It exists only while fewer than
                // three photos are attached, which is what limits camera captures from the grid.
                if (position == bmp.size())
                {
                    if (bmp.size() > 3)
                    {
                        toast("图片添加已达到上限");
                    } else
                    {
                        new ActionSheetDialog(SafetyPatrolActivityold.this).builder().setTitle("图片来源")
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, new ActionSheetDialog.OnSheetItemClickListener()
                                {
                                    @Override
                                    public void onClick(int which)
                                    {
                                        // The camera writes the picture to imageUri. Request 2 in
                                        // onActivityResult then reads the captured file through
                                        // IntentUtils.mediaFile.
                                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        imageUri = IntentUtils.getOutputMediaFileUri(SafetyPatrolActivityold.this);
                                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        // From Android 7 on, the camera app is granted write
                                        // access to the output URI so it can store the picture
                                        // there.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        {
                                            //对目标应用临时授权该Uri所代表的文件
                                            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        }
                                        startActivityForResult(openCameraIntent, 2);
                                    }
                                }).show();
                    }
                } else
                {
                    // Tapping a photo opens PhotoActivity at that position in the shared
                    // PhotoActivity.bitmap list.
                    Intent intent = new Intent(SafetyPatrolActivityold.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        // On the first draw after a rebuild, the view scrolls once to the grid's full width so the
        // newest slot is visible. Returning false skips that single frame, and the listener
        // removes itself.
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation)
    {
        // Only the first fix is kept; later updates leave the recorded position unchanged.
        if (isfirst)
        {
            Latitude = amapLocation.getLatitude();
            Longitude = amapLocation.getLongitude();
            address = amapLocation.getAddress();
            // The address is shown through handler so the view is updated on the main thread.
            handler.sendEmptyMessage(0);
            isfirst = false;
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener)
    {
        // Stores the listener as required by the LocationSource contract.
        mListener = listener;
    }

    @Override
    public void deactivate()
    {
        // Stops and releases the client, then drops the reference so that onDestroy skips
        // releasing it again.
        mListener = null;
        if (mlocationClient != null)
        {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Position in users of the next hazard to upload; each submitDanger callback advances it.
     */
    private int index = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK)
            switch (requestCode)
            {
                // Request 1 adds the picked image, loaded as a small bitmap from its path, to all
                // three photo lists.
                case 1:
                    String filePath = IntentUtils.getPathFromUri(this, data.getData());
                    this.image_path.add(filePath);
                    bitmaps = IntentUtils.getSmallBitmap(filePath);
                    PhotoActivity.bitmap.add(bitmaps);
                    this.bmp.add(bitmaps);
                    gridviewInit();
                    break;
                case 2:
                    this.filePath = IntentUtils.mediaFile.getAbsolutePath();
                    this.image_path.add(this.filePath);
                    bitmaps = IntentUtils.getSmallBitmap(this.filePath);
                    // Halves both sides until the bitmap holds at most 2 MiB. At 4 bytes per
                    // pixel, 4000×3000 (48,000,000 bytes) becomes 2000×1500, then 1000×750
                    // (3,000,000), then 500×375 at 750,000 bytes.
                    while (bitmaps.getByteCount() > 2 * 1024 * 1024)
                    {
                        bitmaps = Bitmap.createScaledBitmap(bitmaps, bitmaps.getWidth() / 2, bitmaps.getHeight() / 2, true);
                    }
                    LogUtils.i("zsm--->中压缩", bitmaps.getByteCount() + "");
                    bitmaps = Bimp.imageZoom(bitmaps, 200);
                    LogUtils.i("zsm--->最终压缩", bitmaps.getByteCount() + "");
                    // The photo joins PhotoActivity.bitmap and bmp at the same position as its
                    // path in image_path. The grid is then rebuilt with one more slot.
                    PhotoActivity.bitmap.add(bitmaps);
                    this.bmp.add(bitmaps);
                    gridviewInit();
                    break;
                // Request 1002 returns a chosen location. Its coordinates replace the GPS ones,
                // and its address is shown in et_tel.
                case 1002:
                    Latitude = data.getDoubleExtra("lat", 0d);
                    Longitude = data.getDoubleExtra("lon", 0d);
                    et_tel.setText(data.getStringExtra("address"));
                    break;
                // The hazard form returns its degree, which is written to the row saved in
                // checkItem. convert then shows that degree with a delete button.
                case CODE_103:
                    //隐患类型
                    String degree = data.getExtras().getString("degree");
                    this.data.get(checkItem).setDegree(degree);
                    adapter.notifyDataSetChanged();
                    break;
            }

    }

    /**
     * Feeds the photo grid from bmp: one cell per photo, plus a trailing add cell while fewer than
     * three photos exist.
     */
    public class GridAdapter extends BaseAdapter
    {

        private LayoutInflater inflater;
        private int selectId = -1;
        private boolean shape;

        public GridAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape()
        {
            return shape;
        }

        public void setShape(boolean shape)
        {
            this.shape = shape;
        }

        public int getCount()
        {
            // Uses the same slot rule as gridviewInit, so the adapter's count matches the number
            // of columns set there.
            return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();
        }

        public Object getItem(int arg0)
        {

            return null;
        }

        public long getItemId(int arg0)
        {

            return 0;
        }

        public void setSelectId(int i)
        {
            selectId = i;
        }

        public int getSelectId()
        {
            return selectId;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final int id = position;
            final ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_show_image);
                holder.btButton = (Button) convertView
                        .findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add cell shows the add icon and hides its delete button.
            if (position == bmp.size())
            {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (position == 3)
                {
                    holder.image.setVisibility(View.GONE);
                }

            } else
            {

                holder.image.setImageBitmap(bmp.get(position));
            }
            // The delete handler captures this cell's position and removes that index from
            // PhotoActivity.bitmap, image_path and bmp together, recycling the bitmap first. It
            // then rebuilds the grid, so later photos move down one slot.
            holder.btButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PhotoActivity.bitmap.remove(id);
                    image_path.remove(id);
                    bmp.get(id).recycle();
                    bmp.remove(id);
                    gridviewInit();
                }
            });
            return convertView;
        }

        public class ViewHolder
        {
            public ImageView image;
            public Button btButton;
        }
    }

    /**
     * Uploads one locally stored hazard. Either callback then advances index and uploads the next
     * entry of users, so one failed hazard does not stop the rest; after the last one the screen
     * closes.
     */
    public void submitDanger(final DangerModel model)
    {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        String url = AppShareData.getHost() + "/api/danger/daily_add";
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
        // A recorded video adds a thumbnail built from the file returned by getVideo.
        if (!TextUtil.isEmpty(model.getVideourl()))
        {
            params.put("video_img", CommonUtil.getImageContent(ThumbnailUtils.createVideoThumbnail(model.getVideo(), MediaStore.Video.Thumbnails.MINI_KIND)));
        }
        List<String> image_path = new ArrayList<String>();
        List<Bitmap> bmp = new ArrayList<Bitmap>();
        // Photo paths are stored as one string joined by "%". Empty pieces are skipped, so
        // "a.jpg%%b.jpg" yields two images.
        if (!TextUtil.isEmpty(model.getPhoto()))
        {
            img_arr = model.getPhoto().split("%");
            LogUtils.i("图片", model.getPhoto());
            if (img_arr.length > 0)
            {
                for (int i = 0; i < img_arr.length; i++)
                {
                    if (img_arr[i].length() > 0)
                    {
                        image_path.add(img_arr[i]);
                        bmp.add(IntentUtils.getSmallBitmap(img_arr[i]));
                    }

                }
            }
        }

        // One to three photos go into img, img2 and img3 in order. Any other count sends all three
        // keys empty.
        switch (bmp.size())
        {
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
        // A 30-second timeout applies to each hazard post.
        fh.configTimeout(30000);
        fh.post(url, params, new AjaxCallBack<String>()
        {
            @Override
            public void onSuccess(String s)
            {
                super.onSuccess(s);
                LogUtils.i(TAG, s);
                try
                {
                    JSONObject json = JSON.parseObject(s);
                    if (json.getIntValue("status") == 1)
                        LogUtils.i("----", "写入完成=" + index);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // index advances whether or not the status was 1.
                index++;
                if (index < users.size())
                    submitDanger(users.get(index));
                else
                {
                    LogUtils.i("----", "写入完成,总共= " + users.size());
                    loading.dismiss();
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg)
            {
                super.onFailure(t, errorNo, strMsg);
                t.printStackTrace();
                LogUtils.e("error", t.toString() + "==" + strMsg);
                index++;
                if (index < users.size())
                    submitDanger(users.get(index));
                else
                {
                    LogUtils.i("----", "写入完成,总共= " + users.size());
                    loading.dismiss();
                    // Only this ending path sets RESULT_OK before closing.
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }
        });
    }
}
