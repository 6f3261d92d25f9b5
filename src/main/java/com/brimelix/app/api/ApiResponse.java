package com.brimelix.app.api;

import java.io.Serializable;

/**
 * Error details of one request: the error code, the server's message and the HTTP status.
 */
public class ApiResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public ErrorCode code = null;
	public String errorMessage = null;
	public int httpStatus = 0;

	public void setErrorCode(ErrorCode code) {
		this.code = code;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setHttpStatus(int httpStatus) {
		this.httpStatus = httpStatus;
	}

	public void setStatusCode(int httpStatus) {
		setHttpStatus(httpStatus);
	}

	/**
	 * The server's message when it sent one, otherwise the code's text.
	 */
	public String getMessage() {
		if (errorMessage != null && errorMessage.length() > 0)
			return errorMessage;
		return code != null ? code.getMessage() : "";
	}

	public String getCode() {
		return code != null ? code.getCode() : "";
	}

	/**
	 * The error code shown to the user; for a failed HTTP request with a status, the status too.
	 */
	public String getCodeString() {
		if (httpStatus != 0 && (code == null || code == ErrorCode.NetServerError))
			return getCode() + "/" + httpStatus;
		return getCode();
	}
}
