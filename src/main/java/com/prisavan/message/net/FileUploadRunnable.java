/*
 * Uploads one file together with string form fields as a multipart POST, on whatever thread runs
 * it, and reports the outcome to a Handler in a message whose what is the caller's code. On HTTP
 * 200, the body is parsed with Gson into resultClass and MSG_STATUS is 0. Any other status gives
 * -1 with the raw body, an I/O failure gives -1, and other exceptions give -3, both with the
 * exception message. A 401 instead closes all activities, disconnects MessageDispatcher and opens
 * the login screen, and the handler then gets no message.
 */
package com.prisavan.message.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prisavan.activity.LoginActivity;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.MessageDispatcher;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 文件上传Runnable
 */
public class FileUploadRunnable implements Runnable {
    private String filePath;
    private Handler handler;
    private String url;
    private String tag;
    /**
     * May be null; run() creates it, and MSG_STATUS is always written into it.
     */
    private Bundle resultBundle;
    /**
     * Every value is sent as text via String.valueOf, so a null value goes out as "null".
     */
    HashMap<String,Object> params;
    private int what;
    private Class resultClass;
    private Context context;

    public FileUploadRunnable(Context context,String file, Handler handler, String url, String tag, Bundle resultBundle,  HashMap<String,Object> params, int what, Class resultClass) {
        filePath=file;
        this.handler=handler;
        this.url=url;
        this.tag = tag;
        this.resultBundle = resultBundle;
        this.params = params;
        this.what = what;
        this.resultClass = resultClass;
        this.context = context;
    }

    @Override
    public void run() {
        Message msg=new Message();
        if(resultBundle==null){
            resultBundle=new Bundle();
        }
        msg.what=what;
        HttpClient client = null;
        try {
            Log.d("上传文件","开始上传文件");
            File file=new File(filePath);
            client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            // The same time-based boundary is set in the header and in the builder, so both
            // declare the same part separator.
            String boundary = "-------------" + System.currentTimeMillis();
            post.setHeader("Content-type", "multipart/form-data; boundary=" + boundary);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            //设置兼容模式
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            //设置 boundary
            builder.setBoundary(boundary);
            // The file is sent under the part name "File", next to the fields from params.
            builder.addPart("File", new FileBody(file));
            ArrayList<Map.Entry<String, Object>> param = new ArrayList<Map.Entry<String, Object>>(params.entrySet());
            for (Map.Entry<String,Object> str : param){
                StringBody stringBody = new StringBody(String.valueOf(str.getValue()), ContentType.create(ContentType.MULTIPART_FORM_DATA.getMimeType(), "UTF-8"));
                builder.addPart(str.getKey(), stringBody);
            }
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            HttpEntity resEntity = response.getEntity();
            InputStream inputStream = resEntity.getContent();
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int length = 0;
            while((length = inputStream.read(buffer)) != -1){
                baos.write(buffer, 0, length);
            }
            // Decoded with the platform's default charset.
            String inputContent=new String(baos.toByteArray());
            System.out.println("inputContent:"+inputContent);
            inputStream.close();
            int code = response.getStatusLine().getStatusCode();
            if(code==200){
                String json=inputContent;
                Gson gson=new Gson();
                // A body that fails to parse throws and ends up in the generic catch, which
                // reports -3.
                msg.obj=gson.fromJson(json,resultClass);
                resultBundle.putInt("MSG_STATUS", 0);
                Log.d("上传文件", "结果" + inputContent);
            }else{
                if (code == 401){
                    // 如果Token过期，则同时关闭所有Activity
                    ((FtApplication) context.getApplicationContext())
                            .finishAllQuietly();

                    MessageDispatcher.disconnect();

                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // The toast is shown on the main thread, so this worker ends here.
                    new Handler(Looper.getMainLooper()).post(new ExpiredToastRunnable(context));
                    return;
                }else{
                    // The raw body is passed along as msg.obj.
                    resultBundle.putInt("MSG_STATUS", -1);
                    msg.obj = inputContent;
                }
            }
            Log.d("上传文件", "上传文件结束");
        } catch (IOException e) {
            resultBundle.putInt("MSG_STATUS", -1);
            msg.obj=e.getMessage();
            Log.d("上传文件","出错了:"+e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            resultBundle.putInt("MSG_STATUS", -3);
            msg.obj=e.getMessage();
            Log.d("上传文件","出错了:"+e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on every path, including the 401 return, so the connection manager is always
            // shut down.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        // Reached on every path except the 401 return.
        msg.setData(resultBundle);
        handler.sendMessage(msg);
    }


}
