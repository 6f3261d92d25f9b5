package com.brimelix.app.model;

/**
 * Where a fixed-term deposit's transfer out stands: applied at the end of its term (ROLLOUTING, the
 * list's status 2) or paid back to the balance (ROLLOUTED, status 3). A deposit in its term has none.
 */
public enum FixedDepositStatus {
	ROLLOUTING, ROLLOUTED;

	public static FixedDepositStatus of(int status) {
		return status == 2 ? ROLLOUTING : status == 3 ? ROLLOUTED : null;
	}
}
