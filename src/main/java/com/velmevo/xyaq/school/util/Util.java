/*
 * Independent helpers: password encryption for login, user-facing error toasts chosen by exception
 * type, permission and phone-number checks, window dimming, sizing of list views inside scrolling
 * parents, and turning Bluetooth on. showException goes through TextUtil and ToastUtils, and
 * ToastUtils moves the toast to the main thread, so it may be called from any thread.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 常用杂项工具
 */
public class Util {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final String PHONE_REGEX = "^1[3-9]\\d{9}$";

    /**
     * 登录密码按后台约定加密：DES/ECB/PKCS5Padding，密钥 Constants.DES_KEY，结果 Base64
     */
    public static String desPwd(String password) {
        try {
            DESKeySpec keySpec = new DESKeySpec(Constants.DES_KEY.getBytes(StandardCharsets.UTF_8));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 output on a single line with no trailing newline.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return password;
        }
    }

    /**
     * 按异常类型提示用户，并打印堆栈
     */
    public static void showException(Throwable t) {
        if (t == null) {
            return;
        }
        t.printStackTrace();
        String msg;
        // The checks run in order: timeouts first, then connection failures, then JSON parsing
        // errors from either org.json or fastjson. Any other exception shows its own message, or a
        // generic fallback when that message is empty.
        if (t instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (t instanceof JSONException || t instanceof com.alibaba.fastjson.JSONException) {
            msg = "数据解析异常";
        } else {
            msg = TextUtil.isEmptyText(t.getMessage(), "系统异常，请稍后重试");
        }
        LogUtils.e("Exception", t.toString());
        ToastUtils.show(msg);
    }

    /**
     * 所需权限是否都已授予
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // An empty array has nothing to deny, so the method returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置窗口背景透明度，弹窗时变暗，1f 恢复
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1f clears the dim flag; any other value, such as 0.7f, keeps
        // FLAG_DIM_BEHIND set.
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 是否为手机号（11 位，1 开头）
     */
    public static boolean isMobile(String number) {
        return number != null && number.matches(PHONE_REGEX);
    }

    /**
     * 校验手机号格式
     */
    public static boolean checkPhoneNumber(String phone) {
        return isMobile(phone);
    }

    /**
     * 按子项实际高度撑开 ListView/GridView（嵌套在滚动控件中时使用）
     *
     * @param numColumns 每行列数，ListView 传 1
     * @param spacing    行间距（px）
     */
    public static void setListViewHeightBasedOnChildren(AbsListView listView, int numColumns, int spacing) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A column count below 1 is treated as 1.
        int columns = Math.max(numColumns, 1);
        int count = adapter.getCount();
        // Rounds up: 7 items in 3 columns make 3 rows.
        int rows = (count + columns - 1) / columns;
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            // Only the first item of each row is measured, so each row's height comes from its
            // first cell.
            View item = adapter.getView(row * columns, null, listView);
            // UNSPECIFIED lets the item report its natural height with no size limit.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        if (rows > 1) {
            // Gaps fall only between rows, so 3 rows add the spacing twice; ListView dividers are
            // added the same way.
            totalHeight += spacing * (rows - 1);
            if (listView instanceof ListView) {
                totalHeight += ((ListView) listView).getDividerHeight() * (rows - 1);
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With an empty adapter, only the top and bottom padding remain.
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * 打开蓝牙
     *
     * @return 是否已开启或开启请求已发出
     */
    public static boolean turnOnBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        // isEnabled short-circuits, so enable is only requested when Bluetooth is off; enable
        // returns true once the request has started, not once the adapter is on.
        return adapter.isEnabled() || adapter.enable();
    }
}
