/*
 * Runs a stock-receiving screen with a list of food entries, a photo grid of up to six pictures, a
 * warehouse picker and a submit button. initData builds the list adapter over data, and both the
 * title bar's add button and event code 14 append PlanModel rows and refresh it. The photo grid
 * shares bmp and image_path with onActivityResult. A gallery pick (request 1) or a camera shot
 * (request 2) is compressed, and its path and bitmap are inserted at the front of both lists, so
 * the add-picture placeholder stays last. Submitting only shows a loading dialog, then a success
 * toast after a delay.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.GridImgAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.model.PlanModel;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.alertview.AlertView;

import java.util.ArrayList;
import java.util.List;

public class IncomingInspectionActivity extends BaseActivity {


    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.tv_receive_content)
    TextView tv_receive_content;
    @Bind(R.id.listview)
    MyListView listview;
    @Bind(R.id.gv_receive)
    MyGridView gv_receive;
    @Bind(R.id.tv_warehouse)
    EditText tv_warehouse;
    @Bind(R.id.iv_code)
    ImageView iv_code;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    CommonAdapter<PlanModel> adapter;
    private GridImgAdapter adapterGrid;

    /**
     * Upper bound on real photos; bmp also holds the placeholder, which is why the check in show
     * uses a strict greater-than against this value.
     */
    private int imageSize = 6;

    /**
     * Names that receiveEvent writes into a scanned row.
     */
    private String[] food = {"鲜猪肉", "油麦菜", "水果", "食用油"};
    /**
     * Backing list of the food adapter; every append is followed by notifyDataSetChanged so the
     * list view redraws.
     */
    List<PlanModel> data = new ArrayList<>();
    private Bitmap bitmap;
    /**
     * Grid bitmaps, newest first, with the add-picture placeholder as the last element; image_path
     * holds the matching file paths at the same indices but has no entry for the placeholder.
     */
    private List<Bitmap> bmp = new ArrayList<>();
    private List<String> image_path = new ArrayList<>();
    private String filePath;

    public IncomingInspectionActivity() {
        super(R.layout.activity_incoming_inspection);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {

        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("入库管理");
        mTitleBarView.setBtnRight("手动添加");
        // Adds a blank row; adapter is read only when the button is clicked, so it relies on
        // initData having created it by then.
        mTitleBarView.setBtnRightOnclickListener(v -> {
            PlanModel model = new PlanModel();

            data.add(model);
            adapter.notifyDataSetChanged();
        });
        // Opens CaptureActivity with a scanFood marker in its extras.
        iv_code.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("scanFood", "scanFood");
            skip(CaptureActivity.class, b, SkipType.RIGHT_IN);
        });
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        tv_receive_content.setText(Html.fromHtml(getString(R.string.tv_pic_in)));

        // The placeholder must be added before initGridView, so the grid starts with the
        // add-picture tile as its only cell; position bmp.size() - 1 is treated as that tile.
        bmp.add(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
        initGridView(0);

        // Shows the loading dialog, dismisses it after a fixed 1000 ms and toasts success; nothing
        // from the list, the photos or the warehouse field is read here.
        btn_submit.setOnClickListener(v -> {
            loading.show();

            new Handler().postDelayed(() -> runOnUiThread(() -> {
                loading.dismiss();
                ToastUtils.show("入库成功");
            }), 1000);

        });

        String[] house = {"和膳楼仓库1", "和膳楼仓库2", "和膳楼仓库3"};
        // Opens an action sheet of the house names; the chosen position indexes straight into
        // house and replaces the field's text.
        tv_warehouse.setOnClickListener(v -> {

            new AlertView("仓库选择", null, null, house, null,
                    this, AlertView.Style.ActionSheet, (o, position) -> tv_warehouse.setText(house[position])).show();
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Seeds one empty row, so the list starts with a single entry before the adapter is
        // attached.
        PlanModel model = new PlanModel();

        data.add(model);
        adapter = new CommonAdapter<PlanModel>(this, data, R.layout.item_food) {
            @Override
            public void convert(MyViewHolder holder, PlanModel o) {

                // Numbers rows from one, e.g. position 0 shows 食材清单：1. The delete view is hidden
                // on every row, and the name is written only when the model has one.
                holder.setText(R.id.tv_title, String.format("食材清单：%d", holder.getPosition() + 1));
                holder.getView(R.id.tv_del).setVisibility(View.GONE);

                if (!TextUtil.isEmpty(o.getName())) {
                    holder.setText(R.id.ed_name, o.getName());
                }
            }
        };

        listview.setAdapter(adapter);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 14 is handled. Its data is shown in a toast, and a row with quantity 10, type
        // 1 and unit 斤 is appended. The loop overwrites the name on each pass, so the row ends up
        // with the last entry of food, 食用油.
        switch (event.getCode()) {
            case 14:
                ToastUtils.show("商品信息：" + event.getData());
                PlanModel model = new PlanModel();
                for (String s : food) {
                    model.setName(s);
                }
                model.setNum("10");
                model.setType("1");
                model.setUnit("斤");
                data.add(model);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Creates the grid adapter and its click handlers on the first call only; type reaches the
     * adapter then, and later calls just refresh the grid.
     */
    public void initGridView(int type) {

        if (adapterGrid == null) {
            adapterGrid = new GridImgAdapter(this, bmp, imageSize, type);
            gv_receive.setAdapter(adapterGrid);
            adapterGrid.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
                @Override
                public void remove(int position) {
                    // Removes the same index from both lists. They stay aligned because
                    // onActivityResult inserts each image at index 0 in both.
                    bmp.remove(position);
                    image_path.remove(position);
                    adapterGrid.notifyDataSetChanged();
                }

                @Override
                public void show(View view, int position) {


                    // Only the last cell, the placeholder, opens the source picker; taps on photo
                    // cells do nothing here.
                    if (position == bmp.size() - 1) {

                        // With six photos bmp holds seven items, so the limit toast shows; with
                        // five photos it holds six, so a sixth photo is still allowed.
                        if (bmp.size() > imageSize) {
                            ToastUtils.show("图片添加已达到上限" + imageSize + "张");
                        } else {
                            new ActionSheetDialog(IncomingInspectionActivity.this)
                                    .builder()
                                    .setTitle("图片来源")
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                            which -> {
                                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera writes to the URI built by IntentUtils,
                                                // and onActivityResult later reads that file through
                                                // IntentUtils.mediaFile, so this launch must come
                                                // before the result is handled.
                                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getOutputMediaFileUri(IncomingInspectionActivity.this));
                                                // On API 24 and above, the camera app is granted
                                                // write access to the output URI.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                }
                                                // start the image capture Intent
                                                startActivityForResult(openCameraIntent, 2);
                                            })
                                    .addSheetItem("从手机相册选取",
                                            ActionSheetDialog.SheetItemColor.BG,
                                            which ->
                                                    IncomingInspectionActivity.this.startActivityForResult(IntentUtils.invokeGallery(),
                                                            1))
                                    .show();
                        }
                    }
                }
            });
        } else {
            adapterGrid.notifyDataSetChanged();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; request codes 1 and 2 match the gallery and
        // camera launches in show.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The gallery URI is resolved to a file path and compressed; the compressed
                    // copy's path is what gets stored and decoded.
                    filePath = BitmapUtil.compressImage(IntentUtils.getPathFromUri(this, data.getData())).getAbsolutePath();
                    image_path.add(0, filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    adapterGrid.notifyDataSetChanged();
                    break;
                case 2:
                    // The camera wrote to the file IntentUtils created when it built the output
                    // URI, so the path is read from there before compressing.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                    image_path.add(0, filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    adapterGrid.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
