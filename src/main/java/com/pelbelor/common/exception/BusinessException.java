/*
 * Checked exception whose message is the user-facing text taken from an ErrorMessage.
 */
package com.pelbelor.common.exception;

/**
 * 业务异常，消息为提示给用户的文字
 */
public class BusinessException extends Exception {

	public BusinessException() {
	}

	public BusinessException(ErrorMessage message) {
		super(message.getText());
	}
}
