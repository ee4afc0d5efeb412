// Stand-in for baidu.aip.fl.utils.OnResultListener (callback of the Baidu cloud face service).
package baidu.aip.fl.utils;

import baidu.aip.fl.exception.FaceError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceError error);
}
