/*
 * Shows a full-screen, swipeable series of images whose URLs arrive in the "ls" string-list extra.
 * initView builds one TouchImageView per URL, loads the URL into it and hands the list to
 * MyPageAdapter. The adapter then adds and removes those same view objects as the pager changes
 * page. Tapping a page closes the screen. Long-pressing offers to save an image, but the image is
 * read from the static bitmap list at the same position rather than from the view, so that list
 * must hold the images in the same order as the URLs.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.Bimp;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *     描述：显示多张图片activity
 */
public class ShowPhotoActivity extends BaseActivity {

	/**
	 * Shared static list, read by page position in the save action; nothing in this class fills
	 * it.
	 */
	public static List<Bitmap> bitmap = new ArrayList<>();//所有图片信息
	private ViewPager pager;
	private MyPageAdapter adapter;
	/**
	 * Stays null until initListViews runs, so with no URLs the adapter receives null and reports
	 * zero pages.
	 */
	private ArrayList<View> listViews = null;
	private ArrayList<String> listImage = null;

	public ShowPhotoActivity() {
		super(R.layout.activity_photo);
	}

	@Override
	public void initData() {

	}

	@Override
	public int getTitleName() {
		return 0;
	}

	@Override
	public void initView() {
		pager = findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		// Any exception while reading the extra or building views is printed, and the pager still
		// gets an adapter, possibly with fewer or no pages.
		try {
			listImage = getIntent().getStringArrayListExtra("ls");
			for (int i = 0; i < listImage.size(); i++) {
				initListViews(listImage.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new MyPageAdapter(listViews);
		pager.setAdapter(adapter);
	}
    
	private void initListViews(String iconUrl) {
		if (listViews == null)
			listViews = new ArrayList<View>();
		TouchImageView img = new TouchImageView(this);// 构造TouchImageView对象
		img.setImageUrl(iconUrl, false);
		listViews.add(img);// 添加view
	}

	/**
	 * Registered on the pager but does nothing on any event.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {}
	};
	@Override
	public void onClick(View view) {
		
	}
	// 定义适配器
	class MyPageAdapter extends PagerAdapter {

		private ArrayList<View> listViews;

		/**
		 * Captured when the list is passed in; later changes to the list do not update the count.
		 */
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

		/**
		 * POSITION_NONE makes the pager rebuild every page whenever the data set is reported as
		 * changed.
		 */
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * arg1 % size maps the position to a list index; a page exists only when size is at least
		 * 1, so the modulo never divides by zero here.
		 */
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(listViews.get(arg1 % size));
		}

		public void finishUpdate(View arg0) {}

		/**
		 * Listeners are set again on every instantiation. The view is inserted at child index 0
		 * and returned as the page key, which isViewFromObject then compares by identity.
		 */
		public Object instantiateItem(View arg0, final int position) {
			
			listViews.get(position).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					defaultFinish(SkipType.RIGHT_OUT);
				}
			});
			listViews.get(position).setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new ActionSheetDialog(mContext).builder().setTitle("是否保存到相册?")
							.setCancelable(true).setCanceledOnTouchOutside(true)
							.addSheetItem("确定", ActionSheetDialog.SheetItemColor.BG, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// The file name is the current time formatted with the yymdhms
									// pattern, with colons removed, followed by "_hidden.jpg".
									Bimp.saveHeadImage(mContext,bitmap.get(position), DateUtils.getToDate(DateFormatEnum.yymdhms.getType().replace(":","")) + "_hidden.jpg");
								}
							}).show();
					return true;
				}
			});
			try {
				((ViewPager) arg0).addView(listViews.get(position % size), 0);

			} catch (Exception e) {
				// An exception from addView is logged, and the same view is still returned as the
				// page key.
				LogUtils.e("Exception", e.getMessage());
			}
			return listViews.get(position % size);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
