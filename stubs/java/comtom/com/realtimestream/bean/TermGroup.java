// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.bean.TermGroup
// (the vendor SDK can't be had here). A group of terminals; the app only passes it along.
package comtom.com.realtimestream.bean;

public class TermGroup {
}
