/*
 * Turns a request object into one HTTP call and a typed response. Each method follows the same
 * steps. It builds an ObjectJsonParser for the request's response class and joins the server URL
 * with the API method name to form the endpoint. It then hands the text parameters to the matching
 * WebUtils call and parses the returned text into the response type. An IOException from WebUtils
 * reaches the caller unchanged, and no parsing is attempted.
 */
package com.calvator.fangtoo1;

import com.calvator.fangtoo1.parser.ObjectJsonParser;
import com.calvator.fangtoo1.request.BaseRequest;
import com.calvator.fangtoo1.util.FileItem;
import com.calvator.fangtoo1.util.WebUtils;

import java.io.IOException;
import java.util.Map;

public class Client {

    public static final String TAG = "com.calvator.fangtoo.Client";

    public <T extends Response> T doRawPost(BaseRequest<T> request)throws IOException{
        ObjectJsonParser<T> parseItem = new ObjectJsonParser<T>(request.getResponseClass());
        // The URL is plain string concatenation, so the server URL must already end where the
        // method name should start. Both timeout arguments are 10000.
        String rspText = WebUtils.doRawPost(
            request.getServerUrl() + request.getApiMethodName(),
             request.getTextParams(),
             10000,
             10000);

        // The parser is built from the request's own response class, so the caller always gets
        // back the type the request declares.
        T rs = parseItem.parse(rspText);
        return rs;
    }

    public <T extends Response> T doJsonPost(BaseRequest<T> request)throws IOException{
    	ObjectJsonParser<T> parseItem = new ObjectJsonParser<T>(request.getResponseClass());
        String rspText = WebUtils.doJsonPost(
            request.getServerUrl() + request.getApiMethodName(),
            request.getTextParams(),
            10000,
            10000);

        T rs = parseItem.parse(rspText);
        return rs;
    }

    /**
     * Sends text and file parameters together. It passes 60000 for both timeouts where the other
     * methods pass 10000.
     */
    public <T extends Response> T doMixPost(BaseRequest<T> request, Map<String, FileItem> fileParams)throws IOException{
    	ObjectJsonParser<T> parseItem = new ObjectJsonParser<T>(request.getResponseClass());
        String rspText = WebUtils.doMixPost(
            request.getServerUrl() + request.getApiMethodName(),
            request.getTextParams(),
            fileParams,
            60000,
            60000);

        T rs = parseItem.parse(rspText);
        return rs;
    }

    /**
     * Uploads a single file item next to the text parameters.
     */
    public <T extends Response> T doUploadPost(BaseRequest<T> request, FileItem file)throws IOException{
    	ObjectJsonParser<T> parseItem = new ObjectJsonParser<T>(request.getResponseClass());
        String rspText = WebUtils.doUploadPost(
            request.getServerUrl() + request.getApiMethodName(),
            request.getTextParams(),
            file,
            10000,
            10000);

        T rs = parseItem.parse(rspText);
        return rs;
    }

    public <T extends Response> T doGet(BaseRequest<T> request)throws IOException{
    	ObjectJsonParser<T> parseItem = new ObjectJsonParser<T>(request.getResponseClass());
        String rspText = WebUtils.doGet(
            request.getServerUrl() + request.getApiMethodName(),
            request.getTextParams(),
            10000,
            10000);

        T rs = parseItem.parse(rspText);
        return rs;
    }
}
