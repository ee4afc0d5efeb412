/*
 * One tile of a multi-camera view. startPreview opens a preview stream on a logged-in device, and
 * the stream's data callback feeds a PlayM4 decoder port that renders onto this view's surface.
 * The first system-header packet allocates and opens the port, and later packets are pushed into
 * it. Rendering starts when the port is open and the surface exists, whichever happens last.
 * Surface callbacks attach or detach the render window without stopping decoding, and stopPreview
 * ends the stream before freeing the port. The view's size comes from setParam rather than from
 * the layout.
 */
package com.velmevo.xyaq.school.hk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import org.MediaPlayer.PlayM4.Player;

/**
 * 多画面预览中的一格：自带一路 HCNetSDK 预览和一个 PlayM4 解码端口，画面宽高为屏宽的一半、16:9。
 */
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "PlaySurfaceView";

    private int m_iWidth = 0;
    private int m_iHeight = 0;
    /** 预览句柄，-1 为未预览 */
    public int m_iPreviewHandle = -1;
    /**
     * Holds the PlayM4 decoder port; it is -1 until the stream header arrives and again after
     * stopPreview.
     */
    private int m_iPort = -1;
    /**
     * Together with m_bPlaying, this lets playback start in whichever of processRealData and
     * surfaceCreated runs second.
     */
    private boolean m_bSurfaceCreated = false;
    private boolean m_bPlaying = false;

    public PlaySurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public int getM_iWidth() {
        return m_iWidth;
    }

    public int getM_iHeight() {
        return m_iHeight;
    }

    /** 四分屏：每格宽为屏宽的一半 */
    public void setParam(int nScreenSize) {
        m_iWidth = nScreenSize / 2;
        // Example: setParam(1080) gives a width of 540 and a height of 540 * 9 / 16 = 303, with
        // the fraction dropped by integer division.
        m_iHeight = m_iWidth * 9 / 16;
    }

    /** 单画面：按给定宽高 */
    public void setParam(int nScreenWidth, int nScreenHeight) {
        m_iWidth = nScreenWidth;
        m_iHeight = nScreenHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so before any setParam call the view measures 0 by 0.
        super.setMeasuredDimension(m_iWidth, m_iHeight);
    }

    public void startPreview(int iUserID, int iChan) {
        NET_DVR_PREVIEWINFO previewInfo = new NET_DVR_PREVIEWINFO();
        previewInfo.lChannel = iChan;
        previewInfo.dwStreamType = 1; // 子码流
        previewInfo.bBlocked = 1;
        RealPlayCallBack callBack = (iRealHandle, iDataType, pDataBuffer, iDataSize) ->
                processRealData(iDataType, pDataBuffer, iDataSize);
        m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(iUserID, previewInfo, callBack);
        // On failure m_iPreviewHandle stays negative, so stopPreview skips NET_DVR_StopRealPlay
        // for it.
        if (m_iPreviewHandle < 0) {
            Log.e(TAG, "NET_DVR_RealPlay is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
        }
    }

    public void stopPreview() {
        // The network preview is stopped first so that no more packets reach processRealData while
        // the port is being freed.
        if (m_iPreviewHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
            m_iPreviewHandle = -1;
        }
        if (m_iPort >= 0) {
            // stop, closeStream and freePort run in this order, undoing play, openStream and
            // getPort in reverse.
            Player.getInstance().stop(m_iPort);
            Player.getInstance().closeStream(m_iPort);
            Player.getInstance().freePort(m_iPort);
            m_iPort = -1;
            m_bPlaying = false;
        }
    }

    private void processRealData(int iDataType, byte[] pDataBuffer, int iDataSize) {
        if (HCNetSDK.NET_DVR_SYSHEAD == iDataType) {
            // A repeated header for an already open port is ignored.
            if (m_iPort >= 0) {
                return;
            }
            m_iPort = Player.getInstance().getPort();
            if (m_iPort == -1) {
                Log.e(TAG, "getPort is failed with: " + Player.getInstance().getLastError(m_iPort));
                return;
            }
            // Realtime mode is set before the stream is opened with the header buffer; playback is
            // attempted only if every step succeeds.
            if (iDataSize > 0
                    && Player.getInstance().setStreamOpenMode(m_iPort, Player.STREAM_REALTIME)
                    && Player.getInstance().openStream(m_iPort, pDataBuffer, iDataSize, 2 * 1024 * 1024)) {
                // If the surface does not exist yet, surfaceCreated starts playback later because
                // the port is already open.
                if (m_bSurfaceCreated) {
                    m_bPlaying = Player.getInstance().play(m_iPort, getHolder());
                }
            }
        } else if (m_iPort >= 0) {
            // Packets that arrive before the header has opened a port are dropped.
            Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        m_bSurfaceCreated = true;
        holder.setFormat(PixelFormat.TRANSLUCENT);
        if (m_iPort >= 0) {
            // Already playing means the decoder survived a surface loss, so only the window is
            // re-pointed at the new holder.
            if (m_bPlaying) {
                Player.getInstance().setVideoWindow(m_iPort, 0, holder);
            } else {
                m_bPlaying = Player.getInstance().play(m_iPort, holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        m_bSurfaceCreated = false;
        if (m_iPort >= 0) {
            // Only the render window is detached; the port stays open and keeps receiving data
            // until stopPreview.
            Player.getInstance().setVideoWindow(m_iPort, 0, null);
        }
    }
}
