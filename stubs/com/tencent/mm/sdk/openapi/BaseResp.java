/*
 * Stand-in for the WeChat SDK's response base; errCode 0 is success.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	public int errCode;
	public String transaction;
}
