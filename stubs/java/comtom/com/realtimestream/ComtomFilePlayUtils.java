// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.ComtomFilePlayUtils
// (the vendor SDK can't be had here). The real one signs in to the broadcast host and has it play
// programs (audio files kept on the host) on its terminals. That host can't be reached here, so
// this stand-in keeps what the app hands it (program list, terminals, volume, play state), writes
// each command to the log (tag "ComtomFilePlayUtils"), and sends nothing anywhere: the program
// list is answered with a failure, and no progress or finish is ever reported.
package comtom.com.realtimestream;

import android.util.Log;

import java.util.ArrayList;

import comtom.com.realtimestream.bean.ProgramData;
import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnInitFailedListener;
import comtom.com.realtimestream.listener.OnLoadProgramDataListener;
import comtom.com.realtimestream.listener.OnProgramPlayListener;

public class ComtomFilePlayUtils {

    private static final String TAG = "ComtomFilePlayUtils";
    private static ComtomFilePlayUtils instance;

    private String host;
    private int port;
    private OnProgramPlayListener playListener;
    private ArrayList<ProgramData> programs = new ArrayList<>();
    private ArrayList<Term> terms = new ArrayList<>();
    private int playIndex = -1;
    private boolean paused;
    private int vol;

    public static synchronized ComtomFilePlayUtils Instance() {
        if (instance == null) {
            instance = new ComtomFilePlayUtils();
        }
        return instance;
    }

    /** 登录广播主机；失败时回调 listener（替身不连接主机，不回调） */
    public void init(String account, String password, String host, int port, OnInitFailedListener listener) {
        this.host = host;
        this.port = port;
        Log.i(TAG, "init " + account + "@" + host + ":" + port);
    }

    /** 从主机取节目列表 */
    public void loadProgramData(String filter, OnLoadProgramDataListener listener) {
        Log.i(TAG, "loadProgramData " + host);
        if (listener != null) {
            listener.onLoadProgramDataFailed(new ErrorMessage("广播主机无法连接"));
        }
    }

    public void setOnProgramPlayListener(OnProgramPlayListener listener) {
        this.playListener = listener;
    }

    public void setProgramList(ArrayList<ProgramData> list) {
        programs = list == null ? new ArrayList<ProgramData>() : new ArrayList<>(list);
        Log.i(TAG, "setProgramList " + programs);
    }

    public void setTermIdList(ArrayList<Term> list) {
        terms = list == null ? new ArrayList<Term>() : new ArrayList<>(list);
        Log.i(TAG, "setTermIdList " + terms);
    }

    /** 在所选终端上播放节目列表中的第 index 个节目 */
    public void playByIndex(int index) {
        if (index < 0 || index >= programs.size()) {
            throw new IndexOutOfBoundsException("program " + index + " of " + programs.size());
        }
        playIndex = index;
        paused = false;
        Log.i(TAG, "playByIndex " + programs.get(index) + " -> " + terms);
    }

    public void pause() {
        if (playIndex >= 0) {
            paused = true;
        }
        Log.i(TAG, "pause");
    }

    /** 暂停后继续播放 */
    public void play() {
        if (playIndex >= 0) {
            paused = false;
        }
        Log.i(TAG, "play");
    }

    public void stop() {
        playIndex = -1;
        paused = false;
        Log.i(TAG, "stop");
    }

    public void setVol(int vol) {
        this.vol = vol;
        Log.i(TAG, "setVol " + vol);
    }
}
