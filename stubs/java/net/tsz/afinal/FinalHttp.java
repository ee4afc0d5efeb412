// Stand-in for afinal's net.tsz.afinal.FinalHttp (the library is not to be had here).
// A small HTTP client on Apache httpclient 4.5: requests run on a background thread and the
// AjaxCallBack is answered on the main thread. Only plain http is registered (no https).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class FinalHttp {
    private static final int THREADS = 3;
    private static final ExecutorService POOL = Executors.newFixedThreadPool(THREADS, r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });
    private final DefaultHttpClient httpClient;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FinalHttp() {
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager(schemes);
        manager.setDefaultMaxPerRoute(THREADS);
        httpClient = new DefaultHttpClient(manager);
        configTimeout(10 * 1000);
    }

    /** Connect and read timeout, in milliseconds. */
    public void configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
    }

    /** The DefaultHttpClient behind this instance (its cookie store keeps the session). */
    public HttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void get(String url, AjaxCallBack<T> callBack) {
        get(url, null, callBack);
    }

    public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        send(() -> {
            String query = params == null ? "" : params.getParamString();
            return new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        }, callBack);
    }

    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        send(() -> {
            HttpPost post = new HttpPost(url);
            if (params != null) post.setEntity(params.getEntity());
            return post;
        }, callBack);
    }

    public <T> void post(String url, HttpEntity entity, String contentType, AjaxCallBack<T> callBack) {
        send(() -> {
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            if (contentType != null) post.setHeader("Content-Type", contentType);
            return post;
        }, callBack);
    }

    private interface RequestMaker {
        HttpUriRequest make() throws Exception;
    }

    @SuppressWarnings("unchecked")
    private <T> void send(RequestMaker maker, AjaxCallBack<T> callBack) {
        POOL.execute(() -> {
            try {
                HttpResponse response = httpClient.execute(maker.make());
                int code = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                if (code < 300) {
                    main.post(() -> callBack.onSuccess((T) body));
                } else {
                    Throwable t = new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
                    main.post(() -> callBack.onFailure(t, code, body));
                }
            } catch (Exception e) {
                main.post(() -> callBack.onFailure(e, 0, e.toString()));
            }
        });
    }
}
