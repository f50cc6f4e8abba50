/*
 * Fetches text over HTTP using either HttpURLConnection or the Apache HttpClient, and returns the
 * response body as a String, or null on failure. httpGet, httpGetCalendar and httpPost all read
 * the body through getResponse. doPost builds its form pairs with getParams and its client with
 * getHttpClient. A single lazily created instance is reached through Instance(), but the class
 * keeps no per-instance state, and the static timeouts are used only by doPost.
 */
package com.zalrevio.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpDownloader {

	/**
	 * Created on the first Instance() call and returned on every later call.
	 */
	private static HttpDownloader sharedInstance = null;
	/**
	 * Connect and socket timeouts in milliseconds (20 s and 40 s), passed to getHttpClient by
	 * doPost only.
	 */
	private static int connectTimeout = 20 * 1000;
	private static int readTimeout = 40 * 1000;

	public static HttpDownloader Instance() {
		if (sharedInstance == null)
			sharedInstance = new HttpDownloader();
		return sharedInstance;
	}

	/*
	 * download the urlStr file contents to a String
	 */
	public String httpGet(String urlStr) {
		// Returns the body on HTTP 200, and null on any other status or any exception (bad URL,
		// timeout, I/O); any error from disconnect is swallowed.
		HttpURLConnection urlConn = null;
		String str = new String("");
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true); // 接受输入流
			urlConn.setConnectTimeout(4 * 1000);// 设置连接4秒钟超时
			urlConn.setReadTimeout(4 * 1000);// 设置从主机读取数据超时
			urlConn.setRequestMethod("GET");// 设置请求方法，GET或POST
			urlConn.setRequestProperty("accept", "*/*");
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.connect();
			int respCode = 0;
			InputStream inputStream = null;
			respCode = urlConn.getResponseCode();

			if (respCode == HttpURLConnection.HTTP_OK) {
				inputStream = urlConn.getInputStream();
				str = getResponse(inputStream);
			} else {
				// Returning here still runs the finally block, so the connection is disconnected.
				return null;
			}
		} catch (Exception e) {
			str = null;
		} finally {
			try {
				if (urlConn != null)
					urlConn.disconnect();
			} catch (Exception e) {
			}
		}
		return str;
	}

	public String httpGetCalendar(String urlStr) {
		// Same steps as httpGet, plus a fixed User-Agent header; here an exception thrown by
		// disconnect in finally is not caught.
		HttpURLConnection urlConn = null;
		String str = new String("");
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true); // 接受输入流
			urlConn.setConnectTimeout(4 * 1000);// 设置连接4秒钟超时
			urlConn.setReadTimeout(4 * 1000);// 设置从主机读取数据超时
			urlConn.setRequestMethod("GET");// 设置请求方法，GET或POST
			urlConn.setRequestProperty("accept", "*/*");
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.setRequestProperty("User-Agent", "2345tianqiwang");
			urlConn.connect();
			int respCode = 0;
			InputStream inputStream = null;
			respCode = urlConn.getResponseCode();

			if (respCode == HttpURLConnection.HTTP_OK) {
				inputStream = urlConn.getInputStream();
				str = getResponse(inputStream);
			} else {
				return null;
			}
		} catch (Exception e) {
			str = null;
		} finally {
			if (urlConn != null)
				urlConn.disconnect();
		}
		return str;
	}

	/*
	 * get string from inputStream
	 */
	public String getResponse(InputStream inStream) throws IOException {
		// readLine strips line terminators and the lines are appended with nothing between them,
		// so a body "a\nb" comes back as "ab"; the reader decodes with the platform default
		// charset and does not close the stream.
		StringBuffer result = new StringBuffer("");
		String data = new String("");
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				inStream));
		while ((data = reader.readLine()) != null)
			result.append(data);
		return result.toString();
	}

	public String httpPost(String url, String urlString) {
		// Sends urlString as an already encoded form body and returns the body on 200; any other
		// status or an exception (printed) yields null.
		String content = null;
		HttpURLConnection urlConn = null;
		try {
			URL connUrl = new URL(url);
			urlConn = (HttpURLConnection) connUrl.openConnection();
			urlConn.setDoInput(true); // 接受输入流
			urlConn.setDoOutput(true);// 传送参数必须设为true
			urlConn.setUseCaches(false);// post禁用缓存
			urlConn.setRequestMethod("POST");// 设置请求方法，GET或POST
			urlConn.setRequestProperty("Connection", "Keep-Alive");
			urlConn.setRequestProperty("Charset", "UTF-8");
			urlConn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			urlConn.connect();
			// 写入表单参数
			try (OutputStream out = urlConn.getOutputStream()) {
				out.write(urlString.getBytes("UTF-8"));
			}

			int respCode = 0;
			InputStream inputStream = null;
			respCode = urlConn.getResponseCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				inputStream = urlConn.getInputStream();
				content = getResponse(inputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (urlConn != null)
				urlConn.disconnect();
		}

		return content;
	}

	public String httpClientPost(String url, String args) {
		// Posts args as a form-encoded entity on a new client with a 2 s connect timeout and no
		// socket timeout set here; returns the body on 200, else null.
		String responseData = null;
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 2000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

		HttpPost httpPost = new HttpPost(url);
		try {
			StringEntity entity = new StringEntity(args);
			entity.setContentType("application/x-www-form-urlencoded");
			httpPost.setEntity(entity);
			HttpResponse httpResp = httpClient.execute(httpPost);
			int respCode = httpResp.getStatusLine().getStatusCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				responseData = EntityUtils.toString(httpResp.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseData;
	}

	public String doPost(String url, Map<String, String> params) {
		// Unlike the other methods, a non-200 status returns text such as "errno : 404" instead of
		// null, while exceptions, timeouts included, are printed and give null, so callers must
		// handle both forms.
		String responseData = null;
		List<NameValuePair> nameArgs = getParams(params);

		DefaultHttpClient httpClient = getHttpClient(connectTimeout,
				readTimeout);
		HttpPost httpPost = new HttpPost(url);
		try {
			// getParams always returns a list, so this always sets an entity; a null or empty map
			// posts an empty form.
			if (nameArgs != null)
				httpPost.setEntity(new UrlEncodedFormEntity(nameArgs, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int respCode = httpResponse.getStatusLine().getStatusCode();
			if (respCode == HttpURLConnection.HTTP_OK) {
				httpResponse.getEntity().getContentEncoding();
				responseData = EntityUtils.toString(httpResponse.getEntity());

			} else {
				return "errno : " + respCode;
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseData;
	}

	public static List<NameValuePair> getParams(Map<String, String> paramsMap) {
		// Makes one name/value pair per entry in the map's iteration order; a null map gives an
		// empty list.
		List<NameValuePair> int_params = new ArrayList<NameValuePair>();
		StringBuilder params = new StringBuilder();
		if (paramsMap != null) {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				params.append(entry.getValue());
				int_params.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}
		} else {
			return int_params;
		}
		return int_params;
	}

	public static DefaultHttpClient getHttpClient(int rTimeOut, int sTimeOut) {
		// Builds a new client on every call: rTimeOut sets the connect timeout and sTimeOut the
		// socket read timeout, both in milliseconds.
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, rTimeOut);
		HttpConnectionParams.setSoTimeout(httpParams, sTimeOut);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}
}
