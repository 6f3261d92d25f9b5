/*
 * Stand-in for the NetworkBench (Tingyun) APM instrumentation: the agent wraps JSON parsing to
 * time it. Here it only parses.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
	public static JSONObject init(String json) throws JSONException {
		return new JSONObject(json);
	}
}
