// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.bean.Term
// (the vendor SDK can't be had here). A terminal a program or a call is sent to.
package comtom.com.realtimestream.bean;

public class Term {

    private final TermBase base;

    public Term(TermBase base) {
        this.base = base;
    }

    /** 终端编号 */
    public int getId() {
        return base.mID;
    }

    @Override
    public String toString() {
        return base.mID + ":" + base.mName;
    }
}
