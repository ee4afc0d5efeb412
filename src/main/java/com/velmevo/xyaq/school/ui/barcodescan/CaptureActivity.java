/*
 * Runs a camera QR scanner screen and routes each decoded text to a follow-up screen or server
 * call. initData starts the camera once the preview surface exists, either directly or through
 * surfaceCreated, and initCamera creates the decode handler whose results reach handleDecode.
 * handleDecode checks the launch flags read in initView, then markers in the text, to pick one
 * route. Routes that open another screen finish this one, while invalid codes and failed requests
 * call continuePreview to reopen the camera and decode again after one second. onPause stops the
 * handler, drops pending restarts and closes the camera driver.
 */
package com.velmevo.xyaq.school.ui.barcodescan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.model.ResponseVO;
import com.velmevo.xyaq.school.ui.InspectionActivity;
import com.velmevo.xyaq.school.ui.QRLoginActivity;
import com.velmevo.xyaq.school.ui.ReportQrcodeActivity;
import com.velmevo.xyaq.school.ui.SafetyPatrolActivity;
import com.velmevo.xyaq.school.ui.SkipType;
import com.velmevo.xyaq.school.ui.WebViewActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateFormatEnum;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.HttpUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {
	//动态获取相机权限
	private static final int TAKE_PHOTO_REQUEST_CODE = 1;
	private boolean isReport = false;// 从职责值班过来
	@Bind(R.id.title_bar)
	TitleBarView mTitleBarView;
	private ViewfinderView viewfinderView;
	/**
	 * Decode loop handler; initCamera creates it only when it is null, and onPause sets it back to
	 * null so the next initCamera builds a fresh one.
	 */
	private CaptureActivityHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; decides whether initData and onResume may
	 * open the camera directly.
	 */
	private boolean hasSurface;
	/**
	 * Both this and characterSet stay null and are passed as they are to each new
	 * CaptureActivityHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Set when the launch extras contain the openScan key at all, whatever its value; only then
	 * are Inspection codes without meeting treated as meal records.
	 */
	boolean openScan = false;
	boolean scanFood = false;// 扫码录入食材
	private boolean playBeep;
	private boolean vibrate;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	private ImageView qiandao;
	private FinalHttp fh = new FinalHttp();
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	private PopupWindow pw;
	private Button btn_submit;
	private TextView safe_area_tv, safe_name_tv;
	/**
	 * Only filled in report mode, and passed on unchanged to ReportQrcodeActivity together with
	 * mReportId.
	 */
	private String mUserId;// 上报人
	private int mReportId;// 上报ID
	/**
	 * Main-thread handler for the delayed restarts posted by continuePreview; onPause clears it.
	 */
	private final Handler previewHandler = new Handler();

	public CaptureActivity() {
		super(R.layout.camera);
	}

	@Override
	public int getTitleName() {
		return R.string.title_sao;
	}

	@Override
	public void initView() {

		// 获取跳转参数
		try {
			Bundle bundle = getIntent().getExtras();
			if (null != bundle) {
				// Presence of the key is enough: openScan and scanFood are set by containsKey, not
				// by the stored value.
				if (bundle.containsKey("openScan")) {
					openScan = true;// 陪餐管理
				}
				// 判断从食材录入页面过来
				if (bundle.containsKey("scanFood")) {
					scanFood = true;
				}
				isReport = bundle.getBoolean("isReport", false);
				if (isReport) {
					mUserId = bundle.getString("mUserId");
					mReportId = bundle.getInt("mReportId");
				}
			}
		} catch (Exception e) {
			// Any failure while reading the extras falls back to the ordinary scan routing.
			isReport = false;
			e.printStackTrace();
		}

		viewfinderView = findViewById(R.id.viewfinder_view);

		qiandao = findViewById(R.id.qiandao);
		// The check-in icon, made visible after a successful meeting check-in, closes the screen
		// when tapped.
		qiandao.setOnClickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
		createPop();
		mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
		mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		mTitleBarView.setTitleText(getTitleName());
		mTitleBarView.setBtnLeftOnclickListener(this);
		mTitleBarView
				.setBtnRight(R.string.title_patrol_record);
		// Reset here so that initData registers the surface callback instead of opening the camera
		// before the surface exists.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	public void initData() {
		//判断权限
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			//申请CAMERA权限
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA}, TAKE_PHOTO_REQUEST_CODE);
		}
		CameraManager.init(getApplication());

		surfaceView = findViewById(R.id.preview_view);
		surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off, while
		// vibration stays enabled in every mode.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.title_btn_left:// 返回
				defaultFinish(SkipType.RIGHT_OUT);
				break;
		}
	}

	/**
	 * 有效二维码的处理
	 *
	 * @param result  The contents of the barcode.
	 * @param barcode A greyscale bitmap of the camera data which was decoded.原始图片数据
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Beep and vibration happen for every decode, including empty ones, before any routing.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// An empty decode shows a toast and schedules a restart instead of finishing the screen.
		if (result == null || TextUtil.isEmpty(result.getText())) {
			ToastUtils.show("扫描数据为空，请重试");
			continuePreview();
		} else {
			String resultString = result.getText();
			// Food-entry mode sends the raw text as event code 14 and closes, without host
			// rewriting or any other routing.
			if (scanFood) {// 扫码录入食材过来
				// 发送事件
				EventBusUtil.sendEvent(new Event<String>(
						14, resultString));
				defaultFinish(null);
			} else {
				// 数据处理
				LogUtils.i("result=", resultString);
				String pid = AppShareData.getUserId();
				String account_id = AppShareData.getEnterpriseId();

				// 替换为当前服务器域名
				if (resultString.contains("http://signin.school.example")) {
					resultString = resultString.replace("http://signin.school.example",
							AppShareData.getHost());
				} else if (resultString
						.contains("http://signin.campus.example")) {
					resultString = resultString.replace("http://signin.campus.example",
							AppShareData.getHost());
				}

				// Routes are tried in this order: report mode takes any text first, and a text
				// containing both readqrcode and token goes down the readqrcode branch.
				if (isReport) {// 值班上报二维码
					LogUtils.i("值班上报");
					initReportQrcode(resultString);
				} else if (resultString.contains("readqrcode")) {// 会议签到二维码或普通二维码
					// Only codes that contain Inspection, lack meeting and are scanned in meal
					// mode skip the host check; every other readqrcode link must be http or https
					// on the configured host.
					boolean mealScan = !resultString.contains("meeting")
							&& resultString.contains("Inspection") && openScan;
					if (!mealScan && !isServerUrl(resultString)) {
						ToastUtils.show("二维码无效");
						continuePreview();
						return;
					}

					if (resultString.contains("meeting")) {// 会议
						LogUtils.i("会议签到");
						initMetting(resultString);
					} else if (resultString.contains("Inspection")) {
						if (openScan) {
							LogUtils.i("陪餐管理");
							//qrcode_number 餐厅二维码编号（优先传递此值），insp_id 餐厅编号（当未识别二维码时传递此值）
							String http = AppShareData.getHost().replace("http", "https");
							// The id is everything after the first '=', e.g. ...?qrcode_number=A7
							// gives A7; any later parameter would stay in the value.
							String parms = resultString.substring(resultString.indexOf("=") + 1);
							String url = "";
							// qrcode_number is checked first, so it wins when both names appear.
							if (resultString.contains("qrcode_number")) {
								url = http + "/new_weixin/#/accompanyMealRecordDetail?account_id=" + account_id + "&pid=" + pid + "&qrcode_number=" + parms + "&platform=Android";
							} else {
								if (resultString.contains("insp_id")) {
									url = http + "/new_weixin/#/accompanyMealRecordDetail?account_id=" + account_id + "&pid=" + pid + "&insp_id=" + parms + "&platform=Android";
								} else {
									toast("链接无效");
									defaultFinish(null);
									return;
								}
							}
							Bundle bundle = new Bundle();
							bundle.putString("link", url);
							bundle.putString("title", "陪餐添加");
							bundle.putBoolean("singUrl", false);
							skip(WebViewActivity.class, bundle, SkipType.RIGHT_IN);
							defaultFinish(null);
						} else {
							LogUtils.i("扫码巡查");
							// The account id, user id and platform are appended to the scanned
							// link with &.
							String url = resultString + "&account_id=" + account_id + "&pid=" + pid + "&platform=Android";
							Bundle bundle = new Bundle();
							bundle.putString("link", url);
							bundle.putString("type", "1");// 二维码跳转
							skip(InspectionActivity.class, bundle, SkipType.RIGHT_IN);
							defaultFinish(null);
						}
					} else {
						// 其他扫码巡查
						LogUtils.i("其他扫码巡查");
						// Other readqrcode links go through getInfo, where the server reply
						// decides the patrol screen.
						getInfo(resultString + "&account_id=" + account_id + "&pid=" + pid);
					}

				} else if (resultString.contains("token")) { // 扫码登录
					try {
						LogUtils.i("扫码登录");
						// The login code must be a JSON object; a text that only contains token
						// but is not JSON lands in the catch and scanning resumes.
						JSONObject object = new JSONObject(resultString);
						String token = object.optString("token");
						Bundle bundle = new Bundle();
						bundle.putString("token", token);
						skip(QRLoginActivity.class, bundle, SkipType.RIGHT_IN);
						defaultFinish(null);
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.show("二维码无效");
						continuePreview();
					}
				} else {// 天波动态考勤二维码扫描
					LogUtils.i("天波动态二维码");
					// The remaining texts are accepted only at exactly 24 characters, and the
					// server then checks them in initTBCode.
					if (resultString.length() == 24) {
						initTBCode(resultString);
					} else {
						ToastUtils.show("该二维码非巡检点");
						continuePreview();
					}
				}
			}
		}

	}

	// 判断链接是否指向当前服务器
	private boolean isServerUrl(String url) {
		Uri target = Uri.parse(url);
		Uri server = Uri.parse(AppShareData.getHost());
		String scheme = target.getScheme();
		String host = target.getHost();
		return scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
				&& host != null && host.equalsIgnoreCase(server.getHost());
	}

	// 扫码巡查
	public void getInfo(String url) {
		loading.setText("正在跳转...");
		loading.show();
		LogUtils.i("扫描", url);
		// Status 1 opens the patrol screen with type 1; status 0 opens it with type 0 only for the
		// no-task message and shows the message as a toast either way. Other statuses only dismiss
		// the loading dialog, and scanning does not restart in the status 0 cases.
		fh.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				loading.dismiss();
				try {
					ResponseVO res = HttpUtils.getRes(s);
					if (res.getStatus().equals("1")) {
						Bundle bundle = new Bundle();
						bundle.putString("type", "1");
						bundle.putString("safedetail", res.getHost());
						skip(SafetyPatrolActivity.class, bundle,
								SkipType.RIGHT_IN);
						defaultFinish(null);

					} else if (res.getStatus().equals("0")) {

						if (res.getMsg().contains("您今天没有巡查任务")) {
							Bundle bundle = new Bundle();
							bundle.putString("type", "0");
							bundle.putString("safedetail", res.getHost());
							skip(SafetyPatrolActivity.class, bundle,
									SkipType.RIGHT_IN);
							defaultFinish(null);
						}
						ToastUtils.show(TextUtil.isEmptyText(res.getMsg()));

					}

				} catch (Exception e) {
					e.printStackTrace();
					toast("未扫描到任何数据");
					continuePreview();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtils.i("扫描结果onFailure", strMsg);
				loading.dismiss();
				toast("未扫描到任何数据");
				continuePreview();
			}
		});

	}

	/**
	 * Builds the meeting popup once; initMetting fills its two labels and its button listener for
	 * each scan.
	 */
	public void createPop() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.meeting_pop,
				null);
		safe_area_tv = v.findViewById(R.id.safe_area_tv);
		safe_name_tv = v.findViewById(R.id.safe_name_tv);
		btn_submit = v.findViewById(R.id.btn_submit);
		pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置touch事件获得焦点
		pw.setFocusable(true);
		// A background drawable is set so that touches outside the focusable popup dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		pw.setBackgroundDrawable(dw);
		pw.setOutsideTouchable(true);
	}

	@Override
	public void onResume() {
		super.onResume();

		// On the first resume the surface does not exist yet and surfaceCreated starts the camera;
		// later resumes reopen it through the same delayed path used after a failed scan.
		if (hasSurface) {
			continuePreview();
		}

	}

	/* 
	 * 暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Drops pending delayed restarts so the camera is not reopened after the screen has
		// paused.
		previewHandler.removeCallbacksAndMessages(null);
		if (handler != null) {
			// The handler is stopped before the driver closes; clearing the field lets the next
			// initCamera create a new one.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	/* 
	 * 关闭
	 */
	@Override
	protected void onDestroy() {
		// Counterparts of the timer created in initView and the player created in initBeepSound.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void continuePreview() {

		// Waits 1000 ms, then reopens the driver closed in onPause; restartPreviewAndDecode runs
		// only when a handler exists, so a failed open leaves scanning stopped.
		previewHandler.postDelayed(() -> {
			initCamera(surfaceHolder);
			if (handler != null) {
				handler.restartPreviewAndDecode();
			}
		}, 1000);

	}

	// 值班上报
	private void initReportQrcode(String resultString) {
		// The id is the text after the first '='; the marker checks below decide which of the two
		// bundle keys receives it.
		String mNumber = resultString.substring(resultString.indexOf("=") + 1);
		Bundle bundle = new Bundle();

		bundle.putString("mUserId", mUserId);
		bundle.putInt("mReportId", mReportId);

		// The code type not used is sent as "0". If neither marker is present, a toast is shown
		// and scanning resumes.
		if (resultString.indexOf("qrcode_number") > -1) {
			bundle.putString("mQrcodeNumber", mNumber);
			bundle.putString("mInspId", "0");
			skip(ReportQrcodeActivity.class, bundle, SkipType.RIGHT_IN);
			defaultFinish(null);
		} else if (resultString.indexOf("insp_id") > -1) {
			bundle.putString("mQrcodeNumber", "0");
			bundle.putString("mInspId", mNumber);
			skip(ReportQrcodeActivity.class, bundle, SkipType.RIGHT_IN);
			defaultFinish(null);
		} else {
			ToastUtils.show("二维码无效");
			continuePreview();
		}
	}

	// 会议签到
	private void initMetting(String resultString) {
		String position;
		// 17 is the length of meeting_position=, so the position is everything after that marker,
		// e.g. ...meeting_position=Hall A gives Hall A.
		position = resultString.substring(resultString
				.indexOf("meeting_position=") + 17);
		safe_area_tv.setText(position);
		// The second label shows the current time in the ymd_hm format.
		safe_name_tv.setText(DateUtils.getToDate(DateFormatEnum.ymd_hm
				.getType()));
		// The listener is replaced on each scan, so a submit always posts the link scanned last.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				loading.setText("正在提交");
				loading.show();

				// This request appends platform=app, while the meal and patrol routes use
				// platform=Android.
				String url = resultString + "&account_id="
						+ AppShareData.getEnterpriseId() + "&pid="
						+ AppShareData.getUserId() + "&platform=app";
				fh.get(url, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);

						ResponseVO res = HttpUtils.getRes(s);

						loading.dismiss();
						pw.dismiss();
						// Success leaves the camera stopped and shows the check-in icon; other
						// statuses toast the message and resume scanning.
						if (res.getStatus().equals("1")) {
							qiandao.setVisibility(View.VISIBLE);
						} else {
							toast(res.getMsg());
							continuePreview();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
										  String strMsg) {
						// A network failure resumes scanning without a toast.
						super.onFailure(t, errorNo, strMsg);
						loading.dismiss();
						continuePreview();
					}
				});
			}

		});
		pw.showAtLocation(viewfinderView, Gravity.CENTER, 0, 0);
	}

	// 天波考勤
	public void initTBCode(String resultString) {
		// Posts the 24-character code as a form field together with the account and user ids.
		RequestParams params = new RequestParams(AppShareData.getHost()
				+ "/api/Inspectionew/check_qrcodeband.html");
		params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
		params.addBodyParameter("pid", AppShareData.getUserId());
		params.addBodyParameter("qrcode_number", resultString);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				LogUtils.i("动态考勤二维码：" + s);
				// An empty body does nothing further, so scanning stays stopped.
				if (!TextUtil.isEmpty(s)) {
					com.velmevo.xyaq.school.model.Result<String> res = JSON
							.parseObject(
									s,
									new TypeReference<com.velmevo.xyaq.school.model.Result<String>>() {
									});
					int st = res.getStatus();
					if (st == 1) {
						// data is itself a JSON string whose type field selects the route.
						String type = JSON.parseObject(res.getData())
								.getString("type");

						// type 2 动态考勤周密巡查合并，
						if (type.equals("2")) {
							// Type 2 only toasts the server message and closes; any other type
							// opens the attendance page in InspectionActivity with type 2.
							toast(res.getMsg());
							defaultFinish(null);
						} else {
							String url = AppShareData.getHost()
									+ "/api/inspection/new_readqrcode?pid="
									+ AppShareData.getUserId() + "&account_id="
									+ AppShareData.getEnterpriseId()
									+ "&qrcode_number=" + resultString
									+ "&type=2";//H5动态考勤
							Bundle bundle = new Bundle();
							bundle.putString("link", url);
							bundle.putString("type", "2");// 二维码跳转
							skip(InspectionActivity.class, bundle,
									SkipType.RIGHT_IN);
							defaultFinish(null);
						}
					} else {
						toast(res.getMsg());
						continuePreview();
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Request errors are reported and scanning resumes after the usual delay.
				Util.showException(throwable);
				continuePreview();
			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Initialize the camera
	 *
	 * @param surfaceHolder The surface object which the camera will draw preview frames
	 *                      into.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// An IOException or RuntimeException from opening the driver returns early, leaving
			// handler as it was, so a failed open is silent.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			// 相机服务连接失败时直接返回
			return;
		}
		// Built once per opened session and reused by later continuePreview calls until onPause
		// clears it.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is reset here; the camera is closed in onPause.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the camera is not running, e.g. after onPause or a failed open.
	 */
	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	private void initBeepSound() {
		// Runs once; after an IOException the player stays null, and playBeepSoundAndVibrate then
		// skips the sound.
		if (playBeep && mediaPlayer == null) {
			// Play the beep on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// 0.10 is a tenth of full volume on both channels.
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Always true once initData has run, so every decode vibrates for 200 ms.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding lets the next start play the beep from its beginning.
			mediaPlayer.seekTo(0);
		}
	};
}
