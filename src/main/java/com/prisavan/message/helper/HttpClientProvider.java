/*
 * Lazily builds one HttpClient shared by all callers, with a pooling connection manager so several
 * threads can use it at once. The method lock keeps two threads from each building a client.
 */
package com.prisavan.message.helper;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 共用的HttpClient
 */
public class HttpClientProvider {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());
			HttpParams params = client.getParams();
			// It waits 15 s to connect and 30 s for data.
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			httpClient = client;
		}
		return httpClient;
	}
}
