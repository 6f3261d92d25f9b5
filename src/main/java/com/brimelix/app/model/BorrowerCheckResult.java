/*
 * Holds which borrower documents the server marked verified, one boolean per document kind, plus
 * the borrower id and a reference to the owning Project. A null object leaves the id 0 and every
 * flag false, and a missing or non-boolean key also reads as false.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BorrowerCheckResult implements Serializable {

	final Project project;

	/** 融资人Id */
	public int borrowerId;
	/** 身份证 */
	public boolean idCardVerified;
	/** 工作证明 */
	public boolean workProofVerified;
	/** 银行流水 */
	public boolean bankStatementVerified;
	/** 联系信息 */
	public boolean contactInfoVerified;
	/** 征信报告 */
	public boolean creditReportVerified;
	/** 收入证明 */
	public boolean incomeProofVerified;
	/** 居住证明 */
	public boolean residencyProofVerified;

	public BorrowerCheckResult(Project project, JSONObject jo) {
		super();
		this.project = project;
		if (null != jo) {
			this.borrowerId = jo.optInt("BorrowerId");
			this.idCardVerified = jo.optBoolean("IDCard");
			this.workProofVerified = jo.optBoolean("WorkProof");
			this.bankStatementVerified = jo.optBoolean("BankStatement");
			this.contactInfoVerified = jo.optBoolean("ContactInfo");
			this.creditReportVerified = jo.optBoolean("CreditReport");
			this.incomeProofVerified = jo.optBoolean("IncomeProof");
			this.residencyProofVerified = jo.optBoolean("ResidencyProof");
		}
	}
}
