/*
 * Shows the camera page: a grid of fifteen generated monitor entries and a video view that plays
 * an address read from the MonitorModel passed in the intent. The view fields are filled by
 * MonitorActivity$$ViewBinder, which also routes the control icons to onClicks. Tapping the video
 * shows or hides the function bar, and each control icon shows a toast.
 */
package com.velmevo.xyaq.school.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.CommonAdapter;
import com.velmevo.xyaq.school.adapter.MyViewHolder;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.MonitorModel;
import com.velmevo.xyaq.school.util.ImageUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：摄像头页面
 */

public class MonitorActivity extends BaseActivity {

	@Bind(R.id.title_bar)
	TitleBarView titleBarView;
	@Bind(R.id.gv_monitor)
	MyGridView gv;
	@Bind(R.id.vv_monitor)
	VideoView video;
	@Bind(R.id.layout_function)
	LinearLayout layout;

	CommonAdapter<MonitorModel> adapter;
	/**
	 * True while the function bar is meant to be visible; each tap on the video flips it together
	 * with the bar's visibility.
	 */
	boolean isShow=true;

	List<MonitorModel> data=new ArrayList<MonitorModel>();
	//监听内部类
	class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {
			toast("播放完成了");
		}
	}

	public MonitorActivity() {
		super(R.layout.activity_monitor);
	}

	@Override
	public int getTitleName() {
		return R.string.home_monitor;
	}

	@Override
	public void initView() {
		titleBarView.setCommonTitle(View.VISIBLE,View.VISIBLE,View.GONE);
		titleBarView.setTitleText(getTitleName());
		titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				defaultFinish(SkipType.RIGHT_OUT);
			}
		});
		for(int i=0;i<15;i++){
			MonitorModel model=new MonitorModel();
			// Ids are built by concatenation, not padding: i=3 gives "003" and i=12 gives "0012".
			model.setDeviceId("00"+i);
			model.setDeviceName("设备"+i);
			model.setMonitorAddress("走廊"+i);
			model.setDeviceImage("http://www.school-safety.example/upload/images/news/20161020183255382446.jpg");
			data.add(model);
		}
		// convert is called for each grid cell with that cell's entry. It writes the name and
		// address into the item layout and loads the entry's device image.
		adapter=new CommonAdapter<MonitorModel>(mContext,data,R.layout.list_item_monitor) {
			@Override
			public void convert(MyViewHolder holder, MonitorModel monitorModel) {
				holder.setText(R.id.tv_item_title,monitorModel.getDeviceName())
				.setText(R.id.tv_item_content,monitorModel.getMonitorAddress());
				ImageUtils.display((ImageView) holder.getView(R.id.iv_image),monitorModel.getDeviceImage(),8);
			}
		};
		gv.setAdapter(adapter);
		video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShow){
					layout.setVisibility(View.GONE);
					isShow=false;
				}else {
					layout.setVisibility(View.VISIBLE);
					isShow=true;
				}

			}
		});
	}

	//查看的摄像头地址
	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// This line assumes the starting intent carries a serialized MonitorModel under the key
		// "MonitorModel". If the intent has no extras or lacks that entry, this throws a
		// NullPointerException.
		MonitorModel model = (MonitorModel) bundle.getSerializable("MonitorModel");
		// The video address is read from the model's device image field.
		String videoUrl2 =TextUtil.isEmptyText(model.getDeviceImage(),"");
		Uri uri = Uri.parse(videoUrl2);
		video.setMediaController(new MediaController(this));
		//设置完成的监听
		video.setOnCompletionListener(new MyPlayerOnCompletionListener());

		// The controller and completion listener are set before the URI and start, so the first
		// playback already shows controls and reports completion.
		video.setVideoURI(uri);
		video.start();
	}

	@OnClick({R.id.iv_play,R.id.iv_voice,R.id.iv_full_screen,R.id.iv_screen_capture,R.id.iv_intercom})
	public void onClicks(View v){
		// The play, voice, full-screen and intercom icons all show the same toast, while the
		// screen-capture icon shows a different one.
		switch (v.getId()){
			case R.id.iv_play:
				toast("对讲");
				break;
			case R.id.iv_voice:
				toast("对讲");
				break;
			case R.id.iv_full_screen:
				toast("对讲");
				break;
			case R.id.iv_intercom:
				toast("对讲");
				break;
			case R.id.iv_screen_capture:
				toast("截图");
				break;
			default:
				break;
		}
	}

	/**
	 * Left empty; this page's button clicks are handled through onClicks.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
}
