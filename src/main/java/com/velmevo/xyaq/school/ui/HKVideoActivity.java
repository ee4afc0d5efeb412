/*
 * Plays a live camera stream through HCNetSDK and the Player decoder on a SurfaceView, with BMP
 * snapshots and SDK-side recording, plus a talk panel for broadcast shouting. initView reads the
 * camera model, initializes the SDK, logs in and posts play(). play() starts a retry thread that
 * calls startSinglePreview each second until a preview handle comes back. The SDK callback then
 * feeds stream bytes to processRealData, which opens a decoder port on the header packet. The talk
 * flow runs getRadioType, initDevice, then getCloudRadioArea or initRadionXHD; a selection sets
 * isCheckOk, which gates startCall and stopCall.
 */
package com.velmevo.xyaq.school.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.hk.PlaySurfaceView;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.CallVO;
import com.velmevo.xyaq.school.model.MonitorChildModel;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AudioRecordUtils;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.FileUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.alertview.AlertView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import comtom.com.realtimestream.ComtomSpeak;
import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermGroup;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadTermDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.MediaPlayer.PlayM4.Player;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HKVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * Box type of the chosen broadcast box. "1" routes the talk panel to the partition or address
	 * pickers fed by initRadionXHD, and any other value to the area/terminal list built by
	 * getCloudRadioArea. It is static and assigned only in initDevice, so a later instance of this
	 * screen starts with the last value chosen.
	 */
	public static String DEVICE_TYPE = "1";
	@Bind(R.id.btn_back)
	Button btn_back;
	/**
	 * Surface the decoder renders into. processRealData hands its holder to Player.play once the
	 * stream header arrives, and surfaceCreated and surfaceDestroyed attach or detach it while a
	 * port is open.
	 */
	@Bind(R.id.Sur_Player)
	SurfaceView m_PlayView;
	// 录制
	@Bind(R.id.realplay_record_ly)
	LinearLayout mRealPlayRecordLy;
	/**
	 * Record indicator icon. updateRecordTime flips it between visible and invisible on every
	 * one-second tick, so it blinks while a recording runs.
	 */
	@Bind(R.id.realplay_record_iv)
	ImageView mRealPlayRecordIv;
	/**
	 * Elapsed recording time as mm:ss. Set to 00:00 when a recording starts and rewritten by
	 * updateRecordTime on each tick.
	 */
	@Bind(R.id.realplay_record_tv)
	TextView mRealPlayRecordTv;
	/**
	 * Shown or hidden by tapping the video. Whenever it is hidden, the operate bar is hidden with
	 * it.
	 */
	@Bind(R.id.title_bar_landscape)
	RelativeLayout title_bar_landscape;
	@Bind(R.id.tv_title)
	TextView tv_title;
	/**
	 * Talk duration as minutes:seconds:tenths. It is filled by the handler's what-1 branch while a
	 * call runs and shown only during a call.
	 */
	@Bind(R.id.tv_time)
	TextView tv_time;
	/**
	 * Snapshot, record and talk buttons. Kept invisible while isTalkModel is true, so the talk
	 * panel takes its place on screen.
	 */
	@Bind(R.id.layout_operate)
	LinearLayout layout_operate;
	/**
	 * Microphone icon shown while idle and hidden during a call, when tv_time takes its place.
	 */
	@Bind(R.id.iv_talk)
	ImageView iv_talk;
	/**
	 * Call prompt text. It reads 点击开始 while idle and 点击停止 during a call.
	 */
	@Bind(R.id.tv_toast)
	TextView tv_toast;
	/**
	 * Call panel. Shown together with layout_area on entering talk mode and hidden with it on
	 * exit.
	 */
	@Bind(R.id.layout_call)
	RelativeLayout layout_call;
	@Bind(R.id.layout_area)
	RelativeLayout layout_area;
	@Bind(R.id.layout_exit)
	LinearLayout layout_exit;

	/**
	 * Box picked in initDevice. Its dev_id is the argument of getCloudRadioArea. Null until a pick
	 * is made; being static, it survives into later instances.
	 */
	public static BoxModel checkBoxModel = null;

	/**
	 * Picks the partition UI for type-1 boxes: true opens the 16-partition popup and false the
	 * single-box address list. initRadionXHD sets it false when the first box has box_id "-1". It
	 * is never set back to true in this class, and being static it stays false for later
	 * instances.
	 */
	public static boolean isv2=true;//是否走新接口
	//云广播
	@Bind(R.id.tv_address)
	TextView tv_address;
	/**
	 * Arrow icon next to the area label, switched between two images as the pickers open and
	 * close.
	 */
	@Bind(R.id.iv_change)
	ImageView iv_change;
	/**
	 * Adapter field shared by initArea and openAddressPopupWindow. Whichever ran last owns it.
	 */
	CommonAdapter<CallVO> adapter;
	/**
	 * Partition list adapter created in openAreaPopupWindow. initXHDArea and areaSubmit refresh it
	 * only when it is non-null, because their responses can arrive before the popup was ever
	 * built.
	 */
	CommonAdapter<SchoolVO> adapterArea;


	/**
	 * Holds at most one Term: the one whose id equals Constants.quyu. initRadionXHD and
	 * openAddressPopupWindow clear the list before adding each match.
	 */
	public static ArrayList<Term> termPlayLs = new ArrayList<>();//选择的播放区域
	/**
	 * Ends up as the box_id of the last box in the initRadionXHD list, so with several boxes
	 * getXHDArea queries the last one.
	 */
	public static String box_id = "";//新版区域参数
	/**
	 * Rebuilt from the checked rows of listCall each time the initArea popup is confirmed. Rows
	 * with dataType "1" go here; all other checked rows go to devList.
	 */
	public static List<String> areaList = new ArrayList<>();//广播区域
	public static List<String> devList = new ArrayList<>();//广播终端
	PopupWindow pw;
	@Bind(R.id.ivEme)
	ImageView ivEme;
	/**
	 * Audio sender singleton. RealPlayStart passes it the session id, address and port the server
	 * returns, and stopCall stops its thread before the stop request is sent.
	 */
	private AudioRecordUtils aduio;

	/**
	 * Matched in onActivityResult. STORAGE_REQUEST_CODE and AUDIO_REQUEST_CODE are matched in
	 * onRequestPermissionsResult.
	 */
	private static final int RECORD_REQUEST_CODE = 101;
	private static final int STORAGE_REQUEST_CODE = 102;
	private static final int AUDIO_REQUEST_CODE = 103;
	/**
	 * Turns a screen-capture grant into a MediaProjection inside onActivityResult.
	 */
	private MediaProjectionManager projectionManager;
	private MediaProjection mediaProjection;
	/**
	 * Set when the service connection is made. onActivityResult gives it the projection and starts
	 * its recording.
	 */
	private RecordService recordService;

	/**
	 * On connect, reads the default display's width, height and density and passes them to
	 * RecordService, so capture uses the screen's size.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
			recordService = binder.getRecordService();
			recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * Boxes from getRadioType. Null or empty makes its onFinished fall back to the type-1 flow.
	 * initDevice maps the tapped name back to an entry here.
	 */
	private List<BoxModel> boxData = null;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mediaProjection = projectionManager.getMediaProjection(resultCode, data);
			}
			recordService.setMediaProject(mediaProjection);
			recordService.startRecord();
			toast("开始录像");
			startUpdateTimer();
			mRealPlayRecordTv.setText("00:00");
			mRecordSecond = 0;
			mRealPlayRecordLy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == STORAGE_REQUEST_CODE || requestCode == AUDIO_REQUEST_CODE) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				defaultFinish(SkipType.RIGHT_OUT);
			}
		}
	}

	/**
	 * Passes the layout id to BaseActivity's constructor.
	 */
	public HKVideoActivity() {
		super(R.layout.activity_hkvideo);
	}
	/**
	 * Camera connection data from the "HKVideo" extra: ip, port, account, password and channel
	 * number. loginNormalDevice reads it, so it must be set before login() runs.
	 */
	private MonitorChildModel monitorChildModel;
	
	@Override
	public int getTitleName() {
		return 0;
	}
	
	@Override
	public void initView() {
		aduio = AudioRecordUtils.getInstance();
		monitorChildModel = (MonitorChildModel) getIntent().getSerializableExtra("HKVideo");
		LogUtils.i("播放："+JSON.toJSONString(monitorChildModel));
		setBtnLeft(R.mipmap.back_white, btn_back);
		// Tapping the video hides both bars when the title bar is visible. Otherwise it shows the
		// title bar, and shows the operate bar only outside talk mode.
		m_PlayView.setOnClickListener(v -> {
			if (title_bar_landscape.getVisibility() == View.VISIBLE) {
				title_bar_landscape.setVisibility(View.INVISIBLE);
				layout_operate.setVisibility(View.INVISIBLE);
			} else {
				title_bar_landscape.setVisibility(View.VISIBLE);
				if (isTalkModel){
					layout_operate.setVisibility(View.INVISIBLE);
				}else {
					layout_operate.setVisibility(View.VISIBLE);
				}
			}
		});
		// Registers this activity for surface events, so the decoder window is reattached or
		// released as the surface comes and goes.
		m_PlayView.getHolder().addCallback(this);
		ivEme.setOnClickListener(v ->{
			skip(EmergencyActivity.class,SkipType.RIGHT_IN);
		});

		init();
		login();
		// play() is posted so it runs after initView returns. With a failed login it only logs and
		// returns.
		new Handler().postDelayed(() -> play(), 300);
	}
	
	@Override
	public void initData() {
	
	}
	/**
	 * Scales the icon to 24 dp tall while keeping its aspect ratio. Example: a 48x32 px drawable
	 * on a 3x screen gives height 72 and width 72*48/32 = 108.
	 */
	public void setBtnLeft(int icon, Button btnLeft) {
		Drawable img = ContextCompat.getDrawable(this, icon);
		int height = ScreenUtil.dip2px(this, 24);
		int width = height * img.getIntrinsicWidth() / img.getIntrinsicHeight();
		img.setBounds(0, 0, width, height);
		btnLeft.setCompoundDrawables(img, null, null, null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				defaultFinish(SkipType.RIGHT_OUT);
				break;
			case R.id.iv_share_btn:
				toast("暂无分享");
				break;
			case R.id.iv_screenshots_btn:
				capture();
				break;
			case R.id.iv_camera_btn:
				video();
				break;
			case R.id.iv_talk_btn:
				// The first tap starts getRadioType, which loads boxes and later sets isInitGB.
				// Once isInitGB is set, taps only reopen the talk panel without another request.
				if (isInitGB) {
					isTalkModel = true;
					layout_area.setVisibility(View.VISIBLE);
					layout_call.setVisibility(View.VISIBLE);
					layout_operate.setVisibility(View.INVISIBLE);
				} else {
					getRadioType();
				}
				break;


			case R.id.layout_call_check:
				//电话
				if (!isCheckOk) {
					toast("请先选择对讲区域");
				} else {
					if (isTalk) {
						isTalk = false;
						stopCall();
						destroyTimer();
						tv_toast.setText("点击开始");
						tv_time.setText("00:00:00");
						iv_talk.setVisibility(View.VISIBLE);
						tv_time.setVisibility(View.GONE);
					} else {
						isTalk = true;
						startCall();
						// The old timer is cancelled before a new one is scheduled. Two live
						// timers would each post what-1 messages, and the display would count
						// twice as fast.
						destroyTimer();
						initTimerTask();
						tv_time.setVisibility(View.VISIBLE);
						iv_talk.setVisibility(View.GONE);
						tv_toast.setText("点击停止");
					}
				}

				break;
			case R.id.layout_exit:
				//退出
				isTalkModel = false;
				if (isTalk) {
					isTalk = false;
					stopCall();
					destroyTimer();
					tv_toast.setText("点击开始");
					iv_talk.setVisibility(View.VISIBLE);
					tv_time.setText("00:00:00");
					tv_time.setVisibility(View.GONE);
				}
				layout_call.setVisibility(View.GONE);
				layout_area.setVisibility(View.GONE);
				break;
			// Type-1 boxes use the partition popup when isv2 is true and the address list
			// otherwise. Other box types open the area/terminal list that getCloudRadioArea
			// filled.
			case R.id.tv_address:
				if (DEVICE_TYPE.equals("1")){
					if (isv2) {//二期区域选择
						openAreaPopupWindow(v);
						// Runs once per activity, after the popup is already open. It seeds 16
						// partitions with ids "1" to "16" and names "N号分区", all unselected. It
						// then asks the server for names and power ids (getXHDArea) and for the
						// current selection (initXHDArea). Both replies arrive later and update
						// these same row objects.
						if (isFrist) {
							for (int i = 0; i < 16; i++) {
								com.velmevo.xyaq.school.model.SchoolVO sk = new com.velmevo.xyaq.school.model.SchoolVO();
								sk.setID(i + 1 + "");
								sk.setName(i + 1 + "号分区");
								sk.setIsplay(0);
								expdatals.add(sk);
							}

							// ex1 and expdatals now refer to the same list object, so changes made
							// through either name show in the popup rows.
							ex1 = expdatals;
							getXHDArea();//获取分区名称
							initXHDArea();
							isFrist = false;
						}
					} else {//一期老版本分区选择
						openAddressPopupWindow(v);
					}
				}else {
					initArea();
				}
				break;
		}
	}


	/**
	 * 第一步：获取广播类型
	 */
	public void getRadioType() {
		loading.setText("加载中...");
		loading.show();
		RequestParams params = new RequestParams(AppShareData.getHost() + "/api/Broadcastvoice/broadcastbox");
		params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("广播设备：" + s);
				loading.dismiss();
				try {
					// Parsed with fastjson into Result<List<BoxModel>>. A malformed body throws,
					// and Util.showException reports it.
					Result<List<BoxModel>> res = JSON.parseObject(s, new TypeReference<Result<List<BoxModel>>>(){
					});
					if (res.getStatus()==1){
						boxData = res.getData();
						if (null!=boxData&&boxData.size()>0){
							String[] arr = new String[boxData.size()];
							for (int i = 0; i < boxData.size(); i++) {
								arr[i] = TextUtil.isEmptyText(boxData.get(i).getDev_name(), "其他");
							}
							initDevice(arr);
						}
					}
				} catch (Exception e) {
					Util.showException(e);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Util.showException(throwable);
				loading.dismiss();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				// Runs when the request ends, after success or error. If no box list was obtained
				// (request failure, status other than 1, or an empty list), it falls back to the
				// type-1 flow without changing DEVICE_TYPE. It logs in to the audio service, and
				// 1000 ms later loads boxes with initRadionXHD and opens the talk panel.
				if (null==boxData||boxData.size() == 0) {
					loading.setText("初始化中...");
					loading.show();
					isInitGB = true;
					HttpUtils.AudioLogin();

					// The 1000 ms delay is the only ordering between HttpUtils.AudioLogin and
					// initRadionXHD; nothing here waits on the login's result.
					new Handler().postDelayed(() -> {
						initRadionXHD();
						isTalkModel = true;
						layout_area.setVisibility(View.VISIBLE);
						layout_call.setVisibility(View.VISIBLE);
						layout_operate.setVisibility(View.INVISIBLE);
						loading.dismiss();
					}, 1000);
				}
			}
		});

	}

	/**
	 * 第二步：选择广播设备
	 *
	 * @param nameArr
	 */
	public void initDevice(String[] nameArr) {
		AlertView alertView = new AlertView("广播设备选择", null, null, nameArr, null, this, AlertView.Style.ActionSheet, (o, position) -> {
			for (BoxModel m : boxData) {
				// The first box whose name matches wins, so duplicate names always select the
				// earliest box. Boxes with an empty name were listed under the fallback label
				// "其他", so they are matched by that label.
				if (nameArr[position].equals(TextUtil.isEmptyText(m.getDev_name(), "其他"))) {
					DEVICE_TYPE = m.getBox_type();
					checkBoxModel = m;
					break;
				}
			}
			loading.setText("初始化中...");
			loading.show();
			// The 300 ms delay lets the loading dialog show before the branch runs. isInitGB is
			// set in both branches, so later talk taps reuse this box instead of asking again.
			new Handler().postDelayed(() -> {
				if (DEVICE_TYPE.equals("1")) {//禾盾传呼
					HttpUtils.AudioLogin();
					new Handler().postDelayed(this::initRadionXHD, 500);
				} else {//云广播
					// checkBoxModel was just set by the match loop above, and its dev_id scopes
					// the area request.
					getCloudRadioArea(checkBoxModel.getDev_id());
				}
				isInitGB = true;
				isTalkModel = true;
				layout_area.setVisibility(View.VISIBLE);
				layout_call.setVisibility(View.VISIBLE);
				layout_operate.setVisibility(View.INVISIBLE);
				loading.dismiss();
			},300);
		});
		alertView.show();
	}

	/**
	 * 第三步：选择终端
	 *
	 */
	public void getCloudRadioArea(String devId ) {
		RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_LIST);
		params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
		params.addQueryStringParameter("dev_id",devId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("获取分区：" + s);
				// An empty body and a status other than 1 each show a toast, and listCall is left
				// unchanged.
				if (TextUtil.isEmpty(s)) {
					ToastUtils.show("获取设备分区失败");
				} else {
					Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
					});
					if (result.getStatus() == 1) {
						try {
							// Both arrays are read before any row is added. If either key is
							// missing, the JSONException is reported and no rows are added.
							JSONObject json = new JSONObject(result.getData());
							JSONArray tempArea = json.getJSONArray("areas");
							JSONArray tempClient = json.getJSONArray("clients");

							for (int i = 0; i < tempArea.length(); i++) {
								JSONObject obj2 = tempArea.optJSONObject(i);
								CallVO vo = new CallVO();
								vo.setDevId(obj2.optString("areaId"));
								vo.setDevName(obj2.optString("areaName"));
								vo.setAccountId(obj2.optString("accountId"));
								vo.setBroadIndexId(obj2.optString("broadIndexId"));
								vo.setPlatformId(obj2.optString("platformId"));
								vo.setCheck("0");
								vo.setDataType("1");
								listCall.add(vo);

							}
							for (int i = 0; i < tempClient.length(); i++) {
								JSONObject obj2 = tempClient.optJSONObject(i);
								CallVO vo = new CallVO();
								vo.setDevId(obj2.optString("devId"));
								vo.setDevName(obj2.optString("devName"));
								vo.setVolume(obj2.optString("volume"));
								vo.setAccountId(obj2.optString("accountId"));
								vo.setDevStatus(obj2.optString("devStatus"));
								vo.setBroadIndexId(obj2.optString("broadIndexId"));
								vo.setPlatformId(obj2.optString("platformId"));
								vo.setCheck("0");
								vo.setDataType("2");
								listCall.add(vo);
							}
							// The prompt asks the user to pick a partition or terminal, which
							// initArea does through tv_address.
							ToastUtils.show("请先选择分区设备");
						} catch (JSONException e) {
							Util.showException(e);
						}
					} else {
						ToastUtils.show("未获取设备分区");
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Util.showException(throwable);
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
	protected void onDestroy() {
		super.onDestroy();
		// isShow is cleared first so the retry thread does not start a preview during
		// teardown. The SDK is logged out before NET_DVR_Cleanup, which pairs with the
		// NET_DVR_Init in init.
		isShow = false;
		if (thread != null) {
			thread.interrupt();
		}
		// A running talk call is ended before the SDK is released, so the audio thread and the
		// server session stop.
		if (isTalk) {
			stopCall();
			destroyTimer();
		}
		// Releases the Player port that processRealData opened, then stops the recording tick
		// timer and its queued UI messages.
		stopSinglePlayer();
		stopUpdateTimer();
		if (HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
			m_iLogID = -1;
			LogUtils.e(TAG, "登出设备成功！");
		} else {
			m_iLogID = 0;
			LogUtils.e(TAG, "登出设备失败！" + getErrorMsg(HCNetSDK.getInstance().NET_DVR_GetLastError()));
		}
		if (HCNetSDK.getInstance().NET_DVR_Cleanup()) {
			LogUtils.e(TAG, "释放SDK资源成功！");
		} else {
			LogUtils.e(TAG, "释放SDK资源失败！");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}


	// 抓拍
	private void capture() {
		try {
			if (m_iPort < 0) {
				LogUtils.i(TAG, "please start preview first");
			} else if (!SDCardUtil.isSDCardUseable()) {
				Utils.showToast(HKVideoActivity.this, R.string.remoteplayback_SDCard_disable_use);
			} else if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
				Utils.showToast(HKVideoActivity.this, R.string.remoteplayback_record_fail_for_memory);
			} else {
				Player.MPInteger stWidth = new Player.MPInteger();
				Player.MPInteger stHeight = new Player.MPInteger();
				LogUtils.i(TAG, m_iPort + " = " + stWidth.value + " = " + stHeight.value);
				if (!Player.getInstance().getPictureSize(m_iPort, stWidth, stHeight)) {
					LogUtils.i(TAG,
							"getPictureSize failed with error code:" + Player.getInstance().getLastError(m_iPort));
					toast("截屏失败，请稍后重试...");
				} else {
					// The buffer allows 5 bytes per pixel. For 1920x1080 that is 5*1920*1080 =
					// 10,368,000 bytes. getBMP reports the real image size in stSize, and only
					// that many bytes are written.
					int nSize = 5 * stWidth.value * stHeight.value;
					byte[] picBuf = new byte[nSize];
					Player.MPInteger stSize = new Player.MPInteger();
					if (!Player.getInstance().getBMP(m_iPort, picBuf, nSize, stSize)) {
						toast("截屏失败，请稍后重试...");
						LogUtils.i(TAG, "getBMP failed with error code:" + Player.getInstance().getLastError(m_iPort));
					} else {
						// 重新定义文件名称
						File mFile = new File(FileUtils.IMAGE_PATH, DateUtils.getToDate(DateFormatEnum.yymdhms.getType()) + ".bmp");
						FileOutputStream file = new FileOutputStream(mFile);
						try {
							file.write(picBuf, 0, stSize.value);
						} finally {
							file.close();
						}
						toast("截屏成功，已保存至相册！");
						// ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new
						// file, so the gallery lists it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(mFile);
						intent.setData(uri);
						sendBroadcast(intent);
					}
				}
			}
		} catch (Exception err) {
			LogUtils.i(TAG, "error: " + err.toString());
			toast("截屏失败，请稍后重试...");
		}
	}


	// 录像
	private void video() {
		if (!m_bSaveRealData) {
			if (!SDCardUtil.isSDCardUseable()) {
				Utils.showToast(HKVideoActivity.this, R.string.remoteplayback_SDCard_disable_use);
			} else if (!HCNetSDK.getInstance().NET_DVR_SaveRealData(m_iPlayID,
					FileUtils.IMAGE_PATH + "/video_" + DateUtils.getToDate("yyyyMMddHHmmss") + ".mp4")) {
				mRealPlayRecordLy.setVisibility(View.GONE);
				toast("录像失败");
				LogUtils.i("录像", "NET_DVR_SaveRealData failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
			} else {
				startUpdateTimer();
				mRealPlayRecordTv.setText("00:00");
				mRecordSecond = 0;
				mRealPlayRecordLy.setVisibility(View.VISIBLE);
				toast("开始录像...");
				LogUtils.i("录像", "NET_DVR_SaveRealData succ!");
				m_bSaveRealData = true;
			}

		} else {
			if (!HCNetSDK.getInstance().NET_DVR_StopSaveRealData(m_iPlayID)) {
				mRealPlayRecordLy.setVisibility(View.GONE);
				LogUtils.i("录像", "NET_DVR_StopSaveRealData  failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
			} else {
				toast("录像结束");
				stopUpdateTimer();
				mRealPlayRecordLy.setVisibility(View.GONE);
				LogUtils.i("录像", "NET_DVR_StopSaveRealData  succ!");
			}
			// The flag is cleared whether or not NET_DVR_StopSaveRealData succeeded, so the next
			// tap tries to start a new recording.
			m_bSaveRealData = false;
		}
	}

	// 该Timer用于更新正在录像的时间
	private Timer mUpdateTimer = null;
	/**
	 * Task paired with mUpdateTimer. Both are cancelled and nulled together in stopUpdateTimer.
	 */
	private TimerTask mUpdateTimerTask = null;
	/**
	 * Seconds since recording started. It is incremented on the Timer thread and read on the main
	 * thread by updateRecordTime. Callers reset it to 0; startUpdateTimer does not.
	 */
	private int mRecordSecond = 0;

	/**
	 * Stops any earlier timer first, so repeated calls leave only one timer running.
	 */
	private void startUpdateTimer() {
		stopUpdateTimer();
		mUpdateTimer = new Timer();
		mUpdateTimerTask = new TimerTask() {
			@Override
			public void run() {
				mRecordSecond++;
				if (handler != null) {
					handler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
				}
			}
		};

		// First tick runs at once, then every 1000 ms. Each tick posts MSG_PLAY_UI_UPDATE,
		// which the handler maps to updateRecordTime.
		mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
	}

	/**
	 * Removes pending MSG_PLAY_UI_UPDATE (200) messages so a queued tick cannot repaint the label
	 * after the stop, then cancels the timer and its task. Each step checks for null, so the call
	 * does nothing when no timer is running.
	 */
	private void stopUpdateTimer() {
		if (handler != null) {
			handler.removeMessages(200);
		}
		if (mUpdateTimer != null) {
			mUpdateTimer.cancel();
			mUpdateTimer = null;
		}
		if (mUpdateTimerTask != null) {
			mUpdateTimerTask.cancel();
			mUpdateTimerTask = null;
		}
	}

	/**
	 * Runs on the main thread for each tick. The label shows minutes and seconds within the
	 * current hour: 3725 s gives 3725 % 3600 = 125, which is 2 min 5 s, shown as 02:05; whole
	 * hours are dropped.
	 */
	private void updateRecordTime() {
		if (mRealPlayRecordIv.getVisibility() == View.VISIBLE) {
			mRealPlayRecordIv.setVisibility(View.INVISIBLE);
		} else {
			mRealPlayRecordIv.setVisibility(View.VISIBLE);
		}
		int leftSecond = mRecordSecond % 3600;
		int minitue = leftSecond / 60;
		int second = leftSecond % 60;
		String recordTime = String.format("%02d:%02d", minitue, second);
		mRealPlayRecordTv.setText(recordTime);
		// Checked on every tick. Falling below the limit stops the SDK save, clears the flag and
		// stops this tick timer.
		if (SDCardUtil.getSDCardRemainSize() < 10 * 1024 * 1024) {
			Utils.showToast(HKVideoActivity.this, R.string.remoteplayback_record_fail_for_memory);
			stopUpdateTimer();
			if (!HCNetSDK.getInstance().NET_DVR_StopSaveRealData(m_iPlayID)) {
				mRealPlayRecordLy.setVisibility(View.GONE);
				LogUtils.i("录像", "NET_DVR_StopSaveRealData  failed! error:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
			} else {
				toast("录像停止");
				mRealPlayRecordLy.setVisibility(View.GONE);
				LogUtils.i("录像", "NET_DVR_StopSaveRealData  succ!");
			}
			m_bSaveRealData = false;
		}
	}


	/**
	 * This handler is shared by the recording timer (MSG_PLAY_UI_UPDATE) and the talk timer (what 1).
	 * stopUpdateTimer removes only the 200 messages.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_PLAY_UI_UPDATE: {
					updateRecordTime();
				}
				break;
				case 1: {
					// 每隔100毫秒更新一次计时
					if (msg.what == 1) {
						// Tenths roll into seconds at 10, and seconds into minutes at 60. Example:
						// after 615 ticks the display reads 01:01:05. Minutes have no cap, so from
						// 100 on they print with three digits.
						recordTenths++;
						if (recordTenths == 10) {
							recordTenths = 0;
							recordSeconds++;
							if (recordSeconds == 60) {
								recordMinutes++;
								recordSeconds = 0;
							}
						}
						final String recordTime = String.format("%02d", recordMinutes) + ":" + String.format("%02d", recordSeconds) + ":"
								+ String.format("%02d", recordTenths);
						tv_time.setText(recordTime); // 替换计时信息
					}
					break;
				}
				default:
					break;
			}
		}
	};


	/**
	 * Tick counter for the preview retry thread, written on that thread and read in the runnable
	 * posted to the UI thread. It starts at 1 and play() does not reset it.
	 */
	int timeOut = 1;
	/**
	 * Message code shared by the recording tick timer, the handler and stopUpdateTimer's
	 * removeMessages(200).
	 */
	public static final int MSG_PLAY_UI_UPDATE = 200;

	/**
	 * NET_DVR_Init must run before any other HCNetSDK call; onDestroy pairs it with
	 * NET_DVR_Cleanup. SDK logging is then sent to a directory on external storage.
	 */
	private void init() {
		HCNetSDK.getInstance().NET_DVR_Init();
		// 日志输出到文件
		HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
	}

	/**
	 * Session id from NET_DVR_Login_V30. -1 means not logged in, and play() returns early while it
	 * is below 0.
	 */
	private int m_iLogID = -1;
	/**
	 * Player decoder port, -1 while none is open. processRealData sets it when the header packet
	 * arrives and stopSinglePlayer clears it. capture and the surface callbacks check it before
	 * using the decoder.
	 */
	private int m_iPort = -1;
	/**
	 * Channel number sent as lChannel in the preview request. loginNormalDevice sets it from the
	 * device info.
	 */
	private byte m_iStartChan;
	/**
	 * Analog channel count from login, or 1 for a device that exposes only IP channels. A value
	 * above 1 makes play() use the four-tile view.
	 */
	private int m_iChanNum = 0;
	private boolean m_bMultiPlay;
	/**
	 * Four tiles for the multi-channel layout, created on first use by ChangeSingleSurFace.
	 */
	private PlaySurfaceView[] playView = new PlaySurfaceView[4];
	/**
	 * Playback handle, where -1 means no playback. play() and startSinglePreview return early
	 * while it is 0 or above.
	 */
	private int m_iPlaybackID = -1; // 回放的id
	/**
	 * When false, play() does nothing and processRealData ignores all incoming data.
	 */
	private boolean m_bNeedDecode = true;
	/**
	 * Live preview handle from NET_DVR_RealPlay_V40, or tile 0's handle in the four-tile view; -1
	 * when none. video() records from it and stopSinglePreview stops it.
	 */
	private int m_iPlayID = -1; // 播放
	// 回放的状态，播放、暂停
	private boolean m_bStopPlayback = false;
	// 保存图像和录像标志变量
	private boolean m_bSaveRealData = false;
	/**
	 * Filled by NET_DVR_Login_V30 with the device's channel counts and start channels.
	 */
	private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30;

	/**
	 * Device TCP port taken from the model, 8000 when the field is empty.
	 */
	private int nPort = -1;

	// 登录设备，已登录时注销
	private void login() {
		try {
			if (m_iLogID < 0) {
				m_iLogID = loginDevice();
				if (m_iLogID < 0) {
					LogUtils.i(TAG, "This device logins failed!");
					// The toast is the only user-facing signal of a failed login; the posted
					// play() then logs and returns.
					toast("账号登陆失败");
					return;
				} else {
					LogUtils.i(TAG, "m_iLogID =" + m_iLogID);

				}
				// get instance of exception callback and set
				ExceptionCallBack oexceptionCbf = getExceptiongCbf();
				if (oexceptionCbf == null) {
					LogUtils.i(TAG, "ExceptionCallBack object is failed!");
					return;
				}
				if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
					LogUtils.i(TAG, "NET_DVR_SetExceptionCallBack is failed!");
					return;
				}
				LogUtils.i(TAG,
						"Login sucess ****************************1***************************"
								+ m_iLogID);

			} else {
				// whether we have logout
				if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
					LogUtils.i(TAG, " NET_DVR_Logout is failed!");
					return;
				}
				m_iLogID = -1;
			}

		} catch (Exception err) {
			err.printStackTrace();
			return;
		}
	}

	// 启动预览
	private void play() {
		try {
			if (m_iLogID < 0) {
				LogUtils.i(TAG, "please login on device first");
				return;
			}
			if (m_iPlaybackID >= 0) {
				LogUtils.i(TAG, "Please stop palyback first");
				return;
			}
			if (true == m_bNeedDecode) {
				LogUtils.i(TAG, "m_iChanNum" + m_iChanNum);

				if (m_iChanNum > 1)// 预览模拟通道
				{
					if (!m_bMultiPlay) {
						// Tiles must exist before startMultiPreview calls startPreview on each of
						// the four.
						ChangeSingleSurFace(false);
						startMultiPreview();
						m_bMultiPlay = true;
					} else {
						stopMultiPreview();
						m_bMultiPlay = false;
					}
				} else {// 预览IP通道
					if (m_iPlayID < 0) {
						// Retry thread. Once a second it makes a blocking preview attempt itself,
						// off the UI thread, while isShow is true. timeOut starts at 1, so the
						// == 30 check fires on the 29th tick, about 29 seconds in, and closes the
						// screen. A successful startSinglePreview clears isShow and interrupts
						// this thread.
						// SystemClock.sleep defers the interrupt, so the loop ends at the next
						// check once the sleep in progress finishes.
						thread = new Thread(new Runnable() {
							@Override
							public void run() {
								while (!Thread.currentThread().isInterrupted() && timeOut < 30) {
									SystemClock.sleep(1000);
									timeOut += 1;

									runOnUiThread(() -> {
										if (timeOut == 30) {
											toast("设备连接失败，请检查设备是否连接正常!");
											defaultFinish(SkipType.RIGHT_OUT);
										}
									});
									if (isShow) {
										startSinglePreview();
									}
								}
							}
						});
						thread.start();
					} else {
						// With a preview already running, calling play() again stops it instead of
						// starting another.
						stopSinglePreview();
					}
				}
			}
		} catch (Exception err) {
			toast("监控播放失败，请重试！");
			defaultFinish(SkipType.RIGHT_OUT);
			LogUtils.i(TAG, "error: " + err.toString());
		}
	}

	/**
	 * Adapts the SDK real-data callback to processRealData with view number 1 and realtime stream
	 * mode. The realplay handle is ignored, so all data goes to the one decoder port.
	 */
	private RealPlayCallBack getRealPlayerCbf() {
		RealPlayCallBack cbf = new RealPlayCallBack() {
			public void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
				// player channel 1
				processRealData(1, iDataType, pDataBuffer, iDataSize, Player.STREAM_REALTIME);
			}
		};
		return cbf;
	}

	/**
	 * The NET_DVR_SYSHEAD packet carries the stream header. On it the method allocates a Player
	 * port, sets the stream mode, opens the stream with a 2*1024*1024-byte buffer, starts drawing
	 * on m_PlayView and enables sound. A failing step logs and returns, leaving the steps after it
	 * undone. Every other packet goes to inputData on the same port.
	 */
	private void processRealData(int iPlayViewNo, int iDataType, byte[] pDataBuffer, int iDataSize, int iStreamMode) {
		String TAG_ERROR = "play";
		if (m_bNeedDecode) {
			if (HCNetSDK.NET_DVR_SYSHEAD == iDataType) {
				m_iPort = Player.getInstance().getPort();
				if (m_iPort == -1) {
					LogUtils.i(TAG_ERROR, "getPort is failed with: " + Player.getInstance().getLastError(m_iPort));
					return;
				}
				LogUtils.i(TAG, "getPort success with: " + m_iPort);
				// A header packet with no bytes still takes a port but opens no stream.
				if (iDataSize > 0) {
					// set stream mode
					if (!Player.getInstance().setStreamOpenMode(m_iPort, iStreamMode)) {
						LogUtils.i(TAG_ERROR, "setStreamOpenMode failed");
						return;
					}
					// open stream
					if (!Player.getInstance().openStream(m_iPort, pDataBuffer, iDataSize, 2 * 1024 * 1024)) {
						LogUtils.i(TAG_ERROR, "openStream failed");
						return;
					}
					if (!Player.getInstance().play(m_iPort, m_PlayView.getHolder())) {
						LogUtils.i(TAG_ERROR, "play failed");
						return;
					}
					if (!Player.getInstance().playSound(m_iPort)) {
						LogUtils.i(TAG_ERROR,
								"playSound failed with error code:" + Player.getInstance().getLastError(m_iPort));
						return;
					}
				}
			} else {
				if (!Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize)) {
					// 输入失败时重试，直到成功
					for (int i = 0; i < 4000 && m_iPlaybackID >= 0 && !m_bStopPlayback
							&& !Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize); i++) {
						if (i % 100 == 0) {
							LogUtils.i(TAG_ERROR, "inputData failed with: "
									+ Player.getInstance().getLastError(m_iPort) + ", i:" + i);
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

				}
			}
		}
	}

	private Thread thread;

	/**
	 * Requests a live preview of m_iStartChan on the main stream, with bBlocked set to 1, passing
	 * the callback that feeds processRealData. A negative handle only logs, and the retry thread
	 * tries again on its next tick while isShow is still true.
	 */
	private void startSinglePreview() {
		LogUtils.i("startSinglePreview", "startSinglePreview");
		if (m_iPlaybackID >= 0) {
			LogUtils.i(TAG, "Please stop palyback first");
			return;
		}
		LogUtils.i(TAG, "m_iStartChan:" + m_iStartChan + "  m_iLogID:" + m_iLogID);
		NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
		previewInfo.lChannel = m_iStartChan;
		previewInfo.dwStreamType = 0; // main stream
		previewInfo.bBlocked = 1;
		RealPlayCallBack fRealDataCallBack = getRealPlayerCbf();

		m_iPlayID = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(m_iLogID, previewInfo, fRealDataCallBack);
		LogUtils.i(TAG, m_iPlayID + "");
		if (m_iPlayID < 0) {
			LogUtils.i(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
			return;
		} else {
			// Clearing isShow makes the retry thread skip further preview attempts, so no second
			// preview is opened. This method is only called from the retry thread, so thread is
			// set here.
			isShow = false;
			thread.interrupt();
			LogUtils.i(TAG, m_iPlayID + "NetSdk Play sucess ***********************3***************************"
                    + m_iStartChan);
			return;
		}
	}

	/**
	 * volatile because the main thread (onDestroy) and the retry thread both write it, and the
	 * retry loop reads it on each pass.
	 */
	private volatile boolean isShow = true;

	/**
	 * Stops the SDK preview first, then the decoder. If NET_DVR_StopRealPlay fails, m_iPlayID and
	 * the Player port are left unchanged.
	 */
	private void stopSinglePreview() {
		LogUtils.i("stopSinglePreview", "stopSinglePreview");
		if (m_iPlayID < 0) {
			LogUtils.i(TAG, "m_iPlayID < 0");
			return;
		}
		// net sdk stop preview
		if (!HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPlayID)) {
			LogUtils.i(TAG, "StopRealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
			return;
		}
		m_iPlayID = -1;
		stopSinglePlayer();
	}

	/**
	 * Starts tiles on channels m_iStartChan to m_iStartChan+3; a start channel of 1 gives channels
	 * 1 to 4. m_iPlayID takes tile 0's handle, so video() records that tile.
	 */
	private void startMultiPreview() {
		LogUtils.i("startMultiPreview", "startMultiPreview");
		for (int i = 0; i < 4; i++) {
			playView[i].startPreview(m_iLogID, m_iStartChan + i);
		}

		m_iPlayID = playView[0].m_iPreviewHandle;
	}

	/**
	 * Stops all four tiles and clears m_iPlayID, so video() has no preview handle afterwards.
	 */
	private void stopMultiPreview() {
		LogUtils.i("stopMultiPreview", "stopMultiPreview");
		for (int i = 0; i < 4; i++) {
			playView[i].stopPreview();
		}
		m_iPlayID = -1;
	}

	private int loginDevice() {
		int iLogID = -1;
		iLogID = loginNormalDevice();
		return iLogID;
	}

	/**
	 * Logs in with the model's ip, port, account and password. A device that reports analog
	 * channels previews from byStartChan with their count. Otherwise, with IP channels, one
	 * channel is previewed. A bad port number returns -1 before login. A bad channel number after
	 * login returns the valid id with m_iStartChan unchanged.
	 */
	private int loginNormalDevice() {
		int iLogID = -1;
		try {
			// get instance
			m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
			if (null == m_oNetDvrDeviceInfoV30) {
				LogUtils.i(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
				return -1;
			}

			String strIP = monitorChildModel.getIp_address();
			nPort = Integer.parseInt(TextUtil.isEmptyText(monitorChildModel.getPort(),"8000"));
			String strUser = monitorChildModel.getVideo_account();//设备的用户名
			String strPsd = monitorChildModel.getVideo_password();//设备密码
			LogUtils.i(TAG, "strIP：" + strIP + " nPort:" + nPort + " strUser:" + strUser);
			iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, nPort, strUser, strPsd, m_oNetDvrDeviceInfoV30);
			if (iLogID < 0) {
				LogUtils.i(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
				return -1;
			}

			LogUtils.i(TAG, "Nm_oNetDvrDeviceInfoV30.byChanNum:" + m_oNetDvrDeviceInfoV30.byChanNum);
			if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
				m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
				m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
			} else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
				LogUtils.i(TAG, "Nm_oNetDvrDeviceInfoV30.byIPChanNum:" + m_oNetDvrDeviceInfoV30.byIPChanNum);
				// IP channel = byStartDChan - 1 + the model's channel number. Example:
				// byStartDChan 33 and channel "2" give 33 - 1 + 2 = 34. The cast keeps the low 8
				// bits of the sum.
				m_iStartChan = (byte) ((int) m_oNetDvrDeviceInfoV30.byStartDChan - 1
	                    + Integer.parseInt(monitorChildModel.getChannelNo()));
				m_iChanNum = 1;
			}
			LogUtils.i(TAG, "sSerialNumber" + m_oNetDvrDeviceInfoV30.byStartDChan);
			LogUtils.i(TAG, "NET_DVR_Login is Successful!");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return iLogID;
	}

	/**
	 * Creates the missing tiles once. Each tile is sized by setParam from the screen width and
	 * added over the content with bottom-left gravity. Tile i sits in column i % 2 and row i / 2:
	 * tile 3 gets leftMargin one tile width and bottomMargin height - 1*height = 0. Then it shows
	 * either tile 0 alone, resized from height and width, or all four tiles with tile 0 back in
	 * its grid slot.
	 */
	private void ChangeSingleSurFace(boolean bSinglePlay) {
		// Start live view
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int i = 0;
		for (i = 0; i < 4; i++) {
			if (null == playView[i]) {
				LogUtils.i("playView", "playView is ok:" + i);
				playView[i] = new PlaySurfaceView(this);
				playView[i].setParam(metric.widthPixels);
				FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				Params.bottomMargin = playView[i].getM_iHeight() - (i / 2) * playView[i].getM_iHeight();
				Params.leftMargin = (i % 2) * playView[i].getM_iWidth();
				Params.gravity = Gravity.LEFT | Gravity.BOTTOM;
				addContentView(playView[i], Params);
				playView[i].setVisibility(View.INVISIBLE);
			} else {
				LogUtils.i("playView", "playView is null");
			}
		}

		if (bSinglePlay) {
			for (i = 0; i < 4; i++) {
				playView[i].setVisibility(View.INVISIBLE);
			}
			playView[0].setParam(metric.heightPixels, metric.widthPixels);
			FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			Params.leftMargin = 0;
			Params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			playView[0].setLayoutParams(Params);
			playView[0].setVisibility(View.VISIBLE);
		} else {
			for (i = 0; i < 4; i++) {
				playView[i].setVisibility(View.VISIBLE);

			}
			playView[0].setParam(metric.widthPixels);
			FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			Params.bottomMargin = playView[0].getM_iHeight() - (0 / 2) * playView[0].getM_iHeight();
			Params.leftMargin = (0 % 2) * playView[0].getM_iWidth();
			Params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			playView[0].setLayoutParams(Params);

		}
	}

	/**
	 * The callback only logs the exception type.
	 */
	private ExceptionCallBack getExceptiongCbf() {
		ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
			public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
				LogUtils.i("recv exception, type:", "" + iType);
			}
		};
		return oExceptionCbf;
	}
	
	/**
	 * Releases the decoder in the order stop, closeStream, freePort, after stopping sound. A
	 * failed step ends the sequence and leaves m_iPort set, so the steps after it are skipped.
	 */
	private void stopSinglePlayer() {
		Player.getInstance().stopSound();
		// player stop play
		if (!Player.getInstance().stop(m_iPort)) {
			Log.e(TAG, "stop is failed!");
			return;
		}

		if (!Player.getInstance().closeStream(m_iPort)) {
			Log.e(TAG, "closeStream is failed!");
			return;
		}
		if (!Player.getInstance().freePort(m_iPort)) {
			Log.e(TAG, "freePort is failed!" + m_iPort);
			return;
		}
		m_iPort = -1;

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		m_PlayView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		Surface surface = null;
		Log.i(TAG, "surface is created" + m_iPort);
		if (-1 != m_iPort) {
			surface = surfaceholder.getSurface();
			if (true == surface.isValid()) {
				if (false == Player.getInstance().setVideoWindow(m_iPort, 0, surfaceholder)) {
					Log.e(TAG, "player setVideoWindow failed!");
					return;
				}
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Surface surface = null;
		Log.i(TAG, "player setVideoWindow release!" + m_iPort);
		if (-1 != m_iPort) {
			surface = surfaceholder.getSurface();
			if (true == surface.isValid()) {
				if (false == Player.getInstance().setVideoWindow(m_iPort, 0, null)) {
					Log.e(TAG, "player setVideoWindow failed!");
				}
			}
		}
	}

	// 获取错误信息，在需要时可以打印出错误码，便于问题定位
	private String getErrorMsg(int errorCode) {
		String errorStr = ""; // 存放返回的错误信息
		switch (errorCode) {
		case 0:
			errorStr = "[" + errorCode + " NET_DVR_NOERROR] 没有错误。";
			break;
		case 1:
			errorStr = "[" + errorCode + " NET_DVR_PASSWORD_ERROR] 用户名密码错误。注册时输入的用户名或者密码错误。";
			break;
		case 2:
			errorStr = "[" + errorCode + " NET_DVR_NOENOUGHPRI] 权限不足。该注册用户没有权限执行当前对设备的操作，可以与远程用户参数配置做对比。";
			break;
		case 3:
			errorStr = "[" + errorCode + " NET_DVR_NOINIT] SDK未初始化。";
			break;
		case 4:
			errorStr = "[" + errorCode + " NET_DVR_CHANNEL_ERROR] 通道号错误。设备没有对应的通道号。";
			break;
		case 5:
			errorStr = "[" + errorCode + " NET_DVR_OVER_MAXLINK] 设备总的连接数超过最大。";
			break;
		case 6:
			errorStr = "[" + errorCode + " NET_DVR_VERSIONNOMATCH] 版本不匹配。SDK和设备的版本不匹配。";
			break;
		case 7:
			errorStr = "[" + errorCode + " NET_DVR_NETWORK_FAIL_CONNECT] 连接设备失败。设备不在线或网络原因引起的连接超时等。";
			break;
		case 8:
			errorStr = "[" + errorCode + " NET_DVR_NETWORK_SEND_ERROR] 向设备发送失败。";
			break;
		case 9:
			errorStr = "[" + errorCode + " NET_DVR_NETWORK_RECV_ERROR] 从设备接收数据失败。";
			break;
		case 10:
			errorStr = "[" + errorCode + " NET_DVR_NETWORK_RECV_TIMEOUT] 从设备接收数据超时。";
			break;
		case 11:
			errorStr = "[" + errorCode
                    + " NET_DVR_NETWORK_ERRORDATA] 传送的数据有误。发送给设备或者从设备接收到的数据错误，如远程参数配置时输入设备不支持的值。";
			break;
		case 12:
			errorStr = "[" + errorCode + " NET_DVR_ORDER_ERROR] 调用次序错误。";
			break;
		case 13:
			errorStr = "[" + errorCode + " NET_DVR_OPERNOPERMIT] 无此权限。";
			break;
		case 14:
			errorStr = "[" + errorCode + " NET_DVR_COMMANDTIMEOUT] 设备命令执行超时。";
			break;
		case 15:
			errorStr = "[" + errorCode + " NET_DVR_ERRORSERIALPORT] 串口号错误。指定的设备串口号不存在。";
			break;
		case 16:
			errorStr = "[" + errorCode + " NET_DVR_ERRORALARMPORT] 报警端口错误。指定的设备报警输出端口不存在。";
			break;
		case 17:
			errorStr = "[" + errorCode + " NET_DVR_PARAMETER_ERROR] 参数错误。SDK接口中给入的输入或输出参数为空，或者参数格式或值不符合要求。";
			break;
		case 18:
			errorStr = "[" + errorCode + " NET_DVR_CHAN_EXCEPTION] 设备通道处于错误状态。";
			break;
		case 19:
			errorStr = "[" + errorCode
                    + " NET_DVR_NODISK] 设备无硬盘。当设备无硬盘时，对设备的录像文件、硬盘配置等操作失败。";
			break;
		case 20:
			errorStr = "[" + errorCode
                    + " NET_DVR_ERRORDISKNUM] 硬盘号错误。当对设备进行硬盘管理操作时，指定的硬盘号不存在时返回该错误。";
			break;
		case 21:
			errorStr = "[" + errorCode + " NET_DVR_DISK_FULL] 设备硬盘满。";
			break;
		case 22:
			errorStr = "[" + errorCode + " NET_DVR_DISK_ERROR] 设备硬盘出错。";
			break;
		case 23:
			errorStr = "[" + errorCode + " NET_DVR_NOSUPPORT] 设备不支持。";
			break;
		case 24:
			errorStr = "[" + errorCode + " NET_DVR_BUSY] 设备忙。";
			break;
		case 25:
			errorStr = "[" + errorCode + " NET_DVR_MODIFY_FAIL] 设备修改不成功。";
			break;
		case 26:
			errorStr = "[" + errorCode + " NET_DVR_PASSWORD_FORMAT_ERROR] 密码输入格式不正确。";
			break;
		case 27:
			errorStr = "[" + errorCode + " NET_DVR_DISK_FORMATING] 硬盘正在格式化，不能启动操作。";
			break;
		case 28:
			errorStr = "[" + errorCode + " NET_DVR_DVRNORESOURCE] 设备资源不足。";
			break;
		case 29:
			errorStr = "[" + errorCode + " NET_DVR_DVROPRATEFAILED] 设备操作失败。";
			break;
		case 30:
			errorStr = "[" + errorCode
                    + " NET_DVR_OPENHOSTSOUND_FAIL] 语音对讲、语音广播操作中采集本地音频或打开音频输出失败。";
			break;
		case 31:
			errorStr = "[" + errorCode + " NET_DVR_DVRVOICEOPENED] 设备语音对讲被占用。";
			break;
		case 32:
			errorStr = "[" + errorCode + " NET_DVR_TIMEINPUTERROR] 时间输入不正确。";
			break;
		case 33:
			errorStr = "[" + errorCode + " NET_DVR_NOSPECFILE] 回放时设备没有指定的文件。";
			break;
		case 34:
			errorStr = "[" + errorCode
                    + " NET_DVR_CREATEFILE_ERROR] 创建文件出错。本地录像、保存图片、获取配置文件和远程下载录像时创建文件失败。";
			break;
		case 35:
			errorStr = "[" + errorCode + " NET_DVR_FILEOPENFAIL] 打开文件出错。设置配置文件、设备升级、上传审讯文件时打开文件失败。";
			break;
		case 36:
			errorStr = "[" + errorCode + " NET_DVR_OPERNOTFINISH] 上次的操作还没有完成。";
			break;
		case 37:
			errorStr = "[" + errorCode + " NET_DVR_GETPLAYTIMEFAIL] 获取当前播放的时间出错。";
			break;
		case 38:
			errorStr = "[" + errorCode + " NET_DVR_PLAYFAIL] 播放出错。";
			break;
		case 39:
			errorStr = "[" + errorCode + " NET_DVR_FILEFORMAT_ERROR] 文件格式不正确。";
			break;
		case 40:
			errorStr = "[" + errorCode + " NET_DVR_DIR_ERROR] 路径错误。";
			break;
		case 41:
			errorStr = "[" + errorCode + " NET_DVR_ALLOC_RESOURCE_ERROR] SDK资源分配错误。";
			break;
		case 42:
			errorStr = "[" + errorCode
                    + " NET_DVR_AUDIO_MODE_ERROR] 声卡模式错误。当前打开声音播放模式与实际设置的模式不符出错。";
			break;
		case 43:
			errorStr = "[" + errorCode + " NET_DVR_NOENOUGH_BUF] 缓冲区太小。接收设备数据的缓冲区或存放图片缓冲区不足。";
			break;
		case 44:
			errorStr = "[" + errorCode + " NET_DVR_CREATESOCKET_ERROR] 创建SOCKET出错。";
			break;
		case 45:
			errorStr = "[" + errorCode + " NET_DVR_SETSOCKET_ERROR] 设置SOCKET出错。";
			break;
		case 46:
			errorStr = "[" + errorCode
                    + " NET_DVR_MAX_NUM] 个数达到最大。分配的注册连接数、预览连接数超过SDK支持的最大数。";
			break;
		case 47:
			errorStr = "[" + errorCode + " NET_DVR_USERNOTEXIST] 用户不存在。注册的用户ID已注销或不可用。";
			break;
		case 48:
			errorStr = "[" + errorCode + " NET_DVR_WRITEFLASHERROR] 写FLASH出错。设备升级时写FLASH失败。";
			break;
		case 49:
			errorStr = "[" + errorCode + " NET_DVR_UPGRADEFAIL] 设备升级失败。网络或升级文件语言不匹配等原因升级失败。";
			break;
		case 50:
			errorStr = "[" + errorCode + " NET_DVR_CARDHAVEINIT] 解码卡已经初始化过。";
			break;
		case 51:
			errorStr = "[" + errorCode + " NET_DVR_PLAYERFAILED] 调用播放库中某个函数失败。";
			break;
		case 52:
			errorStr = "[" + errorCode + " NET_DVR_MAX_USERNUM] 登录设备的用户数达到最大。";
			break;
		case 53:
			errorStr = "[" + errorCode + " NET_DVR_GETLOCALIPANDMACFAIL] 获得本地PC的IP地址或物理地址失败。";
			break;
		case 54:
			errorStr = "[" + errorCode + " NET_DVR_NOENCODEING] 设备该通道没有启动编码。";
			break;
		case 55:
			errorStr = "[" + errorCode + " NET_DVR_IPMISMATCH] IP地址不匹配。";
			break;
		case 56:
			errorStr = "[" + errorCode + " NET_DVR_MACMISMATCH] MAC地址不匹配。";
			break;
		case 57:
			errorStr = "[" + errorCode + " NET_DVR_UPGRADELANGMISMATCH] 升级文件语言不匹配。";
			break;
		case 58:
			errorStr = "[" + errorCode + " NET_DVR_MAX_PLAYERPORT] 播放器路数达到最大。";
			break;
		case 59:
			errorStr = "[" + errorCode + " NET_DVR_NOSPACEBACKUP] 备份设备中没有足够空间进行备份。";
			break;
		case 60:
			errorStr = "[" + errorCode + " NET_DVR_NODEVICEBACKUP] 没有找到指定的备份设备。";
			break;
		case 61:
			errorStr = "[" + errorCode + " NET_DVR_PICTURE_BITS_ERROR] 图像素位数不符，限24色。";
			break;
		case 62:
			errorStr = "[" + errorCode + " NET_DVR_PICTURE_DIMENSION_ERROR] 图片高*宽超限，限128*256。";
			break;
		case 63:
			errorStr = "[" + errorCode + " NET_DVR_PICTURE_SIZ_ERROR] 图片大小超限，限100K。";
			break;
		case 64:
			errorStr = "[" + errorCode + " NET_DVR_LOADPLAYERSDKFAILED] 载入当前目录下Player Sdk出错。";
			break;
		case 65:
			errorStr = "[" + errorCode + " NET_DVR_LOADPLAYERSDKPROC_ERROR] 找不到Player Sdk中某个函数入口。";
			break;
		case 66:
			errorStr = "[" + errorCode + " NET_DVR_LOADDSSDKFAILED] 载入当前目录下DSsdk出错。";
			break;
		case 67:
			errorStr = "[" + errorCode + " NET_DVR_LOADDSSDKPROC_ERROR] 找不到DsSdk中某个函数入口。";
			break;
		case 68:
			errorStr = "[" + errorCode + " NET_DVR_DSSDK_ERROR] 调用硬解码库DsSdk中某个函数失败。";
			break;
		case 69:
			errorStr = "[" + errorCode + " NET_DVR_VOICEMONOPOLIZE] 声卡被独占。";
			break;
		case 70:
			errorStr = "[" + errorCode + " NET_DVR_JOINMULTICASTFAILED] 加入多播组失败。";
			break;
		case 71:
			errorStr = "[" + errorCode + " NET_DVR_CREATEDIR_ERROR] 建立日志文件目录失败。";
			break;
		case 72:
			errorStr = "[" + errorCode + " NET_DVR_BINDSOCKET_ERROR] 绑定套接字失败。";
			break;
		case 73:
			errorStr = "[" + errorCode
                    + " NET_DVR_SOCKETCLOSE_ERROR] socket连接中断，此错误通常是由于连接中断或目的地不可达。";
			break;
		case 74:
			errorStr = "[" + errorCode + " NET_DVR_USERID_ISUSING] 注销时用户ID正在进行某操作。";
			break;
		case 75:
			errorStr = "[" + errorCode + " NET_DVR_SOCKETLISTEN_ERROR] 监听失败。";
			break;
		case 76:
			errorStr = "[" + errorCode + " NET_DVR_PROGRAM_EXCEPTION] 程序异常。";
			break;
		case 77:
			errorStr = "[" + errorCode
                    + " NET_DVR_WRITEFILE_FAILED] 写文件失败。本地录像、远程下载录像、下载图片等操作时写文件失败。";
			break;
		case 78:
			errorStr = "[" + errorCode + " NET_DVR_FORMAT_READONLY] 禁止格式化只读硬盘。";
			break;
		case 79:
			errorStr = "[" + errorCode + " NET_DVR_WITHSAMEUSERNAME] 远程用户配置结构中存在相同的用户名。";
			break;
		case 80:
			errorStr = "[" + errorCode + " NET_DVR_DEVICETYPE_ERROR] 导入参数时设备型号不匹配。";
			break;
		case 81:
			errorStr = "[" + errorCode + " NET_DVR_LANGUAGE_ERROR] 导入参数时语言不匹配。";
			break;
		case 82:
			errorStr = "[" + errorCode + " NET_DVR_PARAVERSION_ERROR] 导入参数时软件版本不匹配。";
			break;
		case 83:
			errorStr = "[" + errorCode + " NET_DVR_IPCHAN_NOTALIVE] 预览时外接IP通道不在线。";
			break;
		case 84:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SDK_ERROR] 加载标准协议通讯库StreamTransClient失败。";
			break;
		case 85:
			errorStr = "[" + errorCode + " NET_DVR_CONVERT_SDK_ERROR] 加载转封装库失败。";
			break;
		case 86:
			errorStr = "[" + errorCode + " NET_DVR_IPC_COUNT_OVERFLOW] 超出最大的IP接入通道数。";
			break;
		case 87:
			errorStr = "[" + errorCode + " NET_DVR_MAX_ADD_NUM] 添加录像标签或者其他操作超出最多支持的个数。";
			break;
		case 88:
			errorStr = "[" + errorCode
                    + " NET_DVR_PARAMMODE_ERROR] 图像增强仪，参数模式错误（用于硬件设置时，客户端进行软件设置时错误值）。";
			break;
		case 89:
			errorStr = "[" + errorCode + " NET_DVR_CODESPITTER_OFFLINE] 码分器不在线。";
			break;
		case 90:
			errorStr = "[" + errorCode + " NET_DVR_BACKUP_COPYING] 设备正在备份。";
			break;
		case 91:
			errorStr = "[" + errorCode + " NET_DVR_CHAN_NOTSUPPORT] 通道不支持该操作。";
			break;
		case 92:
			errorStr = "[" + errorCode + " NET_DVR_CALLINEINVALID] 高度线位置太集中或长度线不够倾斜。";
			break;
		case 93:
			errorStr = "[" + errorCode
                    + " NET_DVR_CALCANCELCONFLICT] 取消标定冲突，如果设置了规则及全局的实际大小尺寸过滤。";
			break;
		case 94:
			errorStr = "[" + errorCode + " NET_DVR_CALPOINTOUTRANGE] 标定点超出范围。";
			break;
		case 95:
			errorStr = "[" + errorCode + " NET_DVR_FILTERRECTINVALID] 尺寸过滤器不符合要求。";
			break;
		case 96:
			errorStr = "[" + errorCode + " NET_DVR_DDNS_DEVOFFLINE] 设备没有注册到ddns上。";
			break;
		case 97:
			errorStr = "[" + errorCode + " NET_DVR_DDNS_INTER_ERROR] DDNS 服务器内部错误。";
			break;
		case 99:
			errorStr = "[" + errorCode + " NET_DVR_DEC_CHAN_REBIND] 解码通道绑定显示输出次数受限。";
			break;
		case 150:
			errorStr = "[" + errorCode + " NET_DVR_ALIAS_DUPLICATE] 别名重复（HiDDNS的配置）。";
			break;
		case 200:
			errorStr = "[" + errorCode + " NET_DVR_NAME_NOT_ONLY] 名称已存在。";
			break;
		case 201:
			errorStr = "[" + errorCode + " NET_DVR_OVER_MAX_ARRAY] 阵列达到上限。";
			break;
		case 202:
			errorStr = "[" + errorCode + " NET_DVR_OVER_MAX_VD] 虚拟磁盘达到上限。";
			break;
		case 203:
			errorStr = "[" + errorCode + " NET_DVR_VD_SLOT_EXCEED] 虚拟磁盘槽位已满。";
			break;
		case 204:
			errorStr = "[" + errorCode + " NET_DVR_PD_STATUS_INVALID] 重建阵列所需物理磁盘状态错误。";
			break;
		case 205:
			errorStr = "[" + errorCode + " NET_DVR_PD_BE_DEDICATE_SPARE] 重建阵列所需物理磁盘为指定热备。";
			break;
		case 206:
			errorStr = "[" + errorCode + " NET_DVR_PD_NOT_FREE] 重建阵列所需物理磁盘非空闲。";
			break;
		case 207:
			errorStr = "[" + errorCode + " NET_DVR_CANNOT_MIG2NEWMODE] 不能从当前的阵列类型迁移到新的阵列类型。";
			break;
		case 208:
			errorStr = "[" + errorCode + " NET_DVR_MIG_PAUSE] 迁移操作已暂停。";
			break;
		case 209:
			errorStr = "[" + errorCode + " NET_DVR_MIG_CANCEL] 正在执行的迁移操作已取消。";
			break;
		case 210:
			errorStr = "[" + errorCode + " NET_DVR_EXIST_VD] 阵列上存在虚拟磁盘，无法删除阵列。";
			break;
		case 211:
			errorStr = "[" + errorCode + " NET_DVR_TARGET_IN_LD_FUNCTIONAL] 对象物理磁盘为虚拟磁盘组成部分且工作正常。";
			break;
		case 212:
			errorStr = "[" + errorCode + " NET_DVR_HD_IS_ASSIGNED_ALREADY] 指定的物理磁盘被分配为虚拟磁盘。";
			break;
		case 213:
			errorStr = "[" + errorCode + " NET_DVR_INVALID_HD_COUNT] 物理磁盘数量与指定的RAID等级不匹配。";
			break;
		case 214:
			errorStr = "[" + errorCode + " NET_DVR_LD_IS_FUNCTIONAL] 阵列正常，无法重建。";
			break;
		case 215:
			errorStr = "[" + errorCode + " NET_DVR_BGA_RUNNING] 存在正在执行的后台任务。";
			break;
		case 216:
			errorStr = "[" + errorCode + " NET_DVR_LD_NO_ATAPI] 无法用ATAPI盘创建虚拟磁盘。";
			break;
		case 217:
			errorStr = "[" + errorCode + " NET_DVR_MIGRATION_NOT_NEED] 阵列无需迁移。";
			break;
		case 218:
			errorStr = "[" + errorCode + " NET_DVR_HD_TYPE_MISMATCH] 物理磁盘不属于同意类型。";
			break;
		case 219:
			errorStr = "[" + errorCode + " NET_DVR_NO_LD_IN_DG] 无虚拟磁盘，无法进行此项操作。";
			break;
		case 220:
			errorStr = "[" + errorCode + " NET_DVR_NO_ROOM_FOR_SPARE] 磁盘空间过小，无法被指定为热备盘。";
			break;
		case 221:
			errorStr = "[" + errorCode + " NET_DVR_SPARE_IS_IN_MULTI_DG] 磁盘已被分配为某阵列热备盘。";
			break;
		case 222:
			errorStr = "[" + errorCode + " NET_DVR_DG_HAS_MISSING_PD] 阵列缺少盘。";
			break;
		case 223:
			errorStr = "[" + errorCode + " NET_DVR_NAME_EMPTY] 名称为空。";
			break;
		case 224:
			errorStr = "[" + errorCode + " NET_DVR_INPUT_PARAM] 输入参数有误。";
			break;
		case 225:
			errorStr = "[" + errorCode + " NET_DVR_PD_NOT_AVAILABLE] 物理磁盘不可用。";
			break;
		case 226:
			errorStr = "[" + errorCode + " NET_DVR_ARRAY_NOT_AVAILABLE] 阵列不可用。";
			break;
		case 227:
			errorStr = "[" + errorCode + " NET_DVR_PD_COUNT] 物理磁盘数不正确。";
			break;
		case 228:
			errorStr = "[" + errorCode + " NET_DVR_VD_SMALL] 虚拟磁盘太小。";
			break;
		case 229:
			errorStr = "[" + errorCode + " NET_DVR_NO_EXIST] 不存在。";
			break;
		case 230:
			errorStr = "[" + errorCode + " NET_DVR_NOT_SUPPORT] 不支持该操作。";
			break;
		case 231:
			errorStr = "[" + errorCode + " NET_DVR_NOT_FUNCTIONAL] 阵列状态不是正常状态。";
			break;
		case 232:
			errorStr = "[" + errorCode + " NET_DVR_DEV_NODE_NOT_FOUND] 虚拟磁盘设备节点不存在。";
			break;
		case 233:
			errorStr = "[" + errorCode + " NET_DVR_SLOT_EXCEED] 槽位达到上限。";
			break;
		case 234:
			errorStr = "[" + errorCode + " NET_DVR_NO_VD_IN_ARRAY] 阵列上不存在虚拟磁盘。";
			break;
		case 235:
			errorStr = "[" + errorCode + " NET_DVR_VD_SLOT_INVALID] 虚拟磁盘槽位无效。";
			break;
		case 236:
			errorStr = "[" + errorCode + " NET_DVR_PD_NO_ENOUGH_SPACE] 所需物理磁盘空间不足。";
			break;
		case 237:
			errorStr = "[" + errorCode + " NET_DVR_ARRAY_NONFUNCTION] 只有处于正常状态的阵列才能进行迁移。";
			break;
		case 238:
			errorStr = "[" + errorCode + " NET_DVR_ARRAY_NO_ENOUGH_SPACE] 阵列空间不足。";
			break;
		case 239:
			errorStr = "[" + errorCode + " NET_DVR_STOPPING_SCANNING_ARRAY] 正在执行安全拔盘或重新扫描。";
			break;
		case 240:
			errorStr = "[" + errorCode + " NET_DVR_NOT_SUPPORT_16T] 不支持创建大于16T的阵列。";
			break;
		case 300:
			errorStr = "[" + errorCode + " NET_DVR_ID_ERROR] 配置ID不合理。";
			break;
		case 301:
			errorStr = "[" + errorCode + " NET_DVR_POLYGON_ERROR] 多边形不符合要求。";
			break;
		case 302:
			errorStr = "[" + errorCode + " NET_DVR_RULE_PARAM_ERROR] 规则参数不合理。";
			break;
		case 303:
			errorStr = "[" + errorCode + " NET_DVR_RULE_CFG_CONFLICT] 配置信息冲突。";
			break;
		case 304:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_NOT_READY] 当前没有标定信息。";
			break;
		case 305:
			errorStr = "[" + errorCode + " NET_DVR_CAMERA_DATA_ERROR] 摄像机参数不合理。";
			break;
		case 306:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_DATA_UNFIT] 长度不够倾斜，不利于标定。";
			break;
		case 307:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_DATA_CONFILICT] 标定出错，以为所有点共线或者位置太集中。";
			break;
		case 308:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_CALC_FAIL] 摄像机标定参数值计算失败。";
			break;
		case 309:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_LINE_OUT_RECT] 输入的样本标定线超出了样本外接矩形框。";
			break;
		case 310:
			errorStr = "[" + errorCode + " NET_DVR_ENTER_RULE_NOT_READY] 没有设置进入区域。";
			break;
		case 311:
			errorStr = "[" + errorCode + " NET_DVR_AID_RULE_NO_INCLUDE_LANE] 交通事件规则中没有包括车道（特值拥堵和逆行）。";
			break;
		case 312:
			errorStr = "[" + errorCode + " NET_DVR_LANE_NOT_READY] 当前没有设置车道。";
			break;
		case 313:
			errorStr = "[" + errorCode + " NET_DVR_RULE_INCLUDE_TWO_WAY] 事件规则中包含2种不同方向。";
			break;
		case 314:
			errorStr = "[" + errorCode + " NET_DVR_LANE_TPS_RULE_CONFLICT] 车道和数据规则冲突。";
			break;
		case 315:
			errorStr = "[" + errorCode + " NET_DVR_NOT_SUPPORT_EVENT_TYPE] 不支持的事件类型。";
			break;
		case 316:
			errorStr = "[" + errorCode + " NET_DVR_LANE_NO_WAY] 车道没有方向。";
			break;
		case 317:
			errorStr = "[" + errorCode + " NET_DVR_SIZE_FILTER_ERROR] 尺寸过滤框不合理。";
			break;
		case 318:
			errorStr = "[" + errorCode + " NET_DVR_LIB_FFL_NO_FACE] 特征点定位时输入的图像没有人脸。";
			break;
		case 319:
			errorStr = "[" + errorCode + " NET_DVR_LIB_FFL_IMG_TOO_SMALL] 特征点定位时输入的图像太小。";
			break;
		case 320:
			errorStr = "[" + errorCode + " NET_DVR_LIB_FD_IMG_NO_FACE] 单张图像人脸检测时输入的图像没有人脸。";
			break;
		case 321:
			errorStr = "[" + errorCode + " NET_DVR_LIB_FACE_TOO_SMALL] 建模时人脸太小。";
			break;
		case 322:
			errorStr = "[" + errorCode + " NET_DVR_LIB_FACE_QUALITY_TOO_BAD] 建模时人脸图像质量太差。";
			break;
		case 323:
			errorStr = "[" + errorCode + " NET_DVR_KEY_PARAM_ERR] 高级参数设置错误。";
			break;
		case 324:
			errorStr = "[" + errorCode
                    + " NET_DVR_CALIBRATE_DATA_ERR] 标定样本数目错误，或数据值错误，或样本点超出地平线。";
			break;
		case 325:
			errorStr = "[" + errorCode + " NET_DVR_CALIBRATE_DISABLE_FAIL] 所配置规则不允许取消标定。";
			break;
		case 401:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_ERROR_NOENOUGHPRI] 无权限：服务器返回401时，转成这个错误码。";
			break;
		case 402:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_ERROR_ALLOC_RESOURCE] 分配资源失败。";
			break;
		case 403:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_ERROR_PARAMETER] 参数错误。";
			break;
		case 404:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_ERROR_NO_URL] 指定的URL地址不存在：服务器返回404时，转成这个错误码。";
			break;
		case 406:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_ERROR_FORCE_STOP] 用户中途强行退出。";
			break;
		case 407:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_GETPORTFAILED] 获取RTSP端口错误。";
			break;
		case 410:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBERROR] RTSP DECRIBE交互错误。";
			break;
		case 411:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBESENDTIMEOUT] RTSP DECRIBE发送超时。";
			break;
		case 412:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBESENDERROR] RTSP DECRIBE发送失败。";
			break;
		case 413:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBERECVTIMEOUT] RTSP DECRIBE接收超时。";
			break;
		case 414:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBERECVDATALOST] RTSP DECRIBE接收数据错误。";
			break;
		case 415:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBERECVERROR] RTSP DECRIBE接收失败。";
			break;
		case 416:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_DESCRIBESERVERERR] RTSP DECRIBE服务器返回401,501等错误。";
			break;
		case 420:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPERROR] RTSP SETUP交互错误。";
			break;
		case 421:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPSENDTIMEOUT] RTSP SETUP发送超时。";
			break;
		case 422:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPSENDERROR] RTSP SETUP发送错误。";
			break;
		case 423:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPRECVTIMEOUT] RTSP SETUP接收超时。";
			break;
		case 424:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPRECVDATALOST] RTSP SETUP接收数据错误。";
			break;
		case 425:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_SETUPRECVERROR] RTSP SETUP接收失败。";
			break;
		case 426:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_OVER_MAX_CHAN] 设备超过最大连接数。";
			break;
		case 430:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYERROR] RTSP PLAY交互错误。";
			break;
		case 431:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYSENDTIMEOUT] RTSP PLAY发送超时。";
			break;
		case 432:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYSENDERROR] RTSP PLAY发送错误。";
			break;
		case 433:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYRECVTIMEOUT] RTSP PLAT接收超时。";
			break;
		case 434:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYRECVDATALOST] RTSP PLAY接收数据错误。";
			break;
		case 435:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYRECVERROR] RTSP PLAY接收失败。";
			break;
		case 436:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_PLAYSERVERERR] RTSP PLAY设备返回错误状态。";
			break;
		case 440:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNERROR] RTSP TEARDOWN交互错误。";
			break;
		case 441:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNSENDTIMEOUT] RTSP TEARDOWN发送超时。";
			break;
		case 442:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNSENDERROR] RTSP TEARDOWN发送错误。";
			break;
		case 443:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNRECVTIMEOUT] RTSP TEARDOWN接收超时。";
			break;
		case 444:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNRECVDATALOST] RTSP TEARDOWN接收数据错误。";
			break;
		case 445:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNRECVERROR] RTSP TEARDOWN接收失败。";
			break;
		case 446:
			errorStr = "[" + errorCode + " NET_DVR_RTSP_TEARDOWNSERVERERR] RTSP TEARDOWN设备返回错误状态。";
			break;
		case 500:
			errorStr = "[" + errorCode + " NET_PLAYM4_NOERROR] 没有错误。";
			break;
		case 501:
			errorStr = "[" + errorCode + " NET_PLAYM4_PARA_OVER] 输入参数非法。";
			break;
		case 502:
			errorStr = "[" + errorCode + " NET_PLAYM4_ORDER_ERROR] 调用顺序不对。";
			break;
		case 503:
			errorStr = "[" + errorCode + " NET_PLAYM4_TIMER_ERROR] 多媒体时钟设置失败。";
			break;
		case 504:
			errorStr = "[" + errorCode + " NET_PLAYM4_DEC_VIDEO_ERROR] 视频解码失败。";
			break;
		case 505:
			errorStr = "[" + errorCode + " NET_PLAYM4_DEC_AUDIO_ERROR] 音频解码失败。";
			break;
		case 506:
			errorStr = "[" + errorCode + " NET_PLAYM4_ALLOC_MEMORY_ERROR] 分配内存失败。";
			break;
		case 507:
			errorStr = "[" + errorCode + " NET_PLAYM4_OPEN_FILE_ERROR] 文件操作失败。";
			break;
		case 508:
			errorStr = "[" + errorCode + " NET_PLAYM4_CREATE_OBJ_ERROR] 创建线程事件等失败。";
			break;
		case 509:
			errorStr = "[" + errorCode + " NET_PLAYM4_CREATE_DDRAW_ERROR] 创建directDraw失败。";
			break;
		case 510:
			errorStr = "[" + errorCode + " NET_PLAYM4_CREATE_OFFSCREEN_ERROR] 创建后端缓存失败。";
			break;
		case 511:
			errorStr = "[" + errorCode + " NET_PLAYM4_BUF_OVER] 缓冲区满，输入流失败。";
			break;
		case 512:
			errorStr = "[" + errorCode + " NET_PLAYM4_CREATE_SOUND_ERROR] 创建音频设备失败。";
			break;
		case 513:
			errorStr = "[" + errorCode + " NET_PLAYM4_SET_VOLUME_ERROR] 设置音量失败。";
			break;
		case 514:
			errorStr = "[" + errorCode + " NET_PLAYM4_SUPPORT_FILE_ONLY] 只能在播放文件时才能使用此接口。";
			break;
		case 515:
			errorStr = "[" + errorCode + " NET_PLAYM4_SUPPORT_STREAM_ONLY] 只能在播放流时才能使用此接口。";
			break;
		case 516:
			errorStr = "[" + errorCode + " NET_PLAYM4_SYS_NOT_SUPPORT] 系统不支持，解码器只能工作在Pentium";
			break;
		case 517:
			errorStr = "[" + errorCode + " NET_PLAYM4_FILEHEADER_UNKNOWN] 没有文件头。";
			break;
		case 518:
			errorStr = "[" + errorCode + " NET_PLAYM4_VERSION_INCORRECT] 解码器和编码器版本不对应。";
			break;
		case 519:
			errorStr = "[" + errorCode + " NET_PALYM4_INIT_DECODER_ERROR] 初始化解码器失败。";
			break;
		case 520:
			errorStr = "[" + errorCode + " NET_PLAYM4_CHECK_FILE_ERROR] 文件太短或码流无法识别。";
			break;
		case 521:
			errorStr = "[" + errorCode + " NET_PLAYM4_INIT_TIMER_ERROR] 初始化多媒体时钟失败。";
			break;
		case 522:
			errorStr = "[" + errorCode + " NET_PLAYM4_BLT_ERROR] 位拷贝失败。";
			break;
		case 523:
			errorStr = "[" + errorCode + " NET_PLAYM4_UPDATE_ERROR] 显示overlay失败。";
			break;
		case 524:
			errorStr = "[" + errorCode + " NET_PLAYM4_OPEN_FILE_ERROR_MULTI] 打开混合流文件失败。";
			break;
		case 525:
			errorStr = "[" + errorCode + " NET_PLAYM4_OPEN_FILE_ERROR_VIDEO] 打开视频流文件失败。";
			break;
		case 526:
			errorStr = "[" + errorCode + " NET_PLAYM4_JPEG_COMPRESS_ERROR] JPEG压缩错误。";
			break;
		case 527:
			errorStr = "[" + errorCode + " NET_PLAYM4_EXTRACT_NOT_SUPPORT] 不支持该文件版本。";
			break;
		case 528:
			errorStr = "[" + errorCode + " NET_PLAYM4_EXTRACT_DATA_ERROR] 提取文件数据失败。";
			break;
		case 678:
			errorStr = "[" + errorCode + " NET_QOS_ERR_SCHEDPARAMS_BAD_MINIMUM_INTERVAL] 预设的最小间隔错误。";
			break;
		case 679:
			errorStr = "[" + errorCode + " NET_QOS_ERR_SCHEDPARAMS_BAD_FRACTION] 预设分数错误。";
			break;
		case 680:
			errorStr = "[" + errorCode + " NET_QOS_ERR_SCHEDPARAMS_INVALID_BANDWIDTH] 预设的带宽值无效。";
			break;
		case 687:
			errorStr = "[" + errorCode + " NET_QOS_ERR_PACKET_TOO_BIG] 数据包太大。";
			break;
		case 688:
			errorStr = "[" + errorCode + " NET_QOS_ERR_PACKET_LENGTH] 数据包长度错误。";
			break;
		case 689:
			errorStr = "[" + errorCode + " NET_QOS_ERR_PACKET_VERSION] 数据包版本错误。";
			break;
		case 690:
			errorStr = "[" + errorCode + " NET_QOS_ERR_PACKET_UNKNOW] 未知数据包。";
			break;
		case 695:
			errorStr = "[" + errorCode + " NET_QOS_ERR_OUTOFMEM] 内存不足。";
			break;
		case 696:
			errorStr = "[" + errorCode + " NET_QOS_ERR_LIB_NOT_INITIALIZED] Lib库没有初始化。";
			break;
		case 697:
			errorStr = "[" + errorCode + " NET_QOS_ERR_SESSION_NOT_FOUND] 没有找到会话。";
			break;
		case 698:
			errorStr = "[" + errorCode + " NET_QOS_ERR_INVALID_ARGUMENTS] 参数无效。";
			break;
		case 699:
			errorStr = "[" + errorCode + " NET_QOS_ERROR] Qos 错误。";
			break;
		case 700:
			errorStr = "[" + errorCode + " NET_QOS_OK] 没有错误。";
			break;
		case 800:
			errorStr = "[" + errorCode + " NET_DVR_DEV_NET_OVERFLOW] 网络流量超过设备能力上限。";
			break;
		case 801:
			errorStr = "[" + errorCode + " NET_DVR_STATUS_RECORDFILE_WRITING_NOT_LOCK] 录像文件在录像，无法被锁定。";
			break;
		case 802:
			errorStr = "[" + errorCode + " NET_DVR_STATUS_CANT_FORMAT_LITTLE_DISK] 由于硬盘太小无法格式化。";
			break;
		case 901:
			errorStr = "[" + errorCode + " NET_ERR_WINCHAN_IDX] 开窗通道号错误。";
			break;
		case 902:
			errorStr = "[" + errorCode + " NET_ERR_WIN_LAYER] 窗口层数错误，单个屏幕上最多覆盖的窗口层数。";
			break;
		case 903:
			errorStr = "[" + errorCode + " NET_ERR_WIN_BLK_NUM] 窗口的块数错误，单个窗口可覆盖的屏幕个数。";
			break;
		case 904:
			errorStr = "[" + errorCode + " NET_ERR_OUTPUT_RESOLUTION] 输出分辨率错误。";
			break;
		case 905:
			errorStr = "[" + errorCode + " NET_ERR_LAYOUT] 布局号错误。";
			break;
		case 906:
			errorStr = "[" + errorCode + " NET_ERR_INPUT_RESOLUTION] 输入分辨率不支持。";
			break;
		case 907:
			errorStr = "[" + errorCode + " NET_ERR_SUBDEVICE_OFFLINE] 子设备不在线。";
			break;
		case 908:
			errorStr = "[" + errorCode + " NET_ERR_NO_DECODE_CHAN] 没有空闲解码通道。";
			break;
		case 909:
			errorStr = "[" + errorCode + " NET_ERR_MAX_WINDOW_ABILITY] 开窗能力上限。";
			break;
		case 910:
			errorStr = "[" + errorCode + " NET_ERR_ORDER_ERROR] 调用顺序有误。";
			break;
		case 911:
			errorStr = "[" + errorCode + " NET_ERR_PLAYING_PLAN] 正在执行预案。";
			break;
		case 912:
			errorStr = "[" + errorCode + " NET_ERR_DECODER_USED] 解码板正在使用。";
			break;
		default:
			errorStr = "[" + errorCode + " NET_???_??] 未知错误。";
			break;
		}
		return errorStr;
	}

	//分区选择
	public void initArea() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_listview, null);


		ListView lv = view.findViewById(R.id.base_listview);
		TextView title = view.findViewById(R.id.tv_item_title);
		TextView tv_sub = view.findViewById(R.id.tv_sub);
		tv_sub.setVisibility(View.VISIBLE);
		title.setText("选择分区|终端");
		tv_sub.setOnClickListener(v -> {
			areaList.clear();
			devList.clear();
			for (int i = 0; i < listCall.size(); i++) {
				if (listCall.get(i).getCheck().equals("1")) {
					if (listCall.get(i).getDataType().equals("1")) {
						areaList.add(listCall.get(i).getDevId());
					} else {
						devList.add(listCall.get(i).getDevId());
					}
				}
			}
			if (areaList.size() == 0 && devList.size() == 0) {
				ToastUtils.show("请选中至少一个分区或终端");
			} else {
				ToastUtils.show("设置成功");
				isCheckOk = true;
			}

			pw.dismiss();
		});
		adapter = new CommonAdapter<CallVO>(mContext, listCall, R.layout.item_arae) {
			@Override
			public void convert(MyViewHolder holder, CallVO s) {
				if ("1".equals(s.getDataType())) {
					holder.setText(R.id.tv_item_title, "分区：" + s.getDevName());
				} else {
					holder.setText(R.id.tv_item_title, "终端：" + s.getDevName());
				}
				CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
				if ("1".equals(s.getCheck())) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}

				// The position is captured when the row is bound, so the click toggles that row's
				// check field in listCall directly. The adapter is not notified; the checkbox
				// already shows its own state.
				int index = holder.getPosition();
				checkBox.setOnClickListener(v -> {
					if ("1".equals(listCall.get(index).getCheck())) {
						listCall.get(index).setCheck("0");
					} else {
						listCall.get(index).setCheck("1");
					}
				});
			}
		};
		lv.setAdapter(adapter);

		// Full width and 300 dp tall, shown at the bottom of the main view. The window background
		// is dimmed to 0.5 alpha and restored to 1.0 when the popup is dismissed.
		pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 300));
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.update();
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setAnimationStyle(R.style.pullup_bottom_int);
		Util.backgroundAlpha(this, 0.5f);
		pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
		pw.setOnDismissListener(() -> Util.backgroundAlpha(HKVideoActivity.this, 1.0f));
	}


	//广播区域选择
	private PopupWindow mAddressPopupWindow = null;
	/**
	 * Single-box picker listing listAddress by name. Choosing a row stores its box number in
	 * Constants.quyu, shows its name, puts the matching Term into termPlayLs and sets isCheckOk.
	 * closeAddressPopupWindow runs first and nulls the field, so the window is rebuilt on every
	 * open.
	 */
	private void openAddressPopupWindow(View anchor) {
		iv_change.setImageResource(R.mipmap.icon_xiala1);
		closeAddressPopupWindow();
		if (mAddressPopupWindow == null) {
			View layoutView = LayoutInflater.from(mContext).inflate(R.layout.realplay_address_items, null);
			ListView lv = layoutView.findViewById(R.id.listview_address);

			// Reassigns the shared adapter field, replacing any adapter initArea created.
			adapter = new CommonAdapter<CallVO>(this, listAddress, R.layout.list_item_title_sing) {
				@Override
				public void convert(final MyViewHolder holder, CallVO s) {
					holder.setText(R.id.tv_item_title, s.getName());
				}
			};
			lv.setAdapter(adapter);
			lv.setOnItemClickListener((adapterView, view, position, l) -> {
				tv_address.setText(listAddress.get(position).getName());
				Constants.quyu = listAddress.get(position).getId();
				for (int i = 0; i < termLs.size(); i++) {
					if (("" + termLs.get(i).getId()).equals(Constants.quyu)) {
						termPlayLs.clear();
						termPlayLs.add(termLs.get(i));
					}
				}

				isCheckOk = true;
				toast("选择区域成功");
				mAddressPopupWindow.dismiss();

			});

			mAddressPopupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT,
					Utils.dip2px(this, 200));
			mAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			// Dismissal nulls the window and resets the arrow icon through
			// closeAddressPopupWindow.
			mAddressPopupWindow.setOnDismissListener(() -> {
				mAddressPopupWindow = null;
				closeAddressPopupWindow();
			});
		}

		// An exception while showing is caught, and the window is discarded.
		try {
			mAddressPopupWindow.showAsDropDown(anchor, Utils.dip2px(HKVideoActivity.this, 1),
					Utils.dip2px(HKVideoActivity.this, 1));
		} catch (Exception e) {
			e.printStackTrace();
			closeAddressPopupWindow();
		}

	}

	private void closeAddressPopupWindow() {
		iv_change.setImageResource(R.mipmap.icon_xiala2);
		if (mAddressPopupWindow != null) {
			dismissPopWindow(mAddressPopupWindow);
			mAddressPopupWindow = null;
		}
	}


	//二期广播分区选择-获取分区
	public void getXHDArea() {
		String url = AppShareData.getHost() + "/index.php/api/SafevoicenewApi/getdatabybox.html";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("box_id", box_id);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("分区", "" + s);
				ResponseVO res = HttpUtils.getRes(s);
				if ("1".equals(res.getStatus())) {
					try {
						JSONObject json = new JSONArray(res.getHost()).optJSONObject(0);
						JSONArray jarry2 = json.optJSONArray("Controller");
						String Controllername = json.optString("Controllername");
						if (jarry2 == null){
							ToastUtils.show("请联系后台添加电源");
						}
						tv_address.setText(Controllername);
						for (int i = 0; jarry2 != null && i < jarry2.length(); i++) {
							JSONObject json2 = jarry2.optJSONObject(i);
							for (int j = 0; j < ex1.size(); j++) {
								if (ex1.get(j).getID().equals(json2.optString("box_num"))) {
									ex1.get(j).setName(json2.optString("box_name"));
									ex1.get(j).setIsplay2(json2.optInt("electric_source"));
								}
							}

						}


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public boolean onCache(String s) {
				return false;
			}
		});
	}

	//二期查询当前已选中的分区
	private void initXHDArea() {
		JSONObject json0 = new JSONObject();
		JSONArray jarry = new JSONArray();
		try {
			// Constants.quyu must hold an integer here. A NumberFormatException is caught below,
			// and then no request is sent.
			json0.put("Tid", Integer.parseInt(Constants.quyu));
			json0.put("CtrlCmd", 0);
			json0.put("DeviceID", 1);
			json0.put("AreaIDs", jarry);
			// The session id is appended as a JSESSIONID path parameter. The request is only sent
			// once the Tid has parsed.
			fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json0.toString(), "UTF-8"),
					"application/json", new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							LogUtils.i("初始化分区", s);
							try {
								JSONObject json = new JSONObject(s);
								String Remark = json.optString("Remark");
								LogUtils.i("", Remark + json.optString("AreaIDs"));
								// Only a Remark of "OK" updates the selection; any other reply
								// leaves the rows as they are.
								if (Remark.equals("OK")) {
									JSONArray AreaIDs = json.optJSONArray("AreaIDs");
									for (int i = 0; i < AreaIDs.length(); i++) {
										int id = AreaIDs.optInt(i);
										ex1.get(id - 1).setIsplay(1);
										isCheckOk = true;
										for (int j = 0; j < expdatals.size(); j++) {
											if (expdatals.get(j).getID().equals(String.valueOf(id))) {
												expdatals.get(j).setIsplay(1);
												break;
											}
										}
									}
								}
								if (adapterArea != null) {
									adapterArea.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtils.i("", strMsg);
							toast("获取分区失败");
						}
					});
		} catch (JSONException | java.nio.charset.UnsupportedCharsetException | NumberFormatException e) {
			e.printStackTrace();
		}
	}


	//二期

	ArrayList<SchoolVO> expdatals = new ArrayList<>();
	/**
	 * Same list object as expdatals after the first tv_address tap, and null before it. initele
	 * and areaSubmit only run from the popup opened by that tap.
	 */
	private ArrayList<SchoolVO> ex1;
	/**
	 * Guards the one-time seeding of the 16 partitions in onClick.
	 */
	private boolean isFrist = true;
	private PopupWindow mAreaPopupWindow = null;
	private FinalHttp fh = new FinalHttp();
	/**
	 * Gate for the call button. Any successful selection sets it; areaSubmit clears it on a failed
	 * request or an empty result.
	 */
	private boolean isCheckOk = false;
	/**
	 * Terms from ComtomSpeak, replaced by the list each getTermList call delivers.
	 */
	private ArrayList<Term> termLs = new ArrayList<>();
	/**
	 * Boxes from initRadionXHD, shown by openAddressPopupWindow.
	 */
	private List<CallVO> listAddress = new ArrayList<>();
	/**
	 * Partition picker. Tapping a row toggles its isplay and refreshes the list. Confirm
	 * dismisses, then sends the power request (initele) and the area update (areaSubmit); clear
	 * only dismisses. Taps outside the window do not close it, since it is not outside-touchable.
	 */
	private void openAreaPopupWindow(View anchor) {
		iv_change.setImageResource(R.mipmap.icon_xiala1);
		closeAreaPopupWindow();
		if (mAreaPopupWindow == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog_area, null);
			ListView lv = view.findViewById(R.id.base_listview);

			TextView title = view.findViewById(R.id.tv_item_title);
			TextView tv_sub = view.findViewById(R.id.tv_sub);
			tv_sub.setVisibility(View.VISIBLE);
			// initele and areaSubmit are sent one after the other; neither waits for the other's
			// response.
			tv_sub.setOnClickListener(view1 -> {
				mAreaPopupWindow.dismiss();
				initele();
				areaSubmit();

			});

			TextView tv_clear = view.findViewById(R.id.tv_clear);
			tv_clear.setVisibility(View.VISIBLE);
			tv_clear.setOnClickListener(view12 -> {
				mAreaPopupWindow.dismiss();
			});


			title.setText("选择分区");


			adapterArea = new CommonAdapter<SchoolVO>(mContext, expdatals, R.layout.list_item_area) {
				@Override
				public void convert(final MyViewHolder holder, SchoolVO s) {
					holder.setText(R.id.tv_title, s.getName());

					int isplay = s.getIsplay();

					if (isplay == 0) {
						holder.getView(R.id.iv_check).setVisibility(View.GONE);
					} else {
						holder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
					}
				}
			};
			lv.setAdapter(adapterArea);
			lv.setOnItemClickListener((adapterView, view13, position, l) -> {
				if (expdatals.get(position).getIsplay() == 0) {
					expdatals.get(position).setIsplay(1);
				} else {
					expdatals.get(position).setIsplay(0);
				}
				adapterArea.notifyDataSetChanged();
			});


			mAreaPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mAreaPopupWindow.setFocusable(false);
			mAreaPopupWindow.setOutsideTouchable(false);
			mAreaPopupWindow.update();
			mAreaPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
			mAreaPopupWindow.setAnimationStyle(R.style.pullup_bottom_int);
		}
		mAreaPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);

		// The dismiss listener is set after the window is shown. It resets the arrow icon and
		// drops the window, so the next open builds a new one.
		mAreaPopupWindow.setOnDismissListener(() -> {
			iv_change.setImageResource(R.mipmap.icon_xiala2);
			mAreaPopupWindow = null;
			closeAreaPopupWindow();
		});
	}

	private void closeAreaPopupWindow() {
		if (mAreaPopupWindow != null) {
			dismissPopWindow(mAreaPopupWindow);
			mAreaPopupWindow = null;
		}
	}

	/**
	 * Skips dismissal once the activity is finishing, and swallows exceptions thrown by dismiss.
	 */
	private void dismissPopWindow(PopupWindow popupWindow) {
		if (popupWindow != null && !isFinishing()) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//    二期确定分区获取电源
	private List<Integer> list = new ArrayList<>();

	/**
	 * Sends CtrlCmd 4 with the distinct non-zero power ids (isplay2) of the selected rows.
	 * Example: rows 1 and 2 selected with power 3 and row 5 with power 0 send AreaIDs [3]. The
	 * response is only logged; a failure shows a toast.
	 */
	private void initele() {
		list.clear();
		JSONObject json0 = new JSONObject();
		JSONArray jarry = new JSONArray();
		try {
			json0.put("Tid", Integer.parseInt(Constants.quyu));
			json0.put("CtrlCmd", 4);/// 对不同的子区域声控（0-停止、1-启用、2-禁用），查询（4-询问当前选择的是哪个区域，通过fdw
			// 结构体的id来区分具体是哪个设备）
			json0.put("DeviceID", 1);/////1   广播终端  2   考勤终端
			for (int i = 0; i < ex1.size(); i++) {
				if (ex1.get(i).getIsplay() == 1) {
					if (ex1.get(i).getIsplay2() != 0 && !list.contains(ex1.get(i).getIsplay2())) {
						list.add(ex1.get(i).getIsplay2());
						jarry.put(ex1.get(i).getIsplay2());
						LogUtils.i("电源", ex1.get(i).getID());
					}

				}
			}

			json0.put("AreaIDs", jarry);
			fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json0.toString(), "UTF-8"),
					"application/json", new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							LogUtils.i("initele", s);

						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtils.i("", strMsg);
							toast("设置失败");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (java.nio.charset.UnsupportedCharsetException | NumberFormatException e) {
			e.printStackTrace();
		}

	}

	//RealPlayStart（实时广播音视频启动请求）
	private void RealPlayStart() {
		try {
			if (!TextUtil.isEmpty(Constants.quyu)) {
				int[] tid = new int[]{Integer.valueOf(Constants.quyu)};
				com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
				json.put("Tids", tid);
				json.put("Time", DateUtils.getToDate("yyyy-MM-dd HH:mm:ss"));
				json.put("PlayPrior", AudioRecordUtils.PlayPrior); //音视频传输策略(－11：UDP低, －12：UDP中, －13：UDP高
				json.put("AudioFormat", AudioRecordUtils.Audio_Format); //音频格式(1：PCM, 2：G729, 3：G721, 4：G722, 5：G723, 6：G726, 7：G728
				json.put("AudioSampleRate", AudioRecordUtils.rate); //音频采样率(48000,44100,32000,22050,16000,11025)
				json.put("AudioChannel", AudioRecordUtils.channel);//音频采样声道数(2: 双声道, 1：单声道)
				json.put("AudioSampleBits", 16); //音频采样位宽（目前只支持16，表示16bit）

				fh.post(Constants.CAll_URL_api + "/RealPlayStart;JSESSIONID=" + Constants.CALL_COOKIE,
						new StringEntity(json.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
							@Override
							public void onSuccess(String s) {
								super.onSuccess(s);
								com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
								LogUtils.i("DataIP", obj.getString("DataIP"));
								if (obj.getIntValue("Ret") == 0) {
									mIp = obj.getString("DataIP");
									mPort = obj.getIntValue("DataPort");
									mSessionId = obj.getIntValue("Sid");

									try {
										Thread.sleep(500);
										aduio.startAudio(HKVideoActivity.this, mSessionId, mIp, mPort);
										ToastUtils.show("开始喊话");
									} catch (InterruptedException e) {
										e.printStackTrace();
									}

								} else if (obj.getIntValue("Ret") == 8001) {
									ToastUtils.show("操作失败，请重试:" + obj.getString("Remark"));
									HttpUtils.AudioLogin();
								} else {
									ToastUtils.show("喊话失败:" + obj.getString("Remark"));
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								LogUtils.i("", "error" + strMsg);

							}
						});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//RealPlayStop（实时广播音视频停止请求）
	private void RealPlayStop() {
		try {
			com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
			json.put("Sid", mSessionId);
			fh.post(Constants.CAll_URL_api + "/RealPlayStop;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json.toString(), "UTF-8"),
					"application/json", new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							LogUtils.i("RealPlayStop:" + s);
							com.alibaba.fastjson.JSONObject obj = JSON.parseObject(s);
							if (obj.getIntValue("Ret") == 0) {
								ToastUtils.show("喊话已停止");
							} else if (obj.getIntValue("Ret") == 8001) {
								ToastUtils.show("操作失败，请重试:" + obj.getString("Remark"));
								HttpUtils.AudioLogin();
							} else {
								ToastUtils.show(obj.getString("Remark"));
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtils.i("", "error" + strMsg);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//区域选择后提交
	private void areaSubmit() {
		try {
			JSONObject json00 = new JSONObject();
			JSONArray jarry1 = new JSONArray();

			json00.put("Tid", Integer.parseInt(Constants.quyu));
			json00.put("CtrlCmd", 2);/// 对不同的子区域声控（0-停止、1-启用、2-禁用），查询（4-询问当前选择的是哪个区域，通过fdw
			// 结构体的id来区分具体是哪个设备）
			json00.put("DeviceID", 1);/////1   广播终端  2   考勤终端 3 教室
			for (int i = 1; i < 17; i++) {
				jarry1.put(i);
			}
			json00.put("AreaIDs", jarry1);
			fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE, new StringEntity(json00.toString(), "UTF-8"),
					"application/json", new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							LogUtils.i("分区关闭结果=", s);
							JSONObject json0 = new JSONObject();
							JSONArray jarry = new JSONArray();
							try {
								json0.put("Tid", Integer.parseInt(Constants.quyu));
								json0.put("CtrlCmd", 1);/// 对不同的子区域声控（0-停止、1-启用、2-禁用），查询（4-询问当前选择的是哪个区域，通过fdw
								// 结构体的id来区分具体是哪个设备）
								json0.put("DeviceID", 1);/////1   广播终端  2   考勤终端 3 教室
								// Row ids are the seeded "1" to "16", so parseInt succeeds on
								// each.
								for (int i = 0; i < ex1.size(); i++) {
									if (ex1.get(i).getIsplay() == 1) {
										jarry.put(Integer.parseInt(ex1.get(i).getID()));
										LogUtils.i("选择", ex1.get(i).getID());
									}
								}


								json0.put("AreaIDs", jarry);
								fh.post(Constants.CAll_URL_api + "/DeviceCtrl;JSESSIONID=" + Constants.CALL_COOKIE,
										new StringEntity(json0.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
											@Override
											public void onSuccess(String s) {
												super.onSuccess(s);
												LogUtils.i("分区设置结果=", s);
												// The success toast is shown before Remark is
												// checked. A non-OK Remark leaves the local
												// selection and isCheckOk unchanged.
												toast("分区设置成功");
												try {
													JSONObject json = new JSONObject(s);
													String Remark = json.optString("Remark");
													LogUtils.i("", Remark + json.optString("AreaIDs"));
													if (Remark.equals("OK")) {
														for (int i = 0; i < expdatals.size(); i++) {
															expdatals.get(i).setIsplay(0);
														}
														JSONArray AreaIDs = json.optJSONArray("AreaIDs");
														for (int i = 0; i < AreaIDs.length(); i++) {
															int id = AreaIDs.optInt(i);
															ex1.get(id - 1).setIsplay(1);
															for (int j = 0; j < expdatals.size(); j++) {
																if (expdatals.get(j).getID().equals(String.valueOf(id))) {
																	expdatals.get(j).setIsplay(1);
																	break;
																}
															}
														}

														if (AreaIDs.length() > 0) {
															isCheckOk = true;
														} else {
															isCheckOk = false;
														}
													}
													if (adapterArea != null) {
														adapterArea.notifyDataSetChanged();
													}

												} catch (JSONException e) {
													e.printStackTrace();
												}
											}

											@Override
											public void onFailure(Throwable t, int errorNo, String strMsg) {
												super.onFailure(t, errorNo, strMsg);
												LogUtils.i("分区设置结果onFailure=", strMsg);
												toast("分区设置失败,请重试！");
												isCheckOk = false;
											}
										});
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (java.nio.charset.UnsupportedCharsetException e) {
								e.printStackTrace();
							}


						}

						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							LogUtils.i("关闭分区onFailure", t.toString() + "\n" + strMsg);
							isCheckOk = false;
							toast("分区设置失败，请重试！");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.i("JSONException", e.toString());
		} catch (java.nio.charset.UnsupportedCharsetException | NumberFormatException e) {
			e.printStackTrace();
			LogUtils.i("UnsupportedEncodingException", e.toString());
		}
	}


	//获取广播盒子及终端列表
	public void initRadionXHD() {
		RequestParams params =new RequestParams(AppShareData.getHost()+"/index.php/Api/SafevoicenewApi/getbox.html");
		params.addQueryStringParameter("account_id",AppShareData.getEnterpriseId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("广播盒子:",s);
				try {
					JSONObject Json = new JSONObject(s);
					if (Json.optInt("status") == 1) {
						JSONArray data = Json.optJSONArray("data");
						if (null != data && data.length() > 0) {
							Constants.quyu = data.optJSONObject(0).optString("box_num");
							// The term list arrives in a callback, possibly after the loop below
							// has filled listCall and listAddress.
							ComtomSpeak.Instance().getTermList(new OnLoadTermDataListener() {
								@Override
								public void onLoadTermSuccessful(ArrayList<Term> arrayList, ArrayList<TermGroup> arrayList1) {
									LogUtils.i("广播电源:",JSON.toJSONString(arrayList));
									termLs=arrayList;
									for (int i = 0; i < termLs.size(); i++) {
										if (("" + termLs.get(i).getId()).equals(Constants.quyu)) {
											termPlayLs.clear();
											termPlayLs.add(termLs.get(i));

										}
									}
								}

								@Override
								public void onLoadTermFailed(ErrorMessage errorMessage) {
									LogUtils.i("初始化失败："+JSON.toJSONString(errorMessage));
								}
							});


							for(int i=0;i<data.length();i++){
								CallVO vo=new CallVO();
								JSONObject json=data.optJSONObject(i);
								vo.setId(json.optString("box_num"));
								vo.setName(json.optString("box_name"));
								vo.setBoxid(json.optString("box_id"));
								// Overwritten on each pass, so box_id ends as the last box's id.
								box_id=json.optString("box_id");
								listCall.add(vo);
								listAddress.add(vo);
							}


							if(listCall.size()>0&&listCall.get(0).getBoxid().equals("-1")){
								isv2=false;
								tv_address.setText(listCall.get(0).getName());
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				Util.showException(throwable);
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});

	}


	/**
	 * Set once talk setup has started, so later talk taps skip the box request.
	 */
	private boolean isInitGB = false;
	/**
	 * True while the talk panel is open. It keeps the operate bar hidden when the video is tapped.
	 */
	private boolean isTalkModel = false;
	/**
	 * True while a call runs. onDestroy and the exit button end the call when it is set.
	 */
	private boolean isTalk = false;


	//取消呼叫
	public void stopCall() {
		LogUtils.i("应急喊话", "end.......");
		aduio.stopThread();
		RealPlayStop();
	}

	/**
	 * Rows for initArea and the box list: initRadionXHD and getCloudRadioArea both append here.
	 * Rows from getCloudRadioArea carry check "0" or "1" and dataType "1" (area) or "2"
	 * (terminal).
	 */
	private List<CallVO> listCall = new ArrayList<>();
	/**
	 * Server endpoint and session id from a Ret 0 reply to RealPlayStart. RealPlayStop reuses
	 * mSessionId.
	 */
	private String mIp;
	private int mPort = 0;
	private int mSessionId = 0;

	//开始呼叫
	public void startCall() {
		LogUtils.i("应急喊话", "start.......");
		RealPlayStart();
	}


	//计数器
	private int recordTenths = 0;// 定义要计数0.1秒的单元
	private int recordSeconds = 0;// 定义要计数秒的单元
	private int recordMinutes = 0;// 定义要计数分的单元


	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * 处理计时器
	 */
	public void initTimerTask() {
		recordTenths = 0;
		recordSeconds = 0;
		recordMinutes = 0;
		mTimer = new Timer(true);
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		};
		mTimer.schedule(mTimerTask, 1500, 100);
	}

	/**
	 * Cancels and nulls the timer and its task; calling it with no timer running does nothing. The
	 * counters keep their values until initTimerTask resets them.
	 */
	public void destroyTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

}
