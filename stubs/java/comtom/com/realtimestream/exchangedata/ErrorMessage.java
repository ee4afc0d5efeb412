// Stand-in for the Comtom broadcast SDK's comtom.com.realtimestream.exchangedata.ErrorMessage
// (the vendor SDK can't be had here). The reason an SDK call failed.
package comtom.com.realtimestream.exchangedata;

public class ErrorMessage {

    private String errorMessage;

    public ErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
