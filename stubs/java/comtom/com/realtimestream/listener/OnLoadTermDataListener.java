// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.listener.OnLoadTermDataListener
// (the vendor SDK can't be had here).
package comtom.com.realtimestream.listener;

import java.util.ArrayList;

import comtom.com.realtimestream.bean.Term;
import comtom.com.realtimestream.bean.TermGroup;
import comtom.com.realtimestream.exchangedata.ErrorMessage;

public interface OnLoadTermDataListener {

    void onLoadTermSuccessful(ArrayList<Term> terms, ArrayList<TermGroup> termGroups);

    void onLoadTermFailed(ErrorMessage errorMessage);
}
