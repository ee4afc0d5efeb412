// Stand-in for the EZVIZ OpenSDK's com.videogo.util.Utils (the SDK can't be had here).
// Only the helpers the app calls: dp to px, and a short toast.
package com.videogo.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
