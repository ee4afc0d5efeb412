// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.listener.OnProgramPlayListener
// (the vendor SDK can't be had here).
package comtom.com.realtimestream.listener;

import comtom.com.realtimestream.exchangedata.ErrorMessage;

public interface OnProgramPlayListener {

    void onProgressUpdate(int curPlayIndex, int curPlayTime, int totalTime);

    void onPlayFinished();

    void onError(ErrorMessage errorMessage);
}
