package com.brimelix.app.net.request;

/** How many months a card's review has run (the answer's AuthenStatus, 1 to 5). */
public enum AuthenStatus {
	Verify_OneMonth, Verify_TwoMonth, Verify_ThreeMonth, Verify_FourMonth, Verify_FiveMonth
}
