// Stand-in for the Comtom broadcast SDK's init callback (the vendor SDK can't be had here):
// called when the SDK can't sign in to the broadcast host.
package comtom.com.realtimestream.listener;

public interface OnInitFailedListener {

    void onInitFailed();
}
