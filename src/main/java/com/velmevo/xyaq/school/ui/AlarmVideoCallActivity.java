/*
 * Runs an alarm screen that starts a video call room or joins a pending one, and files an alarm
 * report with photos and a recorded video. initView wires the title bar, click handlers,
 * pull-to-refresh and the photo grid, then calls getArarmInfo, whose reply decides whether the
 * answer image joins the pending alarm through joinRoom or opens a new one through createRoom.
 * Both room calls store the returned credentials and pass them, with the current address, to
 * RoomActivity; coming back with request code 100 reloads the alarm state. Picked or captured
 * photos go into bmp ahead of the add tile, and submit posts them with the video URL and thumbnail
 * set by the recording result. A location helper keeps mAddress current from initView until
 * onDestroy.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.adapter.GridImageAdapter;
import com.velmevo.xyaq.school.base.BaseFragmentActivity;
import com.velmevo.xyaq.school.im.ui.VideoActivity;
import com.velmevo.xyaq.school.model.AlarmCallModel;
import com.velmevo.xyaq.school.model.Result;
import com.velmevo.xyaq.school.util.AMapLocatinUtil;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.BitmapUtil;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.ActionSheetDialog;
import com.velmevo.xyaq.school.view.MyGridView;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.velmevo.xyaq.school.view.VideoInputDialog2;
import com.velmevo.xyaq.school.view.VpSwipeRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:告警视频呼叫
 */

public class AlarmVideoCallActivity extends BaseFragmentActivity {
    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;
    @Bind(R.id.ivAnswer)
    ImageView ivAnswer;
    @Bind(R.id.addaudio)
    ImageView addaudio;
    @Bind(R.id.item_delete)
    Button item_delete;
    @Bind(R.id.tv_alarm)
    TextView tv_alarm;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.swipeRefreshLayout)
    VpSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.gv_img)
    MyGridView gridview;
    GridImageAdapter adapter;
    private AMapLocatinUtil aMap;
    private Bitmap bitmap;//原始图片;
    private String filePath;
    /**
     * Frame taken from the recorded video: it is shown on addaudio, encoded as video_img by
     * submit, and recycled when the video is deleted.
     */
    private Bitmap thumb;
    /**
     * Local path of the recorded video; while it is empty, tapping addaudio opens the recorder
     * instead of playing the video.
     */
    private String path;

    /**
     * Hands the layout resource to BaseFragmentActivity.
     */
    public AlarmVideoCallActivity(){
        super(R.layout.activity_alarm_video_call);
    }

    public int type = 0;
    /**
     * Grid contents: photos come first and the add-picture tile stays the last element, so the
     * number of real photos is bmp.size() - 1.
     */
    List<Bitmap> bmp = new ArrayList<Bitmap>();
    /**
     * Server URL of the uploaded video, taken from the recorder result; submit adds video fields
     * only when this is non-empty.
     */
    private String videourl = "";
    /**
     * Compressed file paths of each added photo, in the order they were added, while bmp keeps the
     * newest photo first.
     */
    public List<String> image_path = new ArrayList<String>();
    /**
     * Photo limit passed to the adapter and checked before the source chooser opens.
     */
    private int max = 5;
    /**
     * Id of the pending alarm, filled by getArarmInfo and sent by joinRoom.
     */
    private String mAlarmId;

    @Override
    public int getTitleName() {
        return R.string.title_alarm_video;
    }

    @Override
    public void initView() {
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        // The left title button closes the screen with the right-out transition.
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));

        btn_submit.setOnClickListener(this);
        addaudio.setOnClickListener(this);
        item_delete.setOnClickListener(this);

        // Pull-to-refresh runs the same lookup again, and its onFinished stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(this::getArarmInfo);
        getArarmInfo();
        // The add tile is added before the adapter is built, so it starts as the only element and
        // later photos are inserted in front of it.
        Bitmap bit = BitmapFactory.decodeResource(this.getResources(), R.mipmap.btn_add_pic);
        bmp.add(bit);

        adapter = new GridImageAdapter(this, bmp, max);
        gridview.setAdapter(adapter);

        adapter.setOnItemClick(new GridImageAdapter.OnItemClickLitener() {
            @Override
            public void remove(int position) {
                // The adapter's remove callback passes the grid position, which is also the index
                // in bmp because the grid shows bmp directly.
                bmp.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void show(View view, int position) {
                LogUtils.i(position + "==" + bmp.size());
                // Only the last position, the add tile, opens the source chooser; taps on photos
                // do nothing here.
                if (position == bmp.size() - 1) {//点击＋

                    // Example with max 5: five photos plus the tile make bmp.size() 6, which is
                    // greater than 5, so the limit toast shows; with four photos (size 5) one more
                    // may be added.
                    if (bmp.size() > max) {
                        toast("图片添加已达到上限");
                        return;
                    }
                    new ActionSheetDialog(AlarmVideoCallActivity.this).builder()
                            .setTitle("图片来源").setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG, which -> {
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes the full image to a URI from IntentUtils, and
                                // onActivityResult reads it back from IntentUtils.mediaFile
                                // instead of from the returned intent.
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, IntentUtils.getOutputMediaFileUri(AlarmVideoCallActivity.this));
                                // On Android 7.0 (N) and later the camera app gets write
                                // permission on the output URI through this flag.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                }
                                startActivityForResult(openCameraIntent, 2);
                            })
                            .addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG,
                                    which -> startActivityForResult(IntentUtils
                                            .invokeGallery(), 1))
                            .show();
                }
            }
        });

        // Each location fix replaces mAddress with its address; until the first fix the default
        // "未知" is sent to the server.
        aMap = new AMapLocatinUtil(this, true, aMapLocation -> mAddress = aMapLocation.getAddress());
        aMap.startLocation();
    }

    public void getArarmInfo() {
        // Asks the server whether the user's enterprise has a pending alarm, sending user and
        // enterprise ids.
        String url = AppShareData.getHost() + "/api/videoPolice/alarm_index";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is ignored, so the screen keeps its previous state.
                if (!TextUtil.isEmpty(result)) {
                    LogUtils.i("告警详情:" + result);
                    Result<AlarmCallModel> res = JSON.parseObject(result, new TypeReference<Result<AlarmCallModel>>() {
                    });
                    if (res != null) {
                        // Any exception while applying the reply is printed and does not reach the
                        // callback framework.
                        try {
                            if (res.getStatus() == 1) {
                                AlarmCallModel model = res.getData();
                                // An id of "0" means no pending alarm: the answer image turns into
                                // the police image that creates a room, and tv_alarm is hidden.
                                // Any other id makes the answer image join that alarm, while
                                // tv_alarm still offers creating a new room.
                                if (!model.id.equals("0")) {
                                    mAlarmId = TextUtil.isEmptyText(model.id, "0");
                                    tvTip.setText(TextUtil.isEmptyText(model.tips, ""));

                                    ivAnswer.setImageResource(R.mipmap.img_answer);
                                    ivAnswer.setOnClickListener(v -> joinRoom());
                                    tv_alarm.setVisibility(View.VISIBLE);
                                    tv_alarm.setOnClickListener(v -> createRoom());
                                } else {
                                    ivAnswer.setImageResource(R.mipmap.img_police);
                                    tv_alarm.setVisibility(View.GONE);
                                    ivAnswer.setOnClickListener(v -> createRoom());
                                }
                            } else {
                                toast(res.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                LogUtils.i("异常：" + ex.getMessage());
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so the loading dialog and the
                // refresh spinner are always cleared.
                loading.dismiss();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Joins the room of the alarm in mAlarmId; only the answer listener set for a non-"0" alarm id
     * calls this.
     */
    public void joinRoom() {
        loading.setText("正在加入房间");
        loading.show();
        String url = AppShareData.getHost() + "/api/videoPolice/join_room";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", mAlarmId);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    // the response carries the room token, so it is not logged
                    LogUtils.i("正在加入房间");
                    Result<AlarmCallModel> res = JSON.parseObject(result, new TypeReference<Result<AlarmCallModel>>() {
                    });
                    if (res != null) {
                        if (res.getStatus() == 1) {
                            AlarmCallModel model = res.getData();
                            // The returned room credentials are kept in fields before being copied
                            // into the bundle.
                            mUserId = model.user_id;
                            mUserName = model.user_name;
                            mRoomToken = model.room_token;
                            mRoomId = model.room_name;
                            mAppId = model.app_id;

                            Bundle bundle = new Bundle();
                            bundle.putString(EXTRA_ROOM_ID, mRoomId);
                            bundle.putString(EXTRA_ROOM_TOKEN, mRoomToken);
                            bundle.putString(EXTRA_USER_ID, mUserId);
                            bundle.putString(EXTRA_USER_NAME, mUserName);
                            bundle.putString(EXTRA_APP_ID, mAppId);
                            bundle.putString(EXTRA_ARARM_ID, model.id);
                            // The admin flag is true only when the returned permission equals
                            // "admin".
                            bundle.putBoolean(EXTRA_ROOM_ADMIN, model.permission.equals("admin") ? true : false);
                            bundle.putString(EXTRA_ROOM_ADDRESS, mAddress);
                            // Opens RoomActivity with the bundle; onActivityResult reloads the
                            // alarm state when request code 100 comes back.
                            skip(RoomActivity.class, 100, bundle, 101);
                        } else {
                            toast(res.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures show the server_error text followed by the exception message.
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    /**
     * Room credentials from the latest join or create reply, overwritten by each call.
     */
    private String mUserId;
    private String mUserName;
    private String mRoomToken;
    private String mRoomId;
    private String mAppId;

    /**
     * Keys of the extras that joinRoom and createRoom place in the bundle for RoomActivity.
     */
    public static final String EXTRA_ROOM_ID = "ROOM_ID";
    public static final String EXTRA_ROOM_TOKEN = "ROOM_TOKEN";
    public static final String EXTRA_USER_ID = "USER_ID";
    public static final String EXTRA_USER_NAME = "USER_NAME";
    public static final String EXTRA_APP_ID = "APP_ID";
    public static final String EXTRA_ARARM_ID = "ARARM_ID";
    public static final String EXTRA_ROOM_ADMIN = "ROOM_ADMIN";
    public static final String EXTRA_ROOM_ADDRESS = "ROOM_ADDRESS";
    public static final String EXTRA_TYPE = "TYPE";
    public static final int TYPE_1 = 100;
    public static final int TYPE_2 = 200;

    /**
     * Creates a new room as its owner, sending the address known at the time of the call, which
     * may still be the default.
     */
    public void createRoom() {
        loading.setText("正在创建房间");
        loading.show();
        String url = AppShareData.getHost() + "/api/videoPolice/create_room";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("user_name", AppShareData.getNickName());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("address", mAddress);
        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    // the response carries the room token, so it is not logged
                    LogUtils.i("房主创建房间");
                    Result<AlarmCallModel> res = JSON.parseObject(result, new TypeReference<Result<AlarmCallModel>>() {
                    });
                    if (res != null) {
                        if (res.getStatus() == 1) {
                            AlarmCallModel model = res.getData();
                            mUserId = model.user_id;
                            mUserName = model.user_name;
                            mRoomToken = model.room_token;
                            mRoomId = model.room_name;
                            mAppId = model.app_id;

                            Bundle bundle = new Bundle();
                            bundle.putString(EXTRA_ROOM_ID, mRoomId);
                            bundle.putString(EXTRA_ROOM_TOKEN, mRoomToken);
                            bundle.putString(EXTRA_USER_ID, mUserId);
                            bundle.putString(EXTRA_USER_NAME, mUserName);
                            bundle.putString(EXTRA_APP_ID, mAppId);
                            bundle.putString(EXTRA_ARARM_ID, model.id);
                            // Same bundle layout as joinRoom, so RoomActivity gets one format
                            // whichever path opened it.
                            bundle.putBoolean(EXTRA_ROOM_ADMIN, model.permission.equals("admin") ? true : false);
                            bundle.putString(EXTRA_ROOM_ADDRESS, mAddress);
                            skip(RoomActivity.class, 100, bundle, 101);
                        } else {
                            toast(res.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Handles the three views whose listeners initView sets to this activity.
        switch (v.getId()) {
            case R.id.btn_submit://提交
                submit();
                break;
            case R.id.addaudio://视频
                // With no recording yet, the recorder dialog opens; otherwise the saved video
                // plays in VideoActivity.
                if (TextUtil.isEmpty(path)) {
                    try {
                        // A failure while opening the recorder is shown as a toast instead of
                        // being thrown.
                        VideoInputDialog2.show(getSupportFragmentManager());
                    } catch (Exception ex) {
                        toast("打开录制视频异常：" + ex.getMessage());
                    }
                } else {
                    Intent intent = new Intent(mContext, VideoActivity.class);
                    intent.putExtra("path", path);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.item_delete:
                // Clearing both path and videourl makes submit send no video and makes addaudio
                // open the recorder again.
                path = "";
                videourl = "";
                if (thumb != null) {
                    thumb.recycle();
                    thumb = null;
                }
                item_delete.setVisibility(View.GONE);
                addaudio.setImageResource(R.mipmap.addaudio);
                break;
        }
    }

    /**
     * Address sent with room creation and reports; the location callback replaces it.
     */
    private String mAddress = "未知";

    public void submit() {
        String url = AppShareData.getHost() + "/api/callPolice/police_report";
        RequestParams params = new RequestParams(url);
        // 上传到服务器的图片
        String image_content = "";

        // The loop stops before the last element so the add tile is not uploaded; for example,
        // bmp.size() 3 sends indices 0 and 1 as two img[] values.
        for (int i = 0; i < bmp.size() - 1; i++) {
            image_content = CommonUtil.getImageContent(bmp.get(i));
            params.addBodyParameter("img[]", image_content);
        }

        // With only the tile left (size 1) and no video URL, the report is refused before any
        // request is sent.
        if (bmp.size() - 1 == 0 && TextUtil.isEmpty(videourl)) {
            toast("请上传至少一张图片或视频");
            return;
        }

        // The loading dialog appears only after validation passes, and onFinished hides it.
        loading.show();
        params.addBodyParameter("user_id", AppShareData.getUserId());
        params.addBodyParameter("account_id", AppShareData.getEnterpriseId());
        params.addBodyParameter("address", mAddress);

        // The video URL and its thumbnail are sent together, only when a recording was uploaded.
        if (!TextUtil.isEmpty(videourl)) {
            params.addBodyParameter("video", videourl);// 上传到服务器视频的地址
            image_content = CommonUtil.getImageContent(thumb);
            params.addBodyParameter("video_img", image_content);// 上传到服务器的、代表视频的图片
        }

        x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    Result<String> bean = JSON.parseObject(result, new TypeReference<Result<String>>() {
                    });
                    if (bean.getStatus() == 1) {
                        toast("上传成功");
                        // Closing is delayed by one second so the success toast can be seen first.
                        new Handler().postDelayed(() -> {
                            defaultFinish(SkipType.RIGHT_OUT);
                        }, 1000);
                    } else {
                        toast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast(getString(R.string.server_error) + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loading.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the return from the room; it reloads the alarm state whatever the
        // result code is.
        if (requestCode == 100) {
            getArarmInfo();
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {

                    // A gallery pick is resolved to a file path, compressed, and the compressed
                    // file is decoded for the grid.
                    case 1://从相册取图片
                        filePath = IntentUtils.getPathFromUri(this, data.getData());
                        filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                        //得到这个文件的地址
                        image_path.add(filePath);
                        //图片处理
                        bitmap = BitmapFactory.decodeFile(filePath);
                        // Inserting at index 0 keeps the add tile last, so the newest photo shows
                        // first.
                        bmp.add(0, bitmap);
                        adapter.notifyDataSetChanged();
                        break;
                    case 2://拍照取图片
                        // The camera result is read from the file prepared for EXTRA_OUTPUT, not
                        // from the returned intent.
                        filePath = IntentUtils.mediaFile.getAbsolutePath();
                        //压缩图片
                        filePath = BitmapUtil.compressImage(filePath).getAbsolutePath();
                        //得到这个文件的地址
                        image_path.add(filePath);
                        //图片处理
                        bitmap = BitmapFactory.decodeFile(filePath);
                        bmp.add(0, bitmap);
                        adapter.notifyDataSetChanged();
                        break;
                    // Request 2000 carries the recording's local path and its uploaded URL as
                    // extras.
                    case 2000://视频录完后回调
                        path = data.getStringExtra("path");
                        videourl = data.getStringExtra("url");
                        thumb = ThumbnailUtils.createVideoThumbnail(path,
                                1);
                        // If no frame can be extracted, thumb is null and the add-video image
                        // stays unchanged, but the success toast still shows.
                        if (thumb != null) {
                            addaudio.setImageBitmap(thumb);
                            item_delete.setVisibility(View.VISIBLE);
                        }
                        toast("上传小视频成功");
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initView when the activity is destroyed.
        aMap.stopLocation(true);
    }
}
