// Stand-in for afinal's net.tsz.afinal.http.AjaxParams (the library is not to be had here).
// Holds string fields and file fields; FinalHttp sends them as a query string, an urlencoded
// form, or (when a file is present) a multipart/form-data body.
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AjaxParams {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, InputStream> fileParams = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        put(key, new FileInputStream(file), file.getName());
    }

    public void put(String key, InputStream stream) {
        put(key, stream, key);
    }

    private void put(String key, InputStream stream, String fileName) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
            fileNames.put(key, fileName);
        }
    }

    /** The string fields as name=value&... (UTF-8, urlencoded). */
    public String getParamString() {
        return URLEncodedUtils.format(pairs(), "UTF-8");
    }

    /** The body for a POST: urlencoded, or multipart when there are files. */
    public HttpEntity getEntity() throws IOException {
        if (fileParams.isEmpty()) return new UrlEncodedFormEntity(pairs(), "UTF-8");
        String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n");
        }
        for (Map.Entry<String, InputStream> e : fileParams.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + fileNames.get(e.getKey())
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = e.getValue();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private List<NameValuePair> pairs() {
        List<NameValuePair> list = new ArrayList<>();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
        return list;
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(UTF8);
        out.write(b, 0, b.length);
    }
}
