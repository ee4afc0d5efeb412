/*
 * Report screen where the user types a reason and attaches up to three gallery images, which are
 * shown in a grid. bmp holds the grid's bitmaps with an add-picture placeholder kept as the last
 * item. image_path holds one file path per picked image in the same order. Tapping the placeholder
 * opens the gallery, onActivityResult inserts each pick at the front of both lists, and removing
 * an item drops it from both. Submitting only checks that a reason is entered and then shows a
 * short loading dialog.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GridImgAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报界面
 */
public class ToReportActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    @Bind(R.id.gv_receive)
    MyGridView gv_receive;

    @Bind(R.id.ed_content)
    EditText ed_content;

    @Bind(R.id.btn_submit)
    Button btn_submit;

    private GridImgAdapter adapterGrid;
    /**
     * Maximum number of picked images; the placeholder in bmp does not count toward it.
     */
    private int imageSize = 3;
    /**
     * These two fields hold only the most recent pick, while the lists keep all of them.
     */
    private String filePath;
    private Bitmap bitmap;

    private List<Bitmap> bmp = new ArrayList<>();
    private List<String> image_path = new ArrayList<>();

    public ToReportActivity() {
        super(R.layout.activity_to_report);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText("举报");
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        // The placeholder must be added before the adapter is built so that it is the last item,
        // which show() checks for.
        bmp.add(BitmapFactory.decodeResource(getResources(),
                R.mipmap.btn_add_pic));
        initGridView(0);

        btn_submit.setOnClickListener(v -> {
            if (TextUtil.isEmpty(ed_content.getText().toString())) {
                ToastUtils.show("请填写举报理由");
            } else {
                loading.show();
                loading.setText("正在提交...");
                // The reason and the images are not read here; after 500 ms the dialog is
                // dismissed and a confirmation toast appears.
                new Handler().postDelayed(() -> {
                    loading.dismiss();
                    ToastUtils.show("已收到您的举报，我们将尽快核实！");
                }, 500);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    public void initGridView(int result) {

        // The adapter is created once over the shared bmp list; later calls only refresh it and
        // ignore result.
        if (adapterGrid == null) {

            adapterGrid = new GridImgAdapter(this, bmp, imageSize, result);
            gv_receive.setAdapter(adapterGrid);

            adapterGrid.setOnItemClick(new GridImgAdapter.OnItemClickLitener() {
                public void remove(int position) {
                    // The same index works in both lists because each pick is inserted at index 0
                    // of both, and the placeholder sits past the end of image_path.
                    bmp.remove(position);
                    image_path.remove(position);
                    adapterGrid.notifyDataSetChanged();
                }

                public void show(View view, int position) {
                    if (position == (bmp.size() - 1)) {
                        // With three picks bmp has size 4, which exceeds imageSize 3 and blocks
                        // the picker. With two picks the size is 3, so the picker still opens.
                        if (bmp.size() > imageSize) {
                            ToastUtils.show("图片添加已达到上限" + imageSize + "张");
                        } else {
                            new ActionSheetDialog(ToReportActivity.this).builder()
                                    .setTitle("图片来源").setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, which -> startActivityForResult(IntentUtils.invokeGallery(), 1)).show();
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
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is the gallery pick. The file is compressed first, and the
                    // path of the compressed file is stored and decoded.
                    filePath = BitmapUtil.compressImage(IntentUtils.getPathFromUri(this, data.getData())).getAbsolutePath();
                    image_path.add(0, filePath);
                    bitmap = BitmapFactory.decodeFile(filePath);
                    bmp.add(0, bitmap);
                    adapterGrid.notifyDataSetChanged();
                    break;
            }
        }
    }
}
