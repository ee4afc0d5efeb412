// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.bean.TermBase
// (the vendor SDK can't be had here). A broadcast terminal as the controller reports it.
package comtom.com.realtimestream.bean;

public class TermBase {

    int mID;
    String mName;
    String mTermIp;
    int mVol;
    int mStatus;

    public void setmID(int mID) {
        this.mID = mID;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmTermIp(String mTermIp) {
        this.mTermIp = mTermIp;
    }

    public void setmVol(int mVol) {
        this.mVol = mVol;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
