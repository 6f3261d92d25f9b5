/*
 * Reads the plan array in order into RepaymentPlan objects, one per element. The list is raw, so
 * callers cast each item.
 */
package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 按月付息到期还本的还款计划（RepaymentByInterestList）；null 数组得到空列表
 */
public class RepaymentByInterest implements Serializable {

	public List plans = new ArrayList();

	public RepaymentByInterest(JSONArray array) {
		// A null array leaves plans empty instead of failing.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				plans.add(new RepaymentPlan(array.optJSONObject(i)));
			}
		}
	}
}
