/*
 * Shows a portrait camera preview and pushes it as a live stream to the address passed in the
 * intent extra "publishURLFromServer". initView reads that address, builds the pusher and starts
 * the preview. initData disables the push button when no address came in. onClick either toggles
 * pushing or switches cameras. The pushing flag, kept in step with the button text by setPushing,
 * decides whether a tap starts or stops the stream, and whether onDestroy must stop the push
 * before releasing the pusher.
 */
package com.velmevo.xyaq.school.ui.qny;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.view.TitleBarView;

/**
 * 摄像头推流直播：extra "publishURLFromServer" 为服务端下发的推流地址
 */
public class StreamingByCameraActivity extends BaseActivity {

    TitleBarView mTitleBarView;
    SurfaceView mPreview;
    TextView tvState;
    Button btnPush;
    Button btnSwitch;

    private AlivcLivePusher mPusher;
    private String publishUrl;
    /**
     * Written only through setPushing, so the flag and the button label never disagree.
     */
    private boolean pushing = false;

    public StreamingByCameraActivity() {
        super(R.layout.activity_streaming_by_camera);
    }

    @Override
    public int getTitleName() {
        return R.string.live_push_title;
    }

    @Override
    public void initView() {
        mTitleBarView = findViewById(R.id.title_bar);
        mPreview = findViewById(R.id.surface_preview);
        tvState = findViewById(R.id.tv_state);
        btnPush = findViewById(R.id.btn_push);
        btnSwitch = findViewById(R.id.btn_switch);
        // Read here because initData, which runs later, checks it to enable or disable pushing.
        publishUrl = getIntent().getStringExtra("publishURLFromServer");
        mTitleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        mTitleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        mTitleBarView.setTitleText(getTitleName());
        mTitleBarView.setBtnLeftOnclickListener(v -> defaultFinish(SkipType.RIGHT_OUT));
        btnPush.setOnClickListener(this);
        btnSwitch.setOnClickListener(this);

        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setPreviewOrientation(AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT);
        mPusher = new AlivcLivePusher();
        // The pusher must be initialised with the config before the listener is set and the
        // preview is started below.
        mPusher.init(this, config);
        // On a network failure the flag is cleared, so the next tap starts a fresh push instead of
        // calling stopPush.
        mPusher.setLivePushNetworkListener(pusher -> {
            setPushing(false);
            tvState.setText(R.string.live_push_fail);
        });
        mPusher.startPreview(mPreview);
    }

    @Override
    public void initData() {
        if (TextUtil.isEmpty(publishUrl)) {
            tvState.setText(R.string.live_no_url);
            btnPush.setEnabled(false);
        } else {
            tvState.setText(R.string.live_push_ready);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_push:
                if (pushing) {
                    mPusher.stopPush();
                    setPushing(false);
                    tvState.setText(R.string.live_push_stopped);
                } else {
                    // The flag turns true before startPush is called, so a tap while still
                    // connecting stops the push.
                    setPushing(true);
                    tvState.setText(R.string.live_connecting);
                    mPusher.startPush(publishUrl);
                }
                break;
            case R.id.btn_switch:
                mPusher.switchCamera();
                break;
        }
    }

    private void setPushing(boolean pushing) {
        this.pushing = pushing;
        btnPush.setText(pushing ? R.string.live_push_stop : R.string.live_push_start);
    }

    @Override
    protected void onDestroy() {
        // Stops an active push first, then the preview, then releases the pusher; super.onDestroy
        // runs last.
        if (mPusher != null) {
            if (pushing) {
                mPusher.stopPush();
            }
            mPusher.stopPreview();
            mPusher.destroy();
        }
        super.onDestroy();
    }
}
