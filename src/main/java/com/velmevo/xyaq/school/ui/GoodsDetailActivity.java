/*
 * Shows the receipt record for one delivery, identified by the "id" extra, and either collects
 * proof photos to confirm receipt or displays the finished receipt read-only. `initView` reads the
 * id, then `initData` posts it with the user id and fills the delivery and receipt text. It then
 * branches on the receiving flag. In the unreceived case, the receive grid is backed by `bmp` and
 * `image_path`; `onActivityResult` and the adapter's remove callback edit both lists at the same
 * index. Submitting runs `postImage`, which uploads the photos as base64, then `postData`, which
 * sends the returned URLs and the remark before closing the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GridImgAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.GoodsDetailModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.UploadFileModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.MyReboundScrollView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GoodsDetailActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.iv_more)
    ImageView iv_more;
    @Bind(R.id.layout_delivery)
    RelativeLayout layout_delivery;
    @Bind(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @Bind(R.id.tv_delivery_user)
    TextView tv_delivery_user;
    @Bind(R.id.gv_delivery)
    MyGridView gv_delivery;
    @Bind(R.id.tv_receive_time)
    TextView tv_receive_time;
    @Bind(R.id.tv_receive_user)
    TextView tv_receive_user;
    @Bind(R.id.tv_supplier)
    TextView tv_supplier;
    @Bind(R.id.ed_remark)
    EditText ed_remark;
    @Bind(R.id.gv_receive)
    MyGridView gv_receive;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.tv_receive_content)
    TextView tv_receive_content;
    @Bind(R.id.scrollView)
    MyReboundScrollView scrollView;

    /**
     * Holds the record id read from the launching intent. It is sent with both the detail request
     * and the submit request.
     */
    private String id;
    /**
     * `bmp` also holds the add-picture tile, so adding is refused once `bmp` reaches 7 entries: 6
     * photos plus the tile.
     */
    private int imageSize = 6;//图片选择数量

    private GridImgAdapter adapterGrid;
    /**
     * Holds the bitmaps shown in the receive grid. New photos are inserted at index 0, so the tile
     * added in `initData` stays at the last index.
     */
    private List<Bitmap> bmp = new ArrayList<>();
    private Bitmap bitmap;
    private String filePath;
    /**
     * Holds the compressed photo files, index-aligned with `bmp` minus its trailing tile, so one
     * position names the same photo in both lists.
     */
    private List<String> image_path = new ArrayList<>();
    /**
     * Holds the remote URLs returned by the upload. `postData` reads this field after `postImage`
     * succeeds.
     */
    List<String> fileUrl;//上传时

    public GoodsDetailActivity() {
        super(R.layout.layout_goods_detail);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(0, 0, 0);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("收货详情");
        // The back button closes the screen with the right-out transition.
        mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));
        scrollView.scrollBy(0, 0);

        // Requires the launching intent to carry extras. A bundle without an "id" key leaves `id`
        // null.
        id = getIntent().getExtras().getString("id");

        // `Html.fromHtml` is used so the markup in the string resource is rendered as styled text.
        tv_receive_content.setText(Html.fromHtml(getString(R.string.tv_pic)));
    }

    @Override
    public void initData() {
        // The loading dialog is dismissed in `onFinished`, after either success or error.
        loading.show();

        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_GOODS_DETAIL);
        params.addBodyParameter("id", id);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("收货详情：" + result);
                // The TypeReference keeps the generic type, so `data` is parsed as
                // GoodsDetailModel rather than a plain JSON object.
                Result<GoodsDetailModel> bean = JSON.parseObject(result, new TypeReference<Result<GoodsDetailModel>>() {
                });
                // Only status 1 fills the screen. Any other status, or a null parse result, leaves
                // the views empty without a message.
                if (bean != null && bean.getStatus() == 1) {
                    GoodsDetailModel detailBean = bean.getData();
                    // `delivery_info` and `receipt_info` are used without null checks, so a
                    // successful response must include both.
                    GoodsDetailModel.DeliveryInfoBean deliveryInfo = detailBean.getDelivery_info();
                    GoodsDetailModel.ReceiptInfoBean receiptInfo = detailBean.getReceipt_info();

                    // Each value is shown after its label, with "-" passed to `isEmptyText` as the
                    // fallback.
                    tv_delivery_time.setText(String.format("送货时间：%s", TextUtil.isEmptyText(deliveryInfo.getDelivery_time(), "-")));
                    tv_delivery_user.setText(String.format("送货人：%s", TextUtil.isEmptyText(deliveryInfo.getConsignee(), "-")));

                    tv_receive_time.setText(String.format("收货时间：%s", TextUtil.isEmptyText(receiptInfo.getReceiving_time(), "-")));
                    tv_receive_user.setText(String.format("收货人：%s", TextUtil.isEmptyText(receiptInfo.getConsignee(), "-")));
                    tv_supplier.setText(String.format("供应商：%s", TextUtil.isEmptyText(receiptInfo.getSupplier_name(), "-")));


                    // Delivery photos are always shown read-only, whatever the receiving state is.
                    initGridViewImage(gv_delivery, deliveryInfo.getDelivery_img());
                    //收货详情

                    if ("0".equals(detailBean.getIs_receiving())) {
                        //未收货
                        btn_submit.setVisibility(View.VISIBLE);

                        // Seeds the grid with only the add-picture tile. At that point index 0
                        // equals `bmp.size() - 1`, which is the index the picker responds to.
                        bmp.add(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
                        // Type 0 marks the editable photo grid; `initGridViewImage` passes 1 for
                        // read-only grids.
                        initGridView(0);

                        // Submitting starts the upload chain. `postData` runs only after the
                        // upload returns URLs.
                        btn_submit.setOnClickListener(v -> postImage());
                    } else {
                        //已收货
                        ed_remark.setEnabled(false);
                        // The remark box is disabled and shows the stored remark, or the fallback
                        // text when the stored remark is empty.
                        ed_remark.setText(TextUtil.isEmptyText(receiptInfo.getRemark(), "无"));

                        initGridViewImage(gv_receive, receiptInfo.getReceiving_img());

                        // In the received state the same button is relabelled and opens
                        // IncomingInspectionActivity instead of submitting.
                        btn_submit.setText("食品入库");
                        btn_submit.setVisibility(View.VISIBLE);

                        btn_submit.setOnClickListener(view -> {
                            // No bundle is passed, so the inspection screen gets no record id from
                            // here.
                            skip(IncomingInspectionActivity.class, SkipType.RIGHT_IN);
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The loading dialog is still dismissed by `onFinished`.
                ToastUtils.show(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });

    }

    private void postImage() {
        // Submitting requires at least one photo; otherwise the user is only warned and no request
        // is sent.
        if (image_path.size() == 0) {
            ToastUtils.show("请上传收货记录图片");
        } else {
            loading.show();

            RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_UPLOAD_FILE);
            List<String> base64Image = new ArrayList<>();
            for (String path : image_path) {
                // Converts each file to its encoded content in `image_path` order, which is newest
                // first because photos are prepended.
                base64Image.add(CommonUtil.getImageContent(path));
            }

            // All images go in one "file" field as a JSON array string, for example two photos
            // become `["<a>","<b>"]`.
            params.addBodyParameter("file", JSON.toJSONString(base64Image));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("上传图片：" + s);
                    Result<UploadFileModel> voRes = JSON.parseObject(s, new TypeReference<Result<UploadFileModel>>() {
                    });
                    if (voRes != null && voRes.getStatus() == 1) {
                        // Stores the URLs for `postData`. A null list is treated as a failed
                        // upload.
                        fileUrl = voRes.getData().getFileUrl();
                        if (fileUrl != null) {
                            //上传数据
                            postData();
                        } else {
                            loading.dismiss();
                            ToastUtils.show("上传失败");
                        }
                    } else {
                        loading.dismiss();
                        // Appends the `data` object to the message, or "null" when the response
                        // could not be parsed.
                        ToastUtils.show("上传失败:" + (voRes != null ? voRes.getData() : null));
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    ToastUtils.show("上传异常");
                    // Each failure path here dismisses the loading dialog itself, because
                    // `onFinished` below does nothing.
                    loading.dismiss();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                // Left empty so the dialog stays up across the hand-off to `postData`, whose
                // `onFinished` dismisses it.
                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void postData() {
        RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_GOODS_SUBMIT);
        params.addBodyParameter("id", id);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        // The remark is sent only when the box has text, and the value sent is trimmed.
        if (!TextUtil.isEmpty(ed_remark.getText().toString())) {
            params.addBodyParameter("remark", ed_remark.getText().toString().trim());
        }
        StringBuilder sb = new StringBuilder();
        // `fileUrl` is non-null here, because `postImage` calls this method only after checking
        // it.
        for (String filePath : fileUrl) {
            // Every URL is followed by a comma, so `["a","b"]` is sent as `"a,b,"`.
            sb.append(filePath).append(",");
        }
        params.addBodyParameter("img", sb.toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("确认收货：" + result);
                Result<String> bean = JSON.parseObject(result, new TypeReference<Result<String>>() {
                });
                // Only status 1 closes the screen. Any other status keeps it open with no message.
                if (bean != null && bean.getStatus() == 1) {
                    // Posts an event with code 13 to event-bus subscribers before closing.
                    EventBusUtil.sendEvent(new Event<>(13));
                    defaultFinish(SkipType.RIGHT_OUT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismisses the loading dialog that `postImage` showed.
                loading.dismiss();
            }
        });

    }

    /**
     * 初始化上传图片GridView
     */
    public void initGridView(int type) {
        // The adapter is created only once; later calls just refresh it. The add-picker is
        // therefore attached only to `gv_receive`.
        if (adapterGrid == null) {
            adapterGrid = new GridImgAdapter(this, bmp, imageSize, type);
            gv_receive.setAdapter(adapterGrid);

            adapterGrid.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
                @Override
                public void remove(int position) {
                    // Removing the same index from both lists keeps them aligned, since
                    // `onActivityResult` inserts into both at index 0.
                    bmp.remove(position);
                    image_path.remove(position);
                    adapterGrid.notifyDataSetChanged();
                }

                @Override
                public void show(View view, int position) {
                    // Only the last cell, the add tile, opens the source picker; taps on photos do
                    // nothing here.
                    if (position == bmp.size() - 1) {
                        // With 5 photos `bmp` has 6 entries, which is not over the limit, so the
                        // picker opens. With 6 photos it has 7, so the limit message is shown.
                        if (bmp.size() > imageSize) {
                            ToastUtils.show("图片添加已达到上限" + imageSize + "张");
                        } else {
                            // The camera item uses request code 2 and the album item uses request
                            // code 1, matching the cases in `onActivityResult`.
                            new ActionSheetDialog(GoodsDetailActivity.this).builder()
                                    .setTitle("图片来源")
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
                                            which -> {
                                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // The camera writes to the URI from IntentUtils, and
                                                // case 2 later reads the same file through
                                                // `IntentUtils.mediaFile`.
                                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getOutputMediaFileUri(GoodsDetailActivity.this));
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    // On Android N and later the camera app is granted
                                                    // write access to that content URI.
                                                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                }
                                                startActivityForResult(openCameraIntent, 2);
                                            })
                                    .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                                            which -> startActivityForResult(IntentUtils.invokeGallery(), 1)).show();
                        }
                    }
                }
            });
        } else {
            adapterGrid.notifyDataSetChanged();
        }
    }

    /**
     * Fills a read-only grid from a list of image URL strings. The list must be non-null, since
     * `addAll` and `size()` are called on it.
     */
    public void initGridViewImage(MyGridView gridView, List<String> list) {
        // Copied into an ArrayList because `putStringArrayList` needs that type.
        final ArrayList<String> imgs = new ArrayList<String>();
        imgs.addAll(list);
        // Uses the list size as the limit and type 1, giving one cell per image and no add tile.
        GridImgAdapter adapterImage = new GridImgAdapter(this, list, list.size(), 1);
        gridView.setAdapter(adapterImage);
        adapterImage.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
            // Removal is not supported in read-only grids, so this callback does nothing.
            @Override
            public void remove(int position) {

            }

            @Override
            public void show(View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the viewer at the tapped index, with the whole list so the user can page
                // through it.
                bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
                bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, imgs);
                skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed pickers are ignored. Both sources compress the image and prepend its
        // path and its bitmap, so the add tile stays last and index i names the same photo in both.
        if (resultCode == RESULT_OK) {
            // The request codes come from the picker in `initGridView`: 1 is the album and 2 is
            // the camera.
            switch (requestCode) {
                case 1:
                    //相册
                    Uri uri = intent.getData();
                    // Resolves the picked content URI to a file path so it can be compressed.
                    String path = IntentUtils.getPathFromUri(this, uri);
                    // 图片压缩
                    filePath = BitmapUtil.compressImage(path).getAbsolutePath();

                    image_path.add(0, filePath);
                    // Decodes the compressed copy, so the grid shows the same image that will be
                    // uploaded.
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    // Relies on `adapterGrid` existing. It is created only in the unreceived
                    // branch, which is also the only place the picker can be opened.
                    adapterGrid.notifyDataSetChanged();
                    break;
                case 2:
                    // Reads the file the camera wrote to, as set up when the capture URI was
                    // built.
                    filePath = IntentUtils.mediaFile.getAbsolutePath();
                    filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                    image_path.add(0, filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    adapterGrid.notifyDataSetChanged();
                    break;
            }
        }
    }
}
