// Stand-in for the Tianyan player SDK's h264.com.OnReceiveDataTimeOut (the SDK can't be had here).
package h264.com;

public interface OnReceiveDataTimeOut {
    /** 连接或接收数据超时 */
    void onTimeOut();

    /** 收到第一帧，开始显示 */
    void onStartDraw();

    /** 录像播放完毕 */
    void onEndPlay();
}
