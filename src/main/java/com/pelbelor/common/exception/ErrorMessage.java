/*
 * Immutable holder for one user-facing message text, read by BusinessException.
 */
package com.pelbelor.common.exception;

public class ErrorMessage {
	private final String text;

	public ErrorMessage(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
