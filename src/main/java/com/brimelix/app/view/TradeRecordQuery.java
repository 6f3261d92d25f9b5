/*
 * Holds a trade record filter: category (1 money, 2 pocket, 3 experience, as TradeRecordTabs sets
 * it), the selected label and its numeric code. It also holds a display title and amount with a
 * flag saying whether the amount applies. getCode derives the code from the label, and
 * resolveLabel goes the other way for a category. getKey and resolveTitle both recompute code from
 * the label before using it.
 */
package com.brimelix.app.view;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.AssetSummary;

import java.io.Serializable;

public class TradeRecordQuery implements Serializable {
	public int category;
	public int code = 0;
	public String title;
	public String label;
	public double amount;
	public boolean hasAmount = false;
	
	public int getCode() {
		// Several labels share a code, such as the three investment labels mapping to 3; a null or
		// empty label, as 全部 leaves it, falls through to 0.
		if("充值".equals(label))
			return 1;
		else if("提现".equals(label))
			return 2;
		else if("项目投资".equals(label) || "体验金投资".equals(label) || "投资".equals(label))
			return 3;
		else if("还本".equals(label))
			return 4;
		else if("收益".equals(label))
			return 5;
		else if("现金奖励".equals(label) || "体验金奖励".equals(label))
			return 6;
		else if("转入零钱包".equals(label) || "转入".equals(label))
			return 7;
		else if("零钱包转出".equals(label) || "转出".equals(label))
			return 8;
		else if("体验金到期".equals(label))
			return 9;
		else if("体验金".equals(label))
			return 10;
		else 
			return 0;
	}
	public String resolveLabel() {
		// A code with no case in the current category leaves label unchanged and returns the
		// previous value; for example category 2 with code 1 keeps the old label.
		if(category == 1) {
			switch (code) {
			case 0: label = "可用余额";
				break;
			case 1: label = "充值";
				break;
			case 2: label = "提现";
				break;
			case 3: label = "项目投资";
				break;
			case 4: label = "还本";
				break;
			case 5: label = "收益";
				break;
			case 6: label = "现金奖励";
				break;
			case 7: label = "转入零钱包";
				break;
			case 8: label = "零钱包转出";
				break;
			default:
				break;
			}
		} else if(category == 2) {
			switch (code) {
			case 0: label = "零钱包";
				break;
			case 3: label = "投资";
				break;
			case 5: label = "收益";
				break;
			case 7: label = "转入";
				break;
			case 8: label = "转出";
				break;
			case 10: label = "体验金";
				break;
			default:
				break;
			}
		} else if(category == 3) {
			switch(code) {
				case 0: label = "体验金";
					break;
				case 3: label = "体验金投资";
					break;
				case 6: label = "体验金奖励";
					break;
				case 9: label = "体验金到期";
					break;
			}
		}
		return label;
	}
	public String getKey() {
		// code is overwritten from the label here, so a code set directly is ignored. For category
		// 1 and label 转入零钱包, code 7 gives the transferToPocket key; a category outside 1 to 3
		// returns "".
		code = getCode();
		String key = "";
		if(category == 1) {
			if(code == 7)
				key = "tradeRecord_aviable_transferToPocket";
			else if(code == 8)
				key = "tradeRecord_aviable_PocketTransferOut";
			else 
				key = "tradeRecord_aviable_"+FundFlowType.fromCode(code).getLabel();
		} else if (category == 2) {
			key = "tradeRecord_pocket_"+FundFlowType.fromCode(code).getLabel();
		} else if (category == 3) {
			key = "tradeRecord_experience_"+FundFlowType.fromCode(code).getLabel();
		}
		return key;
	}
	public String resolveTitle() {
		AssetSummary assetSummary = BrimelixApplication.getAssetDetail();
		code = getCode();
		// hasAmount is reset first, so an unmatched code leaves the earlier title and amount in
		// place but flagged as absent. In category 2 only code 5 sets a title.
		hasAmount = false;
		if(category == 1) {
			switch (code) {
			case 0: title = "可用余额(元)"; amount = assetSummary.available;hasAmount =true;
				break;
			case 1: title = "累计充值(元)"; amount = assetSummary.totalRechargeAmount;hasAmount =true;
				break;
			case 2: title = "累计提现成功(元)"; amount = assetSummary.reserveTotal;hasAmount =true;
				break;
			case 3: title = "累计项目投资(元)"; amount = assetSummary.withdrawable;hasAmount =true;
				break;
			case 5: title = "累计收益(元)"; amount = assetSummary.totalIncome;hasAmount =true;
				break;
			case 6: title = "累计现金奖励(元)"; amount = assetSummary.frozenAmount;hasAmount =true;
				break;
			default:
				break;
			}
		} else if(category == 2) {
			if(code == 5) {
				title = "累计收益(元)";
				amount = assetSummary.pocketMoney.totalIncome;
				hasAmount =true;
			}
		} else if(category == 3) {
			switch(code) {
				case 0: title = "可用体验金(元)";amount = assetSummary.experienceAmount;hasAmount =true;
					break;
				case 3: title = "累计体验金投资(元)";amount = assetSummary.experienceRate;hasAmount =true;
					break;
				case 6: title = "累计体验金奖励(元)";amount = assetSummary.experienceTotal;hasAmount =true;
					break;
				case 9: title = "体验金到期(元)";amount = assetSummary.reserveAmount;hasAmount =true;
					break;
			}
		}
		
		return title;
	}

	
}
