/*
 * Contract for one blocking request whose reply is parsed into the request's type.
 */
package com.pelbelor.common.net;

import com.pelbelor.common.exception.BusinessException;

public interface AppSocketInterface {
	/** 同步请求，返回解析后的对象 */
	<T> T shortConnect(Request<T> request) throws BusinessException;
}
