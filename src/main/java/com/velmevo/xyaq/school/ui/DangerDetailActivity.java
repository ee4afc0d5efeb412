/*
 * Shows one hazard report and lets the current user act on it according to its status and the
 * user's role. initView reads the user, host and enterprise ids from AppShareData and the report
 * from the launching Intent, then builds the shared picker popup; initData fetches the detail,
 * fills the views and builds the assignee, category and history lists. It then calls initLayout,
 * which picks the captain or non-captain layout and wires the submit button to one of three POST
 * requests: assign, handle or accept. Picker adapters write the chosen assignee, degree or
 * category into fields those requests read. Rectification photos are kept in the index-aligned
 * lists image_path and bmp.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.DangerInfoModel;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.GlideLoadUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyListView;
import com.velmevo.xyaq.school.view.MyReboundScrollView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 隐患详细
 */
public class DangerDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set from the launching Intent's data and sent as the id query parameter of the detail
	 * request. It stays 0 when the Intent carries no data extra.
	 */
	private int hiddenId = 0;// 隐患Id

	/**
	 * Its checked state becomes auth_change "1" or "0" in the assign request.
	 */
	@Bind(R.id.check)Switch check;
	@Bind(R.id.hidden_title)TextView hidden_title;// 隐患标题
	@Bind(R.id.hidden_address)TextView hidden_address;// 隐患地点
	@Bind(R.id.hidden_content)EditText hidden_content;// 隐患概述
	@Bind(R.id.ed_remark)EditText ed_remark;
	@Bind(R.id.ed_remark_accept)EditText ed_remark_accept;
	@Bind(R.id.tv_type)TextView tv_type;// 隐患种类
	@Bind(R.id.tv_state)TextView tv_state;// 隐患状态
	@Bind(R.id.tv_time)EditText tv_time;// 隐患时间
	@Bind(R.id.btn_submit)Button btn_submit;// 按钮

	@Bind(R.id.hidden_img1)ImageView hidden_img1;
	@Bind(R.id.hidden_img2)ImageView hidden_img2;
	@Bind(R.id.hidden_img3)ImageView hidden_img3;

	@Bind(R.id.hidden_img1_advice)ImageView hidden_img1_zg;
	@Bind(R.id.hidden_img2_advice)ImageView hidden_img2_zg;
	@Bind(R.id.hidden_img3_advice)ImageView hidden_img3_zg;

	// 隐患视频
	@Bind(R.id.hidden_video) ImageView hidden_video;// 视频缩略图
	@Bind(R.id.hidden_video_fl) FrameLayout hidden_video_fl;
	private String video_url;// 播放地址
	private String video_img = "";
	/**
	 * hasImage is set by any hazard image or by a video thumbnail; initData hides imageLayout when
	 * it stays false. hasImagezg plays the same role for the rectification block and is only set
	 * through setImage.
	 */
	boolean hasImage = false;
	boolean hasImagezg = false;

	@Bind(R.id.tv_appoint)TextView tv_appoint;
	@Bind(R.id.tv_danger_degree)TextView tv_danger_degree;//选择隐患等级
	@Bind(R.id.iv_degree)ImageView iv_degree;
	@Bind(R.id.layout_degree)LinearLayout layout_degree;
	@Bind(R.id.layout_degree_line)View layout_degree_line;
	@Bind(R.id.layout_appoint)LinearLayout layout_appoint;
	@Bind(R.id.layout_accept)RelativeLayout layout_accept;
	@Bind(R.id.layout_appoint_line)View layout_appoint_line;
	@Bind(R.id.layout_remark_accept_line)View layout_remark_accept_line;
	@Bind(R.id.layout_accept_line)View layout_accept_line;
	@Bind(R.id.layout_accept_view)View layout_accept_view;
	@Bind(R.id.tv_appoint_hint) TextView tvAppointhHitn;
	@Bind(R.id.tv_remark)TextView tv_remark;
	@Bind(R.id.iv_leibie)ImageView iv_leibie;
	@Bind(R.id.title_bar)TitleBarView mTitleBarView;
	@Bind(R.id.hidden_image_layout)LinearLayout imageLayout;
	@Bind(R.id.hidden_image_layout_advice)LinearLayout imageLayoutzg;
	@Bind(R.id.hidden_image_layout_old)LinearLayout hidden_image_layout_old;
	@Bind(R.id.layout_remark)LinearLayout layout_remark;
	@Bind(R.id.layout_remark_accept)LinearLayout layout_remark_accept;
	@Bind(R.id.ll_type)LinearLayout ll_type;
	@Bind(R.id.layout_time)LinearLayout layout_time;
	@Bind(R.id.ll_type_line)View ll_type_line;
	@Bind(R.id.danger_ls)MyListView danger_ls;
	@Bind(R.id.scrollView)MyReboundScrollView scrollView;

	/**
	 * Image URLs from the detail response. An empty hazard URL hides its slot, and image1 to
	 * image3 are also handed to the revoke screen.
	 */
	String image1,image2,image3;
	String zgimage1,zgimage2,zgimage3;
	/**
	 * Status code string from the server. initData, initLayout, the picker adapter and setsubmit2
	 * branch on "0", "1", "3", "5" and "6".
	 */
	private String Dangerstatus;
	/**
	 * Compared with pid to decide whether the current user is the person handling the report.
	 */
	private String acceptpid;//处理人id，
	/**
	 * Required completion time in hours, kept as text. The server's "0" is turned into an empty
	 * string so the field shows its hint instead.
	 */
	private String do_time;
	/**
	 * 1 selects the captain layout in initLayout; any other value selects the non-captain one.
	 */
	private int isCaptain;

	/**
	 * "1" gives the handler the person picker for passing the report on; "0" gives the photo grid
	 * and remark for handling it directly.
	 */
	private String auth_change; //是否允许指派人整改权限
	/**
	 * Cancellation reasons, matched by id against cancel_stat when the status is 5.
	 */
	private List<CallVO> cause = CommonUtil.getDangerCause();

	/**
	 * Filled from teamarr in initData. For status "1" an entry with id "0" is put at its head so
	 * the handler can choose to handle the report personally.
	 */
	private List<CallVO> teamarrlist = new ArrayList<>();//处理人列表
	private List<CallVO> categoryarrlist = new ArrayList<>();//隐患类别列表
	private String category_name ="";//隐患类别
	private String degree_id;//隐患等级
	private String degree_name = "";//隐患等级

	private int id;//隐患id
	/**
	 * Every history entry from flowarr, in server order. initLayout reverses it in place before
	 * handing it to LsAapter. list0, list1 and list2 hold the same entries, split by their
	 * position in flowarr.
	 */
	private List<CallVO> listall = new ArrayList<>(); //所有流程
	private List<CallVO> list0 = new ArrayList<>();
	private List<CallVO> list1 = new ArrayList<>();
	private List<CallVO> list2 = new ArrayList<>();

	/**
	 * Assignee chosen in the person picker and sent as acceptpid. setsubmit2 clears it, together
	 * with acceptusername, when the id "0" entry is submitted with photos.
	 */
	private String newacceptpid = "";//新处理人
	private String acceptusername = "";// 隐患处理人
	/**
	 * Category id chosen in the category picker. The assign button refuses to submit while it is
	 * empty.
	 */
	private String category = "";// 隐患种类
	/**
	 * Degree chosen in the degree picker. degreeid falls back to "4" in the assign request, while
	 * degreename must be set before that request is sent.
	 */
	private String degreeid;
	private String degreename;

	/**
	 * Filled in initData when a team entry's name equals the user's nickname.
	 */
	String tempId; //临时变量保存指派人id
	String tempName;//临时变量保存指派人名称

	LocalDangerModel hiddenData = null;

	/**
	 * Degree levels: first the list from CommonUtil.getGradeTypes, then replaced in place by
	 * getDangerLevel's response. showDegree and the degree picker read it, and showDegree uses
	 * index 3 as its fallback title.
	 */
	List<BaseItem> mListType = CommonUtil.getGradeTypes();

	private ListView pop_ls2;

	/**
	 * A single popup reused by the person, degree and category pickers. Each opener swaps
	 * pop_ls2's adapter and pop2_tv's text before showing it.
	 */
	private PopupWindow pop2;

	private TextView pop2_tv;

	FinalHttp fh = new FinalHttp();
	private String pid;//用户Id
	private String host;
	private String accountid;//企业id
	String remark;

	/**
	 * Paths of rectification photos, index-aligned with bmp. onActivityResult appends to both
	 * lists, and the grid's delete button removes the same index from both.
	 */
	public ArrayList<String> image_path = new ArrayList<>();
	public List<Bitmap> bmp = new ArrayList<>();

	/**
	 * Output URI for a camera capture, set just before the camera Intent starts.
	 */
	Uri imageUri;

	//撤销标识
	public static final int Revoke_REQUEST_CODE = 5;
	/**
	 * Request codes for the revoke and evaluate screens. onActivityResult tells their results
	 * apart from gallery (1) and camera (2) results by these values.
	 */
	public static final int Evaluate_REQUEST_CODE = 4;

	/**
	 * URLs passed to the viewer when any displayed image is tapped. setImage appends them in call
	 * order: hazard images first, then rectification images.
	 */
	ArrayList<String> images = new ArrayList<>();
	DangerInfoModel info;

	/**
	 * Set once an evaluation comes back, so the back button then reports RESULT_OK to the caller.
	 */
	boolean isok = false;
	String filePath;

	@Override
	public int getTitleName() {
		return R.string.title_danger_detail;
	}

	public DangerDetailActivity(){
		// Hands the layout resource to BaseActivity's constructor.
		super(R.layout.activity_danger_detail);
	}

	@Override
	public void initView() {
		// Starts the degree-level request before anything else. Its callback refills mListType,
		// which showDegree and the degree picker read later.
		getDangerLevel();
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		mTitleBarView.setBtnLeft(R.mipmap.ic_back1, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(getTitleName());
		mTitleBarView.setBtnLeftOnclickListener(this);

		host = AppShareData.getHost();
		pid = AppShareData.getUserId();
		accountid = AppShareData.getEnterpriseId();

		Bundle bundle = getIntent().getExtras();
		// Without a data extra, hiddenData stays null and hiddenId stays 0.
		if (bundle.containsKey("data")) {
			hiddenData = (LocalDangerModel) bundle.get("data");
			// Defaults is_rate to "0" so the later equals("1") checks on hiddenData have a value
			// to compare.
			if(TextUtil.isEmpty(hiddenData.getIs_rate())){
				hiddenData.setIs_rate("0");
			}
			hiddenId = hiddenData.getId();
		}
		hidden_img1.setOnClickListener(this);
		hidden_img2.setOnClickListener(this);
		hidden_img3.setOnClickListener(this);
		hidden_img1_zg.setOnClickListener(this);
		hidden_img2_zg.setOnClickListener(this);
		hidden_img3_zg.setOnClickListener(this);
		// The popup must exist before the layout step installs the listeners that show it.
		initPop2();
	}

	/**
	 * 获取隐患详情
	 */
	@Override
	public void initData() {
		// Fetches the report detail using pid and hiddenId from initView. The loading dialog is
		// dismissed in onFinished, which xUtils calls after success, error or cancel.
		loading.setText("正在加载...");
		loading.show();
		RequestParams params = new RequestParams(AppShareData.getHost()+"/index.php/Api/Danger/detail.html");
		params.addQueryStringParameter("pid",pid);
		params.addQueryStringParameter("id",String.valueOf(hiddenId));
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("隐患详情："+s);
				// The body is parsed as a Result wrapping DangerInfoModel. Only status 1 fills the
				// screen; any other status shows a toast.
				Result<DangerInfoModel> result = JSON.parseObject(s,new TypeReference<Result<DangerInfoModel>>() {});
				if (result.getStatus()==1){
					info = result.getData();
					DangerInfoModel.DangerinfoBean dangerinfo = info.getDangerinfo();
					isCaptain = info.getIs_captain();
					hidden_title.setText("隐患标题:\t"+dangerinfo.getTitle());
					hidden_content.setText(dangerinfo.getDescription());
					hidden_content.setEnabled(false);
					hidden_address.setText(dangerinfo.getPosition());
					Dangerstatus = dangerinfo.getStatus();
					acceptpid = dangerinfo.getAcceptpid();
					auth_change = dangerinfo.getAuth_change();
					category_name = dangerinfo.getCategory_name();
					degree_id = dangerinfo.getDanger_degree();
					video_img = dangerinfo.getVideo_img();
					video_url = dangerinfo.getVideo_url();
					// A do_time of "0" means no time was set. It becomes empty, so tv_time shows
					// its hint rather than 0.
					do_time = dangerinfo.getDo_time().equals("0")? "": dangerinfo.getDo_time();
					tv_time.setText(do_time);
					//视频
					if (!TextUtil.isEmpty(video_img)) {
						hidden_video_fl.setVisibility(View.VISIBLE);
						hasImage = true;
						ImageUtils.display(hidden_video, video_img, 6);
						hidden_video_fl.setOnClickListener(v -> {
							Bundle bundle1 = new Bundle();
							bundle1.putString("url", video_url);
							bundle1.putString("urlImage", video_img);
							skip(MyVideoPlayer.class, bundle1, SkipType.RIGHT_IN);
						});
					}

					// The numeric id parsed here, not hiddenId, is what the revoke, evaluate and
					// submit requests send.
					id = Integer.valueOf(dangerinfo.getId());
					if (info.getTeamarr()!=null){
						for (int i = 0; i < info.getTeamarr().size(); i++) {
							CallVO data = new CallVO();
							data.setId(info.getTeamarr().get(i).getAcceptpid());
							data.setName(info.getTeamarr().get(i).getAcceptusername());
							//保存当前用户在处理人列表中的id和name
							if (info.getTeamarr().get(i).getAcceptusername().equals(AppShareData.getNickName())){
								tempId = info.getTeamarr().get(i).getAcceptpid();
								tempName = info.getTeamarr().get(i).getAcceptusername();
							}

							teamarrlist.add(data);
						}
					}

					// For status "1" an entry with id "0" is inserted at index 0. setsubmit2 and
					// the person picker recognise it by its name.
					if (Dangerstatus.equals("1")) {//有人指派，处理时
						CallVO data0 = new CallVO();
						data0.setId("0");
						data0.setName("自己处理");
						teamarrlist.add(0,data0);
					}
					List<DangerInfoModel.CategoryarrBean> arr = info.getCategoryarr();
					for (int i = 0; i < arr.size(); i++) {
						CallVO data =new CallVO();
						data.setId(arr.get(i).getId());
						data.setName(arr.get(i).getName());
						categoryarrlist.add(data);
					}

					try {
						// flowarr is JSON text whose element 0 is an object, element 1 an array of
						// objects and element 2 an object. Each becomes a CallVO with content as
						// name, time as id, and remark. Example: a start event, two steps and a
						// final event give listall [start, step1, step2, final]. A missing element
						// 1 makes getJSONArray throw; the exception is printed, and the entries
						// gathered so far stay.
						JSONArray arr2 =new JSONArray(info.getFlowarr());
						JSONObject o1 = arr2.optJSONObject(0);
						if (o1!=null){
							CallVO cv1 = new CallVO();
							cv1.setName(o1.optString("content"));
							cv1.setId(o1.optString("time"));
							cv1.setRemark(o1.optString("remark"));
							list0.add(cv1);
							listall.add(cv1);
						}

						JSONArray arr3 = arr2.getJSONArray(1);
						for (int i = 0; i < arr3.length(); i++) {
							JSONObject o2 = arr3.optJSONObject(i);
							CallVO cv2 = new CallVO();
							cv2.setName(o2.optString("content"));
							cv2.setId(o2.optString("time"));
							cv2.setRemark(o2.optString("remark"));
							list1.add(cv2);
							listall.add(cv2);
						}

						JSONObject o3 = arr2.optJSONObject(2);
						if (o3!=null){
							CallVO cv3 = new CallVO();
							cv3.setName(o3.optString("content"));
							cv3.setId(o3.optString("time"));
							cv3.setRemark(o3.optString("remark"));
							list2.add(cv3);
							listall.add(cv3);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// initLayout runs before the remark and status handling below, so the
					// layout_remark visibility set there can be switched back on by the code that
					// follows.
					initLayout();

					image1 = dangerinfo.getImg();
					image2 = dangerinfo.getImg2();
					image3 = dangerinfo.getImg3();
					zgimage1 = dangerinfo.getZgimg();
					zgimage2 = dangerinfo.getZgimg2();
					zgimage3 = dangerinfo.getZgimg3();
					// A non-empty hazard URL goes through setImage, which also appends it to
					// images and sets hasImage. An empty one hides its slot.
					if (!TextUtil.isEmpty(image1)){
						setImage(hidden_img1,image1);
					} else {
						hidden_img1.setVisibility(View.GONE);
					}

					if (!TextUtil.isEmpty(image2)) {
						setImage(hidden_img2,image2);
					} else {
						hidden_img2.setVisibility(View.GONE);
					}
					if (!TextUtil.isEmpty(image3)) {
						setImage(hidden_img3,image3);
					} else {
						hidden_img3.setVisibility(View.GONE);
					}

					//整改图片
					if (!TextUtil.isEmpty(zgimage1)){
						setImage(hidden_img1_zg,zgimage1);
					}
					if (!TextUtil.isEmpty(zgimage2)){
						setImage(hidden_img2_zg,zgimage2);
					}
					if (!TextUtil.isEmpty(zgimage3)){
						setImage(hidden_img3_zg,zgimage3);
					}


					//备注
					if (!TextUtil.isEmpty(dangerinfo.getRemark())){
						layout_remark.setVisibility(View.VISIBLE);
						ed_remark.setText(dangerinfo.getRemark());
					}

					// For an accepted report the remark block shows and the acceptance-remark
					// input is hidden.
					if (Dangerstatus.equals("6")){
						layout_remark.setVisibility(View.VISIBLE);
						layout_remark_accept.setVisibility(View.GONE);
						layout_remark_accept_line.setVisibility(View.GONE);
					}

					if (!hasImage) {
						imageLayout.setVisibility(View.GONE);
					}

					if(hasImagezg) {
						imageLayoutzg.setVisibility(View.VISIBLE);
					} else {
						imageLayoutzg.setVisibility(View.GONE);
					}

					// Integer.valueOf needs a numeric status. Codes other than 0, 1, 3, 5 and 6
					// leave tv_state as it is.
					switch (Integer.valueOf(Dangerstatus)){
						case 0:
							tv_state.setText("已报告，待指派");
							break;
						case 1:
							tv_state.setText("已指派,待处理");
							break;
						case 3:
							tv_state.setText("已处理，待验收");
							break;
						case 5:
							tv_state.setText("已撤销");
							layout_remark.setVisibility(View.VISIBLE);
							tv_remark.setText("撤销原因:");
							// Shows the name of the first cancellation reason whose id equals
							// cancel_stat. With no match, ed_remark keeps whatever was set above.
							for (CallVO aCause : cause) {
								if (aCause.getId().equals(dangerinfo.getCancel_stat())) {
									ed_remark.setText(aCause.getName());
									break;
								}
							}
							break;
						case 6:
							if (TextUtil.isEmpty(dangerinfo.getRemark())){
								layout_remark.setVisibility(View.VISIBLE);
								ed_remark.setText("无");
							}
							tv_state.setText("已验收");
							break;
					}
				}
				else {
					toast("暂无数据");
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// On a network or parse error the exception is shown and no layout or lists are
				// built; onFinished still closes the dialog.
				Util.showException(throwable);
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
	 * 获取隐患严重等级
	 */
	public void getDangerLevel(){
		// This path has no /index.php prefix, unlike the detail request. On status 1, mListType is
		// cleared and refilled in place, so adapters built on it afterwards see the new levels. On
		// failure the initial levels stay.
		RequestParams params = new RequestParams(AppShareData.getHost()+"/Api/Danger/getLevelData");
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String s) {
				LogUtils.i("隐患严重等级：" + s);
				Result<List<BaseItem>> res = JSON.parseObject(s,new TypeReference<Result<List<BaseItem>>>() {});
				if (res.getStatus() == 1) {
					mListType.clear();
					mListType.addAll(res.getData());
				} else {
					ToastUtils.show(res.getMsg());
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				ToastUtils.show("获取隐患严重等级异常");
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void onClick(View view) {
		// Handles the title bar's left button and the six image views. Back returns RESULT_OK only
		// after an evaluation came back; any image opens the viewer on the full images list with
		// no start index.
		switch (view.getId()) {
			case R.id.title_btn_left:
				if (isok) {
					setResult(RESULT_OK);
				}
				defaultFinish(SkipType.RIGHT_OUT);
				break;
			case R.id.hidden_img1:
			case R.id.hidden_img2:
			case R.id.hidden_img3:
			case R.id.hidden_img1_advice:
			case R.id.hidden_img2_advice:
			case R.id.hidden_img3_advice:
				Bundle bundle = new Bundle();
				bundle.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, images);
				skip(ImageShowActivity.class,bundle, SkipType.RIGHT_IN);
				break;
			default:
				break;
		}
	}

	/**
	 * Picks the action layout by role, then shows the history newest first. Reversing listall in
	 * place turns [start, step, final] into [final, step, start], so LsAapter's position 0 is the
	 * latest event.
	 */
	private void initLayout() {
		if (isCaptain==1){
			isCaptain();
		}else {
			notCaptain();
		}
		Collections.reverse(listall);
		danger_ls.setAdapter(new LsAapter(listall));
		// Returns the rebound scroll view to the top once the list content is set.
		scrollView.scrollTo(0,0);//滑动到顶部
		scrollView.smoothScrollBy(0,0);
	}

	/**
	 * 管理人员的操作界面
	 */
	public void isCaptain() {
		// The right title button opens the revoke screen with the report's text, media and id. A
		// RESULT_OK from that screen closes this one too, as handled in onActivityResult.
		mTitleBarView.setBtnRight(R.string.title_cancel_danger);
		mTitleBarView.setBtnRightOnclickListener(view -> {
			Bundle bundle = new Bundle ();
			bundle.putString("hidden_content", hidden_content.getText().toString());
			bundle.putString("hidden_address", hidden_address.getText().toString());
			bundle.putString("Dangerstatus", Dangerstatus);
			// An empty do_time is sent as "0", reversing the mapping done in initData.
			bundle.putString("do_time", TextUtil.isEmptyText(do_time, "0"));
			bundle.putString("image1", image1);
			bundle.putString("image2", image2);
			bundle.putString("image3", image3);
			bundle.putString("video_img", video_img);
			bundle.putString("video_url", video_url);
			bundle.putString("type", TextUtil.isEmptyText(tv_type.getText().toString(),"无"));
			bundle.putString("id", id+"");
			skip(DangerRevokeActivity.class, Revoke_REQUEST_CODE, bundle, SkipType.RIGHT_IN);
		});
		// Status "0": the captain assigns the report, so the time, remark, assignee, degree and
		// category inputs are enabled.
		if (Dangerstatus.equals("0")) {//未处理
			tv_time.setHint("(1-72小时)");
			tv_time.setEnabled(true);
			tv_time.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int min = 1;
					int max = 72;
					if (start >= 0 && min != -1 && max != -1) {// 如果设置标准,进行判断
						try {
							int num = Integer.parseInt(s.toString());// 当前的数字
							if (num > max) {// 如果大于标准
								s = String.valueOf(max);
								tv_time.setText(s);
								toast("要求完成时间不能大于" + s + "小时");
							} else if (num < min) {// 如果小于标准
								s = String.valueOf(min);
								tv_time.setText(s);
								toast("要求完成时间不能小于" + s + "小时");
							}
						} catch (NumberFormatException e) {
							LogUtils.e("ontextchanged", "==" + e.toString());
						}

					}
				}
				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
			layout_remark.setVisibility(View.VISIBLE);
			tv_remark.setText("指派整改备注");
			ed_remark.setHint("填写指派的意见或建议");
			layout_appoint.setVisibility(View.VISIBLE);
			layout_appoint_line.setVisibility(View.VISIBLE);
			layout_degree.setVisibility(View.VISIBLE);
			layout_degree_line.setVisibility(View.VISIBLE);
			layout_accept.setVisibility(View.VISIBLE);
			layout_accept_view.setVisibility(View.VISIBLE);

			// Opens the shared popup as the person picker over teamarrlist and dims the window to
			// 0.8.
			layout_appoint.setOnClickListener(v -> {
				pop2_tv.setText("选择人员");
				pop_ls2.setAdapter(new Myadapter(teamarrlist));
				pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
				Util.backgroundAlpha(this, 0.8F);
			});

			tv_danger_degree.setOnClickListener(v -> {
				pop2_tv.setText("选择隐患严重等级");
				pop_ls2.setAdapter(new Myadapter1(mListType));
				pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
				Util.backgroundAlpha(this, 0.8F);
			});

			tv_type.setOnClickListener(v -> {
				pop2_tv.setText("隐患类别");
				pop_ls2.setAdapter(new Myadapter2(categoryarrlist));
				pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
				Util.backgroundAlpha(this, 0.8F);
			});

			btn_submit.setText("指派隐患");
			// Checks category, time, assignee and degree in that order and toasts the first one
			// missing; a do_time of "0" counts as missing. The 1..72 range is checked again before
			// setsubmit1 runs.
			btn_submit.setOnClickListener(v -> {//点击事件
				do_time = tv_time.getText().toString();
				if (TextUtil.isEmpty(category)) {
					toast("请选择隐患种类");
				} else if (do_time.equals("0")|| do_time.length() == 0) {
					toast("请填写隐患要求完成时间");
				} else if (TextUtil.isEmpty(acceptusername)) {
					toast("请选择处理人");
				} else if (TextUtil.isEmpty(degreename)) {
					toast("请选择隐患严重程度");
				} else {
					int dotime = Integer.valueOf(do_time);
					if (!(dotime<1 || dotime>72)) {
						setsubmit1();
					} else {
						toast("要求完成时间范围（1-72小时）");
					}
				}
			});
		} else if (Dangerstatus.equals("1")) {//已指派，待处理
			// Status "1": the stored degree is shown read-only, and only the assigned user gets a
			// submit button. With auth_change "1" that user may pick another handler; otherwise
			// the photo grid and remark appear.
			showDegree();
			if (pid.equals(acceptpid)) {//当前用户为处理人
				btn_submit.setText("处理隐患");
				btn_submit.setOnClickListener(v -> setsubmit2());

				if (auth_change.equals("1")) {
					layout_appoint.setVisibility(View.VISIBLE);
					layout_appoint_line.setVisibility(View.VISIBLE);
					layout_appoint.setOnClickListener(v -> {
						pop2_tv.setText("选择人员");
						pop_ls2.setAdapter(new Myadapter(teamarrlist));
						pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
						Util.backgroundAlpha(this, 0.8F);
					});
				} else {
					hidden_image_layout_old.setVisibility(View.VISIBLE);
					layout_remark.setVisibility(View.VISIBLE);
					ed_remark.setHint("填写整改的意见或建议");
					gridviewInit();
				}
			}else {
				btn_submit.setVisibility(View.GONE);
			}
		} else if (Dangerstatus.equals("3")) {//待验收
			// Status "3": an action sheet calls setsubmit3 with flag 1 to accept or 0 to reject,
			// sending the acceptance remark.
			showDegree();
			layout_remark_accept.setVisibility(View.VISIBLE);
			layout_remark_accept_line.setVisibility(View.VISIBLE);
			btn_submit.setText("验收隐患");
			btn_submit.setOnClickListener(v ->
					new ActionSheetDialog(this).builder()
							.setCancelable(true)
							.setCanceledOnTouchOutside(true)
							.addSheetItem("验收", ActionSheetDialog.SheetItemColor.BG, which -> setsubmit3(1))
							.addSheetItem("不通过",ActionSheetDialog.SheetItemColor.BG,which->setsubmit3(0))
							.show()
			);
		} else if (Dangerstatus.equals("6")) {//已验收，评价
			// Status "6": the button opens the evaluation screen. Only its label depends on
			// is_rate.
			showDegree();
			mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
			btn_submit.setVisibility(View.VISIBLE);
			if (hiddenData.getIs_rate().equals("1")){//已评价
				btn_submit.setText("查看隐患评价");
			} else {
				btn_submit.setText("评价隐患");
			}

			btn_submit.setOnClickListener(view -> {
				Bundle bundle1 = new Bundle();
				bundle1.putString("id",""+id);
				bundle1.putString("is_rate",hiddenData.getIs_rate());
				skip(DangerEvaluateActivity.class, Evaluate_REQUEST_CODE,bundle1, SkipType.RIGHT_IN);
			});
		}else {
			// Any other status is read-only: no submit button, and the third title element is
			// hidden.
			showDegree();
			mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
			btn_submit.setVisibility(View.GONE);
		}
	}

	/**
	 * 非管理人员的操作界面
	 */
	public void notCaptain() {
		// Non-captains get the third title element hidden in every branch, so they have no revoke
		// entry.
		mTitleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
		if (Dangerstatus.equals("1")) {//已指派，待处理
			if (pid.equals(acceptpid)) {//当前用户为处理人
				// An assignee with auth_change "1" can pass the report on and set the degree. Here
				// the whole degree row opens the picker, not just tv_danger_degree.
				if (auth_change.equals("1")){
					tv_type.setText(TextUtil.isEmptyText(category_name,"无"));
					layout_appoint.setVisibility(View.VISIBLE);
					layout_appoint_line.setVisibility(View.VISIBLE);
					layout_appoint.setOnClickListener(v -> {
						pop2_tv.setText("选择人员");
						pop_ls2.setAdapter(new Myadapter(teamarrlist));
						pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
						Util.backgroundAlpha(this, 0.8F);
					});
					tvAppointhHitn.setText("选择处理人");
					layout_degree.setVisibility(View.VISIBLE);
					layout_degree.setOnClickListener(v -> {
						pop2_tv.setText("选择隐患严重等级");
						pop_ls2.setAdapter(new Myadapter1(mListType));
						pop2.showAtLocation(btn_submit, Gravity.BOTTOM, 0, 0);
						Util.backgroundAlpha(this, 0.8F);
					});
				}else {
					showDegree();
					hidden_image_layout_old.setVisibility(View.VISIBLE);
					layout_remark.setVisibility(View.VISIBLE);
					gridviewInit();
				}
				btn_submit.setText("处理隐患");
				btn_submit.setOnClickListener(v -> setsubmit2());
			}else {
				showDegree();
				btn_submit.setVisibility(View.GONE);
			}
		} else if (Dangerstatus.equals("6")) {
			showDegree();
			if (hiddenData.getIs_rate().equals("1")) {//已评价
				btn_submit.setVisibility(View.VISIBLE);
				btn_submit.setText("查看隐患评价");
				btn_submit.setOnClickListener(view -> {
					Bundle bundle1 = new Bundle();
					bundle1.putString("id",""+id);
					bundle1.putString("is_rate",hiddenData.getIs_rate());
					skip(DangerEvaluateActivity.class, Evaluate_REQUEST_CODE,bundle1, SkipType.RIGHT_IN);
				});
			} else {
				btn_submit.setVisibility(View.GONE);
			}
		}else if (Dangerstatus.equals("0")) {//待指派
			ll_type.setVisibility(View.GONE);
			ll_type_line.setVisibility(View.GONE);
			btn_submit.setVisibility(View.GONE);
			layout_remark.setVisibility(View.GONE);
			layout_time.setVisibility(View.GONE);
		}else {
			showDegree();
			btn_submit.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows category and degree read-only. degree_name becomes the title of the last mListType
	 * entry whose id equals degree_id. Ids "1", "2" and "3" pick colors c_1 to c_3, and any other
	 * non-empty id picks c_4. If degree_name is still empty, the fourth entry's title is shown;
	 * for example, a null degree_id keeps the current color and shows that fallback.
	 */
	public void showDegree(){
		tv_type.setText(TextUtil.isEmptyText(category_name,"无"));
		iv_leibie.setVisibility(View.GONE);
		layout_degree.setVisibility(View.VISIBLE);

		if (!TextUtil.isEmpty(degree_id)) {
			for (int i = 0; i < mListType.size(); i++) {
				if (mListType.get(i).getId().equals(degree_id)) {
					degree_name = mListType.get(i).getTitle();
				}
			}
			if (degree_id.equals("1")) {
				tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_1));
			}else if (degree_id.equals("2")) {
				tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_2));
			}else if (degree_id.equals("3")) {
				tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_3));
			}else {
				tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_4));
			}
		}
		tv_danger_degree.setText(TextUtil.isEmptyText(degree_name,mListType.get(3).getTitle()));

		layout_degree_line.setVisibility(View.VISIBLE);
		iv_degree.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the photo grid from bmp whenever the photos change. While there are fewer than
	 * three photos it holds one column per photo plus an add cell. With a screen width of 1080 and
	 * one photo, gridWidth is 2, the grid is 1080*2/3-10 = 710 wide, and each column is 1080/3-10
	 * = 350.
	 */
	public void gridviewInit() {
		GridAdapter adapter;
		adapter = new GridAdapter(this);
		adapter.setSelectId(0);
		int gridWidth;
		if (bmp.size() < 3)
		{
			gridWidth = bmp.size() + 1;
		}
		else
		{
			gridWidth = bmp.size();
		}
		GridView gridview = findViewById(R.id.gv_img);
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		int width = ScreenUtil.getInstance(mContext).width * gridWidth / 3 - 10;
		params.width = width;
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(ScreenUtil.getInstance(mContext).width / 3 - 10);
		gridview.setStretchMode(GridView.NO_STRETCH);
		gridview.setNumColumns(gridWidth);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		//绘制前滚动到末尾
		final HorizontalScrollView hsvSelectImg = findViewById(R.id.icar_horizon);
		ViewTreeObserver vto = hsvSelectImg.getViewTreeObserver();
		// Before the next draw, scrolls the horizontal container to the grid's width so the newest
		// cell is in view. The listener removes itself after one run, and returning false skips
		// that frame so it is redrawn already scrolled.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			public boolean onPreDraw()
			{
				hsvSelectImg.scrollTo(width, 0);
				hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	/**
	 * 照片选择
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
		// getCurrentFocus returns null when no view has focus. The catch absorbs the resulting
		// exception so the click is still handled.
		try
		{
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The cell at index bmp.size() is the add cell. Tapping it offers camera (request 2) or
		// gallery (request 1); any other cell opens the viewer at that index over image_path as
		// local files.
		if (position == bmp.size())
		{
			if (bmp.size()>3){
				toast("图片添加已达到上限");
			}else {
				new ActionSheetDialog(this).builder().setTitle(getString(R.string.t_20))
						.setCancelable(true).setCanceledOnTouchOutside(true)
						.addSheetItem(getString(R.string.tv_photo), ActionSheetDialog.SheetItemColor.BG, which ->  {
											Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											// The camera branch of onActivityResult reads the
											// captured file from IntentUtils.mediaFile, not from
											// imageUri.
											imageUri = IntentUtils.getOutputMediaFileUri(this);
											openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
											// From API 24 the camera app is granted write access
											// to the output URI.
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
												openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
											}
											startActivityForResult(openCameraIntent, 2);
										}
								).addSheetItem(getString(R.string.t_21), ActionSheetDialog.SheetItemColor.BG,
										which -> startActivityForResult(IntentUtils.invokeGallery(), 1))
										.show();
			}
		}
		else
		{
			Bundle bundle2 = new Bundle();
			bundle2.putInt(ImageShowActivity.EXTRA_INDEX,position);
			bundle2.putStringArrayList(ImageShowActivity.EXTRA_IMAGES, image_path);
			bundle2.putBoolean(ImageShowActivity.EXTRA_IS_URL, false);
			skip(ImageShowActivity.class,bundle2, SkipType.RIGHT_IN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. For gallery and camera, the image is compressed,
		// then the compressed file's path and decoded bitmap are appended together before the grid
		// is rebuilt.
		if (resultCode == RESULT_OK)
			switch (requestCode)
			{
				case 1://相册
					filePath=BitmapUtil.compressImage(IntentUtils.getPathFromUri(this, data.getData())).getAbsolutePath();
					image_path.add(filePath);
					bmp.add(BitmapFactory.decodeFile(filePath));
					gridviewInit();
					break;
				case 2://拍照
					filePath = IntentUtils.mediaFile.getAbsolutePath();
					filePath=BitmapUtil.compressImage(filePath).getAbsolutePath();
					image_path.add(filePath);
					bmp.add(BitmapFactory.decodeFile(filePath));
					gridviewInit();
					break;
				case Revoke_REQUEST_CODE:
					// A successful revoke closes this screen with RESULT_OK as well.
					if (resultCode == RESULT_OK) {
						setResult(RESULT_OK);
						defaultFinish(SkipType.RIGHT_OUT);
					}
					break;
				case Evaluate_REQUEST_CODE: {
					// After evaluating, the report is marked rated so the button opens the saved
					// evaluation, and isok makes the back button return RESULT_OK.
					isok = true;
					hiddenData.setIs_rate("1");
					btn_submit.setText(R.string.t_18);
					btn_submit.setOnClickListener(view -> {
						Bundle bundle = new Bundle();
						bundle.putString("id",""+id);
						bundle.putString("is_rate",hiddenData.getIs_rate());
						skip(DangerEvaluateActivity.class, Evaluate_REQUEST_CODE,bundle, SkipType.RIGHT_IN);
					});
				}
			}
	}

	/**
	 * 指派隐患
	 */
	private void setsubmit1() {
		// Posts the assignment. The button has already validated do_time; degreeid falls back to
		// "4" when empty, and the Switch maps to auth_change "1" or "0". Server status "1" closes
		// the screen with RESULT_OK; otherwise the message is only toasted. A network failure just
		// dismisses the dialog.
		loading.setText(getString(R.string.t_post));
		loading.show();
		AjaxParams ap = new AjaxParams();
		ap.put("id",""+id);
		ap.put("pid",pid);
		ap.put("account_id",accountid);
		ap.put("acceptpid",newacceptpid);
		ap.put("acceptusername",acceptusername);
		ap.put("category",category);
		ap.put("do_time",do_time);
		ap.put("danger_degree",TextUtil.isEmptyText(degreeid,"4"));
		ap.put("remark",ed_remark.getText().toString());
		if (check.isChecked()){
			ap.put("auth_change","1");
		}else {
			ap.put("auth_change","0");
		}
		fh.post(host+"/index.php/Api/Danger/sendsave.html",ap,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				loading.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				loading.dismiss();
				ResponseVO rs = HttpUtils.getRes(s);
				if (rs.getStatus().equals("1")){
					toast(rs.getMsg());
					setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				}
				else {
					toast(rs.getMsg());
				}
			}
		});
	}

	/**
	 * 处理隐患
	 */
	private void setsubmit2(){
		loading.setText(getString(R.string.t_post));
		loading.show();
		AjaxParams ap = new AjaxParams();
		ap.put("id",""+id);
		ap.put("pid",pid);
		ap.put("account_id",accountid);
		ap.put("remark",ed_remark.getText().toString());

		// When the handler acts on status "1" with auth_change "1": choosing the id "0" entry
		// needs photos and then sends an empty assignee; choosing one's own nickname also needs
		// photos; choosing anyone else needs a name. Each refusal toasts and closes the dialog
		// before any request is made.
		if (pid.equals(acceptpid) && Dangerstatus.equals("1")){
			if (auth_change.equals("1")){
				if (acceptusername.equals("自己处理")){
					if (bmp.size() > 0){
						newacceptpid ="";
						acceptusername ="";
					}else {
						toast("处理请添加整改图片");
						loading.dismiss();
						return;
					}
				} else if(acceptusername.equals(AppShareData.getNickName())){
					if (bmp.size() <= 0){
						toast("处理请添加整改图片");
						loading.dismiss();
						return;
					}
				} else {
					if (TextUtil.isEmpty(acceptusername)){
						toast("请添加处理人");
						loading.dismiss();
						return;
					}
				}
			}
		}
		// The assignee is added only after the checks above, because the id "0" case clears it
		// there.
		ap.put("acceptpid",newacceptpid);
		ap.put("acceptusername",acceptusername);

		// Without the right to pass the report on, the handler must attach at least one photo.
		if (pid.equals(acceptpid) && Dangerstatus.equals("1") && auth_change.equals("0")){
			if (bmp.size() <= 0){
				toast(R.string.t_22);
				loading.dismiss();
				return;
			}
		}

		// Photos are sent as encoded content in zgimg, zgimg2 and zgimg3, in bmp order. With two
		// photos zgimg3 is left out; with none, all three are sent empty.
		switch (bmp.size()) {
			case 1:
				ap.put("zgimg",CommonUtil.getImageContent(bmp.get(0)));
				break;
			case 2:
				ap.put("zgimg",CommonUtil.getImageContent(bmp.get(0)));
				ap.put("zgimg2",CommonUtil.getImageContent(bmp.get(1)));
				break;
			case 3:
				ap.put("zgimg",CommonUtil.getImageContent(bmp.get(0)));
				ap.put("zgimg2",CommonUtil.getImageContent(bmp.get(1)));
				ap.put("zgimg3",CommonUtil.getImageContent(bmp.get(2)));
				break;
			default:
				ap.put("zgimg","");
				ap.put("zgimg2","");
				ap.put("zgimg3","");
				break;
		}
		// Success closes the screen with RESULT_OK, the same as the assign request.
		fh.post(host+"/index.php/Api/Danger/changeordo.html",ap,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				loading.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				loading.dismiss();
				ResponseVO rs = HttpUtils.getRes(s);
				if (rs.getStatus().equals("1")){
					toast(rs.getMsg());
					setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				}
				else {
					toast(rs.getMsg());
				}
			}
		});
	}

	/**
	 * 验收隐患
	 * @param flag 1验收, 0不通过
	 */
	private void setsubmit3(int flag) {

		loading.setText(getString(R.string.t_post));
		loading.show();
		AjaxParams ap = new AjaxParams();
		ap.put("id",""+id);
		ap.put("pid",pid);
		ap.put("account_id",accountid);
		// flag 1 accepts and 0 rejects. The remark comes from the acceptance input, not from
		// ed_remark.
		ap.put("flag",""+flag);
		ap.put("remark",ed_remark_accept.getText().toString());
		fh.post(host+"/index.php/Api/Danger/changeaccept.html",ap,new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				loading.dismiss();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				loading.dismiss();
				ResponseVO rs = HttpUtils.getRes(s);
				// The server message is toasted for both outcomes; only status "1" closes the
				// screen.
				toast(rs.getMsg());
				if (rs.getStatus().equals("1")){

					setResult(RESULT_OK);
					defaultFinish(SkipType.RIGHT_OUT);
				}

			}
		});
	}

	/**
	 * Builds the one popup that the three pickers share. It takes focus and closes on outside
	 * touches, and closing restores the window alpha to 1 after the openers dimmed it to 0.8.
	 */
	private void initPop2() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.sercet_pop2, null);
		pop_ls2 = v.findViewById(R.id.eme_deatil_list);
		pop2_tv = v.findViewById(R.id.pop2_tv);
		pop2 = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop2.setFocusable(true);
		pop2.setAnimationStyle(R.style.popwin_anim_style);
		pop2.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_e));
		pop2.setOutsideTouchable(true);
		pop2.setOnDismissListener(() -> Util.backgroundAlpha(DangerDetailActivity.this, 1F));
	}

	/**
	 * 加载图片
	 * @param imageView
	 */
	private void setImage(ImageView imageView, String url){
		// The URL is added to images before loading, so the viewer's order follows the order of
		// calls in initData.
		images.add(url);
		// Any slot of a group sets that group's flag, so a later image alone still shows its block.
		if(imageView == hidden_img1 || imageView == hidden_img2 || imageView == hidden_img3) {
			hasImage = true;
		} else if(imageView == hidden_img1_zg || imageView == hidden_img2_zg || imageView == hidden_img3_zg){
			hasImagezg = true;
		}
		imageView.setVisibility(View.VISIBLE);
		GlideLoadUtils.getInstance().glideLoad(this,url,imageView,R.mipmap.safe_news_default);
	}

	/**
	 * Backs the rectification-photo grid directly from bmp, reading the list at call time rather
	 * than a copy. Clicks are handled by position in onItemClick, so getItem and getItemId carry
	 * no data.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectId = -1;
		private boolean shape;

		public GridAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		public boolean isShape()
		{
			return shape;
		}

		public void setShape(boolean shape)
		{
			this.shape = shape;
		}

		public int getCount()
		{
			// Adds an add cell while there are fewer than three photos: 0 photos give 1 cell, 2
			// give 3, and 3 give 3.
			return bmp.size()<3? bmp.size() + 1 : bmp.size();
		}

		public Object getItem(int item)
		{
			return null;
		}

		public long getItemId(int id)
		{
			return 0;
		}

		public void setSelectId(int position)
		{
			selectId = position;
		}

		public int getSelectId()
		{
			return selectId;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_girdview_item, null);
				holder.image = convertView.findViewById(R.id.item_show_image);
				holder.btButton = convertView.findViewById(R.id.item_delete);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Captures position for the delete lambda below.
			final int id = position;

			// The add cell shows the add-picture icon and hides its delete button.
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

			// Delete recycles the removed bitmap, takes the same index out of image_path and bmp,
			// then rebuilds the grid, which now has one cell fewer.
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


	/**
	 * Category picker rows over categoryarrlist. A tap stores the id in category, closes the popup
	 * and shows the name in tv_type.
	 */
	class Myadapter2 extends BaseAdapter {

		private List<CallVO> ls;
		private TextView tv;
		private TextView tv2;
		private LinearLayout pop_item_rl;

		public Myadapter2(List<CallVO> categoryarrlist) {
			ls = categoryarrlist;
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each row's
			// listener holds its own position.
			View view = LayoutInflater.from(mContext).inflate(R.layout.pop3_item, null);
			pop_item_rl = view.findViewById(R.id.pop_item_rl);
			pop_item_rl.setOnClickListener(v -> {
				category=  ls.get(position).getId();

				if (pop2.isShowing()) {
					pop2.dismiss();
				}
				tv_type.setText(ls.get(position).getName());
			});

			tv = view.findViewById(R.id.pop_item_tv);
			tv2 = view.findViewById(R.id.pop_item_tv3);
			tv2.setVisibility(View.GONE);

			tv.setText(ls.get(position).getName());
			return view;
		}
	}


	/**
	 * Degree picker rows over mListType. A tap stores the id and title in degreeid and degreename
	 * and colors tv_danger_degree by the same id-to-color rule as showDegree.
	 */
	class Myadapter1 extends BaseAdapter {

		private List<BaseItem> ls;
		private TextView tv;
		private LinearLayout pop_item_rl;

		public Myadapter1(List<BaseItem> degreearrlist) {
			ls = degreearrlist;
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_title, null);
			pop_item_rl = view.findViewById(R.id.pop_item_rl);
			pop_item_rl.setOnClickListener(v -> {

				if (pop2.isShowing()) {
					pop2.dismiss();
				}

				degreeid = ls.get(position).getId();
				degreename = ls.get(position).getTitle();
                if (degreeid.equals("1")) {
                    tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_1));
                }else if (degreeid.equals("2")) {
                    tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_2));
                }else if (degreeid.equals("3")) {
                    tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_3));
                }else {
                    tv_danger_degree.setTextColor(ContextCompat.getColor(mContext, R.color.c_4));
                }
				tv_danger_degree.setText(degreename);
			});
			tv = view.findViewById(R.id.tv_item_title);

			tv.setText(ls.get(position).getTitle());
			return view;
		}
	}

	/**
	 * Person picker rows over teamarrlist, including the id "0" entry when the status is "1".
	 */
	class Myadapter extends BaseAdapter {

		private List<CallVO> ls;
		private TextView tv;
		private LinearLayout pop_item_rl;

		public Myadapter(List<CallVO> teamarrlist) {
			ls = teamarrlist;
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_title, null);
			pop_item_rl = view.findViewById(R.id.pop_item_rl);
			pop_item_rl.setOnClickListener(v -> {

				if (pop2.isShowing()) {
					pop2.dismiss();
				}
				// The chosen id and name are what setsubmit1 and setsubmit2 send.
				newacceptpid = ls.get(position).getId();
				acceptusername = ls.get(position).getName();// 隐患处理人修改

				// On status "0" the remark and accept blocks are shown. Otherwise, choosing
				// someone else hides the photo, remark and accept blocks, while choosing the id
				// "0" entry or one's own nickname shows the photo grid and remark instead.
				if (Dangerstatus.equals("0")){//未指派
					hidden_image_layout_old.setVisibility(View.GONE);
					layout_remark.setVisibility(View.VISIBLE);
					layout_accept.setVisibility(View.VISIBLE);
				}else {
					layout_accept_view.setVisibility(View.VISIBLE);
					if (!acceptusername.equals("自己处理") && !acceptusername.equals(AppShareData.getNickName())) {
						hidden_image_layout_old.setVisibility(View.GONE);
						layout_remark.setVisibility(View.GONE);
						layout_accept.setVisibility(View.GONE);
						layout_accept_view.setVisibility(View.GONE);
					}else {
						hidden_image_layout_old.setVisibility(View.VISIBLE);
						layout_remark.setVisibility(View.VISIBLE);
						layout_accept.setVisibility(View.GONE);
						layout_accept_view.setVisibility(View.GONE);
						gridviewInit();
					}
				}
				tv_appoint.setText(acceptusername);
			});
			tv = view.findViewById(R.id.tv_item_title);
			tv.setText(ls.get(position).getName());
			return view;
		}
	}


	/**
	 * History rows over the reversed listall. Each row shows the content as its title and the time
	 * string as its second line.
	 */
	class LsAapter extends BaseAdapter {

		private List<CallVO> ls;
		private View danger_item_v1;
		private ImageView danger_item_v2;
		private View danger_item_v3;
		private TextView danger_item_v4;
		private TextView danger_item_v5;
		private TextView tv_remark;

		public LsAapter(List<CallVO> list) {
			this.ls = list;
		}

		@Override
		public int getCount() {
			return ls.size();
		}

		@Override
		public Object getItem(int position) {
			return ls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.danger_detail_ls_item, null);
			danger_item_v1 = view.findViewById(R.id.danger_item_v1);
			danger_item_v2 = view.findViewById(R.id.danger_item_v2);
			danger_item_v3 = view.findViewById(R.id.danger_item_v3);
			danger_item_v4 = view.findViewById(R.id.danger_item_v4);
			danger_item_v5 = view.findViewById(R.id.danger_item_v5);
			tv_remark = view.findViewById(R.id.tv_remark);

			danger_item_v4.setText(ls.get(position).getName());
			danger_item_v5.setText(ls.get(position).getId());
			String r = "";

			// An empty remark shows nothing. Otherwise, content containing 处理 gets the 整改备注
			// prefix, content containing 验收 gets 验收备注, and anything else gets the plain 备注 prefix.
			if(ls.get(position).getRemark().length() >0) {
				if (ls.get(position).getName().contains("处理")) {
					r = "整改备注：" + ls.get(position).getRemark();
				} else if (ls.get(position).getName().contains("验收")){
					r = "验收备注：" + ls.get(position).getRemark();
				}
				else {
					r = "备注：" + ls.get(position).getRemark();
				}
			}
			tv_remark.setText(r);


			// Position 0 is the latest entry after the reversal: it hides danger_item_v1 and uses
			// the cyclegr icon and common_bg text color. The last row hides danger_item_v3; with a
			// single entry, both apply.
			if (position==0){//隐患开始
				danger_item_v1.setVisibility(View.INVISIBLE);
				danger_item_v2.setImageResource(R.mipmap.cyclegr);
				danger_item_v4.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
				danger_item_v5.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
				tv_remark.setTextColor(ContextCompat.getColor(mContext,R.color.common_bg));
			}

			if (position==ls.size()-1){//隐患结束
				danger_item_v3.setVisibility(View.INVISIBLE);
			}

			return view;
		}
	}

}
