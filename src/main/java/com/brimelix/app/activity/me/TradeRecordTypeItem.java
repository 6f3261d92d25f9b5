package com.brimelix.app.activity.me;

/**
 * The choices of the record screen's type panel, each with its label and the record code
 * (parentType) it stands for; 0 is none.
 */
public enum TradeRecordTypeItem
{
  ALL("全部交易", 0),
  AVAILABLE("可用余额", 0),
  CHARGE("充值", 1),
  CASHOUT("提现", 2),
  PROFIT("收益", 5),
  EXPERIENCE("体验金", 0),
  EXPERIENCE_INCOME("体验收益", 0);

  public final String label;
  public final int code;

  private TradeRecordTypeItem(String label, int code)
  {
    this.label = label;
    this.code = code;
  }
}
