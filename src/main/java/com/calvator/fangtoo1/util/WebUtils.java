/*
 * Sends HTTP requests over HttpURLConnection and returns each response body as a UTF-8 string.
 * Each public method turns its parameters into a query string, a form, JSON or multipart body, or
 * raw file bytes, then calls doPost or getConnection directly. Every request goes through
 * getConnection for the method, timeouts and the JSON Accept header, and through
 * getResponseAsString for the status check, the read and the disconnect. buildQuery skips null
 * keys and values, and doMixPost assembles its whole multipart body in memory before sending.
 */
package com.calvator.fangtoo1.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求：GET、表单POST、JSON POST、multipart POST和原样上传文件
 */
public abstract class WebUtils {

	/**
	 * The one encoding for query strings, request bodies and the decoded response, also named in
	 * the Content-Type headers.
	 */
	private static final String CHARSET = "UTF-8";

	private WebUtils() {
	}

	public static String doGet(String url, Map<String, Object> params, int connectTimeout, int readTimeout)
			throws IOException {
		// Parameters are URL-encoded and appended to the URL; a null or empty map leaves the URL
		// unchanged.
		HttpURLConnection conn = getConnection(buildGetUrl(url, buildQuery(params)), "GET", connectTimeout, readTimeout);
		return getResponseAsString(conn);
	}

	/** 参数以表单形式放在请求体中 */
	public static String doRawPost(String url, Map<String, Object> params, int connectTimeout, int readTimeout)
			throws IOException {
		byte[] body = buildQuery(params).getBytes(CHARSET);
		return doPost(url, "application/x-www-form-urlencoded;charset=" + CHARSET, body, connectTimeout, readTimeout);
	}

	/** 参数以JSON对象放在请求体中 */
	public static String doJsonPost(String url, Map<String, Object> params, int connectTimeout, int readTimeout)
			throws IOException {
		JSONObject json = new JSONObject();
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				try {
					// A JSONException from put is rethrown as an IOException, so callers handle a
					// single exception type.
					json.put(e.getKey(), e.getValue());
				} catch (Exception ex) {
					throw new IOException(ex.getMessage());
				}
			}
		}
		return doPost(url, "application/json;charset=" + CHARSET, json.toString().getBytes(CHARSET), connectTimeout,
				readTimeout);
	}

	/** 文本参数和文件一起以multipart/form-data提交 */
	public static String doMixPost(String url, Map<String, Object> params, Map<String, FileItem> fileParams,
			int connectTimeout, int readTimeout) throws IOException {
		String boundary = "----kplus" + System.currentTimeMillis();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Each part opens with CRLF, two dashes and the boundary, and the body closes with the
		// boundary followed by two dashes, as multipart/form-data expects.
		byte[] line = ("\r\n--" + boundary + "\r\n").getBytes(CHARSET);
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Null text values are left out rather than sent as the text "null".
				if (e.getValue() == null) {
					continue;
				}
				body.write(line);
				body.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
						+ "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n").getBytes(CHARSET));
				body.write(String.valueOf(e.getValue()).getBytes(CHARSET));
			}
		}
		if (fileParams != null) {
			for (Map.Entry<String, FileItem> e : fileParams.entrySet()) {
				FileItem item = e.getValue();
				body.write(line);
				body.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ item.getFileName() + "\"\r\n" + "Content-Type: " + item.getMimeType() + "\r\n\r\n")
						.getBytes(CHARSET));
				body.write(item.getContent());
			}
		}
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
		return doPost(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), connectTimeout,
				readTimeout);
	}

	/** 文件内容为请求体，文本参数放在URL上 */
	public static String doUploadPost(String url, Map<String, Object> params, FileItem file, int connectTimeout,
			int readTimeout) throws IOException {
		byte[] content = file.getContent();
		// A file without content fails here, before any connection is opened.
		if (content == null) {
			throw new IOException("no file: " + file.getFileName());
		}
		// Text parameters go on the URL because the body holds only the raw file bytes.
		return doPost(buildGetUrl(url, buildQuery(params)), "application/octet-stream", content, connectTimeout,
				readTimeout);
	}

	private static String doPost(String url, String contentType, byte[] body, int connectTimeout, int readTimeout)
			throws IOException {
		HttpURLConnection conn = getConnection(url, "POST", connectTimeout, readTimeout);
		// Output must be enabled before getOutputStream is called, and the stream is closed before
		// the response is read.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
		return getResponseAsString(conn);
	}

	private static HttpURLConnection getConnection(String url, String method, int connectTimeout, int readTimeout)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setDoInput(true);
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		conn.setRequestProperty("Accept", "application/json");
		return conn;
	}

	private static String getResponseAsString(HttpURLConnection conn) throws IOException {
		try {
			int code = conn.getResponseCode();
			// Status 400 and above becomes an IOException naming the code and the URL, so callers
			// never receive an error body as a result.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			return new String(StreamUtil.readStream(in), CHARSET);
		} finally {
			// Runs even when the status check or the read throws, so the connection is always
			// released.
			conn.disconnect();
		}
	}

	private static String buildGetUrl(String url, String query) {
		if (query.length() == 0) {
			return url;
		}
		// Joins with & when the URL already has a query, otherwise with ?; for example, a?x=1 with
		// y=2 gives a?x=1&y=2.
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	private static String buildQuery(Map<String, Object> params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		if (params == null) {
			return "";
		}
		for (Map.Entry<String, Object> e : params.entrySet()) {
			// Entries with a null key or value are skipped, so a map holding only such entries
			// yields an empty query.
			if (e.getKey() == null || e.getValue() == null) {
				continue;
			}
			if (query.length() > 0) {
				query.append('&');
			}
			// Keys and values are URL-encoded in UTF-8, where a space becomes +; pair order
			// follows the map's iteration order.
			query.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), CHARSET));
		}
		return query.toString();
	}
}
