package com.brimelix.app.net.request;

import com.brimelix.app.api.ErrorCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A card review's state: its kind and month, the reviews on record, and the answer's error. */
public class QueryAuthCallBackParams implements Serializable {
	public boolean isSuccess;
	public AuthenType authenType;
	public AuthenStatus authenStatus;
	public List<QueryAuthCallBackParams> authenList = new ArrayList<QueryAuthCallBackParams>();
	public ErrorCode errorCode;
}
