package com.brimelix.app.model;

/**
 * What the deposit's detail page offers (its Operation): more transferred in while in its term (1), a
 * transfer out (2), nothing while its income is settled (3), or no bottom bar at all (0).
 */
public enum FixedDepositOperation {
	HIDDEN, CANTRANSIN, CANTRANSOUT, COMPUTING;

	public static FixedDepositOperation of(int operation) {
		return operation >= 0 && operation < values().length ? values()[operation] : HIDDEN;
	}
}
