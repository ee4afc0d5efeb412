/*
 * Full-screen pager over images that callers put into the static bitmap or bitmapUrl lists before
 * launching. The isUrl extra picks which list is shown and the ID extra picks the starting page.
 * initView turns each entry into a black-backed TouchImageView, hands those views to
 * MyPageAdapter, and keeps a "current/total" indicator in step through the page listener. Tapping
 * a page finishes the screen. A long press or the save button asks to save the page at index, by
 * downloading its URL or writing its bitmap.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情
 */
public class PhotoActivity extends BaseActivity {

    /**
     * Static, so the contents stay in place between launches until a caller replaces them.
     * saveImage reads the entry at index.
     */
    public static List<Bitmap> bitmap = new ArrayList<>();   // 本地图片
    public static List<String> bitmapUrl = new ArrayList<>();   // 网络图片地址
    private ViewPager pager;
    private ArrayList<View> listViews = null;
    private MyPageAdapter adapter;

    @Bind(R.id.tv_indicator)
    TextView mTvIndicator;
    @Bind(R.id.tv_save)
    TextView mTvSave;

    private int sum = 0;
    /**
     * The page that the indicator and saveImage refer to. It starts from the ID extra and then
     * follows page selection and long presses.
     */
    int index = 0;  // 当前页默认项

    private boolean isUrl = false;
    public PhotoActivity() {
        super(R.layout.activity_photo);
    }

    @Override
    public int getTitleName() {
        return 0;
    }

    @Override
    public void initView() {

        // Missing extras leave the start at page 0 and select the local bitmap list.
        try {
            Intent intent = getIntent();
            index = intent.getIntExtra("ID", 0);
            isUrl = intent.getBooleanExtra("isUrl", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager = findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(pageChangeListener);

        // If the chosen list is empty, listViews stays null and the adapter reports zero pages.
        if (isUrl) {
            for (int i = 0; i < bitmapUrl.size(); i++) {
                initViews(bitmapUrl.get(i));
            }
            sum = bitmapUrl.size();
        } else {
            for (int i = 0; i < bitmap.size(); i++) {
                initListViews(bitmap.get(i));
            }
            sum = bitmap.size();
        }

        // 底部保存
        mTvSave.setOnClickListener(v -> saveImage());
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        // The indicator is one-based: ID 2 with five images reads "3/5".
        pager.setCurrentItem(index);
        // 当前位置及总数
        mTvIndicator.setText((index + 1) + "/" + sum);
    }


    @Override
    public void initData() {

    }

    /**
     * Both builders create listViews on first use and append one view per entry, so the page order
     * follows the list order.
     */
    private void initViews(String url) {
        if (listViews == null)
            listViews = new ArrayList<>();

        TouchImageView img = new TouchImageView(this);
        img.setBackgroundColor(0xff000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        GlideLoadUtils.getInstance().glideLoad(PhotoActivity.this,url,img,0);

        listViews.add(img);
    }

    private void initListViews(Bitmap bm) {
        if (listViews == null)
            listViews = new ArrayList<>();
        TouchImageView img = new TouchImageView(this);
        img.setBackgroundColor(0xff000000);
        img.setImageBitmap(bm);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);
    }

    /**
     * The count is fixed when the list is handed in, so entries appended later are not seen until
     * setListViews is called. Returning POSITION_NONE makes the pager rebuild every page when the
     * data changes.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;
        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Position modulo size maps back into the list, the same mapping instantiateItem uses for
         * the view it adds and returns.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(listViews.get(arg1 % size));
        }

        public void finishUpdate(View arg0) {
        }

        public Object instantiateItem(View arg0, int arg1) {

            listViews.get(arg1).setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT)); // 单击返回上级页面

            // 长按保存图片
            listViews.get(arg1).setOnLongClickListener(v -> {
                // 选中当前位置
                index = arg1;
                saveImage();
                // Returning false reports the long press as not consumed.
                return false;
            });

            // If addView fails, the exception is printed and the same view is still returned as
            // the page key.
            try {
                ((ViewPager) arg0).addView(listViews.get(arg1 % size), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return listViews.get(arg1 % size);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, which matches what instantiateItem returns.
            return arg0 == arg1;
        }
    }

    public void onClick(View v) {

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Tracking the selected page keeps saveImage and the indicator on the visible image.
            index = position;
            mTvIndicator.setText((position + 1) + "/"
                    + sum);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Shows a cancellable confirm sheet, and only the confirm item saves. isUrl decides between
     * downloading bitmapUrl at index and writing bitmap at index. The file name is the current
     * date in the yymdhms pattern with colons removed, followed by _hidden.jpg.
     */
    public void saveImage() {
        new ActionSheetDialog(mContext).builder().setTitle("是否保存到相册?")
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("确定", ActionSheetDialog.SheetItemColor.BG,
                        which -> {
                            if (isUrl) {
                                ImageUtils.download(mContext, bitmapUrl.get(index), DateUtils.getToDate(DateFormatEnum.yymdhms.getType().replace(":", "")) + "_hidden.jpg");
                            } else {
                                Bimp.saveHeadImage(
                                        mContext,
                                        bitmap.get(index),
                                        DateUtils.getToDate( DateFormatEnum.yymdhms.getType().replace(":", "")) + "_hidden.jpg");
                            }
                        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
