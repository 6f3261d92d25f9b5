/*
 * Part of the back-end stand-in (see BackendServer): the bound debit card's auth as other versions'
 * bind screen asks for it. A change is granted at once to a user whose assets are under 100 (the
 * card is let go, to bind a new one); from 100 on, it waits for the papers to be uploaded and
 * reviewed (the review state, ChangeStatus 1 on the card, BankCardVerified false in the user config),
 * which the operator passes or refuses (/admin/CardReview).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class CardAuth {
	/** From these total assets on, a card change needs papers. */
	static final double UPLOAD_ASSETS = 100;

	private CardAuth() {
	}

	static Map<String, Object> call(Store.User u, String name, double totalAsset) {
		switch (name) {
		case "changeauth":
			if (u.card == null) {
				return Api.fail("Failed", "未绑定银行卡");
			}
			if (u.cardReview != null) {
				return Api.fail("AuthenErrorDefault", "您的换卡申请正在审核中");
			}
			if (totalAsset >= UPLOAD_ASSETS) {
				u.cardReview = new LinkedHashMap<String, Object>();
				u.cardReview.put("ChangeId", "C" + u.id + "-" + System.currentTimeMillis());
				// the pictures UploadPhotoAuthActivity takes for it (VerifyRecord/UploadCheckPic): ID card and new card
				u.cardReview.put("ImgDirectory", Api.map("Id", u.cardReview.get("ChangeId"), "Type", 1,
						"Images", Arrays.asList(Api.map("Url", ""), Api.map("Url", ""))));
				u.cardReview.put("Since", Store.now());
				return Api.ok(Api.map("NeedUpload", true, "ChangeId", u.cardReview.get("ChangeId"),
						"ImgDirectory", u.cardReview.get("ImgDirectory")));
			}
			u.card = null;
			return Api.ok(Api.map("NeedUpload", false));
		case "clearauth":
			u.pendingCard = null;
			u.customAuthCode = null;
			return Api.ok(null);
		case "queryauthstatus":
			if (u.cardReview == null) {
				return Api.fail("Failed", "没有审核中的换卡申请");
			}
			// a savings card's review in its first month
			return Api.ok(Api.map("AuthenType", 0, "AuthenStatus", 1, "AuthenList", new ArrayList<Object>()));
		default:
			return null;
		}
	}

	/** The operator's end of a change's review: passed, the old card is let go (to bind a new one); refused, it stays. */
	static void review(Store.User u, boolean pass) {
		if (u.cardReview != null && pass) {
			u.card = null;
		}
		u.cardReview = null;
	}

	/** The card as GetBankCardInfo gives it, with its change's state (1: under review). */
	static Map<String, Object> withReview(Store.User u, Map<String, Object> card) {
		card.put("ChangeStatus", u.cardReview == null ? 0 : 1);
		return card;
	}
}
