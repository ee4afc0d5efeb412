/*
 * Shows and submits one duty report whose id comes from the launching intent. initData loads the
 * reporter and leader details. The user then picks a normal or abnormal status, draws a patrol
 * track on a map screen and may attach up to five photos from the camera or gallery. The track
 * result enables the submit button, and btnSubmit posts everything to the server. The photos are
 * kept in two parallel lists, image_path and bmp, that must stay index-aligned. The grid of photo
 * cells is rebuilt from these lists after every add or delete.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.Location;
import com.velmevo.xyaq.school.model.ReportRecordList;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.velmevo.xyaq.school.view.alertview.OnItemClickListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportDutyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key for the report id; when it is absent, initView falls back to "0".
     */
    public static final String TAG_REPORT_ID = "report_id";

    /**
     * Request code for the track map screen, checked again in onActivityResult.
     */
    private static final int CODE_300 = 300;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvPhone)
    EditText tvPhone;
    @Bind(R.id.tvLeader)
    TextView tvLeader;
    @Bind(R.id.tvLeaderPhone)
    EditText tvLeaderPhone;
    @Bind(R.id.ivMap)
    ImageView ivMap;
    @Bind(R.id.edtRemark)
    EditText edtRemark;
    @Bind(R.id.txtStatus)
    TextView txtStatus;
    @Bind(R.id.txtUserName)
    TextView txtUserName;
    @Bind(R.id.txtPhone)
    TextView txtPhone;
    @Bind(R.id.txtLeader)
    TextView txtLeader;
    @Bind(R.id.txtLeaderPhone)
    TextView txtLeaderPhone;
    @Bind(R.id.txtMap)
    TextView txtMap;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.item_delete)
    Button btnDelete;
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.layoutRemark)
    LinearLayout layoutRemark;


    Bitmap mMapBitmap;
    /**
     * Encoded image of the drawn track, sent as map_img. While it is empty, a tap on the map
     * starts a new track instead of showing the saved one.
     */
    private String mMapImage;
    private String mImgArrJson = null;
    /**
     * JSON array of [lat, lng] pairs returned by the map screen and sent as mark_list_json;
     * submission is refused while it is empty.
     */
    private String mMarkListJson;

    /**
     * Duty status code: "1" for normal, "2" for abnormal, and null until one is picked. btnSubmit
     * requires it and asks for a remark only for "2".
     */
    private String mType;
    private String mUserName;
    private String mUserPhone;
    private String mLeaderName;
    private String mLeaderPhone;
    private String mRemark;
    private String mReportId = "0";

    String filePath;
    /**
     * Photo file paths and their decoded bitmaps, kept at the same indexes. The grid shows bmp,
     * while the image viewer receives image_path with the tapped index.
     */
    public ArrayList<String> image_path = new ArrayList<>();
    public List<Bitmap> bmp = new ArrayList<>();
    // 拍摄后拍到图片的Uri
    private Uri imageUri;
    private boolean hasDanger=false;

    public ReportDutyActivity() {
        super(R.layout.activity_report_duty);
    }
    @Override
    public int getTitleName() {
        return R.string.title_report_duty;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        //  获取路由传值
        mReportId =getIntent().getExtras().containsKey(TAG_REPORT_ID)?
                getIntent().getExtras().getString(TAG_REPORT_ID):"0";
        // onActivityResult reads this flag after the track screen returns. Clearing it here means
        // only a true value stored after this screen opened can switch the status to abnormal.
        PrefsHelper.getPrefsHelper().savePref("hasDanger",false);
        txtStatus.setText(Html.fromHtml(getString(R.string.tv9)));
        txtUserName.setText(Html.fromHtml(getString(R.string.tv10)));
        txtPhone.setText(Html.fromHtml(getString(R.string.tv11)));
        txtLeader.setText(Html.fromHtml(getString(R.string.tv12)));
        txtLeaderPhone.setText(Html.fromHtml(getString(R.string.tv13)));
        txtMap.setText(Html.fromHtml(getString(R.string.tv14)));


        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        // The status sheet sets mType and the label colour. Choosing abnormal also empties and
        // shows the remark box, and choosing normal hides it.
        tvStatus.setOnClickListener(v ->
                new ActionSheetDialog(ReportDutyActivity.this)
                        .builder()
                        .setTitle("选择值班状态")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("正常", ActionSheetDialog.SheetItemColor.BG, which -> {
                            mType = "1";
                            tvStatus.setText("正常");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.tag_zc));
                            layoutRemark.setVisibility(View.GONE);

                        }).addSheetItem("异常", ActionSheetDialog.SheetItemColor.BG, which -> {
                            mType = "2";
                            tvStatus.setText("异常");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                            edtRemark.setText("");
                            layoutRemark.setVisibility(View.VISIBLE);

                        })
                        .show());

        // Before any track exists, the tap opens the map to draw one. Afterwards it parses the
        // saved pairs into Location objects for read-only display; for example "[[30.1,120.2]]"
        // gives one Location with lat 30.1 and lng 120.2.
        ivMap.setOnClickListener(v->{
            if (TextUtil.isEmpty(mMapImage)) {
                startMap();
            }else{
                ReportRecordList data=new ReportRecordList();
                List<Location> markList=new ArrayList<>();
                JSONArray arr=JSON.parseArray(mMarkListJson);
                for (int i = 0; i <arr.size() ; i++) {
                    JSONArray item=arr.getJSONArray(i);
                    Location lt=new Location();
                    lt.lat=Double.valueOf(item.get(0).toString());
                    lt.lng=Double.valueOf(item.get(1).toString());
                    markList.add(lt);
                }
                data.markList=markList;
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                Intent intent = new Intent(this, ReportMapShowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 初始化表格数据
        gridviewInit();
        btnDelete.setOnClickListener(v->{
            new AlertView("删除提示", "是否清除本次值班数据？", "取消",
                    new String[]{"确定"}, null, ReportDutyActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only 确定 (position 0) clears; 取消 comes as -1 and keeps the track.
                    if (position < 0) {
                        return;
                    }
                    // Resets the track and its image to empty strings and hides both buttons.
                    // Submit stays hidden until a new track result makes it visible again.
                    btnSubmit.setVisibility(View.GONE);
                    mMarkListJson="";
                    mMapImage="";
                    btnDelete.setVisibility(View.GONE);
                    mMapBitmap=null;
                    ivMap.setImageResource(R.mipmap.icon_trajectory);
                }
            }).setCancelable(false).setOnDismissListener(o -> {

            }).show();
        });
    }

    @Override
    public void initData() {
        // Loads the person and leader details for mReportId. If the load fails, the read-only name
        // fields stay blank and btnSubmit rejects the form as incomplete.
        RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/DutyReport/reportDetail");
        params.addQueryStringParameter("report_id", mReportId);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogUtils.i("值班上报详情",s);
                Result<ReportRecordList> result = JSON.parseObject(s, new TypeReference<Result<ReportRecordList>>() {
                });
                // Status 1 means success. A success with no data leaves the fields untouched, and
                // any other status shows the server message.
                if (result.getStatus() == 1) {
                    if(result.getData()!=null){
                        mUserName=result.getData().userName;
                        mUserPhone=result.getData().userPhone;
                        tvUserName.setText(mUserName);
                        tvPhone.setText(mUserPhone);

                        mLeaderName=result.getData().leaderName;
                        mLeaderPhone=result.getData().leaderPhone;
                        tvLeader.setText(mLeaderName);
                        tvLeaderPhone.setText(mLeaderPhone);
                    }
                } else {
                    ToastUtils.show(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast(throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * 开始绘制值班轨迹
     */
    public void startMap() {
        // The map screen receives the report id and answers through onActivityResult with
        // CODE_300.
        Bundle bundle = new Bundle();
        bundle.putString("mReportId", mReportId);
        skip(ReportMapActivity.class, CODE_300, bundle, SkipType.RIGHT_IN);
    }
    /**
     * 提交值班信息
     */
    public void btnSubmit() {
        // Name, phone, leader, leader phone and status must all be non-empty; the phones are
        // editable, while the names come only from initData.
        boolean validate = !TextUtil.isEmpty(tvUserName.getText().toString()) &&
                !TextUtil.isEmpty(tvPhone.getText().toString()) &&
                !TextUtil.isEmpty(tvLeader.getText().toString()) &&
                !TextUtil.isEmpty(tvLeaderPhone.getText().toString()) &&
                !TextUtil.isEmpty(mType);
        if (validate) {
            mRemark = edtRemark.getText().toString();
            // For an abnormal report the remark is required and capped at 200 characters, so a
            // 201-character remark is rejected.
            if(mType.equals("2")){
                // 如果值班状态为异常，则需要提交问题内容
                if(TextUtil.isEmpty(mRemark)){
                    toast("请填写问题描述");
                    return;
                }else{
                    if(mRemark.length()>200){
                        toast("问题描述内容长度不能大于200字符");
                        return;
                    }
                }
            }
            // Checked after the status rules, so the track message only appears once the form
            // itself is complete.
            if(TextUtil.isEmpty(mMarkListJson)){
                toast("未获取值班轨迹");
                return;
            }
            // 提交报备
            List<String> mListImage = new ArrayList<>();
            // Each attached bitmap is encoded by CommonUtil.getImageContent and the list is sent
            // as one JSON array. With no photos, img_arr_json is left out of the request.
            for (Bitmap bitmap : bmp) {
                mListImage.add(CommonUtil.getImageContent(bitmap));
            }
            if (mListImage.size() > 0) {
                mImgArrJson = JSON.toJSONString(mListImage);
            } else {
                mImgArrJson = null;
            }
            loading.show();
            RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/dutyReport/report");
            params.addBodyParameter("report_id", mReportId);
            params.addBodyParameter("inspection_status", mType);
            params.addBodyParameter("remark", mRemark);
            params.addBodyParameter("map_img", mMapImage);
            if(mImgArrJson!=null){
                params.addBodyParameter("img_arr_json", mImgArrJson);
            }
            params.addBodyParameter("mark_list_json", mMarkListJson);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("【值班上报】" + s);
                    if (!TextUtil.isEmpty(s)) {
                        try {
                            JSONObject obj = JSON.parseObject(s);
                            int status=obj.getIntValue("status");
                            // Status 0 shows the server's message and keeps the screen open. Any
                            // other status sends event 7 through EventBusUtil and then closes the
                            // screen. An empty body does nothing here.
                            if(status==0){
                                toast(obj.getString("msg"));
                            }else {
                                EventBusUtil.sendEvent(new Event<>(7));
                                defaultFinish(SkipType.RIGHT_OUT);
                            }
                        } catch (Exception e) {
                            toast("数据解析异常");
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    toast(throwable.getMessage());
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                // Runs after success, error or cancel, so the loading dialog closes on every
                // outcome.
                @Override
                public void onFinished() {
                    loading.dismiss();
                }
            });
        } else {
            toast("请填写完整内容");
        }
    }


    /**
     * 初始化GridView
     */
    public void gridviewInit() {
        // Cell count follows getCount: fewer than five photos adds one "add" cell. For example, 2
        // photos give 3 columns and 5 photos give 5 columns.
        GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);
        int size = 0;
        if (bmp.size() < 5) {
            size =  bmp.size() + 1;
        } else {
            size =  bmp.size();
        }
        final GridView gridview = findViewById(R.id.gv_img);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // The grid is made wide enough for every column inside the horizontal scroller. With a
        // screen width of 1080 and 3 cells, it is 1080*3/3-10 = 1070 pixels, while each column is
        // 1080/3-10 = 350.
        params.width = ScreenUtil.width * size / 3 - 10;
        final int width = params.width;
        gridview.setLayoutParams(params); // 重点
        gridview.setColumnWidth(ScreenUtil.width / 3 - 10); // 重点
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size); // 重点
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        ViewTreeObserver vto = hsvSelectImg.getViewTreeObserver();
        // One-shot listener: before the next draw it scrolls to the grid's full width so the
        // newest cell is in view. It then removes itself and returns false, which skips that
        // single draw pass.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                hsvSelectImg.scrollTo(width, 0);
                ViewTreeObserver vto = hsvSelectImg.getViewTreeObserver();
                vto.removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard, for example from the remark box, before a dialog or new screen
        // opens.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The cell at index bmp.size() is the add cell, which exists only while there are fewer
        // than five photos. Lower indexes are photos.
        if (position == bmp.size()) {
            if (bmp.size() > 5) {
                toast("图片添加已达到上限");
            } else {
                new ActionSheetDialog(ReportDutyActivity.this)
                        .builder()
                        .setTitle("图片来源")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
                            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // imageUri is where the camera writes the photo. onActivityResult
                            // later reads the file through IntentUtils.mediaFile.
                            imageUri = IntentUtils.getOutputMediaFileUri(ReportDutyActivity.this);
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            // From Android 7 on, the camera app is given write permission on the
                            // output Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //设置Uri的读写授权
                                int flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                openCameraIntent.addFlags(flags);
                            }
                            startActivityForResult(openCameraIntent, 2);
                        }).addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, which ->
                        startActivityForResult(IntentUtils.invokeGallery(), 1)
                ).show();
            }
        } else {
            // Opens the local image viewer at the tapped index, which is valid because image_path
            // and bmp share indexes.
            Bundle bundle = new Bundle();
            bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
            bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
            bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
            skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled camera, gallery or map screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_300) {
                mMarkListJson=data.getStringExtra("mMarkListJson");
                String mImagePath=data.getStringExtra("mMapImage");
                // A true flag forces the status to abnormal with an empty, visible remark, just as
                // picking abnormal by hand does.
                hasDanger=  PrefsHelper.getPrefsHelper().getPref("hasDanger",false);
                if(hasDanger){
                    mType="2";
                    tvStatus.setText("异常");
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    edtRemark.setText("");
                    layoutRemark.setVisibility(View.VISIBLE);
                }
                // The map image is downscaled before it is shown, and the same bitmap is encoded
                // into mMapImage for upload.
                mMapBitmap=compressImageFromFile(mImagePath);
                ivMap.setImageBitmap(mMapBitmap);
                mMapImage=CommonUtil.getImageContent(mMapBitmap);
                btnDelete.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                // The submit listener is attached only here, so submission becomes possible only
                // after a track result has arrived.
                btnSubmit.setOnClickListener(v->{
                    btnSubmit();
                });
            } else if (requestCode == 2) {
                // The camera photo is compressed to a new file. Its path and decoded bitmap are
                // appended together so the two lists stay aligned, and then the grid is rebuilt.
                filePath = BitmapUtil.compressImage(IntentUtils.mediaFile.getAbsolutePath()).getAbsolutePath();
                image_path.add(filePath);
                bmp.add(BitmapFactory.decodeFile(filePath));
                gridviewInit();
            } else if (requestCode == 1) {
                // Same as the camera branch, but the source path comes from the picked gallery
                // Uri.
                filePath = BitmapUtil.compressImage(IntentUtils.getPathFromUri(this, data.getData())).getAbsolutePath();
                image_path.add(filePath);
                bmp.add(BitmapFactory.decodeFile(filePath));
                gridviewInit();
            } else {
                toast("无返回");
            }
        }
    }
    /**
     * Decodes the file at a reduced size so that the longer side ends up near 800 (tall) or 480
     * (wide) pixels.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // This first pass reads only the image size into outWidth and outHeight and returns no
        // bitmap.
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;//be=1表示不缩放
        // The factor comes from the longer side. 1920x1080 gives (int)(1920/480) = 4, 1080x1920
        // gives (int)(1920/800) = 2, and a square image keeps 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Guards against a factor of 0, which is what an image smaller than the limit would
        // otherwise produce.
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;//设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath,newOpts);
        return bitmap;
    }
    //         图片GridView
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;
        private int selectId = -1;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        @Override
        public int getCount() {

            // Adds an extra "add" cell after the photos while there are fewer than five; for
            // example, 3 photos give 4 cells.
            return bmp.size() < 5 ? bmp.size() + 1 : bmp.size();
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
            this.selectId = position;
        }

        public int getSelectId() {
            return selectId;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the tag of a recycled row, so the child views are only
            // looked up when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_show_image);
                holder.btButton = convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell after the last photo shows the add icon and hides its delete button.
            if (position == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(position));
            }

            // Removes the photo at this index from both lists and recycles its bitmap before the
            // grid is rebuilt, so the two lists keep the same indexes.
            holder.btButton.setOnClickListener(v -> {
                image_path.remove(position);
                if (bmp.get(position ) != null) {
                    bmp.get(position ).recycle();
                }
                bmp.remove(position);
                gridviewInit();
            });

            return convertView;
        }

        /**
         * Holds one cell's image and delete button, stored as the row view's tag.
         */
        public class ViewHolder {
            public ImageView image;
            public Button btButton;
        }
    }
}
