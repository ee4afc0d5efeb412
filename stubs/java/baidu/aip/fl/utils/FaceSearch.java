// Stand-in for baidu.aip.fl.utils.FaceSearch (1:N search in the Baidu cloud face library). The cloud
// cannot be reached here, so no one is ever found: it logs the request it would send and answers the
// cloud's "match user is not found" error.
package baidu.aip.fl.utils;

import android.util.Log;

public class FaceSearch {

    public static String faceSearch(String image) {
        Log.i("FaceSearch", "search image_type=BASE64 image_length=" + (image == null ? 0 : image.length()));
        return "{\"error_code\":222207,\"error_msg\":\"match user is not found\",\"result\":null}";
    }
}
