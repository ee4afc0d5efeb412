/*
 * Drives a form for reporting a food purchase: eight required text fields, a food kind picked from
 * a popup list, a shelf-life date from a TimeSelector, and up to three photos taken with the
 * camera or picked from the gallery. Photos come back through onActivityResult and are appended to
 * the parallel lists image_path and bmp. Each change to those lists rebuilds the thumbnail grid
 * through gridviewInit, whose GridAdapter reads bmp directly. Submit checks the fields and that at
 * least one photo exists, then posts everything as form fields with xUtils and closes the screen
 * when the server status is "1".
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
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
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.CommonUtil;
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FoodInfoActivity extends BaseActivity {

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

    /**
     * Adapter for the popup list built in init; it is replaced each time the picker opens.
     */
    CommonAdapter<BaseItem> adapter;

    /**
     * Choices offered by the food-kind picker, loaded once when the activity is created.
     */
    List<BaseItem> mfoodType = CommonUtil.getFoodType();

    /**
     * Item last chosen in the picker; submit sends its id as "kind".
     */
    BaseItem checkItem = null;

    TimeSelector timeSelector1;

    String filePath;
    /**
     * Kept index-aligned with bmp: every add or remove touches both lists at the same position.
     */
    public List<String> image_path = new ArrayList<String>();
    /**
     * Thumbnails shown in the grid and uploaded as img1 to img3; its size decides the grid's cell
     * count and which image fields submit sends.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    Bitmap bitmap;
    private Uri imageUri;
    /**
     * Current picker popup; the list's item click dismisses it, so it must be assigned before any
     * row can be tapped.
     */
    PopupWindow pw = null;

    /**
     * Passes the layout id to BaseActivity, which inflates it.
     */
    public FoodInfoActivity() {
        super(R.layout.activity_procurement);
    }

    @Override
    public int getTitleName() {
        return R.string.title_procurement_upload;
    }

    /**
     * Wires the title bar, click handlers and date picker, then draws the first grid, which with
     * no photos is a single add cell.
     */
    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());

        mTitleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });

        // tv_3 and tv_4 open a picker when clicked instead of relying on typed input, and onClick
        // tells the three views apart by id.
        btnSubmit.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);

        // The selector accepts times from 1989-01-01 00:00 to 2050-12-31 00:00 and writes the
        // chosen time into tv_4, right-aligned like the picked food kind.
        timeSelector1 = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_4.setText(time);
                tv_4.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            }
        }, "1989-01-01 00:00", "2050-12-31 00:00");

        gridviewInit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:

                // tv_9, the remark, is the only field not checked here; the first toast covers any
                // other empty field, and a photo is only required once all eight fields are
                // filled.
                if (TextUtil.isEmpty(tv_1.getText().toString()) || TextUtil.isEmpty(tv_2.getText().toString())
                        || TextUtil.isEmpty(tv_3.getText().toString()) || TextUtil.isEmpty(tv_4.getText().toString())
                        || TextUtil.isEmpty(tv_5.getText().toString()) || TextUtil.isEmpty(tv_6.getText().toString())
                        || TextUtil.isEmpty(tv_7.getText().toString()) || TextUtil.isEmpty(tv_8.getText().toString()) ) {
                    toast("请填写完整采购数据!");

                }
                else if (bmp.size() == 0){
                    toast("请至少上传一张图片");
                }
                else{
                    submit();
                }


                break;

            case R.id.tv_3:
                init(mfoodType, "请选择食物种类");
                break;

            case R.id.tv_4:
                timeSelector1.show();
                break;
        }
    }

    /**
     * Shows the loading dialog, then posts the form asynchronously; the dialog is hidden in
     * onFinished.
     */
    public void submit() {

        loading.setText("正在上传...");
        loading.show();

        String url = AppShareData.getHost() + "/api/canteen/addfood";
        RequestParams params = new RequestParams(url);
        // The canteen id is always sent as "1"; the account comes from AppShareData.
        params.addBodyParameter("canteen_id", "1");
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("food_name", tv_1.getText().toString());
        params.addBodyParameter("food_num", tv_2.getText().toString());
        params.addBodyParameter("kind", checkItem.getId());
        params.addBodyParameter("shelf_life", tv_4.getText().toString());
        params.addBodyParameter("vendor", tv_5.getText().toString());
        params.addBodyParameter("vendor_user", tv_6.getText().toString());
        params.addBodyParameter("vendor_phone", tv_7.getText().toString());
        params.addBodyParameter("producer", tv_8.getText().toString());
        params.addBodyParameter("remark", tv_9.getText().toString());

        // The number of images sent follows bmp.size(): with 2 photos img1 and img2 are filled and
        // img3 is left out. The default branch sends three empty image fields and is used for any
        // size other than 1 to 3.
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

            default:
                params.addBodyParameter("img1", "");
                params.addBodyParameter("img2", "");
                params.addBodyParameter("img3", "");
                break;
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                // Only a status of "1" counts as success and closes the screen; any other status
                // keeps the form and its data so the user can retry.
                ResponseVO res = HttpUtils.getRes(s);
                if (res.getStatus().equals("1")) {
                    toast("食物采购上报成功");
                    defaultFinish(SkipType.RIGHT_OUT);
                } else {
                    toast("食物采购上报失败,请重试！");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                // Network errors are logged and the user is told the upload failed.
                LogUtils.e("error", throwable.toString());
                toast("食物采购上报失败,请重试！");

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
     * Rebuilds the thumbnail grid from bmp. A new GridAdapter is created each time, so every add
     * or delete calls this to show the change.
     */
    public void gridviewInit() {
        GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);
        // One cell per photo plus an add cell, up to three cells: with 1 photo size is 2, and with
        // 3 photos size stays 3 and the add cell is gone.
        int size = 1;
        if (bmp.size() < 3) {
            size = bmp.size() + 1;
        } else {
            size = bmp.size();
        }
        GridView gridview = this.findViewById(R.id.gv_img);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // ScreenUtil.getInstance is called before each read of the static ScreenUtil.width.
        ScreenUtil.getInstance(mContext);
        // Each cell is about a third of the screen. On a 1080 px wide screen with size 2, the grid
        // is 1080*2/3-10 = 710 px wide and each column 1080/3-10 = 350 px.
        int width = ScreenUtil.width * size / 3 - 10;
        params.width = width;
        gridview.setLayoutParams(params);
        ScreenUtil.getInstance(mContext);
        gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getCurrentFocus() can return null when no view has focus; the catch keeps that
                // from stopping the tap handling.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(FoodInfoActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the cell at index bmp.size(), the add cell, opens the source sheet; taps on
                // photo cells do nothing here.
                if (position == bmp.size()) {
                    if (bmp.size() > 3) {
                        toast("图片添加已达到上限");
                    } else {
                        new ActionSheetDialog(FoodInfoActivity.this).builder().setTitle("图片来源")
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The camera writes the full image to imageUri, and
                                        // onActivityResult reads it back by path with request code
                                        // 2.
                                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        imageUri = IntentUtils.getOutputMediaFileUri(FoodInfoActivity.this);
                                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);// 添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        }
                                        startActivityForResult(openCameraIntent, 2);
                                    }
                                }).addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Request code 1 marks a gallery pick in onActivityResult.
                                startActivityForResult(IntentUtils.invokeGallery(), 1);
                            }
                        }).show();
                    }

                }
            }
        });

        HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        // After the layout changes, scrolls the strip to the grid's width so the newest cell is in
        // view. The listener removes itself, so this runs once per rebuild, and returning false
        // skips the current draw so the frame is drawn at the new scroll position.
        hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        hsvSelectImg.scrollTo(width, 0);
                        hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled camera or gallery screen adds nothing.
     * Both branches add the path and the bitmap at the same index and then rebuild the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The camera wrote to the file that IntentUtils.mediaFile points to, and that
                    // file gives the path here.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    image_path.add(filePath);
                    bitmap = IntentUtils.getSmallBitmap(filePath);

                    // Halves both dimensions until the bitmap is at most 2 MiB, which quarters its
                    // bytes each pass. At 4 bytes per pixel, 1600x1200 is 7,680,000 bytes; one
                    // pass gives 800x600, 1,920,000 bytes, and the loop stops.
                    while (bitmap.getByteCount() > 2 * 1024 * 1024) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                    }
                    LogUtils.i("zsm--->中压缩", "" + bitmap.getByteCount());
                    // Camera photos get this extra Bimp.imageZoom step with a target of 200.00;
                    // gallery picks below skip both the loop and this step.
                    bitmap = Bimp.imageZoom(bitmap, 200.00);
                    LogUtils.i("zsm--->最终压缩", "" + bitmap.getByteCount());
                    bmp.add(bitmap);
                    gridviewInit();
                    break;

                case 1:

                    // The gallery returns a content Uri, which is turned into a file path so both
                    // sources are loaded through getSmallBitmap.
                    filePath = IntentUtils.getPathFromUri(FoodInfoActivity.this, data.getData());
                    image_path.add(filePath);
                    bitmap = IntentUtils.getSmallBitmap(filePath);
                    bmp.add(bitmap);
                    gridviewInit();
                    break;
            }

        }


    }


    /**
     * Shows mClass as a list in a bottom popup titled tx and dims the activity to half opacity
     * while it is open. Picking a row stores the item in checkItem, shows its title in tv_3 and
     * closes the popup.
     */
    public void init(final List<BaseItem> mClass, String tx) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null, false);
        final ListView lv = view.findViewById(R.id.base_listview);


        TextView title = view.findViewById(R.id.tv_item_title);
        title.setText(tx);

        adapter = new CommonAdapter<BaseItem>(this.mContext, mClass, R.layout.list_item_title) {
            @Override
            public void convert(MyViewHolder holder, BaseItem s) {
                holder.setText(R.id.tv_item_title, s.getTitle());

            }
        };
        lv.setAdapter(adapter);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String mText = mClass.get(i).getTitle();
                checkItem = mClass.get(i);

                tv_3.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                tv_3.setText(mText);
                pw.dismiss();
            }
        });

        // The popup is 300 dp tall and full width. Being focusable and outside-touchable lets a
        // tap outside close it, and the transparent background keeps only the list visible.
        pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.pullup_bottom_int);
        Util.backgroundAlpha(FoodInfoActivity.this, 0.5f);
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        // Restores full opacity however the popup closes, by a row pick or by a tap outside.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.backgroundAlpha(FoodInfoActivity.this, 1f);
            }
        });
    }


    // 图片添加的adapter ----------------------------------------------------------------------------------------------------------------------------------
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Only set and read through setSelectId and getSelectId; getView does not use it.
         */
        private int selectId = -1;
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

        public int getCount() {
            // Matches the size computed in gridviewInit: 0 photos give 1 cell, 2 give 3, and 3
            // give 3 with no add cell.
            return (bmp.size() < 3) ? bmp.size() + 1 : bmp.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }


        public void setSelectId(int i) {
            selectId = i;
        }

        public int getSelectId() {
            return selectId;
        }

        /**
         * Reuses a convertView through its ViewHolder tag. Every call sets the image and the
         * delete listener, so recycled views show the current position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final int id = position;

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
            // The cell just past the last bitmap is the add cell; its delete button is hidden, so
            // it cannot remove anything.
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

            holder.btButton.setOnClickListener(new View.OnClickListener() {


                //添加监听事件

                public void onClick(View v) {
                    // Removes the same index from both lists to keep them aligned, recycles the
                    // bitmap first so its memory is freed, then rebuilds the grid so the indices
                    // match the cells again.
                    image_path.remove(id);
                    bmp.get(id).recycle();
                    bmp.remove(id);
                    gridviewInit();
                }
            });
            return convertView;
        }

        /**
         * Holds one cell's views, saved as the convertView tag so findViewById runs only when a
         * cell is first inflated.
         */
        public class ViewHolder {
            public ImageView image;
            public Button btButton;
        }
    }


}
