/*
 * Posts params as a JSON body via ApiClient.postJson and delivers the Gson-parsed result to a
 * Handler. When a token is needed, it reuses the one cached in the "token_service" preferences. It
 * fetches a new one through ApiClient.fetchToken if the cached one is empty, belongs to a
 * different cid, or expires within 3 seconds, and stores the new token, cid and expiry. MSG_STATUS
 * is 0 on success, -4 when no token could be obtained, -1 on IOException and -3 on other
 * exceptions. A MessageException instead logs the user out and sends nothing.
 */
package com.prisavan.message.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.prisavan.message.helper.ApiClient;
import com.prisavan.message.model.Token;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PostJsonRunnable implements Runnable {
    private Handler handler;
    private String url;
    /**
     * 请求参数
     */
    HashMap<String,Object> params;
    /**
     * Passed unchanged to ApiClient.postJson.
     */
    private String signature;
    /**
     * Bundle attached to the reply; run() creates it when the caller gave none.
     */
    private Bundle data;
    /**
     * 返回实体类
     */
    private Class resultClass;
    /**
     * 请求标志
     */
    private int what;
    /**
     * 是否需要token
     */
    private boolean needToken;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 额外信息
     */
    private String plusMessage;

    /**
     * The three constructors differ only in whether they set data or plusMessage; the field they
     * skip stays null.
     */
    public PostJsonRunnable(Handler handler, String url, HashMap<String,Object> params, String signature, int what, Context context, boolean needToken, Class resultClass) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.signature = signature;
        this.what = what;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    public PostJsonRunnable(Handler handler, String url, HashMap<String,Object> params, String signature, int what, Bundle data, Context context, boolean needToken, Class resultClass) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.signature = signature;
        this.what = what;
        this.data = data;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    public PostJsonRunnable(Handler handler, String url, HashMap<String,Object> params, String signature, int what, String plusMessage, Context context, boolean needToken, Class resultClass) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.signature = signature;
        this.what = what;
        this.plusMessage = plusMessage;
        this.context = context;
        this.needToken = needToken;
        this.resultClass = resultClass;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void run() {
        if (data == null) {
            data = new Bundle();
        }
        Message msg=new Message();
        msg.what=what;
        try {
            Log.d("POST请求","访问地址:" + url);
            String token = null;
            if (needToken && context != null) {
                // 取出保存的Token
                SharedPreferences preferences = context.getSharedPreferences("token_service", 0);
                token = preferences.getString("token", "");
                String ocid = preferences.getString("ocid", "");
                String cid = preferences.getString("cid", "");
                // Token过期时间
                long time = preferences.getLong("time", 0);
                // 计算Token到期时间差
                long remaining = (time - System.currentTimeMillis()) / 1000;

                Date d1 = new Date(time);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//创建时间格式

                Log.d("原始Token","过期时间:" + sdf.format(d1));
                // 如果Token为空、与CID不相同或即将过期，重新获取Token
                if ("".equals(token) || !cid.equals(ocid) || remaining < 3) {
                    // Cleared first, so a failed fetch falls through to the -4 case below.
                    token = "";
                    // 重新获取Token
                    Token tk = ApiClient.fetchToken(cid);
                    // The token is accepted only when errorCode is 0 and the token is non-empty;
                    // otherwise token stays empty.
                    if(tk != null && tk.getErrorCode() == 0 && tk.getToken() != null && !"".equals(tk.getToken())) {
                        token = tk.getToken();
                        Log.d("PostJsonRunnable", "获得Token");
                        // 将Token和CID保存起来
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("token", token);
                        editor.putString("ocid", cid);
                        // The expiry is stored as returned by fetchToken and read back as
                        // milliseconds on the next call.
                        editor.putLong("time", tk.getExpireAt());
                        d1 = new Date(tk.getExpireAt());
                        Log.d("获得Token", "过期时间:" + sdf.format(d1));
                        editor.commit();
                    }
                }
            }
            // 如果需要token，Token为空表示Token获得失败
            if (needToken && (token== null || "".equals(token))) {
                // No request is sent when the token is missing.
                data.putInt("MSG_STATUS", -4);
            } else {
                // 如果Token不为空，放在参数里面
                if (needToken && token != null && !"".equals(token)) {
                    // Writes the token into the caller's own map, so the entry remains there after
                    // this call.
                    params.put("Token", token);
                }

                Gson gson=new Gson();
                String jsonBody=gson.toJson(params);
                // A copy without Token, so the logged parameters leave the token out.
                HashMap<String,Object> logParams=new HashMap<String,Object>(params);
                logParams.remove("Token");
                Log.d("POST请求","POST的参数:" + gson.toJson(logParams));
                String result= ApiClient.postJson(jsonBody,url, signature);
                Log.d("POST请求","结果:"+result);
                data.putInt("MSG_STATUS", 0);
                // A body that doesn't parse into resultClass throws and is reported as -3.
                msg.obj = gson.fromJson(result, resultClass);
            }
        } catch (MessageException e) {
            // 如果Token过期，则同时关闭所有Activity
            ((FtApplication)context.getApplicationContext()).finishAllQuietly();

            MessageDispatcher.disconnect();

            Intent intent=new Intent(context,LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The toast is shown on the main thread, so this worker ends here.
            new Handler(Looper.getMainLooper()).post(new ExpiredToastRunnable(context));
            e.printStackTrace();
            return;
        } catch (IOException e) {
            data.putInt("MSG_STATUS",-1);
            msg.obj=e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            data.putInt("MSG_STATUS",-3);
            msg.obj=e.getMessage();
            e.printStackTrace();
        }
        // Attached on every path that sends a reply, whether or not the request succeeded.
        if (plusMessage != null && !"".equals(plusMessage)) {
            data.putString("MSG_PLUS", plusMessage);
        }
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
