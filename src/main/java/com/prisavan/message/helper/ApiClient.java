package com.prisavan.message.helper;

import android.util.Log;

import com.prisavan.message.exception.MessageException;
import com.prisavan.message.model.Token;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * HTTP calls of the message server: the request token of a client id, and JSON posts with the
 * session cookie. A 401 answer means the session has expired.
 */
public class ApiClient {

    static final String TOKEN_URL = "https://api.example/api/msg/gettoken";

    /**
     * Asks the message server for a request token of this client id; null when it cannot be had.
     */
    public static Token fetchToken(String cid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("Cid", cid);
        try {
            String result = postJson(new Gson().toJson(params), TOKEN_URL, null);
            return new Gson().fromJson(result, Token.class);
        } catch (Exception e) {
            Log.e("ApiClient", "获取Token出错:" + e.getMessage());
            return null;
        }
    }

    /**
     * Posts json to url with the cookie and returns the body of the answer.
     */
    public static String postJson(String json, String url, String cookie) throws IOException, MessageException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (cookie != null && !"".equals(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
        OutputStream out = conn.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        int code = conn.getResponseCode();
        if (code == 401) {
            conn.disconnect();
            throw new MessageException("登录已过期");
        }
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        if (code != 200) {
            throw new IOException("HTTP " + code);
        }
        return new String(buffer.toByteArray(), "UTF-8");
    }
}
