/*
 * Blocking form POST helper built on HttpURLConnection: it encodes the map as the body, writes it,
 * reads the whole reply into memory and turns every exception into a null return.
 */
package com.jd.lib.now.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Sends params form-encoded in UTF-8 as a POST body and returns the reply body, or null on
     * any failure (including a non-2xx reply).
     */
    public static String post(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are joined with '&' in the map's iteration order; URLEncoder turns a space
            // into '+', so key q with value "a b" becomes q=a+b, and a null value throws and makes
            // the call return null.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an error status HttpURLConnection throws here, and the catch turns that into
            // null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1)
                reply.write(buf, 0, n);
            in.close();
            conn.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
