// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.listener.OnLoadProgramDataListener
// (the vendor SDK can't be had here).
package comtom.com.realtimestream.listener;

import comtom.com.realtimestream.exchangedata.ErrorMessage;

public interface OnLoadProgramDataListener {

    void onLoadProgramDataSuccessful();

    void onLoadProgramDataFailed(ErrorMessage errorMessage);
}
