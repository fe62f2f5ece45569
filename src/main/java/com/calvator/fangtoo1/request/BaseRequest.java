/*
 * Holds what every API call needs: the family and method name that pick the endpoint, the response
 * class to parse into, and the text parameters that subclass setters add through put.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.Request;
import com.calvator.fangtoo1.Response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的基类：地址为 SERVER_HOST + 分类（common、trade、lease、msg） + "/" + 接口名，
 * 参数为各setter放入的键值
 */
public abstract class BaseRequest<T extends Response> implements Request<T> {

	public static final String SERVER_HOST = "http://api.house.example/api/kplus/";

	/**
	 * LinkedHashMap keeps parameters in the order they were first set; setting a key again
	 * replaces its value but keeps its place.
	 */
	private final Map<String, Object> textParams = new LinkedHashMap<String, Object>();
	private final Class<T> responseClass;
	private String family;
	private String apiMethodName;

	protected BaseRequest(String family, String apiMethodName, Class<T> responseClass) {
		this.family = family;
		this.apiMethodName = apiMethodName;
		this.responseClass = responseClass;
	}

	@Override
	public String getServerUrl() {
		return SERVER_HOST + family + "/";
	}

	@Override
	public Map<String, Object> getTextParams() {
		return textParams;
	}

	@Override
	public String getApiMethodName() {
		return apiMethodName;
	}

	@Override
	public Class<T> getResponseClass() {
		return responseClass;
	}

	public void setCityName(String cityName) {
		put("cityName", cityName);
	}

	public void setCustId(String custId) {
		put("custId", custId);
	}

	public void setToken(String token) {
		put("token", token);
	}

	/**
	 * Lets a subclass change endpoint after construction, as the lease and list variants do; the
	 * last call wins.
	 */
	protected void setApi(String family, String apiMethodName) {
		this.family = family;
		this.apiMethodName = apiMethodName;
	}

	protected void put(String key, Object value) {
		textParams.put(key, value);
	}
}
