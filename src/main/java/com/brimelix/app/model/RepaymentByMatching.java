/*
 * Holds an equal-instalment schedule: each array element becomes a RepaymentDetail, in array
 * order. The owning project is stored beside the list.
 */
package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 等额还款的每期明细（RepaymentByMatchingList），每项为 RepaymentDetail；null 数组得到空列表
 */
public class RepaymentByMatching implements Serializable {

	public List items = new ArrayList();
	final Project project;

	/**
	 * The project is kept on the object, but each RepaymentDetail is built only from its own array
	 * element.
	 */
	public RepaymentByMatching(Project project, JSONArray array) {
		this.project = project;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				items.add(new RepaymentDetail(array.optJSONObject(i)));
			}
		}
	}
}
