/*
 * Shows one or more images in a swipeable pager, either loaded from URLs or decoded from local
 * files, with a "current/total" indicator. The extras decide the images, the start page, the
 * source kind and whether delete is offered. The current page index is shared between the page
 * listener and the save action, which downloads that page's URL under a timestamped name. Delete
 * asks for confirmation and then posts to the server; on success it clears the saved portrait and
 * closes the screen.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.ImageShowAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TouchImageView;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 打开图片
 */
public class ImageShowActivity extends BaseActivity {
    /**
     * Extra keys that callers use: a single image string, an image list, a start index, an isUrl
     * flag and a delete flag.
     */
    public static String EXTRA_INDEX = "index";
    public static String EXTRA_IMAGES = "images";
    public static String EXTRA_IS_URL = "isUrl";
    public static String EXTRA_IMAGE = "image";
    public static String EXTRA_DELETE = "delete";

    @Bind(R.id.viewpager)
    ViewPager pager;
    @Bind(R.id.tv_indicator)
    TextView mTvIndicator;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    @Bind(R.id.back)
    ImageView ivBack;
    @Bind(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Holds one TouchImageView per image, in the same order as listImage, and is handed to the
     * pager adapter.
     */
    private ArrayList<View> listViews = null;
    private ArrayList<String> listImage = null;
    /**
     * The page shown now: set from the extra, updated while swiping, and read by the save action.
     */
    private int index = 0;
    /**
     * Defaults to true, so images are treated as URLs unless the extra says otherwise.
     */
    private boolean isUrl = true;

    public ImageShowActivity() {
        super(R.layout.activity_photo);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        listViews = new ArrayList<>();
        listImage = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_IMAGE)) {
                listImage.add(bundle.getString(EXTRA_IMAGE));
            }
            if (bundle.containsKey(EXTRA_INDEX)) {
                index = bundle.getInt(EXTRA_INDEX);
            }
            // When both image extras are present, this list replaces the single image added above.
            if (bundle.containsKey(EXTRA_IMAGES)) {
                listImage = bundle.getStringArrayList(EXTRA_IMAGES);
            }
            if (bundle.containsKey(EXTRA_IS_URL)) {
                isUrl = bundle.getBoolean(EXTRA_IS_URL);
            }
            if (bundle.containsKey(EXTRA_DELETE) && bundle.getBoolean(EXTRA_DELETE)) {
                // Delete opens a confirmation dialog; the handler treats position 0 as the delete
                // choice and any other position as cancel.
                tv_delete.setOnClickListener(v -> new AlertView("提示", "是否删除人像照片？", "取消", new String[]{"删除"}, null, ImageShowActivity.this,
                        AlertView.Style.Alert, (dialog, position) -> {
                             if (position == 0) {
                                deleteImage();
                            } else {
                                toast("取消");
                            }
                        }).show());
            } else {
                // INVISIBLE keeps the button's space in the layout. With no extras at all this
                // branch is skipped, and the delete view keeps its layout visibility with no
                // listener.
                tv_delete.setVisibility(View.INVISIBLE);
            }
        }

        ivBack.setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        for (int i = 0; i < listImage.size(); i++) {
            TouchImageView img = new TouchImageView(this);
            if (isUrl) {
                img.setImageUrl(listImage.get(i), false);
            } else {
                // Entries that are not URLs are treated as file paths and decoded into a bitmap.
                img.setImageBitmap(BitmapFactory.decodeFile(listImage.get(i)));
            }
            listViews.add(img);
        }
        pager.setAdapter(new ImageShowAdapter(this, listViews));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Updated during scrolling rather than in onPageSelected; for example, position 2
                // of five images shows "3/5".
                index = position;
                mTvIndicator.setText((position + 1) + "/"
                        + listImage.size());
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Opens at the requested page and sets the indicator directly; for example, index 0 with
        // four images shows "1/4".
        pager.setCurrentItem(index);
        mTvIndicator.setText((index + 1) + "/" + listImage.size());
        if (isUrl) {
            // Saving is offered only for URL images. The file name is the current date in the
            // yymdhms format with colons removed, followed by "_hidden.jpg". The URL saved is the
            // one at index when the item is tapped.
            mTvSave.setOnClickListener(v -> new ActionSheetDialog(mContext)
                    .builder()
                    .setTitle("是否保存到相册?")
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("确定", ActionSheetDialog.SheetItemColor.BG,
                        which -> ImageUtils.download(
                            mContext, listImage.get(index),
                            DateUtils.getToDate(DateFormatEnum.yymdhms
                                .getType().replace(":", ""))
                                + "_hidden.jpg")).show());
        } else {
            // Local images get no save button, and GONE also frees its space.
            mTvSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Posts the user's PID to the delete image endpoint while a loading dialog shows the deleting
     * text.
     */
    public void deleteImage() {
        loading.setText("正在删除...");
        loading.show();

        RequestParams params = new RequestParams(AppShareData.getHost() + "/api/user/deluserImg");
        params.addBodyParameter("PID", AppShareData.getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    Result result = JSON.parseObject(s, Result.class);
                    // Status 1 empties the saved portrait preference and closes the screen; the
                    // server message is shown in either case.
                    if (result.getStatus() == 1) {
                        PrefsHelper.getPrefsHelper().savePref("portrait", "");
                        defaultFinish(SkipType.RIGHT_OUT);
                    }
                    ToastUtils.show(result.getMsg());
                } catch (Exception e) {
                    // A body that fails to parse shows a parse-error toast, and the screen stays
                    // open.
                    ToastUtils.show("数据解析异常");
                }
            }

            // Network errors show a message, and onFinished still closes the loading dialog.
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.show("删除失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Also runs after onSuccess, including one that has already started closing the
                // screen.
                loading.dismiss();
            }
        });
    }
}
