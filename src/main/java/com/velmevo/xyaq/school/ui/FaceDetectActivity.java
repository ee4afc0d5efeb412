/*
 * Identifies a person by face and returns the matched id to the caller. Each resume opens the back
 * camera inside a round layout. The first preview frame goes to onPreviewFrame, which releases the
 * camera, shows a wave animation, and on a worker thread crops the face and runs a face search.
 * The worker reports to mHandler on the main thread with a message code. A user scoring at least
 * 60 ends the screen with RESULT_OK and an "id" extra. Every other outcome the worker can send
 * shows a hint or nothing and calls onResume, which reopens the camera for another try.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import baidu.aip.fl.utils.FaceSearch;
import baidu.aip.fl.widget.WaveHelper;
import baidu.aip.fl.widget.WaveView;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.model.FaceSearchModel;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.FaceCorp;
import com.velmevo.xyaq.school.util.LogUtils;
import com.velmevo.xyaq.school.util.ScreenUtil;
import com.velmevo.xyaq.school.util.SoundUtils;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.util.capture.CameraPreview;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;
import com.velmevo.xyaq.school.view.TitleBarView;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class FaceDetectActivity extends BaseActivity implements CameraPreview.OnPreviewFrameListener {

    /**
     * Filled by the generated view binder; startCamera puts each new preview inside it.
     */
    @Bind(R.id.activity_camera_layout)
    CircleCameraLayout mCircleCameraLayout;

    /**
     * Current preview. It is released before it is replaced, when a frame arrives, and on destroy.
     */
    private CameraPreview cameraPreview;

    @Bind(R.id.title_bar)
    TitleBarView mTitleBarView;

    /**
     * Built in code by initWaveview rather than in the layout XML. showProgressBar shows it and
     * starts its helper, or hides it and cancels the helper.
     */
    private WaveView mWaveview;
    private WaveHelper mWaveHelper;

    /**
     * initWaveview assigns a new color to this field before passing it to setBorder.
     */
    private int mBorderColor = Color.parseColor("#28FFFFFF");
    private int mBorderWidth = 10;

    public FaceDetectActivity() {
        super(R.layout.activity_face_detect);
    }

    /**
     * No click is routed here; the back button gets its own listener in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public int getTitleName() {
        return R.string.title_face_detect;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        // Back closes the screen without calling setResult.
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        initWaveview();
        // Gets the SoundUtils instance now, ahead of the play(2) call made on a match.
        SoundUtils.getInstance();
    }

    @Override
    public void initData() {

    }

    /**
     * Opens a new back-camera preview in the circle layout and releases any earlier one first. The
     * layout's old children are removed before the new preview is attached. It runs from onResume,
     * which the handler also calls directly to retry.
     */
    private void startCamera() {
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        cameraPreview = new CameraPreview(this, this, CameraPreview.CAMERA_BACK);
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setCameraPreview(cameraPreview);
        mCircleCameraLayout.startView();
        // The lambda reads the field when it runs, 200 ms later. If startCamera runs again inside
        // that window, the newer preview is the one started.
        new Handler().postDelayed(() -> cameraPreview.startPreview(), 200);
    }

    /**
     * This runs on the main thread, which delivers the worker's result. Codes: 0 means the
     * response could not be parsed, 1 means no face was cut from the frame, and 2 means a parsed
     * response is in the bundle under "data". Other codes are not handled here. A result that
     * arrives after the screen is destroyed is dropped, so the camera is not reopened.
     */
    private Handler mHandler = new Handler((Message msg) -> {
        if (isDestroyed()) return true;
        // The wave animation is stopped for every code, including unknown ones, before any branch.
        showProgressBar(false);
        if (msg.what == 0) {
            // Calling onResume directly reopens the camera, which onPreviewFrame released.
            onResume();
            ToastUtils.show("请检查网络是否连接");
            return true;
        } else if (msg.what == 1) {
            onResume();
            ToastUtils.show("请勿离手机太近");
            return true;
        } else if (msg.what == 2) {
            final FaceSearchModel data = (FaceSearchModel) msg.getData().getSerializable("data");
            if (data.getError_code() == 0) {//成功
                FaceSearchModel.ResultBean bean = data.getResult();
                if (bean != null) {
                    List<FaceSearchModel.ResultBean.UserListBean> user = bean.getUser_list();
                    if (user != null && user.size() > 0) {
                        FaceSearchModel.ResultBean.UserListBean matched = null;
                        for (FaceSearchModel.ResultBean.UserListBean userItem : user) {
                            // The first listed user scoring at least 60 wins. For scores 45, 72
                            // and 90, the 72 entry is taken even though 90 is higher.
                            if (userItem.getScore() >= 60) {
                                matched = userItem;
                                break;
                            }
                        }
                        if (matched != null) {
                            SoundUtils.getInstance().play(2);
                            Intent intent = new Intent();
                            // The id comes from the entry that scored. Everything up to and
                            // including the first "_" is cut off, so "abc_123" becomes "123". If
                            // there is no "_", indexOf gives -1, so the whole id is kept.
                            String id = matched.getUser_id();
                            id = id.substring(id.indexOf("_") + 1, id.length());
                            LogUtils.i("人员ID:" + id);
                            intent.putExtra("id", id);
                            // This is the only place a result is set; closing with back leaves the
                            // caller's result unset.
                            setResult(RESULT_OK, intent);
                            defaultFinish(SkipType.RIGHT_OUT);
                        } else {
                            onResume();
                            ToastUtils.show("识别失败");
                        }
                    } else {
                        onResume();
                        ToastUtils.show("识别失败");
                    }
                } else {
                    // A success code with no result object reopens the camera without any message.
                    onResume();
                }
            } else {
                // Any nonzero error code reopens the camera, then shows a hint for the listed
                // codes. Unlisted codes show the generic message with the code appended.
                onResume();
                LogUtils.i("识别失败，错误码：" + data.getError_code() + "|详细:" + data.getError_msg());
                switch (data.getError_code()) {
                    case 223122://请勿遮挡右眼
                        ToastUtils.show("请勿遮挡右眼");
                        break;
                    case 223123:      //请勿遮挡左脸颊
                        ToastUtils.show("请勿遮挡左脸颊");
                        break;
                    case 223121:       //请勿遮挡左眼
                        ToastUtils.show("请勿遮挡左眼");
                        break;
                    case 223124:
                        ToastUtils.show("请勿遮挡右脸颊");
                        break;
                    case 222207:
                        ToastUtils.show("人员未加入考勤组");
                        break;
                    case 223125:
                        ToastUtils.show("请勿遮挡下巴");
                        break;
                    case 223126:
                        ToastUtils.show("请勿遮挡鼻子");
                        break;
                    case 223127:
                        ToastUtils.show("请勿遮挡嘴巴");
                        break;
                    case 222202:
                    case 222203:
                        ToastUtils.show("未检测人脸，请重试");
                        break;
                    case 223114://人脸模糊
                        ToastUtils.show("人脸模糊");
                        break;
                    case 110:
                        ToastUtils.show("令牌失效，请重启app");
                        break;
                    default:
                        ToastUtils.show("比对失败，请重试！错误码：" + data.getError_code());
                        break;
                }
            }
            return true;
        } else {
            // Returning false lets Handler fall back to its own handleMessage, and the camera is
            // not reopened in that case.
            return false;
        }

    });


    /**
     * Called by CameraPreview with a frame. The camera and layout are released before any work.
     * The progress animation is then shown on the UI thread, and a worker thread does the slow
     * cropping and search so the main thread stays free. Each path in the worker sets one code and
     * sends one message.
     */
    @Override
    public void onPreviewFrame(Bitmap bitmap) {
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        runOnUiThread(() -> {
            showProgressBar(true);
            new Thread(() -> {
                Message msg = Message.obtain();
                Bitmap bit = FaceCorp.cutFace(bitmap, FaceDetectActivity.this);
                if (bit == null) {
                    msg.what = 1;
                } else {
                    // The cropped face is encoded by getImageContent2 and searched. The raw
                    // response string is logged and parsed into FaceSearchModel with fastjson.
                    String result = FaceSearch.faceSearch(CommonUtil.getImageContent2(bit));
                    FaceSearchModel data = JSON.parseObject(result, FaceSearchModel.class);
                    LogUtils.i("人脸搜索：" + result);
                    if (data != null) {
                        msg.what = 2;
                        // The model travels in a Bundle as a Serializable, which putSerializable
                        // requires FaceSearchModel to be.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", data);
                        msg.setData(bundle);
                    } else {
                        msg.what = 0;
                    }
                }
                // mHandler was created on the main thread with the activity, so the result is
                // handled there.
                mHandler.sendMessage(msg);
            }).start();
        });
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The null check skips the
     * animation if initWaveview has not run.
     */
    private void showProgressBar(final boolean show) {
        runOnUiThread(() -> {
            if (show) {
                if (mWaveview != null) {
                    mWaveview.setVisibility(View.VISIBLE);
                    mWaveHelper.start();
                }
            } else {
                if (mWaveview != null) {
                    mWaveview.setVisibility(View.GONE);
                    mWaveHelper.cancel();
                }
            }
        });
    }
    /**
     * Adds a 250 dp square circular wave view, centred in root_view and drawn above the views
     * added before it, then builds its helper. root_view must be a RelativeLayout in the layout,
     * or the assignment fails with a cast error.
     */
    private void initWaveview() {
        RelativeLayout rootView = findViewById(R.id.root_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtil.dip2px(250), ScreenUtil.dip2px(250));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mWaveview = new WaveView(this);
        rootView.addView(mWaveview, layoutParams);
        mWaveHelper = new WaveHelper(mWaveview);

        mWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveview.setWaveColor(
                Color.parseColor("#28FFFFFF"),
                Color.parseColor("#3cFFFFFF"));
        mBorderColor = Color.parseColor("#28f16d7a");
        mWaveview.setBorder(mBorderWidth, mBorderColor);
    }
    /**
     * Each resume, including the ones the handler triggers by calling this directly, starts a new
     * camera preview.
     */
    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onDestroy() {
        // Both the camera and the circle layout are released when the screen is destroyed, before
        // the base class unbinds the layout.
        if (cameraPreview != null) {
            cameraPreview.releaseCamera();
        }
        mCircleCameraLayout.release();
        super.onDestroy();
    }
}
