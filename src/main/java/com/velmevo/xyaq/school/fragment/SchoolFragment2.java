/*
 * Shows broadcast audio files grouped by type in an expandable list, lets the user pick one,
 * broadcast it to terminals, stop or pause it, and audition it locally with a MediaPlayer.
 * getVoiceList fills three shared lists from the server: lstring holds group names, expdatals
 * holds the display items and dataUrl holds parallel items with the stream address, area ids and
 * power sources. A child click copies the chosen entry into tempdata, url, Area_ids and
 * Electric_sources, and stops any running broadcast or audition. Broadcasting goes through
 * ComtomFilePlayUtils when CampusBroadcast2Activity.DEVICE_TYPE is "1"; otherwise it goes through
 * start and stop requests in playFLBFile, which track voiceId. Auditioning runs SearchMP3, then
 * checkExists, which picks a cached copy or starts a download, then check, whose player
 * preparation reports back through handler messages.
 */
package com.velmevo.xyaq.school.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseFragment;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.BoxModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.ui.BroadcastControllerActivity;
import com.velmevo.xyaq.school.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.school.ui.broadcast.CallBean;
import com.velmevo.xyaq.school.util.AppCacheUtils;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.NetWorkUtil;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.Util;
import com.velmevo.xyaq.school.view.MarqueeText;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import comtom.com.realtimestream.ComtomFilePlayUtils;
import comtom.com.realtimestream.bean.ProgramData;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadProgramDataListener;
import comtom.com.realtimestream.listener.OnProgramPlayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Selection, broadcast and audition state live in plain fields shared by the click listeners, the
 * network callbacks, the handler and the two worker threads started by play and download.
 */
public class SchoolFragment2 extends BaseFragment {

    @Bind(R.id.layout_play)
    LinearLayout layout_play;

    @Bind(R.id.tv_zanting)
    TextView tv_zanting;

    @Bind(R.id.tv_shiting)
    TextView tv_shiting;

    /**
     * Bytes written so far by download. It is reset to 0 at each download start and read by
     * handler case 1 together with tatalsize.
     */
    int downLoadFileSize;
    @Bind(R.id.tv_title)
    MarqueeText tvTitle;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.iv_pause)
    ImageView iv_pause;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.iv_audition)
    ImageView ivAudition;

    @Bind(R.id.sb_vol)
    SeekBar sb_vol;

    /**
     * host and accountid are read once in initView and used to build the FinalHttp request URLs.
     */
    private String host;
    private String accountid;
    private FinalHttp fh = new FinalHttp();
    private ExpandableListView school_lis;
    private SchoolAdapter adapter;
    /**
     * True from startMusic until the stop button, a finished playback, a new selection or
     * onDestroy clears it.
     */
    private boolean mBroadcast = false;//是否正在广播
    /**
     * Despite the name, true means the broadcast is currently playing. While broadcasting, the
     * play button pauses when this is true and resumes when it is false.
     */
    private boolean mPause = true;
    private boolean mAudition = false;//是否正在试听
    /**
     * Indices of the selected child. -1 in either means no row is highlighted by getChildView.
     */
    private int group = -1;
    private int child = -1;
    /**
     * Id of the selected file. While it is empty the play button always takes the start path, and
     * the stop button's first branch is skipped.
     */
    private String isplayid = null;
    /**
     * expdatals and dataUrl are appended in step by getVoiceList, once per group name, so [g][c]
     * in one describes the same record as [g][c] in the other.
     */
    private List<ArrayList<BaseItem>> expdatals = new ArrayList<>();
    private List<ArrayList<BaseItem>> dataUrl = new ArrayList<>();
    /**
     * Unique group names in first-seen order. The adapter reads this same list object.
     */
    private List<String> lstring = new ArrayList<>();
    /**
     * Id returned by the start request. It is cleared only after a stop request answers with
     * status 1.
     */
    private String voiceId;
    /**
     * Selected display item. startMusic parses its id as an int for the program list.
     */
    BaseItem tempdata = new BaseItem();

    /**
     * Stream address of the selected item. checkExists may replace it with a local file path
     * before playback.
     */
    private String url = "";
    MediaPlayer mPlayer;
    /**
     * Content length reported by the download connection. A value of -1 means the length is
     * unknown.
     */
    int tatalsize;
    /**
     * True only while an audition is paused.
     */
    boolean isPause = false;
    TranslateAnimation animation;
    /**
     * Absolute paths of the entries in the audio cache folder, refilled by SearchMP3 before each
     * lookup.
     */
    private List<String> listMP3 = new ArrayList<>();
    /**
     * Title of the selection, passed to insertRecord when a broadcast starts.
     */
    private String itemTitle = "";
    /**
     * Area_ids and Electric_sources are passed as extras to BroadcastControllerActivity in
     * partition mode.
     */
    private String Area_ids;
    private String Electric_sources;
    /**
     * Set on every selection and cleared by the first startMusic, so one record is inserted per
     * selection even after several stop-and-play cycles.
     */
    private boolean addRecord = true;//是否添加播放记录

    public SchoolFragment2() {
        super(R.layout.activity_school);
    }

    /**
     * 界面销毁
     */
    @Override
    public void onDestroy() {

        // Cleared first so a handler message 3 arriving after the release below does not start the
        // released player.
        mAudition = false;
        // Both branches release the player. The "1" branch stops ComtomFilePlayUtils only while a
        // broadcast runs. The other branch relies on playFLBFile(false) returning early when
        // voiceId is empty.
        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
            LogUtils.i("---》", "释放资源...");
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // mPlayer is created in initView and cannot be used after release.
            mPlayer.release();

            if (mBroadcast) {
                ComtomFilePlayUtils.Instance().stop();
            }
        }else {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mBroadcast = false;
            playFLBFile(false);
        }
        super.onDestroy();
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView(View view) {
        accountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        school_lis = view.findViewById(R.id.school_list);
        // Measured with UNSPECIFIED so getMeasuredHeight has a value before layout. That height
        // becomes the horizontal start offset of the slide-in, so a 120-px-high bar starts 120 px
        // to the left.
        layout_play.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        animation = new TranslateAnimation(-layout_play.getMeasuredHeight(), 0, 0, 0);
        animation.setDuration(500);
        // One player is reused for every audition. play resets it before each new data source.
        mPlayer = new MediaPlayer();
        // On natural end the audition state and label return to idle, so the next press of the
        // audition button prepares again.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            tvTitle.stopScroll();
            mAudition = false;
            ivAudition.setImageResource(R.mipmap.ic_state_1);
            tv_shiting.setText("试听");
        });

        // Program-data loading and playback listeners are registered only for device type "1".
        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
            initFileXHD();
        }

        /*音量进度变化监听*/
        sb_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the thumb is released. For device type "1" the value
            // goes to ComtomFilePlayUtils; otherwise it is only shown in a toast.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
                    ComtomFilePlayUtils.Instance().setVol(seekBar.getProgress());
                }else {
                    ToastUtils.show("调整音量："+seekBar.getProgress());
                }
            }
        });
        // The request is asynchronous, so school_lis has no adapter until its callback creates
        // one.
        getVoiceList();//列表初始化

        // Passing null removes the built-in group arrow, because getGroupView draws its own expand
        // icon.
        school_lis.setGroupIndicator(null);

        school_lis.setOnChildClickListener((expandableListView, view1, groupIndex, childIndex, l) -> {
            layout_play.setVisibility(View.VISIBLE);
            layout_play.startAnimation(animation);
            // The display item comes from expdatals, and the stream data further down comes from
            // dataUrl at the same indices.
            tempdata = expdatals.get(groupIndex).get(childIndex);
            iv_pause.setImageResource(R.mipmap.stop_2);
            tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
            group = groupIndex;
            child = childIndex;
            // Repaints rows so getChildView highlights the new group and child.
            adapter.notifyDataSetChanged();//刷新列表，使选中的项变色
            tvTitle.setText(tempdata.getTitle());
            isplayid = tempdata.getId();
            // A new selection re-arms the play record, so the next start inserts one.
            addRecord = true;
            // A broadcast still running for the previous item is stopped before the new item can
            // be started.
            if (mBroadcast) {
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                mBroadcast = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
                    ComtomFilePlayUtils.Instance().stop();
                } else {
                    playFLBFile(false);
                }
                tv_type.setText("播放");
                tvTitle.stopScroll();
            }

            // A running or paused audition is also stopped. The next play resets the player before
            // setting the new source.
            if (mAudition) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                    LogUtils.i("---》", "停止播放...");
                }
                isPause = false;
                tvTitle.stopScroll();
                mAudition = false;
                ivAudition.setImageResource(R.mipmap.ic_state_1);
                tv_shiting.setText("试听");
            }


            itemTitle = tempdata.getTitle();
            // The dataUrl item's title holds online_url rather than a display title, so this is
            // the address used for auditioning.
            url = dataUrl.get(groupIndex).get(childIndex).getTitle();
            Area_ids = dataUrl.get(groupIndex).get(childIndex).getArea_ids();
            Electric_sources = dataUrl.get(groupIndex).get(childIndex).getElectric_sources();

            // Returning true marks the click as handled.
            return true;
        });

        /*播放*/
        ivPlay.setOnClickListener(v -> {
            LogUtils.i("是否广播中:" + mBroadcast + "\t播放文件ID:" + isplayid + "\t是否暂停中：" + mPause);
            // With a broadcast running and an item chosen, the button toggles pause. Otherwise it
            // starts a broadcast. Pause and resume exist only for device type "1"; the other type
            // just shows a toast and leaves mPause unchanged.
            if (mBroadcast && !TextUtil.isEmpty(isplayid)) {/*暂停*/
                if (mPause) {
                    if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
                        ivPlay.setImageResource(R.mipmap.ic_state_3);//播放
                        tv_type.setText("播放");
                        mPause = false;
                        ComtomFilePlayUtils.Instance().pause();
                    } else {
                        ToastUtils.show("不支持暂停");
                    }
                } else {//恢复

                    if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {

                        toast("继续");
                        ivPlay.setImageResource(R.mipmap.ic_state_5);//显示正在播放的图标
                        tv_type.setText("暂停");
                        mPause = true;
                        tvTitle.startScroll();
                        ComtomFilePlayUtils.Instance().play();

                    } else {
                        ToastUtils.show("不支持暂停");
                    }


                }
            } else {//开始广播
                // In partition mode nothing starts here. The controller activity receives the
                // selection's areas and power sources, and startMusic runs from onActivityResult
                // when it returns result code 101.
                if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1") && CampusBroadcast2Activity.isPartition) {
                    Intent intent = new Intent(mContext, BroadcastControllerActivity.class);
                    intent.putExtra("Electric_sources", Electric_sources);
                    intent.putExtra("box_id", CampusBroadcast2Activity.box_id);
                    intent.putExtra("Area_ids", Area_ids);
                    intent.putExtra("isMusic", 1);
                    startActivityForResult(intent, 1001);
                } else {
                    startMusic();
                }
            }
        });

        /*停止播放*/
        iv_pause.setOnClickListener(v -> {
            // Both branches need a running broadcast and then do the same reset and stop; the
            // condition only decides whether the first log line is written.
            if (mPause && !TextUtil.isEmpty(isplayid)) {
                LogUtils.i("播放中停止播放");
                if (!mBroadcast) {
                    toast("请先开始播放广播!");
                    return;
                }
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                toast("停止广播");
                tv_type.setText("播放");
                mBroadcast = false;

                tvTitle.stopScroll();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));

                // The stop goes to the same backend that started playback: ComtomFilePlayUtils, or
                // a stop request keyed by voiceId.
                if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
                    ComtomFilePlayUtils.Instance().stop();
                } else {
                    playFLBFile(false);
                }
            } else {
                if (!mBroadcast) {
                    toast("请先开始播放广播!");
                    return;
                }
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
                toast("停止广播");
                tv_type.setText("播放");
                mBroadcast = false;

                tvTitle.stopScroll();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));

                if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
                    ComtomFilePlayUtils.Instance().stop();
                } else {
                    playFLBFile(false);
                }
            }
        });

        /*试听*/
        ivAudition.setOnClickListener(v -> {
            // url is empty until an item is selected, or when the selected record has no
            // online_url.
            if (TextUtil.isEmpty(url)) {
                toast("广播文件不存在!");
            } else {
                // SearchMP3 must run first, because checkExists matches against the listMP3 it
                // fills.
                SearchMP3();
                checkExists();
            }
        });

    }

    /**
     * 文件广播
     */
    private void initFileXHD() {
        //获取节目列表 以及 监听节目列表获取状态
        ComtomFilePlayUtils.Instance().loadProgramData(null, new OnLoadProgramDataListener() {
            @Override
            public void onLoadProgramDataSuccessful() {
                // Success and failure of loading program data are only logged; startMusic does not
                // wait for either.
                LogUtils.i("广播", "onLoadProgramDataSuccessful");

            }

            @Override
            public void onLoadProgramDataFailed(ErrorMessage errorMessage) {
                LogUtils.i("广播onLoadProgramDataFailed", JSON.toJSONString(errorMessage));
            }
        });

        //设置播放状态监听
        ComtomFilePlayUtils.Instance().setOnProgramPlayListener(new OnProgramPlayListener() {
            @Override
            public void onProgressUpdate(int curPlayIndex, int curPlayTime, int totalTime) {
                // Progress only repaints the list, and creates the adapter when the file list has
                // not arrived yet. The indices and times passed in are not used.
                LogUtils.i("广播", "onProgressUpdate");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();//刷新列表，使选中的项变色
                } else {
                    adapter = new SchoolAdapter(lstring, expdatals, mContext);
                    school_lis.setAdapter(adapter);
                }
            }

            @Override
            public void onPlayFinished() {
                // Puts the screen back into the stopped state, the same way the stop button does.
                LogUtils.i("广播", "触发停止");
                toast("广播播放完成");
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                mBroadcast = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                ComtomFilePlayUtils.Instance().stop();
                tv_type.setText("播放");
                tvTitle.stopScroll();

                iv_pause.setImageResource(R.mipmap.stop_2);
                tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_item));
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // Errors are logged and shown, but mBroadcast and the buttons keep their current
                // state.
                LogUtils.i("广播onError", JSON.toJSONString(errorMessage));
                ToastUtils.show(errorMessage.getErrorMessage());
            }
        });

    }

    private void getVoiceList() {
        // Two sources fill the same lists: FinalHttp with the XHD URL for device type "1", and
        // xUtils with the selected box's dev_id otherwise.
        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {
            fh.get(host + Constants.URL_XHD_BROAD_FILE + "?account_id=" + accountid, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.i("文件广播列表", s);
                    JSONObject Json = null;
                    try {
                        Json = new JSONObject(s);
                        // Only status 1 is handled. Any other status leaves the lists and adapter
                        // untouched without a message.
                        if (Json.optInt("status") == 1) {
                            JSONArray data = Json.optJSONArray("data");
                            // The first pass collects unique typeName values as groups.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject temp = data.optJSONObject(i);
                                String typeName = temp.optString("typeName");
                                if (!lstring.contains(typeName)) {
                                    lstring.add(typeName);
                                }
                            }
                            // The second pass scans every record once per group, so 3 types and 20
                            // records cost 60 iterations. Each record yields pdata (voice_title,
                            // file_id) for display and item (file_id, online_url, area_ids,
                            // electric_sources) for playback.
                            for (int j = 0; j < lstring.size(); j++) {
                                //每个组的list
                                ArrayList<BaseItem> Arraydata = new ArrayList<>();
                                ArrayList<BaseItem> baseItem = new ArrayList<>();

                                for (int i = 0; i < data.length(); i++) {
                                    BaseItem pdata = new BaseItem();
                                    BaseItem item = new BaseItem();
                                    JSONObject job = data.optJSONObject(i);
                                    pdata.setTitle(job.optString("voice_title"));
                                    pdata.setId(job.optString("file_id"));
                                    item.setId(job.optString("file_id"));
                                    item.setTitle(job.optString("online_url"));

                                    item.setArea_ids(job.optString("area_ids"));
                                    item.setElectric_sources(job.optString("electric_sources"));
                                    String typeName = job.optString("typeName");
                                    // A record is kept only in the group whose name equals its
                                    // typeName. Both lists are appended together, keeping their
                                    // indices aligned.
                                    if (typeName.equals(lstring.get(j))) {
                                        baseItem.add(item);
                                        Arraydata.add(pdata);
                                    }

                                }
                                dataUrl.add(baseItem);
                                expdatals.add(Arraydata);

                            }

                            // The adapter holds these same list objects, so notifying is enough
                            // after the first load. On the first load the adapter is created and
                            // group 0 is expanded when at least one group exists.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new SchoolAdapter(lstring, expdatals, mContext);
                                school_lis.setAdapter(adapter);
                                if (lstring.size() != 0) {
                                    school_lis.expandGroup(0);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed; no message is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        } else {
            // Without a chosen box no request is sent and the list stays empty.
            if (CampusBroadcast2Activity.checkBoxModel == null) {
                ToastUtils.show("未选择广播设备，请退出重试");
                return;
            }
            BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;
            RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_FILE);
            params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
            params.addQueryStringParameter("dev_id", checkBoxModel.getDev_id());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("文件广播列表：" + s);
                    if (s != null) {
                        try {
                            // fastjson needs the anonymous TypeReference to keep the generic type
                            // Result<List<CallBean>>.
                            Result<List<CallBean>> res = JSON.parseObject(s, new TypeReference<Result<List<CallBean>>>() {
                            });
                            if (res.getStatus() == 1) {
                                List<CallBean> data = res.getData();
                                if (data != null) {
                                    for (CallBean datum : data) {
                                        if (!lstring.contains(datum.getTypeName())) {
                                            lstring.add(datum.getTypeName());
                                        }
                                    }
                                    // The grouping here is the same as in the device type "1"
                                    // branch, but it reads CallBean getters instead of JSON keys.
                                    for (int j = 0; j < lstring.size(); j++) {
                                        //每个组的list
                                        ArrayList<BaseItem> arraydata = new ArrayList<>();
                                        ArrayList<BaseItem> baseItem = new ArrayList<>();

                                        for (CallBean datum : data) {
                                            BaseItem pdata = new BaseItem();
                                            BaseItem item = new BaseItem();
                                            pdata.setTitle(datum.getVoice_title());
                                            pdata.setId(datum.getFile_id());
                                            item.setId(datum.getFile_id());
                                            item.setTitle(datum.getOnline_url());

                                            item.setArea_ids(datum.getArea_ids());
                                            item.setElectric_sources(datum.getElectric_sources());
                                            String typeName = datum.getTypeName();
                                            if (typeName.equals(lstring.get(j))) {
                                                baseItem.add(item);
                                                arraydata.add(pdata);
                                            }
                                        }

                                        dataUrl.add(baseItem);
                                        expdatals.add(arraydata);

                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter = new SchoolAdapter(lstring, expdatals, mContext);
                                        school_lis.setAdapter(adapter);
                                        if (lstring.size() != 0) {
                                            school_lis.expandGroup(0);
                                        }
                                    }
                                }
                            } else {
                                // A status other than 1 shows a toast that there is no data.
                                ToastUtils.show("暂无数据");
                            }
                        } catch (Exception e) {
                            // Any parse or grouping exception is passed to Util.showException.
                            Util.showException(e);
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
    }

    /**
     * 播放文件
     */
    private void startMusic() {
        LogUtils.i("开始广播....");
        // The stop button and the pause label switch to their active look before anything is sent.
        iv_pause.setImageResource(R.mipmap.stop);
        tv_zanting.setTextColor(ContextCompat.getColor(mContext, R.color.common_bg));
        mPause = true;
        tv_type.setText("暂停");
        // A record is inserted only on the first start after a selection; addRecord is re-armed by
        // the next child click.
        if (addRecord) {
            CampusBroadcast2Activity.insertRecord("2", itemTitle);
            toast("正在连接设备,请稍后...");
            addRecord = false;
        }
        tvTitle.startScroll();
        // Reports the play status to the server and only logs the reply, so a failure here does
        // not block playback.
        fh.get(host + "/index.php/api/SafevoicenewApi/playstatic.html?account_id=" + accountid, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("修改播放状态", s);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
        // Must be true before playFLBFile(true). The start reply stops playback at once if it
        // finds mBroadcast false.
        mBroadcast = true;

        ivPlay.setImageResource(R.mipmap.ic_state_5);//显示正在播放的图标

        if (CampusBroadcast2Activity.DEVICE_TYPE.equals("1")) {

            try {
                // Builds a one-entry program list from the selection and plays index 0. A
                // non-numeric file id throws here and only the toast below is shown.
                ArrayList<ProgramData> pdatals1 = new ArrayList<>();
                ProgramData temp = new ProgramData();
                temp.setId(Integer.valueOf(tempdata.getId()));
                temp.setName(tempdata.getTitle());
                pdatals1.add(temp);

                ComtomFilePlayUtils.Instance().setProgramList(pdatals1);
                // The target terminals come from the list kept by CampusBroadcast2Activity.
                ComtomFilePlayUtils.Instance().setTermIdList(CampusBroadcast2Activity.termPlayLs);

                //播放节目列表中的第一个节目
                ComtomFilePlayUtils.Instance().playByIndex(0);

            } catch (Exception e) {
                ToastUtils.show("请稍后重 试");
            }


        } else {
            playFLBFile(true);
        }

    }

    /**
     * 文件播放/停止
     */
    private void playFLBFile(boolean play) {
        // The box is read from the activity. play true sends the start POST; play false sends the
        // stop GET.
        BoxModel checkBoxModel = CampusBroadcast2Activity.checkBoxModel;

        if (play) {
            // At least one area or terminal is required. Each list is joined with commas, so areas
            // [3, 7] become "3,7".
            if (CampusBroadcast2Activity.areaList.size() == 0 && CampusBroadcast2Activity.devList.size() == 0) {
                ToastUtils.show("请选中至少一个分区或终端");
                return;
            }
            String areas = StringUtils.join(CampusBroadcast2Activity.areaList.toArray(), ",");
            String clients = StringUtils.join(CampusBroadcast2Activity.devList.toArray(), ",");

            RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_FILE_START);
            params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
            params.addBodyParameter("dev_id", checkBoxModel.getDev_id());
            // The broadcast name sent is the text currently shown in tvTitle.
            params.addBodyParameter("radio_name", tvTitle.getText().toString());
            params.addBodyParameter("areas", areas);
            params.addBodyParameter("clients", clients);

            LogUtils.i("播放文件：" + tvTitle.getText().toString());

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("播放文件：" + s);
                    if (!TextUtil.isEmpty(s)) {
                        Result<CallBean> res = JSON.parseObject(s, new TypeReference<Result<CallBean>>() {
                        });
                        // Status 1 stores the new voiceId. If stop was pressed while the start
                        // request was pending, mBroadcast is already false and the stop is sent at
                        // once with this id.
                        if (res.getStatus() == 1) {
                            voiceId = res.getData().getVoiceId();
                            if (!mBroadcast) {
                                playFLBFile(false);
                            }
                        } else {
                            ToastUtils.show(res.getMsg());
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
            });
        } else {
            // An empty id means nothing was started, or it was already stopped, so no request is
            // sent. A stop issued before the start reply arrives is sent when that reply comes.
            if (TextUtil.isEmpty(voiceId)) {
                return;
            }
            RequestParams params = new RequestParams(AppShareData.getHost() + Constants.URL_BROAD_FILE_STOP);
            params.addQueryStringParameter("account_id", AppShareData.getEnterpriseId());
            params.addQueryStringParameter("dev_id", checkBoxModel.getDev_id());
            params.addQueryStringParameter("voiceId", voiceId);
            LogUtils.i("停止播放文件" + params.toJSONString());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.i("停止播放文件：" + s);
                    if (!TextUtil.isEmpty(s)) {
                        Result<String> res = JSON.parseObject(s, new TypeReference<Result<String>>() {
                        });
                        // voiceId is cleared only on status 1, so after a failed stop a later stop
                        // can retry with the same id. The server message is shown either way.
                        if (res.getStatus() == 1) {
                            voiceId = "";
                        }
                        ToastUtils.show(res.getMsg());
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
    }

    /**
     * 遍历文件夹
     */
    private void SearchMP3() {

        try {
            // Cleared first so the list reflects the folder as it is now. If the folder cannot be
            // listed, listFiles returns null, the loop throws, and the catch leaves the list
            // empty.
            listMP3.clear();
            String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
            File file = new File(audioPath);
            File f[] = file.listFiles();
            for (File mm : f) {
                String fileName = mm.getAbsolutePath();
                if (fileName.endsWith(".mp3")) {
                }
                listMP3.add(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测文件是否存在
     */
    private void checkExists() {
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        String temp = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(audioPath, temp);

        boolean hasMP3 = false;
        for (int i = 0; i < listMP3.size(); i++) {
            // Matching is by file name, so "/cache/ab.mp3" does not match "b.mp3".
            if (new File(listMP3.get(i)).getName().equals(temp)) {
                //存在下载到的文件
                hasMP3 = true;
                // A cached copy exists, so url becomes its local path and play reads the file
                // instead of the network.
                url = listMP3.get(i);
                break;
            }
        }
        if (!hasMP3) {//不存在就去下载
            // The listing may have failed, so the file is also checked directly, and an existing
            // file is used as is.
            if (!file.exists()) {
                // Off Wi-Fi the user chooses between caching while listening and listening online
                // only. Both choices start playback through check.
                if (!NetWorkUtil.isWifi(getActivity())) {//不是wifi环境
                    new AlertDialog.Builder(getActivity())
                            .setTitle("网络提醒")
                            .setMessage("当前非Wifi环境，是否缓存该广播文件!")
                            .setPositiveButton("继续缓存", (dialog, which) -> {
                                // check runs before the download starts, so playback streams from
                                // the remote url while download writes the file.
                                check();
                                try {
                                    file.createNewFile();
                                    LogUtils.e("文件创建成功", url);
                                    //开始下载
                                    download(url, file);
                                } catch (IOException e) {
                                    LogUtils.e("文件创建失败", url);
                                    e.printStackTrace();
                                }
                            })
                            .setNegativeButton("否,在线试听", (dialog, which) -> {
                                check();
                            })
                            .show();
                } else {//wifi 环境

                    // On Wi-Fi the file is cached without asking, with the same order as the
                    // non-Wi-Fi branch: playback first, then download.
                    check();

                    try {
                        // An empty file is created first. download deletes it when the server
                        // reply is not 200, the length is unknown, or an exception occurs.
                        file.createNewFile();
                        LogUtils.e("文件创建成功", url);
                        //开始下载
                        download(url, file);
                    } catch (IOException e) {
                        LogUtils.e("文件创建失败", url);
                        e.printStackTrace();
                    }
                }
            } else {
                url = file.getAbsolutePath();
                check();
            }
        } else {
            check();
        }
    }

    public void check() {
        // Three states: not auditioning starts preparation, playing and not paused pauses,
        // anything else resumes. Successive presses therefore start, pause, resume, pause.
        if (!mAudition) {
            // The loading dialog stays up until handler case 3 or 4 dismisses it.
            loading.show();
            LogUtils.i("---》", "开始播放...");
            // The volume bar is disabled while an audition plays and enabled while it is paused.
            sb_vol.setEnabled(false);
            play();
            // Handler case 3 starts the player only while this is true, so an audition stopped
            // during preparation stays silent.
            mAudition = true;
            ivAudition.setImageResource(R.mipmap.ic_state_2);
            tv_shiting.setText("试听中");
            tvTitle.startScroll();
        } else {
            if (mPlayer.isPlaying() && !isPause) {
                LogUtils.i("---》", "暂停播放...");
                mPlayer.pause();
                isPause = true;
                sb_vol.setEnabled(true);
                tvTitle.stopScroll();
                ivAudition.setImageResource(R.mipmap.ic_state_1);
                tv_shiting.setText("试听");
                toast("试听暂停");
            } else {
                // This also resumes a player that was paused, and uses the source prepared
                // earlier.
                mPlayer.start();
                LogUtils.i("---》", "继续播放...");
                toast("继续试听");
                isPause = false;
                sb_vol.setEnabled(false);
                ivAudition.setImageResource(R.mipmap.ic_state_2);
                tv_shiting.setText("试听中");
                tvTitle.startScroll();
            }
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment, so messages from the
     * download and prepare threads are handled there. Codes: 0 size known, -1 file unavailable, 1
     * chunk written, 2 download done, 3 player prepared, 4 prepare failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The total size is only logged.
                    LogUtils.i("最大长度", "" + tatalsize);
                    break;
                case -1:
                    // Sent when the download reply is not 200 or has no length. The dialog is
                    // closed and a toast says the broadcast cannot be auditioned.
                    loading.dismiss();
                    ToastUtils.show("该广播不支持试听");
                    break;
                case 1:
                    // Integer percent of the download, for example 40960 * 100 / 102400 = 40.
                    int sum = downLoadFileSize * 100 / tatalsize;

                    break;
                case 2:
                    LogUtils.i("下载结果", "缓存成功");
                    break;
                case 3:
                    LogUtils.i("url---->", url);
                    loading.dismiss();
                    // Playback begins only if the audition was not cancelled while preparing.
                    if (mAudition) {
                        mPlayer.start();
                    }
                    break;
                case 4:
                    loading.dismiss();
                    // The audition state is reset only if it is still active. Otherwise only the
                    // dialog is closed.
                    if (mAudition) {
                        ToastUtils.show("该广播不支持试听");
                        tvTitle.stopScroll();
                        mAudition = false;
                        ivAudition.setImageResource(R.mipmap.ic_state_1);
                        tv_shiting.setText("试听");
                    }
                    break;
            }
        }
    };

    /**
     * prepare() blocks, so it runs off the main thread. On failure the error is printed and
     * message 4 is sent instead of 3.
     */
    private void play() {
        new Thread(() -> {
            try {
                // reset returns the player to idle, which setDataSource needs after any earlier
                // use. url may be a remote address or a local path.
                mPlayer.reset();
                mPlayer.setDataSource(url);
                mPlayer.prepare();
                // Only a message is sent from this thread; the handler does the view work.
                sentMassage(3);
            } catch (Exception e) {
                e.printStackTrace();
                sentMassage(4);
            }
        }).start();
    }

    public void sentMassage(int flag) {
        // Each call builds a new Message carrying only the code in what.
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    public void download(String urls, File file) {
        // Reset before the thread starts, so case 1 percentages count from zero for this file.
        downLoadFileSize = 0;
        new Thread(() -> {
            try {
                URL url = new URL(urls);//下载路径
                HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                // The connection attempt times out after 5000 ms. Reading has no timeout set here.
                conection.setConnectTimeout(5000);
                int resultCode = conection.getResponseCode();
                LogUtils.i("文件url:" + resultCode);
                if (resultCode == 200) {//请求成功
                    // getContentLength returns -1 when the length is unknown. Such files are
                    // deleted and reported with message -1.
                    tatalsize = conection.getContentLength();//获取文件的大小
                    if (tatalsize != -1) {
                        InputStream input = conection.getInputStream();
                        OutputStream outputstream = new FileOutputStream(file);
                        try {
                            /* 数据缓冲区 */
                            byte data[] = new byte[1024 * 4];
                            sentMassage(0);
                            while (true) {
                                int temp = input.read(data);
                                if (temp == -1) {
                                    sentMassage(2);
                                    break;
                                }
                                /* 写文件 */
                                outputstream.write(data, 0, temp);
                                downLoadFileSize += temp;
                                sentMassage(1);
                            }
                            /* 刷新缓冲 */
                            outputstream.flush();
                        } finally {
                            /* 关闭流 */
                            outputstream.close();
                            input.close();
                            conection.disconnect();
                        }
                    } else {
                        LogUtils.i("没有文件", "");
                        file.delete();
                        sentMassage(-1);
                    }
                } else {
                    file.delete();
                    sentMassage(-1);
                }
            } catch (Exception e) {
                // Failures here delete the file but send no message, so the screen is not told.
                e.printStackTrace();
                file.delete();
            }
        }).start();
        LogUtils.i("下载url", url + "\n保存地址:" + file);

    }

    /**
     * Reads the fragment's lstring and expdatals through the same list objects, so appends made by
     * getVoiceList appear after notifyDataSetChanged.
     */
    class SchoolAdapter extends BaseExpandableListAdapter {
        private List<String> lstring;
        private List<ArrayList<BaseItem>> pdatals;
        private Context context;

        public SchoolAdapter(List<String> lstring, List<ArrayList<BaseItem>> pdatals, Context context) {
            this.lstring = lstring;
            this.pdatals = pdatals;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return lstring.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The group index must be below expdatals' size. getVoiceList adds one inner list per
            // group name, which keeps this in range.
            return pdatals.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lstring.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return pdatals.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0 and hasStableIds returns false, so the list view does not rely on ids.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. The expand icon
            // shows which state the group is in.
            View view = LayoutInflater.from(context).inflate(R.layout.school_item2, null);
            school_item_img2 = view.findViewById(R.id.school_item_img);
            school_item_img2.setVisibility(View.GONE);
            school_item_tv2 = view.findViewById(R.id.school_item_tv);
            school_item_tv2.setText(lstring.get(groupPosition));
            zhankai = view.findViewById(R.id.zhankai);
            if (isExpanded) {
                zhankai.setImageResource(R.drawable.zhankai2);
            } else {
                zhankai.setImageResource(R.drawable.zhankai1);
            }
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.school_item, null);
            school_item_tv = view.findViewById(R.id.school_item_tv);
            school_item_tv.setText(pdatals.get(groupPosition).get(childPosition).getTitle());
            // Highlights the child matching the fragment's group and child indices set by the
            // click listener.
            if (groupPosition == group && childPosition == child) {
                school_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_bg));
            } else {
                school_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_color));

            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * These fields are temporaries, written and read only inside the view methods above.
         */
        private ImageView school_item_img2;
        private TextView school_item_tv2;
        private ImageView zhankai;
        private TextView school_item_tv;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 from the controller activity starts the broadcast; requestCode is not
        // checked.
        if (resultCode == 101) {
            startMusic();
        }
    }

    @Override
    protected int getTitleName() {
        return 0;
    }

}
