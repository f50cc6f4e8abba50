/*
 * Sends a Request as a form-encoded POST and turns the JSON reply into the request's class through
 * Json_U. The body is built from the request's "AjaxParams" list, then the connection is opened,
 * written, read to the end and closed in that order. Only I/O failures are turned into a
 * BusinessException with a fixed user-facing message.
 */
package com.pelbelor.common.net;

import com.pelbelor.common.exception.BusinessException;
import com.pelbelor.common.exception.ErrorMessage;
import com.pelbelor.common.util.Json_U;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 以表单POST发送AjaxParams，返回的json解析为请求的类型
 */
public class XUtilsSocketImpl implements AppSocketInterface {

	@Override
	@SuppressWarnings("unchecked")
	public <T> T shortConnect(Request<T> request) throws BusinessException {
		try {
			StringBuilder form = new StringBuilder();
			// The cast is unchecked, so the entry must be a List of NameValuePair or null; null
			// sends an empty body.
			List<NameValuePair> pairs = (List<NameValuePair>) request.getParameter("AjaxParams");
			if (pairs != null) {
				for (NameValuePair pair : pairs) {
					if (form.length() > 0) {
						form.append('&');
					}
					// Names and values are URL-encoded and joined with '&', and a null value
					// becomes empty: pairs (u, "a b") and (p, null) give "u=a+b&p=".
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an HTTP error status HttpURLConnection throws IOException here, so server errors
			// surface as the same network message.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// The whole body is buffered before being decoded as UTF-8, so a multi-byte character
			// split across two reads is still decoded correctly.
			return Json_U.parseJsonToObj(body.toString("UTF-8"), request.getR_calzz());
		} catch (java.io.IOException e) {
			throw new BusinessException(new ErrorMessage("网络故障，请您稍后再试"));
		}
	}
}
