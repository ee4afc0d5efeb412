/*
 * Shows one equipment-inspection record and, in one state, lets the user submit it. initView reads
 * the record keys from the intent extras and wires the expandable checklist. initData then fetches
 * the record, fills the header, images, remark and position, starts location updates and loads the
 * checklist groups into groupData. When the record's btn_status is 2, the button posts the checked
 * item ids, remark, location and any picked bitmaps; on success it sends each locally stored
 * danger in turn through submitDanger before finishing. bmp and image_path are parallel lists of
 * picked photos that the grid adapter shows and onActivityResult extends.
 */
package com.velmevo.xyaq.school.ui;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.EquipmentExpandableAdapterDetail;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.EquimentGroupModel;
import com.velmevo.xyaq.school.model.EquipmentModel;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.CustomExpandableListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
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

/**
 * @Description:设备巡检详情
 */
public class InspectionDetailActivityDetail extends BaseActivity {

	/**
	 * Request code whose result carries a "degree" extra. That value is written into the first
	 * danger of the checklist item at groupId and childId.
	 */
	public static final int CODE_105 = 1005;

	// 巡检内容
	@Bind(R.id.tv_title)
	TextView mTvTitle;

	@Bind(R.id.tv_content)
	TextView mTvContent;
	@Bind(R.id.tv_status)
	TextView mTvStatus;
	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;

	/**
	 * Label above the remark box; initData changes its text according to the record's state.
	 */
	@Bind(R.id.tv_remark)
	TextView tv_remark;
	// 备注
	@Bind(R.id.ed_remark)
	EditText mEdremark;
	// 获取位置
	@Bind(R.id.et_tel)
	TextView et_tel;
	@Bind(R.id.iv_image1)
	ImageView iv_image1;
	@Bind(R.id.iv_image2)
	ImageView iv_image2;
	@Bind(R.id.iv_image3)
	ImageView iv_image3;

	/**
	 * Stays hidden unless at least one of the record's three image fields is non-empty.
	 */
	@Bind(R.id.layout_img)
	LinearLayout layout_img;
	@Bind(R.id.layout_upload)
	LinearLayout layout_upload;
	@Bind(R.id.expandableListView)
	CustomExpandableListView expListView;
	@Bind(R.id.btn_submit)
	Button btnSubmit;
	// 存储显示图片的集合 由gridView组成
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	/**
	 * Local file paths of picked photos, index-aligned with bmp. onActivityResult adds to both
	 * lists, and the grid's delete button removes the same index from both.
	 */
	public ArrayList<String> image_path = new ArrayList<String>();
	/**
	 * Record keys read from the intent extras in initView, each defaulting to an empty string.
	 * mInspId, mFlowId and mDataType go to the server on load and submit, while is_valid chooses
	 * the remark and button state.
	 */
	private String mInspId, mDataType, mFlowId, insp_name, taskName, task_time, task_type, is_valid;
	/**
	 * Sent as date_time when loading; falls back to DateUtils.getToDate("") when the extra is
	 * absent.
	 */
	private String date;
	/**
	 * Record parsed from the last successful detail response; null until one arrives.
	 */
	private EquipmentModel data;
	/**
	 * While true, checkbox clicks update the item's is_check. initData sets it false once a record
	 * loads, and after that the change handler disables the box instead.
	 */
	boolean isEdit = true;

	/**
	 * Scratch values for the most recently picked photo in onActivityResult.
	 */
	String filePath;
	Bitmap bitmaps;

	/**
	 * Checklist groups shared with the expandable adapter. initData appends the single-item groups
	 * first and then the multi-item groups, and submit reads is_check from every item.
	 */
	private List<EquimentGroupModel> groupData = new ArrayList<EquimentGroupModel>();// 一级列表数据

	/**
	 * Position used by the CODE_105 result. Both start at 0 and nothing here changes them, so that
	 * result applies to the first child of the first group.
	 */
	private int groupId = 0;
	private int childId = 0;
	EquipmentExpandableAdapterDetail adapter;
	AMapLocatinUtil aMap;
	/**
	 * Latest position from the location callback or from a 1002 result, sent by submit. Before any
	 * fix arrives the coordinates are 0 and address is null.
	 */
	private double Latitude;
	private double Longitude;
	private String address;
	/**
	 * Copied from the record on load and posted back unchanged by submit.
	 */
	private int btn_status = 0;

	public InspectionDetailActivityDetail() {
		super(R.layout.activity_inspection_detail);
	}

	/**
	 * The title bar text comes from insp_name in initView instead.
	 */
	@Override
	public int getTitleName() {
		return 0;
	}

	@Override
	public void initView() {
		// Requires the starting intent to carry extras. Each string key below falls back to its
		// default when absent.
		Bundle bundle = getIntent().getExtras();
		mDataType = bundle.getString("data_type", "");
		mInspId = bundle.getString("insp_id", "");
		mFlowId = bundle.getString("flow_id", "");
		insp_name = bundle.getString("insp_name", "");
		taskName = bundle.getString("task_name", "");
		task_time = bundle.getString("task_time", "");
		task_type = bundle.getString("task_type", "");
		is_valid = bundle.getString("is_valid", "");
		date = bundle.getString("date", DateUtils.getToDate(""));

		mTvContent.setText(task_time);
		mTvTitle.setText(taskName);
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(insp_name);
		mTitleBarView.setBtnLeftOnclickListener(view -> defaultFinish(SkipType.RIGHT_OUT));

		// Built over groupData, which initData fills later before notifying this adapter.
		adapter = new EquipmentExpandableAdapterDetail(mContext, groupData);
		expListView.setAdapter(adapter);
		// Returning true consumes child clicks, so the list takes no default action on them. Item
		// interaction goes through the adapter's listener instead.
		expListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> true);
		adapter.setListener(new EquipmentExpandableAdapterDetail.ImageStateInterface() {

			@Override
			public void setOnChange(int i, int k, View view) {
				CheckBox imageView = (CheckBox) view;
				if (isEdit) {
					if (imageView.isChecked()) {
						groupData.get(i).getItems().get(k).setIs_check("1");
						adapter.notifyDataSetChanged();
					} else {
						groupData.get(i).getItems().get(k).setIs_check("0");
						adapter.notifyDataSetChanged();
					}
				} else {
					// Once a record has loaded, the box is disabled instead of recording the
					// change.
					imageView.setEnabled(false);
				}
			}

			@Override
			public void setOnUpload(int i, int k, View view) {

			}

			@Override
			public void setOnDelete(int i, int k, View view) {

			}

			@Override
			public void setOnShow(String danger_id) {
				LocalDangerModel models = new LocalDangerModel();
				models.setId(Integer.valueOf(danger_id));
				Bundle b1 = new Bundle();
				b1.putSerializable("data", models);
				skip(DangerDetailActivity.class, b1, SkipType.RIGHT_IN);
			}

			@Override
			public void setOnShowDanger(int i, int k) {

			}
		});
	}

	/**
	 * Appends url to images before showing it, so images keeps the order img1, img2, img3 over
	 * whichever fields are non-empty. For example, with img1 empty and img2 and img3 set, img2
	 * sits at index 0.
	 */
	private void setImage(ImageView imageview, String url) {
		images.add(url);
		imageview.setVisibility(View.VISIBLE);
		ImageUtils.display(imageview, url, 6);
	}

	@Override
	public void initData() {
		loading.show();
		// The query identifies the user, enterprise, date and record; platform is always
		// "Android".
		RequestParams params = new RequestParams(AppShareData.getHost() + "/Api/Inspection/new_detail");
		params.addQueryStringParameter("pid", AppShareData.getUserId());
		params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
		params.addQueryStringParameter("date_time", date);
		params.addQueryStringParameter("insp_id", mInspId);
		params.addQueryStringParameter("flow_id", mFlowId);
		params.addQueryStringParameter("data_type", mDataType);
		params.addQueryStringParameter("platform", "Android");

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("设备巡检详情", s);
				ResponseVO res = HttpUtils.getRes(s);
				// Any status other than "1" only toasts the server message and leaves the screen
				// unfilled.
				if (res.getStatus().equals("1")) {
					data = JSON.parseObject(res.getHost(), EquipmentModel.class);
					btn_status = data.getBtn_status();
					// Starts with the button and upload area hidden; the branches below show the
					// button again only when it gets an action.
					btnSubmit.setVisibility(View.GONE);
					layout_upload.setVisibility(View.GONE);
					boolean hasImg = false;
					if (!TextUtil.isEmpty(data.getImg1())) {
						setImage(iv_image1, data.getImg1());
						hasImg = true;
						// The viewer index is looked up in images at click time, so it matches the
						// position setImage gave this url. If two image fields hold the same url,
						// both open at the first one's index.
						iv_image1.setOnClickListener(v -> showImage(images.indexOf(data.getImg1())));
					}
					if (!TextUtil.isEmpty(data.getImg2())) {
						setImage(iv_image2, data.getImg2());
						hasImg = true;
						iv_image2.setOnClickListener(v -> showImage(images.indexOf(data.getImg2())));
					}
					if (!TextUtil.isEmpty(data.getImg3())) {
						setImage(iv_image3, data.getImg3());
						hasImg = true;
						iv_image3.setOnClickListener(v -> showImage(images.indexOf(data.getImg3())));
					}
					if (hasImg) {
						layout_img.setVisibility(View.VISIBLE);
					}
					layout_upload.setVisibility(View.GONE);
					mEdremark.setText(TextUtil.isEmptyText(TextUtil.isEmptyText(data.getRemark(), data.getSub_remark()), "无"));
					et_tel.setText(TextUtil.isEmptyText(data.getPosition(), "无"));
					// From here on, checkbox changes are no longer recorded.
					isEdit = false;

					// btn_status 2 makes the button call submit and relabels the remark label,
					// hint and button for the entry the user fills in.
					if (data.getBtn_status() == 2) {
						btnSubmit.setVisibility(View.VISIBLE);
						layout_upload.setVisibility(View.GONE);
						tv_remark.setText("补卡备注");
						mEdremark.setHint("请填写补卡备注");
						btnSubmit.setText("确定补卡");
						btnSubmit.setOnClickListener(v -> {
							submit();
						});
					} else {
						// Otherwise, the button appears only for the record's own user when
						// is_valid is "2", and it opens the barcode scanner instead of submitting.
						// The remark stays disabled in every path of this branch.
						if (AppShareData.getUserId().equals(data.getUser_id()) && is_valid.equals("2")) {
							btnSubmit.setText("扫码巡查");
							mEdremark.setEnabled(false);
							btnSubmit.setVisibility(View.VISIBLE);
							btnSubmit.setOnClickListener(v -> {
								skip(CaptureActivity.class, SkipType.RIGHT_IN);
							});
						} else {
							btnSubmit.setVisibility(View.GONE);
							mEdremark.setEnabled(false);
						}
						// is_valid "1" shows only the patrol remark and "3" only the supplementary
						// remark, replacing the combined text set above.
						if (is_valid.equals("1")) {
							tv_remark.setText("巡查备注");
							mEdremark.setText(TextUtil.isEmptyText(data.getRemark(), "无"));
						}
						if (is_valid.equals("3")) {
							tv_remark.setText("补卡备注:");
							mEdremark.setEnabled(false);
							mEdremark.setText(TextUtil.isEmptyText(data.getSub_remark(), "无"));
						}
					}

					// Location starts only after a successful load; its callback later overwrites
					// the position text above with the device's address.
					initGps();
					mTvStatus.setText(data.getUser_name());
					// Both item lists must be non-null because size() is called on them;
					// single-item groups end up before multi-item groups.
					if (data.getItems().getSingle_item().size() > 0) {
						groupData.addAll(data.getItems().getSingle_item());
					}
					if (data.getItems().getMulti_item().size() > 0) {
						groupData.addAll(data.getItems().getMulti_item());
					}
					adapter.notifyDataSetChanged();
				} else {
					toast(res.getMsg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Any network error shows the timeout message, and onFinished still dismisses the
				// loading dialog in every outcome.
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

	/**
	 * Remote image urls, filled by setImage in display order and handed to the viewer whole.
	 */
	ArrayList images = new ArrayList<>();

	private void showImage(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt(ImageShowActivity.EXTRA_INDEX, index);
		bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
		skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
	}

	/**
	 * Client used by submit; submitDanger creates its own.
	 */
	private FinalHttp fh = new FinalHttp();
	/**
	 * Pieces of the photo string from the latest submitDanger call.
	 */
	private String[] img_arr = null;

	/**
	 * Sends the record with its checked items, remark, position and up to three images. Only the
	 * btn_status 2 branch of initData wires this to the button.
	 */
	public void submit() {
		loading.setText("正在上传...");
		loading.show();
		StringBuffer sb = new StringBuffer();
		boolean isfirst = true;
		// Joins item_id_str of every checked item across all groups with commas and no trailing
		// separator. For checked ids 7 and 12 in that order the result is "7,12", and with none
		// checked it is empty.
		for (int i = 0; i < groupData.size(); i++) {
			for (int k = 0; k < groupData.get(i).getItems().size(); k++) {
				if (groupData.get(i).getItems().get(k).getIs_check().equals("1")) {
					if (isfirst) {
						sb.append(groupData.get(i).getItems().get(k).getItem_id_str());
						isfirst = false;
					} else {
						sb.append(",");
						sb.append(groupData.get(i).getItems().get(k).getItem_id_str());
					}
				}

			}
		}

		// The same values are kept as a model so the request can be stored locally through
		// DBHandler if it fails.
		final SafePatrolModel model = new SafePatrolModel();
		model.setArr_id(sb.toString());
		model.setInsp_id(mInspId);
		model.setRemark(mEdremark.getText().toString());
		model.setLongitude("" + Longitude);
		model.setLatitude("" + Latitude);
		model.setPosition(address);

		AjaxParams ap = new AjaxParams();
		ap.put("flow_id", mFlowId);
		ap.put("pid", AppShareData.getUserId());
		ap.put("account_id", AppShareData.getEnterpriseId());
		ap.put("insp_id", mInspId);
		ap.put("btn_status", "" + btn_status);
		ap.put("data_type", mDataType);
		// is_valid "4" sends the remark as sub_remark; any other value sends it as remark.
		if (is_valid.equals("4"))
			ap.put("sub_remark", mEdremark.getText().toString());
		else
			ap.put("remark", mEdremark.getText().toString());

		ap.put("itemids_arr", sb.toString());
		ap.put("position", address);
		ap.put("longitude", "" + Longitude);
		ap.put("latitude", "" + Latitude);
		// Fills img1 to img3 from the first bmp entries, while the model keeps PNG bytes of the
		// same bitmaps. Any count other than 1 to 3, including 0, sends all three fields empty.
		switch (bmp.size()) {
		case 1:
			ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
			ap.put("img2", "");
			ap.put("img3", "");
			model.setImg1(getbyte(bmp.get(0)));
			model.setImg2(null);
			model.setImg3(null);
			break;
		case 2:
			ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
			ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
			ap.put("img3", "");
			model.setImg1(getbyte(bmp.get(0)));
			model.setImg2(getbyte(bmp.get(1)));
			model.setImg3(null);
			break;
		case 3:
			ap.put("img1", CommonUtil.getImageContent(bmp.get(0)));
			ap.put("img2", CommonUtil.getImageContent(bmp.get(1)));
			ap.put("img3", CommonUtil.getImageContent(bmp.get(2)));
			model.setImg1(getbyte(bmp.get(0)));
			model.setImg2(getbyte(bmp.get(1)));
			model.setImg3(getbyte(bmp.get(2)));
			break;
		default:
			ap.put("img1", "");
			ap.put("img2", "");
			ap.put("img3", "");
			model.setImg1(null);
			model.setImg2(null);
			model.setImg3(null);
			break;
		}

		fh.configTimeout(60 * 1000);
		fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				toast(R.string.time_out);
				if (model != null) {
					DBHandler.getInstance(mContext).AddSafePatrol(model);
				}
				loading.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtils.i("巡查数据", "" + s);
					JSONObject json = new JSONObject(s);
					toast(json.optString("msg"));
					// On status 1, the stored dangers are loaded and sent one at a time starting
					// at index, and with none stored the screen closes right away. Any other
					// status only shows the message and keeps the screen open.
					if (json.optInt("status") == 1) {
						users = dbHandler.loadDanger();
						if (users != null && users.size() > 0) {
							for (int i = 0; i < users.size(); i++) {
								LogUtils.i("巡查隐患", users.get(i).getItemid());
							}
							submitDanger(users.get(index));
						} else {
							loading.dismiss();
							defaultFinish(SkipType.RIGHT_OUT);
						}
					}else {
						loading.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loading.dismiss();
				}
			}
		});
	}

	/**
	 * Position in users of the next danger to send; both of submitDanger's callbacks advance it.
	 */
	private int index = 0;
	/**
	 * Holds the locally stored dangers and patrol records; onDestroy deletes the stored dangers.
	 */
	DBHandler dbHandler = DBHandler.getInstance(mContext);
	List<DangerModel> users;

	/**
	 * Posts one stored danger with its fields and up to three photos. On success or failure alike
	 * it advances index and recurses into the next danger, so uploads run strictly in sequence and
	 * the screen closes after the last callback. A failed danger is skipped, not retried.
	 */
	public void submitDanger(DangerModel model) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		String url = AppShareData.getHost() + "/api/danger/daily_add";
		params.put("pid", AppShareData.getUserId());
		params.put("account_id", AppShareData.getEnterpriseId());
		params.put("title", "");
		params.put("position", model.getLocation());
		params.put("description", model.getDescription());
		params.put("leader_id", model.getLeader_id());
		params.put("leader_name", model.getLeader_name());
		params.put("video_url", model.getVideourl());
		params.put("status", model.getIsaccept());
		params.put("item_id", model.getItemid());
		params.put("insp_id", mInspId);

		// A video thumbnail is attached only when a video url is set.
		if (!TextUtil.isEmpty(model.getVideourl())) {
			params.put("video_img",
					CommonUtil.getImageContent(ThumbnailUtils.createVideoThumbnail(model.getVideo(), 1)));
		}
		List<String> image_path = new ArrayList<String>();
		List<Bitmap> bmp = new ArrayList<Bitmap>();
		if (!TextUtil.isEmpty(model.getPhoto())) {
			// Photo paths are stored as one "%"-separated string, and empty pieces are skipped.
			// For example, "a.jpg%%b.jpg" yields two paths.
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

		// Same slot rule as submit, but the first field is named img. Zero photos, or four or
		// more, send all three fields empty.
		switch (bmp.size()) {
		case 1:
			params.put("img", CommonUtil.getImageContent(bmp.get(0)));
			break;
		case 2:
			params.put("img", CommonUtil.getImageContent(bmp.get(0)));
			params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
			break;
		case 3:
			params.put("img", CommonUtil.getImageContent(bmp.get(0)));
			params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
			params.put("img3", CommonUtil.getImageContent(bmp.get(2)));
			break;
		default:
			params.put("img", "");
			params.put("img2", "");
			params.put("img3", "");
			break;
		}

		fh.configTimeout(30 * 1000);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				LogUtils.i(TAG, s);
				// index moves on before the next call, so the chain ends once every danger has
				// been attempted.
				index++;
				if (index < users.size()) {
					submitDanger(users.get(index));
				} else {
					loading.dismiss();
					defaultFinish(SkipType.RIGHT_OUT);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				t.printStackTrace();
				index++;
				if (index < users.size()) {
					submitDanger(users.get(index));
				} else {
					loading.dismiss();
					// Only the failure path on the last danger sets RESULT_OK before finishing.
					setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	// 获取定位地址；
	private void initGps() {
		// The callback stores each fix for submit and shows its address in the position field;
		// onDestroy stops the updates.
		aMap = new AMapLocatinUtil(this, true, aMapLocation -> {
			Latitude = aMapLocation.getLatitude();
			Longitude = aMapLocation.getLongitude();
			address = aMapLocation.getAddress();
			et_tel.setText(address);
		});

		aMap.startLocation();
	}

	/**
	 * PNG is lossless, so the quality value 60 does not change the bytes.
	 */
	public byte[] getbyte(Bitmap bit) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.PNG, 60, os);
		return os.toByteArray();
	}

	/**
	 * Rebuilds the picked-photo grid from bmp after each pick or delete. Each column is a third of
	 * the screen, and an extra add cell appears while fewer than three photos are picked; with 2
	 * photos there are 3 columns.
	 */
	public void gridviewInit() {
		GridAdapter adapter = new GridAdapter(this);
		adapter.setSelectId(0);

		int size = 0;
		if (bmp.size() < 3) {
			size = bmp.size() + 1;
		} else {
			size = bmp.size();
		}

		GridView gridview = findViewById(R.id.gv_img);

		ViewGroup.LayoutParams params = gridview.getLayoutParams();

		// On a 1080-pixel-wide screen with size 2, the width is 1080 * 2 / 3 - 10 = 710.
		int width = ScreenUtil.getInstance(mContext).width * size / 3 - 10;
		params.width = width;
		gridview.setLayoutParams(params);

		gridview.setColumnWidth(ScreenUtil.getInstance(mContext).width / 3 - 10);
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(size);

		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener((parent, view, arg2, arg3) -> {
			try {
				// Hides the keyboard first; getCurrentFocus can return null, and the catch absorbs
				// the resulting exception.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The position equal to bmp.size() is the trailing add cell, which offers camera
			// capture with request code 2. Any other position opens that photo from image_path as
			// a local file.
			if (arg2 == bmp.size()) {
				if (bmp.size() > 3) {
					toast("图片添加已达到上限");
				} else {
					new ActionSheetDialog(this).builder().setTitle("图片来源").setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
								Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								imageUri = IntentUtils.getOutputMediaFileUri(InspectionDetailActivityDetail.this);
								openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
								// From Android N on, the camera app needs write permission on the
								// output Uri granted through the intent.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								}
								startActivityForResult(openCameraIntent, 2);
							}).show();
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt(ImageShowActivity.EXTRA_INDEX, arg2);
				bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
				bundle.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
				skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
			}

		});

		final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
		// Scrolls once to the grid's right edge before the next draw, so the newest cell is
		// visible, then removes itself. Returning false cancels that frame's draw.
		hsvSelectImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				hsvSelectImg.scrollTo(width, 0);
				hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	// 已选图片列表适配器
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * selectId and shape are only stored and returned; getView does not read them.
		 */
		private int selectId = -1;
		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		@Override
		public int getCount() {
			// One extra cell for adding while fewer than three photos are picked; with three, the
			// count is just the photos.
			return (bmp.size() < 3) ? bmp.size() + 1 : bmp.size();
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
			selectId = position;
		}

		public int getSelectId() {
			return selectId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final int id = position;
			// A recycled view brings its holder back through the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_girdview_item, null);
				holder.image = convertView.findViewById(R.id.item_show_image);
				holder.btButton = convertView.findViewById(R.id.item_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position == bmp.size()) {
				holder.image
						.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
				holder.btButton.setVisibility(View.GONE);
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(bmp.get(position));
			}
			// 删除上传的照片
			holder.btButton.setOnClickListener(v -> {
				// Removes the same index from both parallel lists, recycling the bitmap first,
				// then rebuilds the grid.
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

	/**
	 * When the screen closes, deletes every locally stored danger, whether sent or not, and stops
	 * location updates.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dbHandler != null) {
			dbHandler.deleteDangerAll();
		}
		if (aMap != null) {
			aMap.stopLocation(true);
		}
	}

	private Uri imageUri;

	/**
	 * Any non-OK result only refreshes the checklist. Codes 1 and 2 add a compressed photo to both
	 * lists, 1002 sets the position with 0 for a missing coordinate, and CODE_105 writes the
	 * degree into the selected item's first danger.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			adapter.notifyDataSetChanged();
		} else {
		switch (requestCode) {
		case 1:
			filePath = IntentUtils.getPathFromUri(this, data.getData());
			filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
			image_path.add(filePath);
			bitmaps = BitmapFactory.decodeFile(filePath);
			bmp.add(bitmaps);
			gridviewInit();
			break;
		case 2:
			// The camera's output is read from IntentUtils.mediaFile, not from the returned
			// intent.
			filePath = IntentUtils.mediaFile.getAbsolutePath();
			filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
			image_path.add(filePath);
			bitmaps = BitmapFactory.decodeFile(filePath);
			bmp.add(bitmaps);
			gridviewInit();
			break;
		case 1002:
			Latitude = data.getDoubleExtra("lat", 0);
			Longitude = data.getDoubleExtra("lon", 0);
			et_tel.setText(data.getStringExtra("address"));
			break;
		case CODE_105:
			String degree = data.getExtras().getString("degree");
			groupData.get(groupId).getItems().get(childId).getDangerarr().get(0).setDegree(degree);
			adapter.notifyDataSetChanged();
			break;
		}
		}
		
	}
}
