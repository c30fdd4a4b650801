/*
 * Blocking HTTP GET helpers; get returns the body bytes or null, and getString turns that into
 * UTF-8 text.
 */
package com.frame.appTest.frame.iteration.tools;

import com.frame.appTest.frame.base.ToolsObjectBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步GET请求，在工作线程里调用；失败返回null
 */
public class HttpTool extends ToolsObjectBase {

    public static byte[] get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 5 seconds to connect and 10 seconds between reads before throwing, and
            // then the catch returns null.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // Any status other than 200 counts as failure, even other 2xx codes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(String url) {
        byte[] data = get(url);
        // Failure becomes an empty string, and JsonTool.jsonToObject turns that into null, so
        // callers parsing JSON get empty values instead of errors.
        return data == null ? "" : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }
}
