// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.ComtomSpeak
// (the vendor SDK can't be had here). The real one asks the broadcast host for its terminals and
// groups; that host can't be reached here, so the terminal list is answered with a failure.
package comtom.com.realtimestream;

import android.util.Log;

import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadTermDataListener;

public class ComtomSpeak {

    private static ComtomSpeak instance;

    public static synchronized ComtomSpeak Instance() {
        if (instance == null) {
            instance = new ComtomSpeak();
        }
        return instance;
    }

    /** 取广播主机上的终端与分组 */
    public void getTermList(OnLoadTermDataListener listener) {
        Log.i("ComtomSpeak", "getTermList");
        if (listener != null) {
            listener.onLoadTermFailed(new ErrorMessage("广播主机无法连接"));
        }
    }
}
