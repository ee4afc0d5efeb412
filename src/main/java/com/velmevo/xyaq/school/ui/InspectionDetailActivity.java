/*
 * Shows one equipment inspection. initData fetches the inspection's item groups into groupData,
 * which the expandable list adapter renders; the adapter's checkbox, delete, show and upload
 * callbacks edit those items in place. Photos returned from the camera or a picker are kept in the
 * parallel lists bmp and image_path and shown in a horizontal grid with an add cell, while a
 * location listener keeps the coordinates and address current. Submitting posts the checked item
 * ids, the remark, the location and the photos. A failed post is saved locally through DBHandler;
 * a successful one uploads every locally stored hazard in turn before the screen closes.
 */
package com.velmevo.xyaq.school.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.EquipmentExpandableAdapter;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.EquimentGroupModel;
import com.velmevo.xyaq.school.model.EquipmentModel;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.CustomExpandableListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class InspectionDetailActivity extends BaseActivity {

	/**
	 * Filled by the generated binder from the layout id in each annotation.
	 */
	@Bind(R.id.title_bar)TitleBarView mTitleBarView;
	@Bind(R.id.tv_title)TextView mTvTitle;
	@Bind(R.id.tv_content)TextView mTvContent;
	@Bind(R.id.tv_status)TextView mTvStatus;
	@Bind(R.id.ed_remark)EditText mEdremark;
	@Bind(R.id.et_tel)TextView et_tel;
	@Bind(R.id.expandableListView)CustomExpandableListView expListView;
	@Bind(R.id.btn_submit)Button btnSubmit;
	private int btn_status=0;//为1时显示提交按钮

	private String mDataType;//设备巡检类别
	private String mInspId;//设备巡检ID
	private String mFlowId;
	private String insp_name;//设备巡检标题
	private String taskName;//巡检计划标题
	private String task_time;//巡检日期
	private String task_type;//巡检类别
	private String is_valid;//为"4"时备注以sub_remark提交
	private String date;

	private double Latitude; // 纬度
	private double Longitude; // 经度
	private String address;  // 详细地址
	/**
	 * Parsed new_detail payload, set only when the server answers with status "1".
	 */
	private EquipmentModel data;
	/**
	 * Hazards loaded from the local database after a successful submit; submitDanger walks this
	 * list by index.
	 */
	List<DangerModel> users;

	AMapLocatinUtil aMap;

	public static final int CODE_105 = 1005; // 上报隐患
	
	/**
	 * bmp and image_path stay parallel: entry i of each is the same photo. Both get an entry in
	 * onActivityResult and lose it through the grid's delete button, and the size of bmp is the
	 * photo count used by the grid and by submit.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public ArrayList<String> image_path = new ArrayList<String>();
	EquipmentExpandableAdapter adapter;
	/**
	 * Single-item groups come first, then multi-item groups, as initData appends them. The adapter
	 * holds this same list, so edits show after notifyDataSetChanged.
	 */
	private List<EquimentGroupModel> groupData = new ArrayList<>();
	/**
	 * groupId and childId remember which item opened the hazard upload screen, so onActivityResult
	 * can write the returned degree back to that item.
	 */
	private int groupId = 0;
	private int childId = 0;
	
	/**
	 * While true, a checkbox tap changes the item's is_check; when false the checkbox is disabled
	 * instead.
	 */
	boolean isEdit = true;

	/**
	 * Client used by the main submit; submitDanger creates its own.
	 */
	private FinalHttp fh = new FinalHttp();
	/**
	 * Holds the photo paths of the last hazard passed to submitDanger.
	 */
	private String[] img_arr = null;
	
	DBHandler dbHandler;
	/**
	 * Scratch values for the most recently added photo.
	 */
	String filePath;
	Bitmap bitmaps;


	/**
	 * Fetches the DBHandler singleton once. Every hazard delete, load and clear on this screen
	 * goes through it, while the save after a failed submit calls getInstance again.
	 */
	public InspectionDetailActivity() {
		super(R.layout.activity_inspection_detail);
		dbHandler = DBHandler.getInstance(mContext);
	}

	/**
	 * This is the position in users of the next hazard to upload. It advances after every answer,
	 * stays on a hazard whose request failed, and is never reset.
	 */
	private int index = 0;

	/**
	 * Returns 0; this screen sets its title on the title bar in initView.
	 */
	@Override
	public int getTitleName() {
		return 0;
	}

	@Override
	public void initView() {
		// Each extra defaults to an empty string when absent, except date, which falls back to
		// DateUtils.getToDate(""). getExtras returns null when the intent carries no extras, so
		// the launcher must pass a bundle.
		Bundle bundle = getIntent().getExtras();
		mDataType = bundle.getString("data_type","");
		mInspId = bundle.getString("insp_id", "");
		mFlowId = bundle.getString("flow_id", "");
		insp_name = bundle.getString("insp_name", "");
		taskName = bundle.getString("task_name","");
		task_time = bundle.getString("task_time","");
		task_type = bundle.getString("task_type","");
		is_valid= bundle.getString("is_valid","");
		date = bundle.getString("date", DateUtils.getToDate(""));

		mTvContent.setText(task_time);
		mTvTitle.setText(taskName);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(insp_name);

		mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

		adapter = new EquipmentExpandableAdapter(mContext, groupData);
		expListView.setAdapter(adapter);
		// Returning true consumes child clicks, so items react only through the adapter callbacks
		// below.
		expListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);
		adapter.setListener(new EquipmentExpandableAdapter.ImageStateInterface() {

			@Override
			public void setOnChange(int groupPostion, int childPostion, View v) {

				CheckBox imageView = (CheckBox) v;
				// The item's is_check follows the checkbox, "1" when checked and "0" when not;
				// submit later collects only the items marked "1".
				if (isEdit) {
					if(imageView.isChecked()){
						groupData.get(groupPostion).getItems().get(childPostion).setIs_check("1");
						adapter.notifyDataSetChanged();
					}else{
						groupData.get(groupPostion).getItems().get(childPostion).setIs_check("0");
						adapter.notifyDataSetChanged();
					}
				}else {
					imageView.setEnabled(false);
				}
			}

			@Override
			public void setOnDelete(int group, int child, View v) {
				// Deletes the local hazard keyed by this inspection and item id. It then blanks
				// the degree of the item's first hazard entry so the row no longer shows a hazard;
				// that entry at index 0 must exist.
				DangerModel model = new DangerModel();
				model.setTaskid(mInspId);
				model.setItemid(groupData.get(group).getItems().get(child).getItem_id());
				String reuslt = dbHandler.deleteDanger(model);
				LogUtils.i("删除隐患",reuslt);
				groupData.get(group).getItems().get(child).getDangerarr().get(0).setDegree("");
				adapter.notifyDataSetChanged();
			}

			@Override
			public void setOnShow(String id) {
				LocalDangerModel models = new LocalDangerModel();
				// Integer.valueOf throws NumberFormatException when id is not a decimal integer.
				models.setId(Integer.valueOf(id));
				Bundle bundle = new Bundle();
				bundle.putSerializable("data",models);
				skip(DangerDetailActivity.class,bundle,SkipType.RIGHT_IN);
			}

			@Override
			public void setOnShowDanger(int group, int child) {
			}

			@Override
			public void setOnUpload(int group, int child, View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("tag", 2);
				// The hazard description is prefilled with the item name followed by a fixed
				// suffix.
				bundle.putString("content", groupData.get(group).getItems().get(child).getName()+"-不符合规范");
				bundle.putString("taskId", mInspId);
				bundle.putString("itemId", groupData.get(group).getItems().get(child).getItem_id());
				skip(DangerUploadActivity.class, CODE_105, bundle, SkipType.RIGHT_IN);
				// The item is unchecked as soon as a hazard is reported for it, so submit leaves
				// it out of itemids_arr unless the user checks it again.
				groupData.get(group).getItems().get(child).setIs_check("0");
				groupId = group;
				childId = child;
				adapter.notifyDataSetChanged();
			}
		});

		gridviewInit();
		// Each location fix overwrites the values that submit sends. Until the first fix arrives
		// the coordinates are 0.0, sent as "0.0", and address is null.
		aMap = new AMapLocatinUtil(this, true, aMapLocation -> {
			Latitude = aMapLocation.getLatitude();
			Longitude = aMapLocation.getLongitude();
			address = aMapLocation.getAddress();
			et_tel.setText(address);
		});
		aMap.startLocation();
	}

	@Override
	public void initData() {
		// The dialog is dismissed in onFinished, which runs after success, error or cancel.
		loading.show();
		RequestParams params = new RequestParams(AppShareData.getHost()+"/Api/Inspection/new_detail");
		params.addQueryStringParameter("pid",AppShareData.getUserId());
		params.addQueryStringParameter("account_id",AppShareData.getEnterpriseId());
		params.addQueryStringParameter("date_time", date);
		params.addQueryStringParameter("insp_id", mInspId);
		params.addQueryStringParameter("flow_id", mFlowId);
		params.addQueryStringParameter("data_type",mDataType);
		params.addQueryStringParameter("platform","Android");
		LogUtils.i("设备巡检",""+params);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.i("设备巡检", result);
				ResponseVO res = HttpUtils.getRes(result);
				// Status "1" means res.getHost() carries the EquipmentModel JSON; any other status
				// only shows the server's message.
				if (res.getStatus().equals("1")) {
					data = JSON.parseObject(res.getHost(), EquipmentModel.class);
					btn_status=data.getBtn_status();
					if (btn_status==1) {
						btnSubmit.setVisibility(View.VISIBLE);
					}else {
						btnSubmit.setVisibility(View.GONE);
					}
					mTvStatus.setText(data.getUser_name());

					// Groups are appended, not replaced, so calling initData twice would list them
					// twice.
					if (data.getItems().getSingle_item().size()>0) {
						groupData.addAll(data.getItems().getSingle_item());
					}

					if (data.getItems().getMulti_item().size()>0) {
						groupData.addAll(data.getItems().getMulti_item());
					}

					// Every item starts checked, so by default submit reports all item ids and the
					// user unchecks the items that fail.
					if (groupData.size()>0) {
						for (int i = 0; i < groupData.size(); i++) {
							for (int j = 0; j < groupData.get(i).getItems().size(); j++) {
								groupData.get(i).getItems().get(j).setIs_check("1");
							}
						}
					}
					adapter.notifyDataSetChanged();
				}else {
					toast(res.getMsg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// Any network or parse failure shows the timeout message; onFinished still closes
				// the dialog.
				toast(R.string.time_out);
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				loading.dismiss();
			}
		});
	}

	@OnClick({R.id.btn_submit})
	public void submit(View view){
		loading.setText("正在上传...");
		loading.show();
		// Builds a comma-separated list of item_id_str for checked items, in group and then item
		// order. For example, checked ids a, b and c give "a,b,c", and no checked items give an
		// empty string.
		StringBuffer sb = new StringBuffer();
		boolean isfirst= true;
		for (int i = 0; i < groupData.size(); i++) {
			for (int k = 0; k < groupData.get(i).getItems().size(); k++) {
				if (groupData.get(i).getItems().get(k).getIs_check().equals("1")) {
					if (isfirst) {
						sb.append(groupData.get(i).getItems().get(k).getItem_id_str());
						isfirst= false;
					}else {
						sb.append(",");
						sb.append(groupData.get(i).getItems().get(k).getItem_id_str());
					}
				}
			}
		}

		// When the insp_pic_upload preference is "1", at least one photo is required before
		// anything is sent.
		if (PrefsHelper.getPrefsHelper().getPref("insp_pic_upload").equals("1") && bmp.size()==0) {
			toast("请至少上传一张图片");
			loading.dismiss();
		}else {
			// model mirrors the posted fields so that a failed post can be stored locally.
			final SafePatrolModel model = new SafePatrolModel();
			model.setArr_id(sb.toString());
			model.setInsp_id(mInspId);
			model.setRemark(mEdremark.getText().toString());
			model.setLongitude(Longitude+"");
			model.setLatitude(Latitude+"");
			model.setPosition(address);
			AjaxParams ap = new AjaxParams();
			ap.put("flow_id", mFlowId);
			ap.put("pid", AppShareData.getUserId());
			ap.put("account_id",AppShareData.getEnterpriseId());
			ap.put("insp_id", mInspId);
			ap.put("btn_status", btn_status+"");
			ap.put("data_type", mDataType);
			// The remark text goes to exactly one of the two keys.
			if (is_valid.equals("4")) {
				ap.put("sub_remark", mEdremark.getText().toString());
			}else {
				ap.put("remark", mEdremark.getText().toString());
			}
			ap.put("itemids_arr",sb.toString());
			ap.put("position",address);
			ap.put("longitude", Longitude+"");
			ap.put("latitude", Latitude+"");

			// Each photo is posted as CommonUtil.getImageContent output and kept in the model as
			// PNG bytes; unused slots get "" and null. With two photos, img1 and img2 carry them
			// and img3 is empty. Any count outside 1 to 3 sends no images.
			switch (bmp.size()){
				case 1:ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
					ap.put("img2", "");
					ap.put("img3", "");
					model.setImg1(getbyte(bmp.get(0)));
					model.setImg2(null);
					model.setImg3(null);
					break;
				case 2:ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
					ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
					ap.put("img3", "");
					model.setImg1(getbyte(bmp.get(0)));
					model.setImg2(getbyte(bmp.get(1)));
					model.setImg3(null);
					break;
				case 3:ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
					ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
					ap.put("img3", CommonUtil.getImageContent(bmp.get(2)));
					model.setImg1(getbyte(bmp.get(0)));
					model.setImg2(getbyte(bmp.get(1)));
					model.setImg3(getbyte(bmp.get(2)));
					break;
				default:ap.put("img1", "");
					ap.put("img2", "");
					ap.put("img3", "");
					model.setImg1(null);
					model.setImg2(null);
					model.setImg3(null);
					break;
			}
			// This post allows 60 seconds, double the 30 used for each hazard upload.
			fh.configTimeout(60*1000);
			fh.post(AppShareData.getHost()+"/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					LogUtils.i("巡查数据error",t.toString());
					toast(R.string.time_out);
					if (model!=null) {
						DBHandler.getInstance(mContext).AddSafePatrol(model);
					}
					loading.dismiss();
				}

				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					try {
						LogUtils.i("巡查数据",""+result);
						JSONObject json = new JSONObject(result);
						toast(json.optString("msg"));
						// Only status 1 moves on to the stored hazards. Any other status shows msg
						// and leaves the screen open.
						if (json.optInt("status")==1) {
							users = dbHandler.loadDanger();
							if(users != null && users.size()>0) {
								// Starts the upload chain at the current index. The loading dialog
								// stays up until the chain finishes or a request fails.
								submitDanger(users.get(index));
							} else {
								loading.dismiss();
								defaultFinish(SkipType.RIGHT_OUT);
							}

						} else {
							loading.dismiss();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loading.dismiss();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * PNG is lossless, so Android ignores the quality argument 60 here.
	 */
	public byte[] getbyte(Bitmap bitmap){
		ByteArrayOutputStream os= new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 60, os);
		return os.toByteArray();
	}

	/**
	 * Rebuilds the photo grid for the current photo count, so it runs again after every add or
	 * delete. There is one cell per photo plus an add cell while there are fewer than three
	 * photos. For example, on a 1080-pixel screen with one photo: size 2, grid width 1080*2/3-10 =
	 * 710, and each column 350.
	 */
	public void gridviewInit() {
		final GridAdapter adapter = new GridAdapter(this);
		adapter.setSelectId(0);
		int size = 0;
		if (bmp.size() < 3) {
			size = bmp.size() + 1;
		} else {
			size = bmp.size();
		}
		GridView gridview = findViewById(R.id.gv_img);
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		final int width = ScreenUtil.getInstance(mContext).getScreenWidth() * size / 3 - 10;
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(ScreenUtil.getInstance(mContext).getScreenWidth() / 3 - 10);
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener((parent, view, position, id) -> {
			// Hides the keyboard first; a missing focus or any other error is caught and only
			// logged.
			try {
				((InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The cell after the last photo is the add cell. It offers a camera capture that comes
			// back with request code 2.
			if (position == bmp.size()) {
				if (bmp.size() > 3) {
					toast("图片添加已达到上限");
				} else {
					new ActionSheetDialog(this).builder().setTitle("图片来源")
							.setCancelable(true).setCanceledOnTouchOutside(true)
							.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
								Intent openCameraIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// The camera writes to the uri from getOutputMediaFileUri;
								// onActivityResult reads the file back through
								// IntentUtils.mediaFile.
								openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
										IntentUtils.getOutputMediaFileUri(InspectionDetailActivity.this));
								// From Android N on, the flag grants the camera app write access
								// to that uri.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
									openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								}
								startActivityForResult(openCameraIntent,
										2);
							}).show();

				}
			} else {
				// Any other cell opens the full-screen viewer on image_path at that position, as
				// local files rather than URLs.
				Bundle bundle = new Bundle();
				bundle.putInt(ImageShowActivity.EXTRA_INDEX, position);
				bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
				bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
				skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
			}

		});

		// Scrolls the strip to the grid's right end once, before the next draw, so the newest
		// photo and the add cell are visible. The listener removes itself, and returning false
		// skips that one draw.
		final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
		ViewTreeObserver observer = hsvSelectImg.getViewTreeObserver();
		observer.addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						hsvSelectImg.scrollTo(width, 0);
						ViewTreeObserver observer = hsvSelectImg.getViewTreeObserver();
						observer.removeOnPreDrawListener(this);
						return false;
					}

				});
	}

	/**
	 * Reads the activity's bmp list directly, so each redraw reflects the current photos.
	 */
	public class GridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private int selectId = -1;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		@Override
		public int getCount() {
			// For example, 0 photos give 1 cell, 2 give 3, and 3 give 3 with no add cell.
			return bmp.size() < 3 ? bmp.size() + 1 : bmp.size();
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
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			final int id = position;
			ViewHolder holder;
			// A recycled row reuses its holder, so findViewById runs only when a row is first
			// inflated.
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
			// The position equal to the photo count is the add cell: it shows the add icon and
			// hides the delete button.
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

			// Delete removes the photo at this position from both lists, frees its bitmap and
			// rebuilds the grid so the count and width update. The bitmap is recycled before it is
			// removed, while it is still at that index.
			holder.btButton.setOnClickListener(v -> {
				image_path.remove(id);
				bmp.get(id).recycle();
				bmp.remove(id);
				gridviewInit();
			});

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public Button btButton;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHandler != null) {
			dbHandler.deleteDangerAll();
		}
		aMap.stopLocation(true);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		LogUtils.i("onActivityResult:"+requestCode);
		// Any result other than RESULT_OK only refreshes the item list.
		if (resultCode != Activity.RESULT_OK) {
			adapter.notifyDataSetChanged();
		} else {
			switch (requestCode) {
				// Request code 1 takes a picked image's uri and 2 takes the camera file. Both
				// compress the image, add the compressed path and the decoded bitmap at the same
				// index, and rebuild the grid.
				case 1: {
					Uri uri = intent.getData();
					filePath = IntentUtils.getPathFromUri(this, uri);
					File file = BitmapUtil.compressImage(filePath);
					filePath = file.getAbsolutePath();
					image_path.add(filePath);
					bitmaps = BitmapFactory.decodeFile(filePath);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				}
				case 2: {// 拍照
					filePath = IntentUtils.mediaFile.getAbsolutePath();
					File file = BitmapUtil.compressImage(filePath);
					filePath = file.getAbsolutePath();
					image_path.add(filePath);
					bitmaps = BitmapFactory.decodeFile(filePath);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				}
				case CODE_105: {
					// The hazard screen returns the chosen degree in its extras; it is written to
					// the item that setOnUpload recorded.
					String degree = intent.getExtras().getString("degree");
					groupData.get(groupId).getItems().get(childId).setDegree(degree);
					adapter.notifyDataSetChanged();
				}
				break;
			}

		}
	}

	/**
	 * Uploads one stored hazard. Each answer starts the next one, so only one request is in flight
	 * at a time, and after the last answer the screen closes. A failed request stops there and the
	 * screen stays open, so submitting again resumes at that hazard.
	 */
	public void submitDanger(final DangerModel model) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Hazard fields come from the stored model; title is always sent empty, and insp_id is
		// this screen's inspection.
		String url = AppShareData.getHost() + "/api/danger/daily_add";
		params.put("pid", AppShareData.getUserId());
		params.put("account_id",AppShareData.getEnterpriseId());
		params.put("title", "");
		params.put("position", model.getLocation());
		params.put("description", model.getDescription());
		params.put("leader_id", model.getLeader_id());
		params.put("leader_name", model.getLeader_name());
		params.put("video_url", model.getVideourl());
		params.put("status", model.getIsaccept());
		params.put("item_id", model.getItemid());
		params.put("insp_id", mInspId);
		// When a video url is set, a mini thumbnail of the video file is sent as video_img.
		if (!TextUtil.isEmpty(model.getVideourl())) {
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(model.getVideo(), MediaStore.Video.Thumbnails.MINI_KIND);
			params.put("video_img",
					CommonUtil.getImageContent(bitmap));
		}
		// These locals shadow the activity's photo lists, so hazard photos never reach the grid.
		List<String> image_path = new ArrayList<String>();
		List<Bitmap> bmp = new ArrayList<Bitmap>();

		if (!TextUtil.isEmpty(model.getPhoto())) {
			// Photo paths are stored joined by "%", and empty pieces are skipped; for example
			// "a.jpg%%b.jpg" gives two photos.
			img_arr = model.getPhoto().split("%");
			LogUtils.i("图片", model.getPhoto());
			if (img_arr.length > 0) {
				for (int i = 0; i < img_arr.length; i++) {
					if (img_arr[i].length() > 0) {
						image_path.add(img_arr[i]);
						bmp.add(IntentUtils.getSmallBitmap(img_arr[i]));
					}
				}
			}
		}
			// Photos go to img, img2 and img3 in order. With one or two photos the unused keys are
			// not sent; with none or more than three, all three keys are sent empty.
			switch (bmp.size()){
				case 1:params.put("img", CommonUtil.getImageContent(bmp.get(0))); break;
				case 2:params.put("img", CommonUtil.getImageContent(bmp.get(0))); params.put("img2",CommonUtil.getImageContent(bmp.get(1)));break;
				case 3:params.put("img", CommonUtil.getImageContent(bmp.get(0))); params.put("img2", CommonUtil.getImageContent(bmp.get(1)));params.put("img3",CommonUtil.getImageContent(bmp.get(2)));break;
				default:params.put("img", ""); params.put("img2", ""); params.put("img3", "");break;
			}
		fh.configTimeout(30*1000);
		fh.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				LogUtils.i(TAG, result);
				try {
					JSONObject json = new JSONObject(result);
					// A status other than 1, or an unparsable reply, is only logged; the chain
					// moves on either way.
					if (json.optInt("status") == 1) {
						LogUtils.i("----", "写入完成=" + index);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				index++;
					if (index < users.size()) {
						submitDanger(users.get(index));
					} else {
						LogUtils.i("----", "写入完成,总共= " +users.size());
						loading.dismiss();
						defaultFinish(SkipType.RIGHT_OUT);
					}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				t.printStackTrace();
				LogUtils.e("error",t.toString()+"=="+strMsg);
				// index is not advanced here, so this hazard is the next one sent.
				toast(R.string.time_out);
				loading.dismiss();
			}

		});
	}

}
