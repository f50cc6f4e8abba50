/*
 * Wraps Gson so that both conversion directions report any failure as a BusinessException rather
 * than an unchecked Gson error.
 */
package com.pelbelor.common.util;

import com.google.gson.Gson;
import com.pelbelor.common.exception.BusinessException;
import com.pelbelor.common.exception.ErrorMessage;

public class Json_U {
	
	private Json_U(){
		
	}
	
	/**
	 * 将json字符串解析为指定类型的对象，解析失败时抛出业务异常
	 * @param jsonStr
	 * @param clazz
	 * @return
	 * @throws BusinessException
	 */
	public static <T> T parseJsonToObj(String jsonStr, Class<T> clazz) throws BusinessException {
		
		// A new Gson is built per call. Malformed JSON or a type mismatch becomes a
		// BusinessException carrying a fixed network-error message for the user.
		try {
			Gson sGson = new Gson();
			T newT = sGson.fromJson(jsonStr, clazz);
			return newT;
		} catch (Exception e) {
			throw new BusinessException(new ErrorMessage("网络故障，请您稍后再试"));
		}
	}

	public static String objToJsonStr(Object obj) throws BusinessException {
		String jsonStr=null;
		try {
			Gson sGson = new Gson();
			
			jsonStr=sGson.toJson(obj);
		} catch (Exception e) {
			// Unlike a parse failure, this exception carries no message.
			throw new BusinessException();
		}
		return jsonStr;
	}
}
