/*
 * Sends text feedback to the feedback service's FeedbackText endpoint and, on success, builds the
 * returned FeedbackMessage from Data. Pending request ids sit in a static synchronized list that
 * is separate from the image request's list. An id is listed from trackRequest until its response
 * arrives, and isPending reports on it.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.FeedbackMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class FeedbackTextRequest extends HttpRequest {
	public FeedbackMessage feedback;
	/**
	 * Only stored by setPendingFeedback; nothing in this class reads it.
	 */
	public FeedbackMessage pendingFeedback;
	
	public long requestId = 0;
	/**
	 * Holds boxed Long ids compared by value. Every instance of this class shares the list, so ids
	 * must be unique to be reported correctly.
	 */
	private static volatile List pendingRequestIds = Collections.synchronizedList(new ArrayList());
	
	public static boolean isPending(long requestId) {
		return pendingRequestIds.contains(requestId);
	}
	
	/**
	 * Call this before sending, so isPending reports the id as in flight.
	 */
	public FeedbackTextRequest trackRequest(long requestId) {
		this.requestId = requestId;
		pendingRequestIds.add(requestId);
		return this;
	}

	public FeedbackTextRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.feedback)
			.setPath("FeedbackText")
			.build();
	}
	
	public FeedbackTextRequest setPendingFeedback(FeedbackMessage pendingFeedback) { 
		this.pendingFeedback = pendingFeedback; 
		return this; 
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		// Removed before the ok check, so failed responses also stop counting as pending. An
		// untracked request removes an entry for id 0, if one exists.
		pendingRequestIds.remove(requestId);
		if (ok) {
			try {
				// success is not set in this class, so this branch depends on the inherited value
				// at the time of the call.
				if (success) {
					JSONObject json = new JSONObject(responseString);
					if (json != null) {
						JSONObject data = json.optJSONObject("Data");
						if (data != null) {
							feedback = new FeedbackMessage(data);
							// Text feedback is given an image count of 0, overriding whatever the
							// FeedbackMessage constructor derived from Data.
							feedback.imageCount = 0;
						}
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
