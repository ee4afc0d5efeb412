// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the library is not to be had here).
// FinalHttp calls these on the main thread; the app overrides them.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

    /** The answer's body, for a status below 300. */
    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when no answer came; strMsg the body or the error text. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
