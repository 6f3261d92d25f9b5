/*
 * Parses a borrower's personal, job and income details from one JSON object into public fields and
 * keeps a reference to the owning Project. Missing strings become empty, missing age and income
 * become 0, and missing gender and company type become -1. The company type code is also mapped to
 * a CompanyType, and getIncomeText picks the text shown for income.
 */
package com.brimelix.app.model;

import com.brimelix.app.util.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class BorrowerInfo implements Serializable {

	final Project project;

	/** 融资人标识 */
	public int id;
	/** 融资人Id */
	public String financer;
	/** 融资人真实姓名 */
	public String realName;
	/** 证件号码 */
	public String idNumber;
	/** 性别 */
	public int gender;
	/** 户籍 */
	public String domicilePlace;
	/** 现住址 */
	public String presentAddress;
	/** 年龄 */
	public int age;
	/** 婚姻状况 */
	public String maritalStatus;
	/** 学历 */
	public String education;
	/** 行业 */
	public String profession;
	/** 工作年限 */
	public String serviceYear;
	/** 职位 */
	public String jobPosition;
	/** 收入范围 */
	public String incomeRate;
	/** 是否有诉讼记录 */
	public String involveLawsuit;
	/** 月收入 */
	public double monthIncome;
	/** 公司类型 */
	public CompanyType companyType;
	public int companyTypeCode;

	public String displayIncome;

	public BorrowerInfo(Project project, JSONObject jo) {
		super();
		this.project = project;
		// This is set before the null check, so a null object still leaves -1 here. companyType
		// stays null in that case, because the mapping below only runs when an object is given.
		this.companyTypeCode = -1;
		if (null != jo) {
			this.id = jo.optInt("Id");
			this.financer = jo.optString("Financer", "");
			this.realName = Utils.isEmpty(jo.optString("RealName", "")) ? "" : jo.optString("RealName", "");
			this.idNumber = Utils.isEmpty(jo.optString("IDNumber", "")) ? "" : jo.optString("IDNumber", "");
			this.gender = jo.optInt("Gender", -1);
			this.domicilePlace = Utils.isEmpty(jo.optString("DomicilePlace", "")) ? "" : jo.optString("DomicilePlace",
					"");
			this.presentAddress = Utils.isEmpty(jo.optString("PresentAddress", "")) ? "" : jo.optString("PresentAddress",
					"");
			this.age = jo.optInt("Age", 0);
			this.maritalStatus = jo.optString("MaritalStatusDesc", "");
			this.education = jo.optString("Education", "");
			this.profession = jo.optString("Profession", "");
			this.serviceYear = jo.optString("ServiceYear", "");
			this.jobPosition = Utils.isEmpty(jo.optString("JobPosition", "")) ? "" : jo.optString("JobPosition", "");
			this.incomeRate = jo.optString("IncomeRange", "");
			this.involveLawsuit = jo.optString("InvolveLawsuit", "");
			this.monthIncome = jo.optDouble("MonthIncome", 0);
			this.companyTypeCode = jo.optInt("CompanyType", -1);
			this.companyType = CompanyType.fromCode(this.companyTypeCode);
		}
	}

	public String getIncomeText() {
		// A positive monthly income wins and is concatenated as a double, so 5000 gives "5000.0月".
		// Zero or a missing income falls back to the IncomeRange text. The chosen text is also
		// cached in displayIncome.
		if (monthIncome > 0)
			this.displayIncome = this.monthIncome + "月";
		else
			this.displayIncome = this.incomeRate;
		return this.displayIncome;
	}
}
