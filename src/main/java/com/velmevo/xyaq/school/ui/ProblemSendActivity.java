/*
 * Lets the user report a problem at an inspection point with a text description and up to three
 * photos, then posts the report to the server. Photos come from the camera or the gallery through
 * onActivityResult, which appends to the parallel lists bmp and image_path and then rebuilds the
 * thumbnail grid through gridviewInit. GridAdapter draws one cell per bitmap, plus a trailing add
 * cell while fewer than three are held; its delete buttons remove entries from both lists and
 * rebuild the grid again. The submit handler encodes the held bitmaps into the form and keeps the
 * button disabled until the response arrives.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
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

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ProblemSendActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.feedback_content)
    EditText feedback_content;
    private String accountid;
    private String pid;
    private String host;
    private String insp_id;
    private String address;
    /**
     * Absolute path of the latest camera capture, set only in the camera branch of
     * onActivityResult.
     */
    String filePath;
    /**
     * Output URI handed to the camera app, assigned again each time the camera option is chosen.
     */
    private Uri imageUri;
    /**
     * Scratch reference to the bitmap currently being decoded and shrunk before it is added to
     * bmp.
     */
    Bitmap bitmaps;
    private FinalHttp fh = new FinalHttp();

    /**
     * Thumbnails in selection order; index i here pairs with index i in image_path, so both lists
     * must be changed together.
     */
    public List<Bitmap> bmp = new ArrayList<Bitmap>();
    public List<String> image_path = new ArrayList<String>();

    public ProblemSendActivity() {
        super(R.layout.activity_problem_send);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.problem_send;
    }

    @Override
    public void initView() {
        // Inspection point id and name from the launching intent, sent as insp_id and insp_name on
        // submit.
        insp_id = getIntent().getStringExtra("mAddressID");
        address = getIntent().getStringExtra("address");
        // Server host, enterprise id and user id from AppShareData form the request URL and the
        // account_id and pid fields.
        host = AppShareData.getHost();
        accountid = AppShareData.getEnterpriseId();
        pid = AppShareData.getUserId();
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText(getTitleName());
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        // Builds the grid once while no images are held, which shows only the add cell.
        gridviewInit();
    }

    @Override
    public void initData() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of whitespace counts as empty, but the content that is sent is
                // not trimmed.
                if (feedback_content.getText().toString().trim().equals("")){
                    toast("请填写问题内容");
                }else{
                    AjaxParams params = new AjaxParams();
                    if (bmp.size()==0){
                        toast("请至少上传一张图片");
                    }else{
                        // Each held bitmap becomes one field, img1 to img3, in selection order;
                        // with two images only img1 and img2 are sent. With more than three, all
                        // three fields are sent as empty strings.
                        switch (bmp.size()) {
                            case 1:
                                params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                                break;
                            case 2:
                                params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                                break;
                            case 3:
                                params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
                                params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
                                params.put("img3", CommonUtil.getImageContent(bmp.get(2)));
                                break;
                            default:
                                params.put("img1", "");
                                params.put("img2", "");
                                params.put("img3", "");
                                break;
                        }
                        params.put("pid", pid);
                        params.put("account_id", accountid);
                        params.put("insp_id", insp_id);
                        params.put("insp_name", address);
                        params.put("content", feedback_content.getText().toString());
                        // Disabled before posting so repeated taps cannot send duplicate reports;
                        // both the failure callback and a non-success status enable it again.
                        btn_submit.setEnabled(false);
                        fh.post(host + "/api/InspectionFeedback/create.html", params, new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                LogUtils.i("", s);
                                ResponseVO res = HttpUtils.getRes(s);
                                // A status of "1" means the report was accepted and closes the
                                // screen; any other status keeps it open and shows the server's
                                // message.
                                if (res.getStatus().equals("1")){
                                    toast("上报成功");
                                    finish();
                                }else{
                                    btn_submit.setEnabled(true);
                                    toast(res.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                LogUtils.i("", strMsg);
                                btn_submit.setEnabled(true);
                                toast("网络错误");
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Recreates the adapter and resizes the grid to match bmp, so it must be called after every
     * change to that list. The cell count is one more than the image count while below three,
     * leaving room for the add cell; with 2 images size is 3, and the grid width becomes
     * ScreenUtil.width minus 10.
     */
    public void gridviewInit() {
        final GridAdapter adapter = new GridAdapter(this);
        adapter.setSelectId(0);
        final int size;
        if (bmp.size() < 3) {
            size = bmp.size() + 1;
        } else {
            size = bmp.size();
        }
        GridView gridview = findViewById(R.id.gv_img);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        // Each cell takes a third of ScreenUtil.width, so the grid width grows with the cell
        // count; a single cell gives a third of it minus 10.
        final int width = ScreenUtil.width * size / 3 - 10;
        params.width = width;
        gridview.setLayoutParams(params);
        gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
        // Without stretching, the fixed column width and the explicit column count keep cells from
        // spreading across the grid.
        gridview.setStretchMode(GridView.NO_STRETCH);
        gridview.setNumColumns(size);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
                //隐藏软键盘
                try {
                    // getCurrentFocus can return null when no view has focus, so any failure here
                    // is caught and printed rather than stopping the picker.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the trailing add cell, whose position equals the image count, opens the
                // source picker; taps on thumbnails do nothing here.
                if (arg2 == bmp.size()) {
                    if (bmp.size() > 3) {
                        toast("图片添加已达到上限");
                    } else {
                        new ActionSheetDialog(ProblemSendActivity.this).builder().setTitle("头像来源")
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                Intent openCameraIntent = new Intent(
                                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                                // Request code 2 marks a camera result in
                                                // onActivityResult; the capture goes to the URI from
                                                // IntentUtils instead of being returned in the
                                                // result intent.
                                                imageUri = IntentUtils.getOutputMediaFileUri(ProblemSendActivity.this);
                                                openCameraIntent.putExtra(
                                                        MediaStore.EXTRA_OUTPUT, imageUri);
                                                // From Android 7 the camera app needs an explicit
                                                // grant to write into the content URI it is given.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                }
                                                startActivityForResult(
                                                        openCameraIntent, 2);
                                            }
                                        })
                                .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Request code 1 marks a gallery pick in
                                                // onActivityResult.
                                                startActivityForResult(IntentUtils.invokeGallery(), 1);
                                            }
                                        }).show();
                    }
                }
            }
        });

        final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
        ViewTreeObserver vto = hsvSelectImg.getViewTreeObserver();
        // After layout, scrolls the horizontal container to the grid's right edge so the newest
        // cell is in view. The listener removes itself after the first pass, and returning false
        // cancels that one draw so the scrolled position is drawn next.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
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
        // A cancelled pick or capture adds nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Gallery result: the content URI is resolved to a file path, which is stored
                    // and decoded as a smaller bitmap; the size loop used for camera shots does
                    // not run here.
                    Uri mImageCaptureUri = data.getData();
                    String picPath = IntentUtils.getPathFromUri(ProblemSendActivity.this, mImageCaptureUri);
                    image_path.add(picPath);
                    bitmaps = IntentUtils.getSmallBitmap(picPath);
                    bmp.add(bitmaps);
                    gridviewInit();
                    break;
                case 2:
                    // Camera result: the path is read from IntentUtils.mediaFile, since the result
                    // intent carries no image.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    image_path.add(filePath);
                    bitmaps = IntentUtils.getSmallBitmap(filePath);
                    // Halves both dimensions until the bitmap is at most 2 MiB. For example, a
                    // 4000×3000 ARGB_8888 bitmap of 48,000,000 bytes becomes 2000×1500, then
                    // 1000×750 at 3,000,000 bytes, then 500×375 at 750,000 bytes, where the loop
                    // stops.
                    while (bitmaps.getByteCount() > 2097152) {
                        bitmaps = Bitmap.createScaledBitmap(bitmaps,
                                bitmaps.getWidth() / 2,
                                bitmaps.getHeight() / 2, true);
                    }
                    LogUtils.i("zsm--->中压缩", bitmaps.getByteCount() + "");
                    bitmaps = Bimp.imageZoom(bitmaps, 200);
                    LogUtils.i("zsm--->最终压缩", bitmaps.getByteCount() + "");
                    bmp.add(bitmaps);
                    gridviewInit();
                    break;
            }
        }
    }

    /**
     * 功能：GridView适配器
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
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

        @Override
        public int getCount() {
            // Same rule as gridviewInit: one extra add cell while fewer than three images are
            // held, so 0 images gives 1 cell and 3 images gives 3.
            return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectId(int index) {
            selectId = index;
        }

        public int getSelectId() {
            return selectId;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int id = position;
            final ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, which avoids repeated findViewById
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_girdview_item, null);
                holder.image = convertView.findViewById(R.id.item_show_image);
                holder.btButton = convertView.findViewById(R.id.item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position just past the last bitmap is the add cell, drawn with the add icon and
            // with no delete button.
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
            // The listener captures this cell's position, drops that entry from both parallel
            // lists, and recycles the bitmap before removing it from bmp. It then rebuilds the
            // grid, which renumbers the remaining cells.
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

        public class ViewHolder {
            public ImageView image;
            public Button btButton;

        }
    }
}
