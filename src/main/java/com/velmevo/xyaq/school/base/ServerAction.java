/*
 * Builds request URLs by appending the path and URL-encoded parameters to the host from
 * AppShareData.
 */
package com.velmevo.xyaq.school.base;

import com.velmevo.xyaq.school.util.AppShareData;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼接接口地址：服务器地址 + 路径 + 查询参数
 */
public class ServerAction {

    public static String getURL(String path, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(AppShareData.getHost()).append(path);
        // Example: path "/a?x=1" with {b: "c d"} gives host + "/a?x=1&b=c+d", and path "/a" gives
        // host + "/a?b=c+d". Keys are appended unencoded, a null value becomes "null", and
        // parameters follow the map's iteration order. An empty map yields host + path.
        char sep = path.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> e : params.entrySet()) {
            try {
                url.append(sep).append(e.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
            sep = '&';
        }
        return url.toString();
    }
}
