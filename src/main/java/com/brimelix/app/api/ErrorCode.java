package com.brimelix.app.api;

/**
 * Error codes of the server's "ErrorCode" field, plus the app's own network codes (negative, and
 * 9001 for a certificate failure). The server's "ErrorMessage" is kept as the custom message and
 * shown instead of the default text when it is not empty.
 */
public enum ErrorCode {
	NoError("", "操作成功"),
	//本地网络错误
	NetServerError("-1", "服务器繁忙，请稍后再试"),
	NETERROR("-2", "网络连接失败，请检查网络设置"),
	NETTIMEOUT("-3", "网络请求超时，请稍后再试"),
	NETERRORBYHTTP("-4", "网络请求失败，请稍后再试"),
	UNKNOWNHTTPS("9001", "网络证书校验失败，请检查网络环境"),
	//服务器返回的错误
	UnknownError("-100", "操作失败，请稍后再试"),
	UserLoginVerifyError("1001", "登录信息验证失败，请重新登录"),
	UserLoginStateExpired("1002", "登录状态已过期，请重新登录"),
	UserDevicesInfoError("1003", "设备信息验证失败"),
	UserDevicesChange("1004", "您的账号已在其他设备登录，请重新登录"),
	UserDevicesLogChange("1005", "您的账号已在其他设备登录，请重新登录"),
	UserAcLocked("1006", "密码错误次数过多，账户已被锁定"),
	UserPayPwdLocked("1007", "支付密码错误次数过多，已被锁定"),
	CheckTimeError("2001", "验证超时，请重新验证"),
	AuthenError2("2002", "身份信息验证失败"),
	AuthenError3("2003", "身份信息验证失败次数过多"),
	BidHasFinished("3001", "该项目已满标"),
	TooLagerAmount("3002", "投资金额超过项目剩余可投金额"),
	InvestMin("3003", "投资金额低于起投金额"),
	PreReChareError2("4001", "充值申请失败，请重试"),
	PreReChareSMSError("4002", "短信验证码错误，请重新输入");

	private final String code;
	private final String defaultMessage;
	private String customMessage = null;
	//附加信息，如http状态码
	private int extra = 0;

	ErrorCode(String code, String message) {
		this.code = code;
		this.defaultMessage = message;
	}

	/**
	 * An empty code is NoError; a code the app does not know is UnknownError.
	 */
	public static ErrorCode fromCode(String code) {
		if (code == null)
			code = "";
		for (ErrorCode errorCode : values()) {
			if (errorCode.code.equals(code))
				return errorCode;
		}
		return UnknownError;
	}

	public String getCode() {
		return code;
	}

	public void setCustomMessage(String message) {
		this.customMessage = message;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public String getMessage() {
		if (customMessage != null && customMessage.length() > 0)
			return customMessage;
		return defaultMessage;
	}

	/** Other versions' name: a wrong SMS code has no code of its own, it comes as the server's unknown error with its message. */
	public static final ErrorCode SMSCodeError = UnknownError;

	/** Other versions' names: an auth's error with no code of its own, and too many auth attempts. */
	public static final ErrorCode AuthenErrorDefault = UnknownError, AuthenCountError = AuthenError3;
}
