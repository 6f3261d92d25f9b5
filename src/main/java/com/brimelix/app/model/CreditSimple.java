package com.brimelix.app.model;

import java.io.Serializable;

/**
 * The credit card a repayment is for, handed from screen to screen.
 */
public class CreditSimple implements Serializable {
	public String creditId;
	public String cardNo;
	public String cardType;
	public String bankName;
	public String bankBranch;
	public String logoUrl;
	public String repaymentDate;
}
