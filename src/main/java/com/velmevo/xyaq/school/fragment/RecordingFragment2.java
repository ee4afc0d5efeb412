/*
 * Records audio into a shared audio folder, lists the saved recordings, and lets the user play,
 * rename, delete or broadcast them. The record button toggles a RecorderAndPlayUtil session while
 * a 100 ms Timer posts messages to the Handler, which advances the on-screen
 * minutes:seconds:tenths clock. Stopping a recording stores its path in FileName so the run button
 * can play it through the one shared MediaPlayer. initfile rescans DirPath into items, the same
 * list the RecordingAdapter reads, so every save, rename or delete ends by calling it. Each row
 * can play its file or upload it by one of two HTTP routes, chosen by
 * CampusBroadcast2Activity.DEVICE_TYPE.
 */
package com.velmevo.xyaq.school.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.model.SchoolVO;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.AudioFileFunc;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.lamemp3.RecorderAndPlayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RecordingFragment2 extends BaseFragment{
	
	/**
	 * 计时器
	 */
	private int tenths = 0;// 0.1秒
	/**
	 * The three clock counters are zeroed when recording starts and advanced only by handler;
	 * tenths going from 9 to 10 wraps to 0 and adds a second, and 60 seconds wrap into a minute.
	 */
	private int seconds = 0;
	private int minutes = 0;
	private TextView recording_time;
	
	private ImageView recording_ok, recording_run, recording_re;
	private ListView recording_ls;
	/**
	 * The same list instance is handed to RecordingAdapter, so clearing and refilling it in
	 * initfile, followed by notifyDataSetChanged, is what updates the rows.
	 */
	private ArrayList<SchoolVO> items;
	
	/**
	 * Passes the layout to BaseFragment, which inflates it before initView runs on the resulting
	 * view.
	 */
	public RecordingFragment2() {
		super(R.layout.activity_recording);
	}
	
	@Override
	public void getData() {
		
	}

	@Override
	protected void initView(View view) {
		// Built against DirPath; getRecorderPath later supplies the path of the last recording for
		// the stop, delete and play steps.
		mRecorderUtil = new RecorderAndPlayUtil(DirPath);
		mPlayer = new MediaPlayer();
		// Both playback paths share this completion listener. When the run button's playback ends
		// (isrun true), it only clears the flag. When a row's playback ends, it calls initfile,
		// which rebuilds items from new SchoolVO objects, so play flags set on the old objects are
		// dropped.
		mPlayer.setOnCompletionListener(mp -> {
            try {
                if (isrun) {
                    isrun = false;
                } else {
                    initfile();
                }
                // Either way, both buttons are switched back to their selector drawables.
                recording_ok.setImageResource(R.drawable.ok_selector);
                recording_run.setImageResource(R.drawable.run_selector);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
		
		recording_time = view.findViewById(R.id.recording_time);
		recording_ok = view.findViewById(R.id.recording_ok);
		recording_run = view.findViewById(R.id.recording_run);
		recording_re = view.findViewById(R.id.recording_re);
		recording_ls = view.findViewById(R.id.recording_ls);
		
		// Save and run start on the mipmap images and switch to selectors only after a recording
		// is stopped. They stay clickable, and onClick checks isRecordingOk instead.
		recording_ok.setImageResource(R.mipmap.ok3);
		recording_run.setImageResource(R.mipmap.run3);
		
		recording_ok.setOnClickListener(this);
		recording_run.setOnClickListener(this);
		recording_re.setOnClickListener(this);
		
		items = new ArrayList<>();
		// items must exist before this first call, because initfile clears and refills it.
		initfile();
		// A long press opens a delete / cancel / edit dialog. position indexes items, which
		// matches the adapter's order because the adapter holds that very list.
		recording_ls.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public AlertDialog.Builder builder;
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				
				builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("你要做的操作是?");
				builder.setPositiveButton("删除", (dialog, which) -> {
                    // ID is the bare file name, so DirPath plus ID is the full path. The list is
                    // rebuilt afterwards so the row disappears.
                    AudioFileFunc.delAMRFilePath(DirPath
                            + items.get(position).getID());
                    initfile();
                    toast("录音已删除");
                });
				builder.setNeutralButton("取消",null);
				builder.setNegativeButton("编辑", (dialog, which) -> {
                    // Edit opens a second dialog, and the entered text becomes the new base name
                    // with ".mp3" appended; typing "morning" renames the file to DirPath +
                    // "morning.mp3". initfile then relists the folder, and because that name is
                    // under 13 characters, it is shown in full rather than as a time.
                    EditText ed = new EditText(mContext);
                    new AlertDialog.Builder(mContext)
                            .setTitle("请输入")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(ed)
                            .setPositiveButton("确定",
                                    (dialog1, which1) -> {
                                        File file = new File(
                                                DirPath
                                                        + items.get(
                                                        position)
                                                        .getID());
                                        File file2 = new File(
                                                DirPath
                                                        + ed.getText()
                                                        .toString()
                                                        + ".mp3");
                                        file.renameTo(file2);
                                        initfile();
                                    }).setNegativeButton("取消", null)
                            .show();
                });
				builder.show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

	@Override
	protected int getTitleName() {
		return 0;
	}

	/**
	 * Turns the listing of DirPath into one SchoolVO per file, with ID set to the file name and a
	 * display name derived from it. If listFiles returns null, items, the adapter and the toast
	 * are all left untouched. The listing order is only reversed, not sorted by time.
	 */
	private void initfile() {
		File f = new File(DirPath);
		File[] files = f.listFiles();
		if (files != null) {
			items.clear();
			for (int i = 0; i < files.length; i++) {
				SchoolVO vo = new SchoolVO();
				vo.setID(files[i].getName());
				// If the first 13 characters parse as a millisecond count, the name becomes "录音"
				// plus a formatted time. Otherwise the whole file name is used: "a.mp3" is too
				// short for substring and lands in the catch, giving "录音a.mp3", and a non-numeric
				// prefix fails in the Long constructor the same way.
				try {
					// 文件名前13位为毫秒时间戳
					String time = files[i].getName().substring(0, 13);
					
					Long time2 = new Long(time);
					// Formats in the device's default time zone and locale.
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
					String date = sdf.format(new java.util.Date(time2));
					vo.setName("录音" + date);
					items.add(vo);
				} catch (Exception e) {
					String time = files[i].getName();
					vo.setName("录音" + time);
					items.add(vo);
				}
				
			}
			// items2 receives a copy of the reversed entries.
			Collections.reverse(items);
			items2.clear();
			items2.addAll(items);
			// The adapter is created and bound once; later rescans only notify it of the changed
			// contents.
			if (adapter2 == null) {
				adapter2 = new RecordingAdapter(mContext, items);
				recording_ls.setAdapter(adapter2);
			} else {
				adapter2.notifyDataSetChanged();
			}
			ToastUtils.show("加载成功");
		}
	}


	/**
	 * getView overwrites these fields for every row it builds, so they refer only to the most
	 * recently built row.
	 */
	private ImageView school_item_img;
	private TextView school_item_tv,school_item_tv2;
	private RecordingAdapter adapter2;
	
	/**
	 * Inflates a new row view on every getView call, with no convertView reuse. Each row shows a
	 * play/stop icon driven by the SchoolVO's isplay flag, the display name, and an upload
	 * control.
	 */
	class RecordingAdapter extends BaseAdapter {
		private List<SchoolVO> ls;
		private Context context;
		
		public RecordingAdapter(Context context, List<SchoolVO> ls) {
			this.context = context;
			this.ls = ls;
		}
		
		@Override
		public int getCount() {
			return ls.size();
		}
		
		@Override
		public Object getItem(int i) {
			return ls.get(i);
		}
		
		@Override
		public long getItemId(int i) {
			return i;
		}
		
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			View view1 = LayoutInflater.from(context).inflate(R.layout.recoding_item, null);
			school_item_img = view1.findViewById(R.id.school_item_img);
			// An isplay of 0 shows the play icon; any other value shows the stop icon.
			if (ls.get(i).getIsplay() == 0) {
				school_item_img.setImageResource(R.mipmap.p1);
			} else {
				school_item_img.setImageResource(R.drawable.stop_select);
			}
			school_item_tv = view1.findViewById(R.id.school_item_tv);
			school_item_tv2 = view1.findViewById(R.id.school_item_tv2);
			school_item_tv.setText(ls.get(i).getName());
			// If the player is idle, it is reset, loaded with this row's file, prepared
			// synchronously and started, and the row is marked playing; an IOException shows a
			// toast and leaves the flag alone. If anything is playing, including the run button's
			// recording, it is stopped and only this row's flag is cleared.
			school_item_img.setOnClickListener(v -> {
                SchoolVO sv = ls.get(i);
                if (!mPlayer.isPlaying()) {
                    mPlayer.reset();
                    try {
                        mPlayer.setDataSource(DirPath+ sv.getID());
                        mPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("播放失败");
                        return;
                    }
                    mPlayer.start();
                    sv.setIsplay(1);
                    adapter2.notifyDataSetChanged();
                } else {
                    mPlayer.stop();
                    sv.setIsplay(0);
                    adapter2.notifyDataSetChanged();
                }
            });
			// Captured per row so the upload handler sends this row's file.
			final String path = DirPath+ ls.get(i).getID();
			school_item_tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Stored in a fragment field so the success callback can pass it to
						// insertRecord.
						itemTitle = ls.get(i).getName();
						loading.setText("正在上传...");
						loading.show();
						// DEVICE_TYPE "1" selects a two-step FinalHttp route: a multipart upload,
						// then a JSON call naming the uploaded file. Any other value sends the
						// file together with the area and device selection in a single xutils
						// request.
						if(CampusBroadcast2Activity.DEVICE_TYPE.equals("1")){
							AjaxParams ap = new AjaxParams();
							ap.put("filename", ls.get(i).getID());
							ap.put("files", new FileInputStream(new File(path)));//录音文件
							String url ;
							// Uses URL_ONLINE_251 when CAll_URL contains that address; otherwise
							// the host comes from AppShareData.
							if (Constants.CAll_URL.contains("203.0.113.251")) {
								url = Constants.URL_ONLINE_251;
							}else{
								 url = AppShareData.getHost();
							}
							// If the file cannot be opened, the FileInputStream constructor above
							// has already thrown into the outer catch, which dismisses loading and
							// shows the failure toast.
							finalHttp.post(url + "/Api/upload/index", ap, new AjaxCallBack<String>() {
								@Override
								public void onFailure(Throwable t, int errorNo, String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									ToastUtils.show("录音广播上传失败：" + t.getMessage());
									loading.dismiss();
								}
								
								@Override
								public void onSuccess(String s) {
									super.onSuccess(s);
									LogUtils.i("", s);
									
									try {
										JSONObject json_1 = new JSONObject(s);
										// Only status "1" triggers the broadcast call. For any
										// other status, and after a JSONException, loading is
										// still dismissed and insertRecord still runs below.
										if (json_1.optString("status").equals("1")) {
											JSONObject json0 = new JSONObject();
											JSONArray jarry = new JSONArray();
											// Tids is a one-element array holding Constants.quyu
											// parsed as an int.
											jarry.put(Integer.parseInt(Constants.quyu));
											
											json0.put("Tids", jarry);
											json0.put("PlayPrior", 500);
											// FileId is the file name minus its last four
											// characters, e.g. "rec01.mp3" becomes "rec01"; this
											// assumes a four-character extension such as ".mp3".
											String time = ls.get(i).getID().substring(0, ls.get(i).getID().length() - 4);
											json0.put("FileId", time);
											json0.put("Vol", 55);
											// The session cookie is appended to the path as
											// JSESSIONID. PlayPrior and Vol are sent as fixed
											// values.
											finalHttp.post(Constants.CAll_URL_api + "/ShortVoiceSpeech:JSESSIONID=" + Constants.CALL_COOKIE,
														   new StringEntity(json0.toString(), "UTF-8"), "application/json", new AjaxCallBack<String>() {
														@Override
														public void onSuccess(String s) {
															super.onSuccess(s);
															LogUtils.i("录音发送：" + s);
															ToastUtils.show("录音广播已发送");
														}
														
														@Override
														public void onFailure(Throwable t, int errorNo, String strMsg) {
															super.onFailure(t, errorNo, strMsg);
															ToastUtils.show("录音广播发送失败");
														}
													});
										}
									} catch (JSONException e) {
										e.printStackTrace();
									} catch (java.nio.charset.UnsupportedCharsetException e) {
										e.printStackTrace();
									}
									// Runs as soon as the upload response is handled, without
									// waiting for the broadcast call to finish.
									loading.dismiss();
									CampusBroadcast2Activity.insertRecord("3", itemTitle);
								}
							});
						}else {
							// This route needs at least one area or device selected in
							// CampusBroadcast2Activity; otherwise it stops here after hiding
							// loading.
							if (CampusBroadcast2Activity.areaList.size() == 0 && CampusBroadcast2Activity.devList.size() == 0) {
								ToastUtils.show("请选中至少一个分区或终端");
								loading.dismiss();
							} else {
								// The selected box model supplies the platform, model, id and
								// index code of the device; the account id comes from
								// AppShareData.
								BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;
								
								String url = Constants.URL_MIDWARE_TEST;
								String accountId = AppShareData.getEnterpriseId();
								String deivceId = checkBoxModel.getDev_id() ;
								String DevIndexCode = checkBoxModel.getDev_index_code();
								CallBean bean = new CallBean();
								bean.setAccountId(accountId);
								bean.setPlatformId(checkBoxModel.getPlatformId());
								bean.setDevModel(checkBoxModel.getDev_model());
								bean.setDevId(deivceId);
								bean.setDevIndexCode(DevIndexCode);
								
								CallBean.DataBean data = new CallBean.DataBean();
								data.setAreaList(CampusBroadcast2Activity.areaList);
								data.setDevList(CampusBroadcast2Activity.devList);
								bean.setData(data);
								
								// The multipart body carries "data", the CallBean serialized by
								// fastjson, and "uploadFiles", the recording file.
								RequestParams params = new RequestParams(url + Constants.URL_BROAD_AUDIO);
								params.addBodyParameter("data", JSON.toJSONString(bean));
								params.addBodyParameter("uploadFiles", new File(path));
								
								x.http().post(params, new Callback.CommonCallback<String>() {
									@Override
									public void onSuccess(String s) {
										LogUtils.i("录音广播：" + s);
										Result<String> result = JSON.parseObject(s, new TypeReference<Result<String>>() {
										});
										// Status 1 counts as success; the data field is parsed as
										// JSON before the toast is shown.
										if (result.getStatus() == 1) {
											JSON.parseObject(result.getData());
											Toast.makeText(mContext, "开始播放", Toast.LENGTH_SHORT).show();
										} else {
											ToastUtils.show("连接广播服务器失败，请重试！");
										}
									}
									
									@Override
									public void onError(Throwable throwable, boolean b) {
										Util.showException(throwable);
									}
									
									@Override
									public void onCancelled(Callback.CancelledException e) {
									
									}
									
									// onFinished runs after success, error or cancel, so this
									// route hides loading in one place for every outcome.
									@Override
									public void onFinished() {
										if (loading.isShowing()) {
											loading.dismiss();
										}
									}
								});
							}
						}
					}catch (Exception e){
						// Reached by exceptions thrown while building either request, such as an
						// unreadable recording file.
						e.printStackTrace();
						loading.dismiss();
						ToastUtils.show("录音广播上传失败");
					}
				}
			});
			return view1;
		}
	}
	
	/**
	 * isRecording is true between a start tap and a stop tap. isRecordingOk becomes true when a
	 * recording is stopped and false again when the next one starts.
	 */
	private boolean isRecording = false;// 是否正在录音
	private boolean isRecordingOk = false;// 录音是否完成
	private ArrayList<SchoolVO> items2 = new ArrayList<SchoolVO>();
	/**
	 * True before the first recording and after each save. When it is false, starting a new
	 * recording first deletes the previous unsaved file.
	 */
	private boolean isnew = true;
	
	/**
	 * The TimerTask runs on the timer's own thread, so it posts what=1 messages here, and the
	 * clock text is updated on the Looper of the thread that constructed the fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				tenths++;
				if (tenths == 10) {
					tenths = 0;
					seconds++;
					if (seconds == 60) {
						minutes++;
						seconds = 0;
					}
				}
				// minutes 1, seconds 5 and tenths 3 display as "01:05:03"; the last field counts
				// tenths, not hundredths.
				recording_time.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds) + ":" + String.format("%02d", tenths));
			}
		}
	};
	private String itemTitle="";
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Run plays FileName, the last stopped recording, and only when no recording is in
			// progress and one has finished; tapping again while playing stops it. isrun tells the
			// completion listener this playback came from here. An IOException is only logged, and
			// the icon stays on stop.
			case R.id.recording_run:// 运行
				if (isRecording) {
					toast("正在录音...请先完成录音后再播放!");
				} else {
					if (isRecordingOk == true) {
						if (!mPlayer.isPlaying()) {
							isrun = true;
							mPlayer.reset();
							recording_run.setImageResource(R.drawable.stop_selector);
							try {
								mPlayer.setDataSource(FileName);
								mPlayer.prepare();
								mPlayer.start();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							isrun = false;
							recording_run.setImageResource(R.drawable.run_selector);
							mPlayer.stop();
						}
					} else {
						toast("请开始录音后再播放");
					}
				}
				break;
			case R.id.recording_re:// 录音
				// On start, an unsaved previous recording is deleted: record, stop, then record
				// again without saving, and the first file at getRecorderPath is removed before
				// the new one begins.
				if (isRecording == false) {
					isRecordingOk = false;
					if (!isnew) {
						FileName = mRecorderUtil.getRecorderPath();
						if (FileName != null && !TextUtils.isEmpty(FileName)) {
							File file = new File(FileName);
							file.delete();
						}
						LogUtils.i("record", FileName);
					}
					isnew = false;
					tenths = 0;
					seconds = 0;
					minutes = 0;
					isRecording = true;
					recording_ok.setImageResource(R.mipmap.ok3);
					recording_run.setImageResource(R.mipmap.run3);
					// A new Timer is made for each start because a cancelled java.util.Timer
					// cannot schedule again; true makes its thread a daemon.
					timer = new Timer(true);
					
					// 实例化计时器
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					};
					// The first tick comes after 100 ms and then every 100 ms, one tenth per tick.
					timer.schedule(task, 100, 100); // 每100MS执行一次
					mRecorderUtil.startRecording();
				} else {
					// Stop cancels the timer before stopping the recorder, then takes FileName
					// from the recorder so run can play it.
					isRecordingOk = true;
					timer.cancel();
					isRecording = false;
					mRecorderUtil.stopRecording();
					FileName = mRecorderUtil.getRecorderPath();
					recording_ok.setImageResource(R.drawable.ok_selector);
					recording_run.setImageResource(R.drawable.run_selector);
				}
				break;
			// Save does not move the file, which already sits in the recording folder. It sets
			// isnew so the next start keeps this file, then relists the folder.
			case R.id.recording_ok:// 保存
				if (isRecording) {
					toast("正在录音...请先完成录音后再保存!");
				} else {
					if (isRecordingOk == true) {
						isnew = true;
						initfile();
						toast("保存成功");
					} else {
						toast("请开始录音后再保存");
					}
				}
				break;
			default:
				break;
		}
	}
	
	private Timer timer;
	private String FileName = null;
	private MediaPlayer mPlayer = null;
	private RecorderAndPlayUtil mRecorderUtil;
	/**
	 * Computed once when the class initializes. The trailing slash lets file names be appended
	 * directly.
	 */
	private static final String DirPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios) + "/";
	
	/**
	 * Drops pending what=1 messages so none reach the handler after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mPlayer.release();
		if (isRecording) {
			timer.cancel();
			mRecorderUtil.stopRecording();
		}
	}
	
	/**
	 * True only while playback started from the run button is in progress; the completion listener
	 * and the stop branch clear it.
	 */
	private boolean isrun = false;
	/**
	 * One client instance serves both the upload and the follow-up broadcast call of the
	 * DEVICE_TYPE "1" route.
	 */
	private FinalHttp finalHttp = new FinalHttp();
}
