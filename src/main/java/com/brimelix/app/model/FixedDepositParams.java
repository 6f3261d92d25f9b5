package com.brimelix.app.model;

import java.util.HashMap;

/**
 * The parameters that name a deposit to the deposit's requests (id, fixedType); none without a deposit.
 */
public class FixedDepositParams extends HashMap<String, String> {
	public FixedDepositParams(FixedDeposit deposit) {
		if (deposit != null) {
			put("id", String.valueOf(deposit.id));
			put("fixedType", String.valueOf(deposit.fixedType));
		}
	}
}
