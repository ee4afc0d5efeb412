/*
 * Static helpers for an Android app. Most methods build a web-page URL: each starts from
 * AppShareData.getHost(), adds a hash route, then appends query parameters read from AppShareData
 * at call time, so every call reflects the current session values. Other methods convert between
 * dp and px, show short toasts, and turn a Bitmap or image file into Base64 text. The rest build
 * fixed option lists of BaseItem or CallVO, numbered either from explicit id lists or from
 * position through getData. The class keeps no fields, so no call depends on an earlier one.
 */
package com.velmevo.xyaq.school.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.BaseItem;
import com.velmevo.xyaq.school.model.CallVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds only static methods and no state, so callers use it without creating an instance and the
 * methods have no required call order.
 */
public class CommonUtil {



    /**
     * Builds the dangerManagerList route with account_id, pid, user_name from getNickName, and
     * host with a trailing slash. The URL is passed to LogUtils.i under a label and then returned.
     */
    public static String getUrlDangerManager(){
        String url =  AppShareData.getHost() + "/new_weixin/#/dangerManagerList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId()+"&user_name="+ AppShareData.getNickName() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("事故管理",url);
        return url;
    }
    /**
     * Unlike the other builders, this one adds login_name and sends no host parameter. user_name
     * here comes from getNickName, not getUsername.
     */
    public static String getUrlVisitor(){
        String url =  AppShareData.getHost() + "/new_weixin/#/visitorList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId()+"&user_name="+ AppShareData.getNickName()+"&login_name="+AppShareData.getLoginName();
        LogUtils.i("访客管理",url);
        return url;
    }
    //问卷调查
    public static String getUrlUploadMater(){
        // Sends only account_id, pid and host, with no user name.
        String url =  AppShareData.getHost() + "/new_weixin/#/uploadMaterial?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("问卷调查",url);
        return url;
    }
    //任务下发
    public static String getUrlTaskPublish(){
        String url =  AppShareData.getHost() + "/new_weixin/#/taskPublish?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("任务下发",url);
        return url;
    }
    //学生请假
    public static String getUrlLeave(){
        // Uses getNickName for user_name, the same as the danger and visitor pages. Most later
        // builders use getUsername instead.
        String url =  AppShareData.getHost() + "/new_weixin/#/leaveList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+ AppShareData.getNickName()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("学生请假",url);
        return url;
    }
    //空气检测
    public static String getUrlAir(){
        String url =  AppShareData.getHost() + "/new_weixin/#/airDetection?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("空气检测",url);
        return url;
    }
    //风险评估
    public static String getUrlRisk(){
        // From here on, builders that pass user_name read it from getUsername. A page expecting
        // the nickname would get a different value.
        String url =  AppShareData.getHost() + "/new_weixin/#/riskAssessment?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("风险评估",url);
        return url;
    }
    //食堂安全
    public static String getUrlCanteen(){
        // The route has two segments, canteenInfo/canteen, and carries the fixed flag
        // isFoodSafe=true before user_name.
        String url = AppShareData.getHost() + "/new_weixin/#/canteenInfo/canteen?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&isFoodSafe=true&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("安全食堂",url);
        return url;
    }
    //安全月报
    public static String getUrlMonthReport(){
        // Sends only account_id, pid and host.
        String url = AppShareData.getHost() + "/new_weixin/#/monthReport?account_id=" + AppShareData.getEnterpriseId()
                +"&pid=" + AppShareData.getUserId()+"&host="+ AppShareData.getHost() + "/";
        LogUtils.i("安全月报",url);
        return url;
    }
    //明厨亮灶
    public static String getUrlLucency(){
        String url = AppShareData.getHost() + "/new_weixin/#/lucencyKitchen?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("明厨亮灶",url);
        return url;
    }
    //陪餐管理
    public static String getUrlAccompany(){
        String url = AppShareData.getHost() + "/new_weixin/#/accompanyMealManager?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("陪餐管理",url);
        return url;
    }
    //每周菜单
    public static String getUrlEveryDay(){
        String url = AppShareData.getHost() + "/new_weixin/#/everydayMenu?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("每周菜单",url);
        return url;
    }
    //食品食材
    public static String getUrlFoodMaterial(){
        String url = AppShareData.getHost() + "/new_weixin/#/foodMaterial?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("食品食材",url);
        return url;
    }
    //食品留样
    public static String getUrlFoodSample(){
        String url = AppShareData.getHost() + "/new_weixin/#/foodSample?account_id=" +AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("食品留样",url);
        return url;
    }
    //抽样检测
    public static String getUrlFoodCheck(){
        String url = AppShareData.getHost() + "/new_weixin/#/foodCheck?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("抽样检测",url);
        return url;
    }
    //用电安全
    public static String getUrlDeviceList(){
        String url = AppShareData.getHost() + "/new_weixin/#/deviceList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("用电安全",url);
        return url;
    }
    //重点关怀
    public static String getUrlEspecialStudent(){
        String url = AppShareData.getHost() + "/new_weixin/#/especialStudent?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("重点关怀",url);
        return url;
    }
    //安全地图
    public static String getUrlSafeMap(){
        String url = AppShareData.getHost() + "/new_weixin/#/safeMap?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("安全地图",url);
        return url;
    }
    //突发上报
    public static String getUrlSuddenReport(){
        String url = AppShareData.getHost() + "/new_weixin/#/suddenReportList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() +"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("突发上报",url);
        return url;
    }
    //学生考勤
    public static String getUrlTemperatureChcek(){
        // Passes the same five-part query (account_id, pid, user_name from getUsername, host plus
        // slash) as the canteen-area builders.
        String url = AppShareData.getHost() + "/new_weixin/#/temperatureCheck?account_id=" + AppShareData.getEnterpriseId()
                +"&pid=" + AppShareData.getUserId()+"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("学生考勤",url);
        return url;
    }
    //填报
    public static String getUrlmnChcek(){
        String url = AppShareData.getHost() + "/new_weixin/#/mnCheck?account_id=" + AppShareData.getEnterpriseId()
                +"&pid=" + AppShareData.getUserId()+"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("填报",url);
        return url;
    }
    //异常统计
    public static String getUrlTemperatureStat(){
        String url = AppShareData.getHost() + "/new_weixin/#/temperatureStat?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId()+"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("异常统计",url);
        return url;
    }
    //体温管理
    public static String getUrlTemperatureList(){
        String url = AppShareData.getHost() + "/new_weixin/#/temperatureList?account_id=" + AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId()+"&user_name="+AppShareData.getUsername() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("体温检测",url);
        return url;
    }
    //教师请假
    public static String getUrlTeacherLeave(){
        String url = AppShareData.getHost() + "/new_weixin/#/xjleaveList?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId()+"&user_name="+AppShareData.getUsername()+ "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("教师请假",url);
        return url;
    }
    //我的安全金
    public static String getUrlSafeMoney(){
        // Omits user_name and sends only account_id, pid and host.
        String url = AppShareData.getHost() + "/new_weixin/#/safeMoney?account_id="+ AppShareData.getEnterpriseId()
                +"&pid="+ AppShareData.getUserId() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("我的安全金",url);
        return url;
    }
    //积分商城
    public static String getUrlScoreMall(){
        // Puts pid before account_id. Query order does not change parameter meaning, so this only
        // affects the text of the URL.
        String url = AppShareData.getHost()+"/new_weixin/#/scoreMall?pid="+AppShareData.getUserId()+"&account_id="+AppShareData.getEnterpriseId() + "&host="+ AppShareData.getHost() + "/";
        LogUtils.i("积分商城",url);
        return url;
    }
    //我的收藏
    public static String getUrlCollection(){
        // Points to a static html path under /Api rather than the new_weixin hash route, and sends
        // no host parameter.
        String url = AppShareData.getHost()+"/Api/kbm/collection.html?pid="+AppShareData.getUserId()+"&account_id="+AppShareData.getEnterpriseId();
        LogUtils.i("我的收藏",url);
        return url;
    }
    //意见反馈
    public static String getUrlFeedBack(){
        // Sends no account_id. It adds the fixed flag datafrom=1 ahead of host.
        String url = AppShareData.getHost()+"/new_weixin/#/feedBack?pid="+AppShareData.getUserId() + "&datafrom=1&host="+ AppShareData.getHost() + "/";
        LogUtils.i("意见反馈",url);
        return url;
    }
    //空气质量表
    public static String getUrlAirDetail(){
        // The prefix is a fixed address instead of getHost(), while the host parameter still
        // carries getHost() with a trailing slash.
        String url = "http://login.school-app.example/new_weixin/#/airDeviceHelper?pid="+AppShareData.getUserId() + "&datafrom=1&host="+ AppShareData.getHost() + "/";
        LogUtils.i("空气质量表",url);
        return url;
    }
    /**
     * Measures the view with UNSPECIFIED specs of size 0, so it reports its own desired size with
     * no parent limit. getMeasuredWidth/getMeasuredHeight hold that size only after this call,
     * which makes it usable before layout has run.
     */
    public static void measureWidthAndHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast, rounding positive results to
     * the nearest pixel. Example: density 2.75 and 10 dp give 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dip2px(Context context, int value) {
        float scaleing = context.getResources().getDisplayMetrics().density;
        int px = (int) (value * scaleing + 0.5f);
        return px;
    }

    /**
     * Inverse of dip2px with the same round-half-up step. Example: 28 px at density 2.75 gives
     * 10.18 + 0.5 = 10.68, truncated to 10 dp.
     */
    public static int px2dip(Context context, int value) {
        float scaleing = context.getResources().getDisplayMetrics().density;
        int dp = (int) (value / scaleing + 0.5f);
        return dp;
    }

    public static void toast(Context context, int resId) {
        // Resolves the id through Resources, so an id with no string resource throws
        // Resources.NotFoundException before any toast appears.
        String text = context.getResources().getString(resId);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The String argument is shown as-is as the message; no resource lookup happens.
     */
    public static void toast(Context context, String resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 将图片的Bitmap转换为Base码
     *
     * @param bitmap
     * @return Base64 String
     */
    public static String getImageContent(Bitmap bitmap) {
        String base64Str = null;
        try {
            File file = IntentUtils.bitmap2File(bitmap);
            if (file != null) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = 0;
                // Reads 1024 bytes at a time until read returns -1. A 0-byte read keeps the loop
                // going instead of ending it early.
                while ((count = fis.read(buffer)) >= 0) {
                    baos.write(buffer, 0, count);
                }
                // Base64.DEFAULT inserts line breaks about every 76 output characters, so the
                // result is multi-line text rather than one unbroken string.
                String uploadBuffer = android.util.Base64.encodeToString(
                        baos.toByteArray(), android.util.Base64.DEFAULT);// 进行Base64编码
                baos.close();
                fis.close();

                String newBuffer = "data:image/jpg;base64," + uploadBuffer;
                return newBuffer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64Str;
    }

    /**
     * 将图片文件转换为Base码
     *
     * @param filePath
     * @return Base64 String
     */
    public static String getImageContent(String filePath) {
        String base64Str = "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = fis.read(buffer)) >= 0) {
                    baos.write(buffer, 0, count);
                }
                String uploadBuffer = android.util.Base64.encodeToString(
                        baos.toByteArray(), android.util.Base64.DEFAULT);// 进行Base64编码
                baos.close();
                fis.close();
                String newBuffer = "data:image/jpg;base64," + uploadBuffer;
                return newBuffer;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return base64Str;
    }


    /**
     * 获取报警类型
     * @return
     */
    public static List<BaseItem> getAlarmType() {
        List<String> text = Arrays.asList("警戒区检测(室外)", "徘徊", "面部检测", "偷窃", "滞留", "脱岗", "人群聚集",
                "火灾烟雾混合检测", "出入检测", "出入摘要","联动卡输入触发","视频源故障","用户远程强制触发报警","紧急求援","现场确认(模糊报警)",
                "开门","关门","未按时开关门","用户本地强制触发报警","用户请求（如，门禁卡请求开门）","软触发报警"
        );
        // Must stay the same length and order as the label list. The loop runs to the label count,
        // so a shorter id list throws IndexOutOfBoundsException, and a shifted entry mislabels
        // every later code.
        List<String> id = Arrays.asList("1", "2", "3", "4", "5", "6","7","8","10","26","107",
                "108","109","110","111","112","113","114","115","116","117"
                );
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            BaseItem item = new BaseItem();
            item.setId(id.get(i).toString());
            item.setTitle(text.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * 获取食品类型
     * @return
     */
    public static List<BaseItem> getFoodType() {
        // getData numbers entries from 1 by position, so here meat is "1" and other is "6".
        // Reordering or inserting labels changes the ids that get stored.
        List<String> text = Arrays.asList("肉类", "蔬菜", "水果", "饮品", "粮油", "其他");
        return getData(text);
    }

    /**
     * 获取事故类型
     * @return
     */
    public static List<BaseItem> getAccidentType() {
        List<String> text = Arrays.asList("交通事故", "踩踏事故", "溺水事故", "火灾事故", "触电事故","校园伤害", "其他");
        return getData(text);
    }

    /**
     * Ids 1 to 4 come from position through getData, as with the other label-only lists.
     */
    public static List<BaseItem> getGuideType() {
        List<String> text = Arrays.asList("交通堵塞", "熙攘吵闹", "校园环境", "其他");
        return getData(text);
    }
    /**
     * 获取事故性质
     * @return
     */
    public static List<BaseItem> getNatureType() {
        List<String> text = Arrays.asList("责任事故", "自然事故", "技术事故" ,"其他");
        return getData(text);
    }
    /**
     * 获取事故等级
     * @return
     */
    public static List<BaseItem> getGradeType() {
        List<String> text = Arrays.asList("特大重大事故", "重大事故", "较大事故", "一般事故");
        return getData(text);
    }
    /**
     * 获取等级
     * @return
     */
    public static List<BaseItem> getGradeTypes() {
        // The explicit ids match what getData(text) would produce. They are spelled out so each
        // grade's code stays fixed even if the lists are changed.
        List<String> text = Arrays.asList("重大", "较大", "一般", "轻微");
        List<String> id = Arrays.asList("1", "2", "3", "4");
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            BaseItem item = new BaseItem();
            item.setId(id.get(i).toString());
            item.setTitle(text.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }
    /**
     * 获取上报状态（正常/异常）
     * @return
     */
    public static List<BaseItem> getReportType() {
        // "1" means normal and "2" means abnormal. The ids are paired by index, so the two lists
        // must stay aligned.
        List<String> text = Arrays.asList("正常", "异常");
        List<String> id = Arrays.asList("1", "2");
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            BaseItem item = new BaseItem();
            item.setId(id.get(i).toString());
            item.setTitle(text.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Each item gets a title and a mipmap icon at the same index, but no id is set. Callers must
     * identify entries by title or position.
     */
    public static List<BaseItem> getAir() {
        List<String> text = Arrays.asList("温度", "湿度", "PM2.5", "甲醛", "TVOC","CO2");
        List<Integer> icon = Arrays.asList(R.mipmap.icon_temper,R.mipmap.icon_humidity,R.mipmap.icon_pm,R.mipmap.icon_formaldehyde,R.mipmap.icon_tvoc,R.mipmap.icon_co2);
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            BaseItem item = new BaseItem();
            item.setIconId(icon.get(i));
            item.setTitle(text.get(i));
            itemList.add(item);
        }
        return itemList;
    }
    /**
     * 获取处理状态
     * @return
     */
    public static List<BaseItem> getStatusType() {
        // Ids run 1 to 3 in order: new, in progress, closed.
        List<String> text = Arrays.asList("新填报", "处理中", "已结案");
        return getData(text);
    }
    /**
     * 获取处理状态
     * @return
     */
    public static List<BaseItem> getStatusTypes() {
        // Builds exactly the same list as getStatusType; the two return equal contents.
        List<String> text = Arrays.asList("新填报", "处理中", "已结案");
        return getData(text);
    }

    /**
     * 获取燃料
     * @return
     */
    public static List<BaseItem> getFuel() {
        // Five fuel options numbered 1 to 5 by position.
        List<String> text = Arrays.asList("天然气", "瓶装气", "电磁炉", "气电合用", "其他");
        return getData(text);
    }

    /**
     * 获取经营模式
     * @return
     */
    public static List<BaseItem> getPattern() {
        List<String> text = Arrays.asList("自主经营", "对外承包", "配餐", "其他");
        return getData(text);
    }
    /**
     * 获取任务方式
     * @return
     */
    public static List<BaseItem> getTaskMode() {
        // Ids 1 to 3 by position: one-off, weekly, monthly.
        List<String> text = Arrays.asList("一次性任务", "周任务", "月任务");
        return getData(text);
    }
    /**
     * 获取月份
     * @return
     */
    public static List<BaseItem> getMonth() {
        // Ids "1" to "12" match the calendar month number because the labels run January to
        // December in order.
        List<String> text = Arrays.asList("一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月");
        return getData(text);
    }
    /**
     * 获取周
     * @return
     */
    public static List<BaseItem> getWeek() {
        // Monday is "1" and Sunday is "7", following the list order.
        List <String> text = Arrays.asList("星期一","星期二","星期三","星期四","星期五","星期六","星期日");
        return getData(text);
    }
    /**
     * 获取日数据
     * @return
     */
    public static List<BaseItem> getDay() {
        // Always builds 31 entries whatever the month. Ids are zero-based and titles are
        // one-based.
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            BaseItem item = new BaseItem();
            // Example: i = 0 gives id "0" and title "1号", so the id is always one less than the
            // day shown.
            item.setId(i + "");
            // Java evaluates i + 1 first as int addition and then joins the text, so i = 4 gives
            // "5号", not "41号".
            item.setTitle(i + 1 + "号");
            itemList.add(item);
        }
        return itemList;
    }
    /**
     * list init
     * @param title
     * @param k
     */
    public static List<BaseItem> getData(List title, int k) {
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            BaseItem item = new BaseItem();
            item.setId(i + k + "");
            item.setTitle(title.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }
    /**
     * list init
     * @param title
     */
    public static List<BaseItem> getData(List title) {
        List<BaseItem> itemList = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            BaseItem item = new BaseItem();
            item.setId(i + 1 + "");
            item.setTitle(title.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }


    /**
     * Builds CallVO entries with ids "1" to "4" set through setName, for choosing a reason. Here
     * "其他原因" (other reason) is "4".
     */
    public static List<CallVO> getDangerCause() {
        List<String> text = Arrays.asList("重复上报","非隐患","处理不了","其他原因");
        List<CallVO> itemList = new ArrayList<>();
        for (int i = 0; i < text.size(); i++) {
            CallVO item = new CallVO();
            item.setId(i + 1 + "");
            item.setName(text.get(i).toString());
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Compresses the Bitmap to JPEG at quality 100 in memory and returns plain Base64 with no
     * data-URI prefix, unlike getImageContent. A null bitmap yields null.
     */
    public static String getImageContent2(Bitmap bitmap) {
        String base64Str = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the full data after close.
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                base64Str = android.util.Base64.encodeToString(bitmapBytes,
                        android.util.Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure paths. Repeating flush and close on the byte stream
            // changes nothing, and base64Str is unaffected.
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                    baos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64Str;
    }
}
