/*
 * Runs one JSON POST off the main thread and reports the outcome to a Handler as a Message. Its
 * what is the caller's code, and its data bundle carries MSG_STATUS (0 ok, -1 IO error, -3 other
 * error, -4 no token) plus an optional MSG_PLUS. When a token is needed, it is read from the
 * token_service preferences and fetched again via ApiClient if it is missing, belongs to another
 * cid, or has under 3 seconds left; it is then added to params as "Token". A MessageException
 * instead ends the session: activities are finished, the dispatcher disconnects and login opens.
 */
package com.prisavan.message.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prisavan.activity.LoginActivity;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.exception.MessageException;
import com.prisavan.message.net.ExpiredToastRunnable;
import com.prisavan.message.helper.ApiClient;
import com.prisavan.message.model.Token;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.io.IOException;
import java.util.HashMap;

/**
 * 用于执行post请求的异步任务
 */
public class PostRequestTask extends AsyncTask {

    private Handler handler;
    private int what;
    private String url;
    @SuppressWarnings("rawtypes")
    private Class resultClass;
    /**
     * May be supplied by the caller; doInBackground writes the status into it, so caller keys
     * travel with the result.
     */
    private Bundle bundle;
    /**
     * Mutated in place when a token is added under the "Token" key.
     */
    HashMap<String, Object> params;
    private String charset;
    //追加的参数可以随意放,一般需要用到的时候再放
    private String plus;
    private Context context;
    private boolean needToken;


    /**
     * Variant without a caller bundle or plus value.
     */
    public PostRequestTask(Handler handler, String url,
                           HashMap<String,Object> params, String charset, int what,
                           Context context, boolean needToken, @SuppressWarnings("rawtypes") Class resultClass) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.charset = charset;
        this.what = what;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    /**
     * Variant whose bundle is returned to the handler with the status added.
     */
    public PostRequestTask(Handler handler, String url, HashMap<String, Object> params, String charset, int what, Bundle bundle, Context context, boolean needToken, @SuppressWarnings("rawtypes") Class resultClass) {
        super();
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.charset = charset;
        this.what = what;
        this.bundle = bundle;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    /**
     * Variant whose plus value is echoed back as MSG_PLUS.
     */
    public PostRequestTask(Handler handler, String url, HashMap<String, Object> params, String charset, int what, String plus, Context context, boolean needToken, @SuppressWarnings("rawtypes") Class resultClass) {
        super();
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.charset = charset;
        this.what = what;
        this.plus = plus;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // Created here so every path below can write MSG_STATUS.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Message message = new Message();
        message.what = what;
        try {
            Log.i("POST请求", "地址:" + url);
            String token = null;
            if (needToken && context != null) {
                // 尝试从SharedPreferences中获取Token
                SharedPreferences sp = context.getSharedPreferences(
                        "token_service", Context.MODE_PRIVATE);
                token = sp.getString("token", "");
                // 必须判断是不是同一个
                String ocid = sp.getString("ocid", "");
                String nowCid = sp.getString("cid", "");
                long oldtime = sp.getLong("time", 0);
                // 判断是否要重新取得token,如果有效期 < 3秒 也重新取得token
                long timeUnix = (oldtime - System.currentTimeMillis()) / 1000;
                if ("".equals(token) || !nowCid.equals(ocid) || timeUnix < 3) {
                    // Cleared first so that a failed fetch leads to status -4 instead of reusing
                    // the old token.
                    token = "";
                    Token t = ApiClient.fetchToken(nowCid);
                    // The token is persisted only when errorCode is 0 and the token is non-empty;
                    // otherwise token stays empty.
                    if (t != null && t.getErrorCode() == 0
                            && t.getToken() != null && !"".equals(t.getToken())) {
                        token = t.getToken();
                        Log.i("PostJsonRunnable", "获得Token");
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("token", token);
                        editor.putString("ocid", nowCid);
                        editor.putLong("time", t.getExpireAt());
                        editor.commit();
                    }
                }
            }
            // 这里必须检查一下，如果是本身是不需要Token的则不理会，反之如果是Token为空，就直接发送失败
            if (needToken && (token == null || "".equals(token))) {
                // message.obj stays null on this path and no request is made.
                bundle.putInt("MSG_STATUS", -4);
            } else {
                // 如果是Token为空的话，就不应该将这段put进去
                if (needToken && token != null && !"".equals(token)) {
                    params.put("Token", token);
                }
                Gson gson = new Gson();
                String json = gson.toJson(params);
                // 日志中隐藏Token
                String logJson = needToken ? json.replace(token, "***") : json;
                Log.i("POST请求", "POST的参数:" + logJson);
                String data = ApiClient.postJson(json, url, charset);
                Log.i("POST请求", "结果:" + data);
                // Set before parsing; if fromJson throws, the generic catch overwrites this status
                // with -3.
                bundle.putInt("MSG_STATUS", 0);
                message.obj = gson.fromJson(data, resultClass);
            }
        } catch (MessageException e) {
            // 关闭所有的Activity
            ((FtApplication) context.getApplicationContext())
                    .finishAllQuietly();
            // 关闭连接
            MessageDispatcher.disconnect();
            Intent intent2 = new Intent(context, LoginActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

            // The toast is shown on the main thread, so the task ends here; this path never
            // sends a message to handler.
            new Handler(Looper.getMainLooper()).post(new ExpiredToastRunnable(context));
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            // message.obj holds the exception text, so callers must check MSG_STATUS before
            // casting obj.
            bundle.putInt("MSG_STATUS", -1);
            message.obj = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            bundle.putInt("MSG_STATUS", -3);
            message.obj = e.getMessage();
            e.printStackTrace();
        }
        // An empty plus value is not echoed back.
        if (plus != null && !"".equals(plus)) {
            bundle.putString("MSG_PLUS", plus);
        }
        message.setData(bundle);
        // The handler receives every outcome except the MessageException path, which returns
        // earlier.
        handler.sendMessage(message);
        return null;
    }
}
