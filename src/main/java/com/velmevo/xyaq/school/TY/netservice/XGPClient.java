/*
 * Sends request/reply commands over two TCP connections, each held by a lazily built client,
 * behind one shared instance. Each request other than the two logins builds a command object,
 * copies the stored loginId into the command's 4-byte loginId field, sends it with sendCmd and a
 * fixed timeout, and parses the reply bytes into a matching answer object. The answer's success
 * flag picks between returning a result and saving the error text in errorInfo. Within this class
 * only login assigns loginId, so it must succeed first or every command carries 0. queryVideoInfo
 * links the two connections, and the close methods drop a client so the next request builds a new
 * one.
 */
package com.velmevo.xyaq.school.TY.netservice;

import android.content.Context;
import android.util.Log;

import com.velmevo.xyaq.school.TY.bean.VideoInfoBean;
import com.velmevo.xyaq.school.TY.commonMessage.DeviceImageAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.DeviceInfoAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.LoginAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.QueryDeviceInfoAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.Video24Answer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoInfoXGAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoPlanAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoRealTimeAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoSendAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoSendPlanAnswer;
import com.velmevo.xyaq.school.TY.commonMessage.VideoStopAnswer;
import com.velmevo.xyaq.school.TY.commonUtil.DataUtil;
import com.velmevo.xyaq.school.TY.netcommand.DeviceImageCMD;
import com.velmevo.xyaq.school.TY.netcommand.DeviceInfoCMD;
import com.velmevo.xyaq.school.TY.netcommand.LoginCMD;
import com.velmevo.xyaq.school.TY.netcommand.Video24CMD;
import com.velmevo.xyaq.school.TY.netcommand.VideoInfoCMD;
import com.velmevo.xyaq.school.TY.netcommand.VideoPlanCMD2;
import com.velmevo.xyaq.school.TY.netcommand.VideoRealTimeCMD;
import com.velmevo.xyaq.school.TY.netcommand.VideoSendCMD;
import com.velmevo.xyaq.school.TY.netcommand.VideoSendPlanCMD;
import com.velmevo.xyaq.school.TY.netcommand.VideoStopCMD;
import com.velmevo.xyaq.school.TY.netconnect.TcpClient;
import com.velmevo.xyaq.school.TY.netconnect.TcpClientXG;
import com.velmevo.xyaq.school.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XGPClient {
    private static final String TAG = "XGPClient";
    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static XGPClient instance;
    /**
     * Held by the instance and passed to each TcpClient and TcpClientXG that gets built.
     */
    private Context context;
    private TcpClient tcpClient;
    private TcpClientXG tcpClientXG;
    /**
     * Passed as the timeout argument to every sendCmd call in this class.
     */
    private final int TIMEOUT = 10000;
    /**
     * Stays 0 until login gets a successful answer, then holds the server's userId for all later
     * commands on either connection.
     */
    public int loginId = 0;
    /**
     * Written only when a reply arrives with success false and never cleared, so after a later
     * success it still holds the older error text.
     */
    public String errorInfo;
    /**
     * Replaced only when queryVideoInfoXG succeeds, so after a failure it keeps the previous
     * summary or null.
     */
    public VideoInfoBean videoInfoBean = null;

    private XGPClient(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static XGPClient getInstance(Context context) {
        if (instance == null) {
            instance = new XGPClient(context);
        }
        return instance;
    }

    /**
     * Built on first use and after closeTcpClients has set the field back to null.
     */
    private TcpClient getTcpClient() {
        if (tcpClient == null) {
            tcpClient = new TcpClient(context);
        }
        return tcpClient;
    }

    /**
     * Built on first use and again after closeTcpClientXG or closeTcpClientXGs has set the field
     * to null.
     */
    private TcpClientXG getTcpClientXG() {
        if (tcpClientXG == null) {
            tcpClientXG = new TcpClientXG(context);
        }
        return tcpClientXG;
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param userPwd
     * @return
     * @throws Exception
     */
    public int login(String userName, String userPwd) throws Exception {
        Log.i(TAG, "0x01 用户登录（同步）");
        Log.i(TAG, "name:" + userName);
        LoginCMD loginCMD = new LoginCMD(userName, userPwd);
        // LoginCMD here takes the user name and password, not loginId, so this is the one request
        // that runs before any id exists.
        byte[] data = getTcpClient().sendCmd(loginCMD, TIMEOUT);
        if (data != null) {
            LoginAnswer loginAnswer = new LoginAnswer(data);
            if (!loginAnswer.success) {
                closeTcpClient();
                errorInfo = loginAnswer.error;
                Log.i(TAG, "errorInfo:" + errorInfo);
            } else {
                loginId = loginAnswer.userId;
                Log.i(TAG, "loginId:" + loginId);
            }
        } else {
            Log.i(TAG, "loginId--:无响应数据");
        }
        // Returns loginId in every case, so a failed or unanswered login returns whatever id was
        // already stored, 0 on a fresh instance; callers must check errorInfo or the value itself.
        return loginId;
    }

    /**
     * Sends the id from the parameter over the second connection; unlike login it stores nothing
     * and reports failure by throwing.
     */
    public void loginXG(int loginId) throws Exception {
        LoginCMD loginCMD = new LoginCMD(loginId);
        byte[] data = getTcpClientXG().sendCmd(loginCMD, TIMEOUT);
        // With no reply bytes the method returns quietly, so a caller cannot tell a missing reply
        // from success.
        if (data != null) {
            LoginAnswer loginAnswer = new LoginAnswer(data);
            if (!loginAnswer.success) {
                // Closes and drops the second client before throwing, so the next XG request opens
                // a new connection.
                closeTcpClientXG();
                throw new Exception(loginAnswer.error);
            } else {
                Log.i(TAG, "loginId--:" + loginId);
            }
        }
    }


    /**
     * 请求设备信息
     *
     * @return
     * @throws Exception
     */
    public boolean queryDeviceInfo() throws Exception {
        Log.i(TAG, "0x02 请求设备信息（异步）");
        boolean aBoolean = false;
        DeviceInfoCMD deviceInfoCMD = new DeviceInfoCMD();
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, deviceInfoCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(deviceInfoCMD, TIMEOUT);
        if (data != null) {
            DeviceInfoAnswer loginAnswer = new DeviceInfoAnswer(data);
            if (!loginAnswer.success) {
                closeTcpClient();
                errorInfo = loginAnswer.error;
            } else {
                aBoolean = true;
            }
        }
        // Returns false both when no reply arrives and when the reply reports failure; only the
        // second case updates errorInfo.
        return aBoolean;
    }

    public QueryDeviceInfoAnswer queryDeviceInfoXG() throws Exception {
        Log.i(TAG, "0x02 请求设备信息（异步）XG");
        QueryDeviceInfoAnswer deviceInfoAnswer = null;
        DeviceInfoCMD deviceInfoCMD = new DeviceInfoCMD();
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, deviceInfoCMD.loginId, 0, 4);
        byte[] data = getTcpClientXG().sendCmd(deviceInfoCMD, TIMEOUT);
        if (data != null) {
            QueryDeviceInfoAnswer loginAnswer = new QueryDeviceInfoAnswer(data);
            if (!loginAnswer.success) {
                closeTcpClientXG();
                errorInfo = loginAnswer.error;
            } else {
                deviceInfoAnswer = loginAnswer;
            }
        }
        // Null means either no reply or a failed reply; in the failure case the XG client has
        // already been closed and dropped.
        return deviceInfoAnswer;
    }

    /**
     * 请求视频摘要
     *
     * @return
     * @throws Exception
     */
    public boolean queryVideoInfo(String deviceNo, int channelType) throws Exception {
        Log.i(TAG, "0x04 请求视频摘要（异步）");
        boolean aBoolean = false;
        // The request is stamped with the current local time as text, e.g. "yyyy-MM-dd HH:mm:ss"
        // gives four-digit year, month and day, then 24-hour time to seconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String time = df.format(new Date());// new Date()为获取当前系统时间
        VideoInfoCMD videoInfoCMD = new VideoInfoCMD(time, deviceNo, channelType);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoInfoCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoInfoCMD, TIMEOUT);
        if (data != null) {
            // The reply is read with DeviceInfoAnswer, which is used here only for its success and
            // error fields.
            DeviceInfoAnswer loginAnswer = new DeviceInfoAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, loginAnswer.error);
            } else {
                try {
                    // Blocks the calling thread for 20000 ms (20 s) before the XG query. If
                    // interrupted, the stack trace is printed and the XG query runs at once.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The final result comes from the second connection, always with channel type 1,
                // no matter which channelType went out on the first.
                aBoolean = queryVideoInfoXG(deviceNo);
            }
        }
        return aBoolean;
    }

    /**
     * 请求视频摘要
     *
     * @return
     * @throws Exception
     */
    public boolean queryVideoInfoXG(String deviceNo) throws Exception {
        Log.i(TAG, "0x04 请求视频摘要（异步）XG");
        boolean aBoolean = false;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String time = df.format(new Date());// new Date()为获取当前系统时间
        // Channel type is fixed at 1 here, unlike queryVideoInfo, which takes it as a parameter.
        VideoInfoCMD videoInfoCMD = new VideoInfoCMD(time, deviceNo, 1);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoInfoCMD.loginId, 0, 4);
        byte[] data = getTcpClientXG().sendCmd(videoInfoCMD, TIMEOUT);
        if (data != null) {
            VideoInfoXGAnswer loginAnswer = new VideoInfoXGAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, loginAnswer.error);
            } else {
                aBoolean = true;
                // Keeps the parsed summary in the shared field rather than returning it; callers
                // read videoInfoBean after a true result.
                this.videoInfoBean = loginAnswer.info;
            }
        }
        return aBoolean;
    }


    /**
     * 请求录像传送
     *
     * @return
     * @throws Exception
     */
    public boolean queryVideoSend(String alarmId) throws Exception {
        Log.i(TAG, "0x06 请求录像传送计划（同步）");
        boolean aBoolean = false;
        // Same send-and-check pattern as queryVideoSendPlan, but the command carries only alarmId.
        VideoSendCMD videoSendCMD = new VideoSendCMD(alarmId);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoSendCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoSendCMD, TIMEOUT);
        if (data != null) {
            VideoSendAnswer loginAnswer = new VideoSendAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                aBoolean = true;
            }
        }

        return aBoolean;
    }

    /**
     * 请求录像传送计划
     *
     * @param alarmId
     * @param typeFlag
     * @return
     * @throws Exception
     */
    public boolean queryVideoSendPlan(String alarmId, int typeFlag) throws Exception {
        Log.i(TAG, "0x06 请求录像传送计划（同步）");
        boolean aBoolean = false;
        // typeFlag is handed to the command as given; this class does not check its range.
        VideoSendPlanCMD videoSendPlanCMD = new VideoSendPlanCMD(alarmId, typeFlag);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoSendPlanCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoSendPlanCMD, TIMEOUT);
        if (data != null) {
            VideoSendPlanAnswer loginAnswer = new VideoSendPlanAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                aBoolean = true;
            }
        }

        return aBoolean;
    }


    /**
     * 请求设备通道抓图
     *
     * @param deviceNo
     * @throws Exception
     */
    public DeviceImageAnswer queryDeviceImage(String deviceNo, String channelCount) throws Exception {
        LogUtils.i(TAG, "0x08 请求设备通道抓图：" + channelCount);
        DeviceImageAnswer deviceImageAnswer = null;
        // Integer.valueOf throws NumberFormatException for null or non-numeric text before
        // anything is sent; "2" becomes channel 2.
        DeviceImageCMD deviceImageCMD = new DeviceImageCMD(deviceNo, Integer.valueOf(channelCount));
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, deviceImageCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(deviceImageCMD, TIMEOUT);
        if (data != null) {
            DeviceImageAnswer imageAnswer = new DeviceImageAnswer(data);
            if (!imageAnswer.success) {
                errorInfo = imageAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                deviceImageAnswer = imageAnswer;
            }
        } else {
            Log.i(TAG, "0x08 请求设备通道抓图=null");
        }

        // Null when there is no reply or the reply fails; the latter case also sets errorInfo.
        return deviceImageAnswer;
    }

    /**
     * 请求实时视频
     *
     * @param deviceNo
     * @param channelNo
     * @return
     * @throws Exception
     */
    public boolean requestRealTimeVideo(String deviceNo, int channelNo) throws Exception {
        Log.i(TAG, "0x09 请求实时视频");
        boolean aBoolean = false;
        // Only asks the server to start the stream and reports whether it agreed; no video data
        // passes through this method.
        VideoRealTimeCMD videoRealTimeCMD = new VideoRealTimeCMD(deviceNo, channelNo);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoRealTimeCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoRealTimeCMD, TIMEOUT);
        if (data != null) {
            VideoRealTimeAnswer loginAnswer = new VideoRealTimeAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                aBoolean = true;
            }
        }

        return aBoolean;
    }

    /**
     * 停止视频播放
     *
     * @return
     * @throws Exception
     */
    public boolean requestStopVideo() throws Exception {
        Log.i(TAG, "0x11 停止视频播放");
        boolean aBoolean = false;
        // Carries no device or channel, only loginId, so it applies to whatever playback the
        // server ties to this login.
        VideoStopCMD videoStopCMD = new VideoStopCMD();
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoStopCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoStopCMD, TIMEOUT);
        if (data != null) {
            VideoStopAnswer loginAnswer = new VideoStopAnswer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                aBoolean = true;
            }
        }

        return aBoolean;
    }

    /**
     * 请求24小时录像
     *
     * @param deviceNo
     * @param channelNo
     * @param StartTime
     * @param Seconds
     * @return
     * @throws Exception
     */
    public boolean request24Video(String deviceNo, int channelNo, String StartTime, int Seconds) throws Exception {
        Log.i(TAG, "0x12 请求24小时录像");
        boolean aBoolean = false;
        // StartTime and Seconds are handed to the command unchecked; their format and range are up
        // to Video24CMD.
        Video24CMD videoRealTimeCMD = new Video24CMD(deviceNo, channelNo, StartTime, Seconds);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoRealTimeCMD.loginId, 0, 4);
        byte[] data = getTcpClient().sendCmd(videoRealTimeCMD, TIMEOUT);
        if (data != null) {
            Video24Answer loginAnswer = new Video24Answer(data);
            if (!loginAnswer.success) {
                errorInfo = loginAnswer.error;
                LogUtils.i(TAG, errorInfo);
            } else {
                aBoolean = true;
            }
        }

        return aBoolean;
    }

    /**
     * 请求视频播放
     *
     * @param alarmId
     * @return
     * @throws Exception
     */
    public VideoPlanAnswer queryVideoPlay(String alarmId) throws Exception {
        // Unlike the boolean methods, a failed reply is still returned here; null means only that
        // no reply arrived.
        VideoPlanAnswer loginAnswer = null;
        VideoPlanCMD2 videoPlanCMD = new VideoPlanCMD2();
        videoPlanCMD.setAlarmId(alarmId);
        // Format type 0 is always sent; this method offers no way to choose another.
        videoPlanCMD.setFormatType(0);
        System.arraycopy(DataUtil.parserIntToBytes(loginId), 0, videoPlanCMD.loginId, 0, 4);
        Log.i(TAG, "queryVideoPlay id:" + alarmId);
        byte[] data = getTcpClient().sendCmd(videoPlanCMD, TIMEOUT);
        if (data != null) {
            loginAnswer = new VideoPlanAnswer(data);
            if (!loginAnswer.success) {
                // Copies the error text into the answer itself, so the caller reads it there; the
                // shared errorInfo field is left unchanged.
                loginAnswer.setErrorInfo(loginAnswer.error);
                LogUtils.i(TAG, loginAnswer.error);
            }
        }
        return loginAnswer;
    }

    public void closeTcpClient() {
        if (tcpClient != null) {
        }
    }

    /**
     * Closes the first connection and clears the field, so the next request through getTcpClient
     * builds a new client.
     */
    public void closeTcpClients() {
        if (tcpClient != null) {
            tcpClient.closeSocket();
            tcpClient = null;
        }
    }

    /**
     * Same effect as closeTcpClientXG: closes the second connection and clears the field for a
     * later rebuild.
     */
    public void closeTcpClientXGs() {
        if (tcpClientXG != null) {
            tcpClientXG.closeSocket();
            tcpClientXG = null;
        }
    }

    /**
     * Used by loginXG and queryDeviceInfoXG when a reply reports failure; callers may also call it
     * directly.
     */
    public void closeTcpClientXG() {
        if (tcpClientXG != null) {
            tcpClientXG.closeSocket();
            tcpClientXG = null;
        }
    }
}
