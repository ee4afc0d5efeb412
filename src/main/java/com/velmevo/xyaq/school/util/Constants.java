/*
 * Holds server base addresses, path fragments that are appended to them, device-type codes and
 * app-wide session values. The static non-final fields (CAll_URL, CAll_URL_api, CALL_COOKIE, quyu,
 * SmsCpde, URL_MIDWARE_TEST) are shared state that is overwritten at runtime. Any request built
 * from them therefore depends on login having set them first. Each path starts with "/" and is
 * concatenated directly onto a host that has no trailing slash, so a base address ending in "/"
 * would produce a double slash.
 */
package com.velmevo.xyaq.school.util;

/**
 * 接口地址与全局常量
 */
public class Constants {

    /* ---------------- 服务器 ---------------- */

    /** 线上业务服务器（未登录或未取得 host 时使用） */
    public static final String URL_ONLINE = "http://login.example";
    /** 录音上传服务器：广播主机为特定地址时使用 */
    public static final String URL_ONLINE_251 = "http://upload.example";
    /** 运营平台登录，返回用户所在的业务服务器 host */
    public static final String URL_LOGIN_FRIST = "http://portal.example/api/user/platform_login";
    /** 云广播中间件，登录时按广播主机地址（testRadioIp）设为 CAll_URL_api + "/api" */
    public static String URL_MIDWARE_TEST = "http://midware.example/api";

    /** 广播主机地址，登录时按 video_url / testRadioIp 设置 */
    public static String CAll_URL = "";
    /** 广播主机 HTTP 接口根地址，如 http://主机:188 */
    public static String CAll_URL_api = "";
    /** 广播主机登录后的会话 id，以 ;JSESSIONID= 拼在接口路径后 */
    public static String CALL_COOKIE = "";
    /** 广播主机管理员账号 */
    public static final String CAll_ADMIN_ACCOUNT = "admin";
    public static final String CAll_ADMIN_PWD = "YOUR_PASSWORD";
    /** 当前选中的广播分区/终端编号，"-1" 为未选择 */
    public static String quyu = "-1";

    /** 广播设备类型：星鸿德（会话接口） */
    public static final String DEVICE_XHD = "1";
    /** 广播设备类型：带电话号码的云广播 */
    public static final String DEVICE_FLB = "2";

    /** 短信验证码（服务端下发后保存） */
    public static String SmsCpde = "0";
    /** "0" 非强制更新，其他值强制更新 */
    public static final String URL_FORCED_UPDATE = "0";

    /** 登录密码 DES 加密密钥（8 字节，与后台约定） */
    public static final String DES_KEY = "xyaq2019";

    /* ---------------- 第三方 SDK ---------------- */

    public static final String WxAppId = "";
    public static final String WxAppSecret = "";
    public static final String QQAppId = "";
    public static final String QQAppSecret = "";
    /** 人脸识别 SDK */
    public static final String apiKey = "";
    public static final String secretKey = "";

    /* ---------------- 广播（拼在业务 host 后） ---------------- */

    /** 设备的分区与终端列表 */
    public static final String URL_BROAD_LIST = "/api/Broadcastvoice/areaList";
    /** 喊话/播放记录 */
    public static final String URL_BROAD_INDEX = "/api/Broadcastvoice/addRecord";
    /** 云广播文件列表 */
    public static final String URL_BROAD_FILE = "/api/Broadcastvoice/fileList";
    /**
     * Start and stop of cloud-broadcast file playback, built on the business host like the file
     * list above.
     */
    public static final String URL_BROAD_FILE_START = "/api/Broadcastvoice/filePlay";
    public static final String URL_BROAD_FILE_STOP = "/api/Broadcastvoice/fileStop";
    /** 星鸿德广播文件列表 */
    public static final String URL_XHD_BROAD_FILE = "/api/Broadcastvoice/xhdFileList";

    /* ---------------- 广播（拼在中间件 URL_MIDWARE_TEST 后） ---------------- */

    public static final String URL_BROAD_CALL_START = "/broadcast/call/start";
    public static final String URL_BROAD_CALL_STOP = "/broadcast/call/stop";
    public static final String URL_BROAD_TTS = "/broadcast/tts/play";
    public static final String URL_BROAD_AUDIO = "/broadcast/audio/play";
    /**
     * Lists FM channels; the play and stop paths below act on a chosen channel.
     */
    public static final String URL_BROAD_FM = "/broadcast/fm/list";
    public static final String URL_BROAD_FM_PLAY = "/broadcast/fm/play";
    public static final String URL_BROAD_FM_STOP = "/broadcast/fm/stop";

    /* ---------------- 业务接口（拼在业务 host 后） ---------------- */

    public static final String URL_SAFE = "/api/safe/activityList";
    public static final String URL_SAFE_ADD_IMAGE = "/api/safe/addImage";
    /**
     * Question list, used alongside the safety-activity endpoints above.
     */
    public static final String URL_SAFE_GET_QUESTION = "/api/question/getQuestionList";
    public static final String URL_NEWS_SECURITY = "/api/news/securityDaily";
    public static final String URL_SAFER_EVALUATION = "/api/evaluating/index";
    public static final String URL_SAFER_EVALUATION_TEST = "/api/evaluating/getTest";
    /**
     * Submits answers for a test fetched through URL_SAFER_EVALUATION_TEST.
     */
    public static final String URL_SAFER_EVALUATION_TEST_SUBMIT = "/api/evaluating/submitTest";
    /** 课后习题，后接 sid */
    public static final String URL_SCHOOL_EXERCISE = "/api/classroom/exercise?sid=";
    /** 安全课堂，后接 sid 与 &pid= */
    public static final String URL_SCHOOL_INDEX = "/api/classroom/safeClass?sid=";
    public static final String URL_GROUP = "/api/user/groupList";
    /**
     * Image upload endpoint on the business host.
     */
    public static final String URL_UPLOAD_FILE = "/api/upload/uploadImages";

    /**
     * Goods list, detail and receipt, in the order a user browses and then confirms.
     */
    public static final String URL_GOODS_LIST = "/api/goods/index";
    public static final String URL_GOODS_DETAIL = "/api/goods/detail";
    public static final String URL_GOODS_SUBMIT = "/api/goods/receipt";

    /**
     * Student and class lookups, followed by seat view, leave-school notice and general notice
     * sending.
     */
    public static final String URL_STUDENT_LIST = "/api/student/classStudentList";
    public static final String URL_STUDENT_LISTS = "/api/student/classStudents";
    public static final String URL_STUDENT_CLASS = "/api/student/getClass";
    public static final String URL_STUDENT_CLASS_LIST = "/api/student/classList";
    public static final String URL_STUDENT_SEAT = "/api/student/seatView";
    public static final String URL_STUDENT_LEVEL = "/api/student/sendLeaveSchool";
    public static final String URL_STUDENT_SEND_NOTICE = "/api/student/sendNotice";
    /**
     * Attendance index, per-record detail, statistics, and sending the statistics report.
     */
    public static final String URL_STUDENT_ATTENDANCE = "/api/attendance/index";
    public static final String URL_STUDENT_ATTENDANCE_DETAIL = "/api/attendance/detail";
    public static final String URL_STUDENT_ATTENDANCE_STATISTICS = "/api/attendance/statistics";
    public static final String URL_STUDENT_ATTENDANCE_STATISTICS_SEND = "/api/attendance/report";
}
