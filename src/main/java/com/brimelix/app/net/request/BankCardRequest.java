package com.brimelix.app.net.request;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.util.Utils;

/**
 * The account's bound card (BankCardInfoRequest, which also refreshes the cached card), handed to
 * the listener, when given, as a card list.
 */
public class BankCardRequest extends BankCardInfoRequest {
	public BankCardRequest(Object owner, final RocooFinishedListener<BankCardListResult> listener) {
		super(owner instanceof BaseActivity ? ((BaseActivity) owner).getRequestHandler() : null,
				listener == null ? null : new ResponseHandler<BankCardInfoRequest>() {
					@Override
					public void onResponse(BankCardInfoRequest request) {
						BankCardListResult result = new BankCardListResult();
						result.isSuccess = request.success;
						if (request.success && !Utils.isEmpty(request.cardNo)) {
							result.cards.add(new Bankcard_Service(request.cardNo));
						}
						listener.onTaskFinished(result);
					}
				});
	}
}
