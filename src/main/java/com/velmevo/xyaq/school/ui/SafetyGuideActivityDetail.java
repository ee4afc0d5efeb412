/*
 * Shows one patrol record as a read-only checklist, and for some records lets the user confirm it
 * or start a new scan. initView reads the record's identifiers from the intent extras and creates
 * the list adapter over data. initData then fetches the detail with a GET request and fills in the
 * header, up to three images, the button mode and the item rows. The fetch callback sets
 * hide_check and btn_status before it appends rows and notifies the adapter, so convert reads
 * values that are already set. submit posts the ids of the checked rows and the remark text, and
 * closes the screen when the server answers with status 1.
 */
package com.velmevo.xyaq.school.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.PatrolItemModel;
import com.velmevo.xyaq.school.model.PatrolModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SafetyGuideActivityDetail extends BaseActivity {
	@Bind(R.id.title_bar)
	TitleBarView titleBarView;

	@Bind(R.id.base_listview)
	MyListView listView;

	@Bind(R.id.tv_status)
	TextView teacher_name;

	@Bind(R.id.iv_image1)
	ImageView iv_image1;
	@Bind(R.id.iv_image2)
	ImageView iv_image2;
	@Bind(R.id.iv_image3)
	ImageView iv_image3;
	@Bind(R.id.layout_img)
	LinearLayout layout_img;

	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_content)
	TextView mTvContent;
	@Bind(R.id.ed_content)
	TextView ed_content;
	@Bind(R.id.layout_remark)
	LinearLayout layout_remark;
	@Bind(R.id.ed_remark)
	EditText ed_remark;
	String remark;
	@Bind(R.id.layout_content)
	LinearLayout layout_content;
	@Bind(R.id.btn_submit)
	Button btnSubmit;

	@Bind(R.id.hidden_image_layout_old)
	LinearLayout layout_upload;

	private String mTaskName;
	private String mInspId;
	private String mInspName;
	private String mFlowId;
	private String mTaskTime;
	private String mDataType;
	private String task_type;
	private String is_valid;
	private String date;
	/**
	 * A single FinalHttp instance is used for every submit, and submit sets its timeout before
	 * each post.
	 */
	private FinalHttp fh = new FinalHttp();

	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> image_path = new ArrayList<String>();
	/**
	 * Set only by a successful fetch; the image click listeners read it later, when a user taps an
	 * image.
	 */
	PatrolModel model;

	public SafetyGuideActivityDetail() {
		super(R.layout.activity_safety_guide);
	}

	List<PatrolItemModel> data = new ArrayList<PatrolItemModel>();

	@Override
	public int getTitleName() {
		return R.string.home_patrol;
	}

	CommonAdapter<PatrolItemModel> adapter;

	@Override
	public void initView() {
		// Missing keys fall back to "" and date falls back to today's date from DateUtils. If
		// there are no extras at all, the exception is caught and the fields stay null.
		Bundle extras = getIntent().getExtras();
		try {
			mDataType = extras.getString("data_type", "");
			mTaskName = extras.getString("task_name", "");
			mInspId = extras.getString("insp_id", "");
			mInspName = extras.getString("insp_name", "");
			mFlowId = extras.getString("flow_id", "");
			mTaskTime = extras.getString("task_time", "");
			task_type = extras.getString("task_type", "");
			is_valid = extras.getString("is_valid", "");
			date = extras.getString("date", DateUtils.getToDate(""));
		}catch(Exception e){
		    e.printStackTrace();
        }

		mTvContent.setText(mTaskTime);
		mTvTitle.setText(mTaskName);

		titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
		titleBarView.setTitleText(mInspName);
		titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		titleBarView.setBtnLeftOnclickListener((view) -> defaultFinish(SkipType.RIGHT_OUT));


		// Binds one row per PatrolItemModel in data; the rows are display-only.
		adapter = new CommonAdapter<PatrolItemModel>(mContext, data, R.layout.list_item_record_detail) {
			@Override
			public void convert(MyViewHolder holder, final PatrolItemModel model) {
				holder.setText(R.id.tv_item_title, model.getPatrolTitle());
				CheckBox cb = (CheckBox) holder.getView(R.id.cb_content);
				TextView state = (TextView) holder.getView(R.id.tv_danger_state1);

				// Only the first danger entry is shown. Tapping it opens DangerDetailActivity with
				// a LocalDangerModel that carries just the id. Integer.valueOf throws on a
				// non-numeric danger_id.
				if (model.getDangerarr() != null && model.getDangerarr().size() > 0) {
					state.setVisibility(View.VISIBLE);
					state.setText("隐患:" + model.getDangerarr().get(0).getDanger_code() + "\t\t上传人:" + model.getDangerarr().get(0).getCreate_user());
					state.setOnClickListener(v -> {
						LocalDangerModel models = new LocalDangerModel();

						models.setId(Integer.valueOf(model.getDangerarr().get(0).getDanger_id()));
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", models);

						skip(DangerDetailActivity.class, bundle, SkipType.RIGHT_IN);
					});
				} else {
					state.setVisibility(View.GONE);
				}
				// Read-only check state; hidden entirely when hide_check is "1"
				if (hide_check.equals("1")) {
					cb.setVisibility(View.GONE);
				} else {
					cb.setVisibility(View.VISIBLE);
					cb.setEnabled(false);
					// A value of "0" leaves the box unchecked; any other value, such as "1",
					// checks it.
					if (model.getIs_check().equals("0")) {
						cb.setChecked(false);
					} else {
						cb.setChecked(true);
					}
				}
			}
		};

		listView.setAdapter(adapter);
	}

	String name[] ;
	/**
	 * Appends each shown URL to images, so a URL's position in the list follows display order, not
	 * slot number.
	 */
	private void setImage(ImageView mIvImage, String img) {
		images.add(img);
		mIvImage.setVisibility(View.VISIBLE);
		ImageUtils.display(mIvImage, img, 6);
	}

	private String hide_check;
	private int btn_status = 0;
	/**
	 * A raw list of URL strings, passed as-is to ImageShowActivity as the gallery.
	 */
	ArrayList images = new ArrayList();

	@Override
	public void initData() {
		// The dialog shown here is dismissed in onFinished, which runs after both success and
		// error.
		loading.show();
		String url = AppShareData.getHost() + "/Api/Inspection/new_detail";
		RequestParams params = new RequestParams(url);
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
				LogUtils.i("护导详情", s);
				ResponseVO res = HttpUtils.getRes(s);
				// A status of "1" means success; any other status only shows the server's message.
				if (res.getStatus().equals("1")) {
					// The same host string is parsed twice: once into PatrolModel for the header
					// fields, and once as a raw JSONObject so the items array can be read by hand.
					model = JSON.parseObject(res.getHost(), PatrolModel.class);
					JSONObject json = JSON.parseObject(res.getHost());
					teacher_name.setText(model.getUser_name());
					hide_check = model.getHide_check();
					btn_status = model.getBtn_status();
					boolean isVisibility = false;
					if (!TextUtil.isEmpty(model.getImg1())) {
						setImage(iv_image1, model.getImg1());
						isVisibility = true;

						// The index comes from images at tap time. Example: img1 is empty while
						// img2 and img3 are set, so images is [img2, img3], and tapping iv_image3
						// opens the gallery at index 1.
						iv_image1.setOnClickListener(v->showImage(images.indexOf(model.getImg1())));
					}
					if (!TextUtil.isEmpty(model.getImg2())) {
						setImage(iv_image2, model.getImg2());
						isVisibility = true;

						iv_image2.setOnClickListener(v->showImage(images.indexOf(model.getImg2())));
					}
					if (!TextUtil.isEmpty(model.getImg3())) {
						setImage(iv_image3, model.getImg3());
						isVisibility = true;

						iv_image3.setOnClickListener(v->showImage(images.indexOf(model.getImg3())));
					}
					// The image row stays at its layout default unless at least one of the three
					// URLs was non-empty.
					if (isVisibility) {
						layout_img.setVisibility(View.VISIBLE);
					}

					layout_upload.setVisibility(View.GONE);

					// btn_status 2 is the only case in which the button calls submit.
					if (model.getBtn_status() == 2) {
						//补卡
						btnSubmit.setVisibility(View.VISIBLE);
						layout_upload.setVisibility(View.GONE);
						ed_content.setHint("请填写补卡备注");
						btnSubmit.setText("确定补卡");
						btnSubmit.setOnClickListener(v->{
							submit();
						});
					} else {
						// The scan button appears only when the record belongs to the logged-in
						// user and is_valid is "2"; otherwise the button is hidden.
						if (AppShareData.getUserId().equals(model.getUser_id()) && is_valid.equals("2")) {
							//重新巡查
							btnSubmit.setText("扫码巡查");
							btnSubmit.setVisibility(View.VISIBLE);
							btnSubmit.setOnClickListener(v -> {
								skip(CaptureActivity.class, SkipType.RIGHT_IN);
							});
						} else {
							btnSubmit.setVisibility(View.GONE);
						}
						// When is_valid is "1", the stored remark is shown, or "无" if it is empty.
						if (is_valid.equals("1")) {
								ed_content.setText(TextUtil.isEmptyText(model.getRemark(), "无"));
						}
						// When is_valid is "3", the content area is replaced by a disabled remark
						// field that shows sub_remark.
						if (is_valid.equals("3")) {
							layout_remark.setVisibility(View.VISIBLE);
							layout_content.setVisibility(View.GONE);
								ed_remark.setText(TextUtil.isEmptyText(model.getSub_remark(), "无"));
							ed_remark.setEnabled(false);
						}
					}
					// Each JSON item becomes one row with its name, id and check flag. New rows
					// are appended to data, which backs both the adapter and submit.
					JSONArray jarry = JSON.parseArray(json.getString("items"));
					for (int i = 0; i < jarry.size(); i++) {
						JSONObject j = jarry.getJSONObject(i);
						PatrolItemModel model = new PatrolItemModel();
						model.setPatrolTitle(j.getString("name"));
						model.setPatrolId(j.getString("item_id"));
						model.setIs_check(j.getString("is_check"));
						JSONArray jarry2 = JSON.parseArray(j.getString("dangerarr"));
						List<PatrolItemModel> d = new ArrayList<>();
						// only the first danger entry is kept
						if (jarry2.size() > 0) {
							JSONObject j2 = jarry2.getJSONObject(0);
							PatrolItemModel m = new PatrolItemModel();
							m.setDanger_id(j2.getString("danger_id"));
							m.setDanger_code(j2.getString("danger_code"));
							m.setCreate_user(j2.getString("create_user"));
							d.add(m);
						}
						model.setDangerarr(d);
						data.add(model);
					}
					// Called once after all rows are appended, so convert runs with hide_check
					// already set.
					adapter.notifyDataSetChanged();
				} else {
					toast(res.getMsg());
				}
			}


			@Override
			public void onError(Throwable throwable, boolean b) {
				LogUtils.i("护导详情error", "" + throwable.toString());
				// Network failures and timeouts both show the time-out message; the dialog is
				// closed in onFinished.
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

	@Override
	public void onClick(View v) {

	}

	/**
	 * Opens the gallery at the given index over the full images list.
	 */
	private void showImage(int index){
		Bundle bundle = new Bundle();
		bundle.putInt(ImageShowActivity.EXTRA_INDEX, index);
		bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
		skip(ImageShowActivity.class, bundle, SkipType.RIGHT_IN);
	}

	/**
	 * Sends the checked item ids as one comma-separated string. Example: ids 5, 7 and 9 with
	 * is_check "1", "0", "1" give "5,9"; if nothing is checked, the string is empty.
	 */
	public void submit() {
		loading.setText("正在上传...");
		loading.show();
		StringBuffer sb = new StringBuffer();
		boolean isfirst = true;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getIs_check().equals("1")) {
				if (isfirst) {
					sb.append(data.get(i).getPatrolId());
					isfirst = false;
				} else {
					sb.append(",");
					sb.append(data.get(i).getPatrolId());
				}
			}
		}


		AjaxParams ap = new AjaxParams();
		ap.put("flow_id", mFlowId);
		ap.put("pid", AppShareData.getUserId());
		ap.put("account_id", AppShareData.getEnterpriseId());
		ap.put("insp_id", mInspId);
		// btn_status is the value from the last fetch, sent back as text.
		ap.put("btn_status", "" + btn_status);
		ap.put("data_type", mDataType);
		// The text from ed_content is sent as sub_remark when is_valid is "4", and as remark in
		// every other case.
		if (is_valid.equals("4")) {
			ap.put("sub_remark", ed_content.getText().toString());
		}else {
			ap.put("remark",  ed_content.getText().toString());
		}
		ap.put("itemids_arr", sb.toString());
		// The position, coordinate and image fields are sent as empty strings.
		ap.put("position", "");
		ap.put("longitude", "");
		ap.put("latitude", "");
		ap.put("img1", "");
		ap.put("img2", "");
		ap.put("img3", "");
		// The timeout is 60000 ms, that is one minute, for this post.
		fh.configTimeout(60000);
		fh.post(AppShareData.getHost() + "/Api/Inspection/new_saveinfo", ap, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.i("巡查数据error", "" + t.toString());
				toast(R.string.time_out);
				loading.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					LogUtils.i("巡查数据", "" + s);
					JSONObject json = JSON.parseObject(s);
					toast(json.getString("msg"));
					// Success closes the screen. The dialog is dismissed on every path: failure, a
					// non-1 status, or JSON that cannot be parsed.
					if (json.getIntValue("status") == 1) {
						loading.dismiss();
						defaultFinish(SkipType.RIGHT_OUT);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
