package com.calvator.fangtoo1;

import com.calvator.fangtoo1.parser.ModelObj;

import java.util.Map;

/**
 * Describes one API call: the server URL, the text parameters, the method name and the response
 * class to parse into, which is bounded by ModelObj.
 */
public interface Request<T extends ModelObj> {
    public static final String TAG = "com.calvator.fangtoo.Request"; 
	/**
     * @return 服务请求地址
     */
    public String getServerUrl();

    /**
     * @return 业务请求参数
     */
    public Map<String, Object> getTextParams();

    /**
     * @return API接口名称
     */
    public String getApiMethodName();

    /**
     * @return 此次API接口调用对应的响应类型
     */
    public Class<T> getResponseClass();
}
