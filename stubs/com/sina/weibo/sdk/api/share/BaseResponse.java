/*
 * Stand-in for the Sina Weibo SDK's share result; errCode 0 is success.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
