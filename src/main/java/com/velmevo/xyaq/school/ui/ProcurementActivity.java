/*
 * Shows a food procurement record, either as an editable form that uploads a new record or as a
 * read-only view of an existing one. The "flag" extra chooses the mode. With flag 0, initView
 * builds the image picker grid; with flag 1, initData fetches the record by id and fills the
 * fields and image thumbnails. In edit mode, picked photos go into the parallel lists image_path
 * and bmp, and every add or delete rebuilds the grid through gridviewInit. The food type chosen in
 * the popup from init() becomes checkItem, and submit() requires it before posting all fields and
 * up to three encoded images.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TimeSelector;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Layout, title and the click dispatch through onClick come from BaseActivity. Views are filled
 * through ProcurementActivity$$ViewBinder.
 */
public class ProcurementActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_1)
    EditText tv_1;
    @Bind(R.id.tv_2)
    EditText tv_2;
    @Bind(R.id.tv_3)
    EditText tv_3;
    @Bind(R.id.tv_4)
    EditText tv_4;
    @Bind(R.id.tv_caigou)
    EditText tv_caigou;
    @Bind(R.id.iv_right_1)
    ImageView iv_right_1;
    @Bind(R.id.iv_right_2)
    ImageView iv_right_2;
    @Bind(R.id.iv_right_3)
    ImageView iv_right_3;

    @Bind(R.id.tv_5)
    EditText tv_5;
    @Bind(R.id.tv_6)
    EditText tv_6;
    @Bind(R.id.tv_7)
    EditText tv_7;
    @Bind(R.id.tv_8)
    EditText tv_8;
    @Bind(R.id.tv_9)
    EditText tv_9;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.layout_image)
    LinearLayout layout_image;
    @Bind(R.id.hidden_image_layout_old)
    LinearLayout layout_gv_image;
    @Bind(R.id.hidden_img1)
    ImageView img1;
    @Bind(R.id.hidden_img2)
    ImageView img2;
    @Bind(R.id.hidden_img3)
    ImageView img3;

    /**
     * Reassigned each time the food-type popup is opened.
     */
    CommonAdapter<BaseItem> adapter;
    /**
     * bitmap and filePath only carry the latest picked image between steps of onActivityResult.
     * The lists bmp and image_path keep the images that persist.
     */
    Bitmap bitmap;
    String filePath;
    /**
     * Content Uri handed to the camera app as EXTRA_OUTPUT when taking a photo.
     */
    private Uri imageUri;


    /**
     * 时间选择器
     */
    TimeSelector timeSelector1;
    TimeSelector timeSelector2;
    /**
     * Selects which field the shared date picker fills: 0 writes the purchase date (tv_caigou) and
     * 1 writes tv_4 (shelf_life). onClick sets it just before showing the picker.
     */
    private int checkTime = 0;

    /**
     * Mode read from the Intent: 0 is the editable upload form, 1 loads and shows an existing
     * record, and any other value gives a read-only form with no data loaded.
     */
    int flag = 0;

    /**
     * Server image URLs for the three read-only thumbnails. They remain "" when the record has no
     * such image.
     */
    String image1 = "";
    String image2 = "";
    String image3 = "";

    /**
     * The food-type choices. The server's "kind" is treated as a 1-based position in this list
     * when displaying a record.
     */
    List<BaseItem> mfoodType = CommonUtil.getFoodType();
    /**
     * Set only by picking from the popup. submit() reads its id as "kind", so the submit check
     * rejects a null value even if tv_3 shows text.
     */
    BaseItem checkItem = null;


    /**
     * Record id used to load details in read-only mode, and the canteen the upload is filed under.
     * Both are overwritten from the Intent extras in initView.
     */
    String id = "0";
    String canteenId = "0";
    /**
     * Holds only the non-empty image URLs of the loaded record, in img1, img2, img3 order. It is
     * passed to the full-screen viewer.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Position within images of the thumbnail that was tapped.
     */
    private int imageIndex = 0;

    /**
     * Gives BaseActivity the layout to inflate for this screen.
     */
    public ProcurementActivity() {
        super(R.layout.activity_procurement);
    }

    @Override
    public int getTitleName() {
        return R.string.title_procurement_upload;
    }

    @Override
    public void initView() {
        // getExtras() is dereferenced directly, so callers must always start this screen with
        // extras. A missing "id" or "canteenId" makes the field null rather than keeping "0".
        Bundle b = getIntent().getExtras();
        flag = b.getInt("flag", 0);
        id = b.getString("id");
        canteenId = b.getString("canteenId");

        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        tv_caigou.setOnClickListener(this);

        // A single selector serves both date fields. The handler reads checkTime at the moment of
        // selection, so the field it writes is whichever one was tapped last.
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker's strings follow its range format "yyyy-MM-dd HH:mm". substring(0,
                // 10) keeps only the date, so "2050-12-31 00:00" becomes "2050-12-31".
                if (checkTime == 0) {
                    tv_caigou.setText(time.substring(0, 10));
                    tv_caigou.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    tv_4.setText(time.substring(0, 10));
                    tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

            }
        }, "1989-01-01 00:00", "2050-12-31 00:00");
        timeSelector1.setMode(TimeSelector.MODE.YMD);

        // In edit mode only the picker grid is set up. In read-only mode the thumbnail row
        // replaces the grid, Submit is hidden, and the text fields stop taking focus so they
        // cannot be edited.
        if (flag == 0) {
            gridviewInit();
        } else {
            layout_image.setVisibility(View.VISIBLE);
            layout_gv_image.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tv_1.setFocusable(false);
            tv_2.setFocusable(false);
            tv_3.setFocusable(false);
            tv_4.setFocusable(false);
            tv_5.setFocusable(false);
            tv_6.setFocusable(false);
            tv_7.setFocusable(false);
            tv_8.setFocusable(false);
            tv_9.setFocusable(false);
        }
    }

    /**
     * Loads record details only when flag is 1. In edit mode the form starts empty.
     */
    @Override
    public void initData() {
        if (flag == 1) {
            String url = AppShareData.getHost() + "/api/canteen/foodInfo";
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("id", id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.i("食物详情", result);
                    ResponseVO vo = HttpUtils.getRes(result);
                    // Status "1" means success. Any other status shows the server's message and
                    // leaves the fields blank.
                    if (vo.getStatus().equals("1")) {
                        try {
                            // The record's JSON object is read from vo.getHost(). optString
                            // returns "" for missing keys, so absent fields show empty text
                            // instead of throwing.
                            JSONObject json = new JSONObject(vo.getHost());
                            tv_1.setText(json.optString("food_name"));
                            tv_1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_2.setText(json.optString("food_num"));
                            tv_2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            // "kind" is a 1-based index into mfoodType. For example, kind "2"
                            // reads element 1, the second food type.
                            tv_3.setText(mfoodType.get(Integer.valueOf(json.optString("kind")) - 1).getTitle());
                            tv_caigou.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_caigou.setText(json.optString("buy_time"));
                            tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_4.setText(json.optString("shelf_life"));
                            tv_5.setText(json.optString("vendor"));
                            tv_5.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_6.setText(json.optString("vendor_user"));
                            tv_6.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_7.setText(json.optString("vendor_phone"));
                            tv_7.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            tv_8.setText(json.optString("producer"));
                            tv_8.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            // The arrow icons are hidden because these fields are not pickers in
                            // read-only mode.
                            iv_right_1.setVisibility(View.GONE);
                            iv_right_2.setVisibility(View.GONE);
                            iv_right_3.setVisibility(View.GONE);
                            tv_9.setText(TextUtil.isEmptyText(json.optString("remark"), "无"));

                            // Each non-empty image URL is appended to images, and its thumbnail is
                            // shown and loaded. A record with only img1 and img3 gives images =
                            // [img1, img3].
                            if (!TextUtil.isEmpty(json.optString("img1"))) {
                                images.add(json.optString("img1"));
                                img1.setVisibility(View.VISIBLE);
                                image1 = json.optString("img1");
                                GlideLoadUtils.getInstance().glideLoad(ProcurementActivity.this, image1, img1, 0);
                            }
                            if (!TextUtil.isEmpty(json.optString("img2"))) {
                                images.add(json.optString("img2"));
                                img2.setVisibility(View.VISIBLE);
                                image2 = json.optString("img2");
                                GlideLoadUtils.getInstance().glideLoad(ProcurementActivity.this, image2, img2, 0);
                            }
                            if (!TextUtil.isEmpty(json.optString("img3"))) {
                                images.add(json.optString("img3"));
                                img3.setVisibility(View.VISIBLE);
                                image3 = json.optString("img3");
                                GlideLoadUtils.getInstance().glideLoad(ProcurementActivity.this, image3, img3, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        toast(vo.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtils.i("error", ex.toString());
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    /**
     * Click dispatch for the date fields, the food-type field, Submit and the read-only
     * thumbnails. The listeners for these are registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_3:
                // Opens the bottom popup list. Picking an item sets both tv_3 and checkItem.
                init(mfoodType, "请选择食物种类");
                break;
            case R.id.tv_4:
                // Switches the shared picker to the tv_4 (shelf_life) field before showing it.
                checkTime = 1;
                timeSelector1.show();
                break;
            case R.id.tv_caigou:
                checkTime = 0;
                timeSelector1.show();
                break;
            case R.id.btn_submit:
                // All fields except tv_9 (the remark) must be non-empty, and a food type must have
                // been chosen through the popup.
                if (TextUtil.isEmpty(tv_1.getText().toString()) ||
                        TextUtil.isEmpty(tv_2.getText().toString()) ||
                        TextUtil.isEmpty(tv_3.getText().toString()) || checkItem == null ||
                        TextUtil.isEmpty(tv_caigou.getText().toString()) ||
                        TextUtil.isEmpty(tv_4.getText().toString()) ||
                        TextUtil.isEmpty(tv_5.getText().toString()) ||
                        TextUtil.isEmpty(tv_6.getText().toString()) ||
                        TextUtil.isEmpty(tv_7.getText().toString()) ||
                        TextUtil.isEmpty(tv_8.getText().toString())) {
                    toast("请填写完整采购数据!");
                } else if (bmp.size() == 0) {
                    toast("请至少上传一张图片");
                } else {
                    submit();
                }

                break;
            case R.id.hidden_img1:
            case R.id.hidden_img2:
            case R.id.hidden_img3:
                // Maps the tapped view to its URL's position in images. If img1 was empty, img2's
                // URL sits at index 0, so tapping img2 opens the viewer at 0.
                imageIndex = v == img1 ? images.indexOf(image1) : v == img2 ? images.indexOf(image2) : images.indexOf(image3);
                showImage();
                break;
            default:
                break;
        }
    }

    /**
     * 上报采购
     */
    public void submit() {
        // Posts a new procurement record. The loading dialog shown here is dismissed in
        // onFinished, which runs after both success and error.
        loading.setText("正在上传...");
        loading.show();
        String url = AppShareData.getHost() + "/api/canteen/addfood";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("canteen_id", canteenId);
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("food_name", tv_1.getText().toString());
        params.addBodyParameter("food_num", tv_2.getText().toString());
        // Sends the chosen item's id, not the title shown in tv_3.
        params.addBodyParameter("kind", checkItem.getId());
        params.addBodyParameter("buy_time", tv_caigou.getText().toString());
        params.addBodyParameter("shelf_life", tv_4.getText().toString());
        params.addBodyParameter("vendor", tv_5.getText().toString());
        params.addBodyParameter("vendor_user", tv_6.getText().toString());
        params.addBodyParameter("vendor_phone", tv_7.getText().toString());
        params.addBodyParameter("producer", tv_8.getText().toString());
        params.addBodyParameter("remark", tv_9.getText().toString());
        // Sends one encoded image per picked bitmap, keyed img1 to img3 in pick order. Keys beyond
        // the picked count are omitted.
        switch (bmp.size()) {
            case 1:
                params.addBodyParameter("img1", CommonUtil.getImageContent(bmp.get(0)));
                break;
            case 2:
                params.addBodyParameter("img1", CommonUtil.getImageContent(bmp.get(0)));
                params.addBodyParameter("img2", CommonUtil.getImageContent(bmp.get(1)));
                break;
            case 3:
                params.addBodyParameter("img1", CommonUtil.getImageContent(bmp.get(0)));
                params.addBodyParameter("img2", CommonUtil.getImageContent(bmp.get(1)));
                params.addBodyParameter("img3", CommonUtil.getImageContent(bmp.get(2)));
                break;
            // Reached with zero bitmaps, which onClick prevents, or with more than three. In that
            // case all three keys are sent empty.
            default:
                params.addBodyParameter("img1", "");
                params.addBodyParameter("img2", "");
                params.addBodyParameter("img3", "");
                break;
        }
        // 30 * 1000 gives a 30-second connect timeout in milliseconds, allowing time for
        // image-heavy bodies.
        params.setConnectTimeout(30 * 1000);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("食物详情", result);
                ResponseVO vo = HttpUtils.getRes(result);
                if (vo.getStatus().equals("1")) {
                    toast("食物采购上报成功");
                    // RESULT_OK is set before finishing so the launching screen receives it in its
                    // activity result.
                    setResult(RESULT_OK);
                    defaultFinish(SkipType.RIGHT_OUT);
                } else {
                    toast("食物采购上报失败,请重试~");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtils.e("error", ex.toString());
                toast("食物采购上报失败,请重试~");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after success or error, so the loading dialog always closes.
            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });

    }

    /**
     * Rebuilds the picker grid from bmp with a new adapter every time. It is called on first
     * setup, after each pick and after each delete.
     */
    public void gridviewInit() {
        GridAdapter adapter2 = new GridAdapter(this);
        // The selected id is not read by this screen.
        adapter2.setSelectId(0);
        int len;
        // Holds one cell per photo plus an "add" cell while fewer than three photos exist. For
        // example, 2 photos give 3 cells and 3 photos also give 3 cells.
        if (bmp.size() < 3) {
            len = bmp.size() + 1;
        } else {
            len = bmp.size();
        }
        GridView gridview = findViewById(R.id.gv_img);
        // 计算每个Item宽度
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // The grid is as wide as len columns of one third of the screen. On a 1080-pixel screen,
        // len 1 gives 350 and len 3 gives 1070.
        int width = ScreenUtil.width * len / 3 - 10;
        params.width = width;
        gridview.setLayoutParams(params);
        // Each column is one third of the screen less 10 pixels. With NO_STRETCH below, the
        // columns keep this width and the grid scrolls horizontally inside its container.
        gridview.setColumnWidth((ScreenUtil.width / 3) - 10);

        //------------------------如果选择更多内容，添加此行，否则为全屏宽度
        gridview.setStretchMode(GridView.NO_STRETCH);

        // All cells sit in one row, so the number of columns equals the number of cells.
        gridview.setNumColumns(len);
        gridview.setAdapter(adapter2);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // getCurrentFocus() can be null when no view has focus. The exception is caught so
                // that tapping a cell still works.
                try {
                    ((InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The last cell, at position bmp.size(), is the add button. Any other position
                // opens the full-screen viewer on local paths.
                if (position == bmp.size()) {
                    if (bmp.size() > 3) {
                        toast("图片添加已达到上限");
                    } else {
                        new ActionSheetDialog(ProcurementActivity.this).builder()
                                .setTitle("图片来源").setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                        which -> {
                                            Intent openCameraIntent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The camera writes its photo to this Uri. Request
                                            // code 2 is matched in onActivityResult to read the
                                            // result back.
                                            imageUri = IntentUtils.getOutputMediaFileUri(ProcurementActivity.this);
                                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            // On Android N and later the target is a content Uri,
                                            // so the camera app needs temporary write permission
                                            // to it.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // 对目标应用临时授权该Uri所代表的文件
                                                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                            }
                                            // Request code 2 means camera. The gallery below uses
                                            // request code 1.
                                            startActivityForResult(openCameraIntent, 2);
                                        }).addSheetItem("从手机相册选取",
                                ActionSheetDialog.SheetItemColor.BG,
                                which -> startActivityForResult(IntentUtils.invokeGallery(), 1)).show();
                    }
                } else {
                    // image_path and bmp share indices, so position selects the same photo in the
                    // viewer. EXTRA_IS_URL false marks the entries as local file paths.
                    Bundle b = new Bundle();
                    b.putInt(ImageShowActivity.EXTRA_INDEX, position);
                    b.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
                    b.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
                    skip(ImageShowActivity.class, b, SkipType.RIGHT_IN);
                }
            }
        });

        // After each rebuild the horizontal scroller jumps to the right end, so the newest photo
        // and the add cell stay in view.
        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        // 滚动到最右
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself after a single scroll. Returning false cancels this
                // draw pass so the next frame is drawn at the new offset.
                hsvSelectImg.scrollTo(width, 0);
                hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Adds a picked or captured photo. Cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Gallery result: the picked Uri is resolved to a file path, then compressed,
                    // and the compressed file's path is used from here on.
                    filePath = IntentUtils.getPathFromUri(this, data.getData());
                    filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                    // The path and the decoded bitmap are appended together so the two lists keep
                    // matching indices. gridviewInit then shows the new cell.
                    image_path.add(filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(bitmap);
                    gridviewInit();
                    break;
                case 2:

                    // Camera result: the path comes from IntentUtils.mediaFile instead of data,
                    // which is not read in this branch.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                    image_path.add(filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(bitmap);
                    gridviewInit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 底部弹出选择列表
     *
     * @param mClass
     * @param tx
     */
    public void init(final List<BaseItem> mClass, String tx) {
        // 加载popwindow的布局文件
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.view_dialog_listview, null);
        // Builds the bottom popup for choosing from mClass, with tx as its title. The choice is
        // written to checkItem and tv_3, and the popup then closes.
        final ListView lv = contentView.findViewById(R.id.base_listview);
        TextView title = contentView.findViewById(R.id.tv_item_title);
        title.setText(tx);
        adapter = new CommonAdapter<BaseItem>(mContext,
                mClass, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder helper, BaseItem item) {
                helper.setText(R.id.tv_item_title, item
                        .getTitle());
            }

        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The title goes into tv_3 for display, while the item itself is kept in checkItem
                // for the "kind" id sent on submit.
                String mText = mClass.get(position).getTitle();
                checkItem = mClass.get(position);
                tv_3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv_3.setText(mText);
                pw.dismiss();
            }
        });

        // Full width and 300 dp tall.
        pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300f));
        // The popup takes focus and closes on outside touches. A new PopupWindow is created on
        // each call and replaces pw.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        // Colour 0 gives a fully transparent background drawable, which the popup needs to respond
        // to outside touches.
        ColorDrawable dw = new ColorDrawable(0);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        // Dims the activity to half opacity while the popup is open. The dismiss listener restores
        // it to 1, whatever the way the popup closes.
        Util.backgroundAlpha(ProcurementActivity.this, 0.5f);// 设置背景透明度
        // 设置弹出窗体显示位置
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听窗体消失事件，当窗体消失的时候，需要使屏幕恢复透明度
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(ProcurementActivity.this, 1f);
            }
        });

    }

    /**
     * Compressed file paths of picked photos. They are index-aligned with bmp and shown through
     * ImageShowActivity.
     */
    public ArrayList<String> image_path = new ArrayList<>();

    /**
     * Decoded picked photos, up to three. Their order sets the img1 to img3 keys on submit.
     */
    public List<Bitmap> bmp = new ArrayList<>();
    /**
     * The most recent popup. The item handler inside init dismisses it.
     */
    PopupWindow pw = null;

    /**
     * Supplies the picker grid's cells from bmp, one per photo plus a trailing add cell while
     * there are fewer than three photos.
     */
    public class GridAdapter extends BaseAdapter {

        private boolean shape;
        private int selectId = -1;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * Reads bmp live, so counts match the lists at the time gridviewInit creates the adapter.
         */
        public int getCount() {
            return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();// 多返回1是为了在末尾显示添加图片按钮
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setSelectId(int id) {
            selectId = id;
        }

        public int getSelectId() {
            return selectId;
        }

        /**
         * id is the cell position. Views are reused through the ViewHolder kept in the view's tag.
         */
        public View getView(final int id, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item,
                        null);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_show_image);
                holder.btButton = (Button) convertView
                        .findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cell at bmp.size() is the add button, so its delete control is hidden.
            if (id == bmp.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.btn_add_pic));
                holder.btButton.setVisibility(View.GONE);
                if (id == 3) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.image.setImageBitmap(bmp.get(id));
            }
            // Deleting removes the same index from both lists so they stay aligned. The bitmap is
            // recycled before its removal, and the grid is rebuilt so positions renumber.
            holder.btButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    image_path.remove(id);
                    bmp.get(id).recycle();
                    bmp.remove(id);
                    gridviewInit();
                }
            });

            return convertView;
        }

        /**
         * Caches the thumbnail and delete button of a cell so getView can skip findViewById on
         * reused views.
         */
        public class ViewHolder {
            public ImageView image;
            public Button btButton;
        }
    }

    /**
     * 查看放大图片
     */
    private void showImage() {
        // Opens the full-screen viewer on the record's server URLs, starting at the tapped image's
        // position in images.
        Bundle b = new Bundle();
        b.putInt(ImageShowActivity.EXTRA_INDEX, imageIndex);
        b.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
        skip(ImageShowActivity.class, b, SkipType.RIGHT_IN);
    }

    /**
     * Only defers to BaseActivity. Picked bitmaps are not recycled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
