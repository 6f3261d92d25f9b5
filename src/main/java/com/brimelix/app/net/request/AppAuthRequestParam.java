package com.brimelix.app.net.request;

/** What a card's auth sends: the service, the card and its holder, the bank and where it was opened. */
public class AppAuthRequestParam {
	final String serviceType, cardNo, realName, idNumber, bankName, city, province, bankCode;
	final IdTypeBean idType;

	public AppAuthRequestParam(String serviceType, String cardNo, String realName, String idNumber, IdTypeBean idType,
			String bankName, String city, String province, String bankCode) {
		this.serviceType = serviceType;
		this.cardNo = cardNo;
		this.realName = realName;
		this.idNumber = idNumber;
		this.idType = idType;
		this.bankName = bankName;
		this.city = city;
		this.province = province;
		this.bankCode = bankCode;
	}
}
