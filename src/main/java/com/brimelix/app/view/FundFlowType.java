/*
 * Maps numeric fund flow codes to enum constants that carry a text label. fromCode returns the
 * first constant, in declaration order, whose code matches, or UNKNOWN when none does.
 */
package com.brimelix.app.view;

/**
 * 资金流水类型
 *
 */
public enum FundFlowType {

    // 全部
    NOMRAL(0, "total"),
    //充值
    recharge(1, "recharge") ,
    //提现
    withdraw(2, "withdraw"),
    //出借
    invest(3, "invest"),
    //收款
    payback(4, "payback"),
    //收益
    income(5, "income"),
    //奖励
    award(6, "award"),
    //转入
    trainsferIn(7, "trainsferIn"),
    //转出
    trainsferOut(8, "trainsferOut"),
    expire(9, "expire"),
    //出借体验金
    experience(10, "experience"),
    //未知类型
    UNKNOWN(0, "total") ;

    private int code;
    private String label="";

    FundFlowType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Code 0 gives NOMRAL because it is declared before UNKNOWN, which shares that code. An
     * unmatched code such as 42 gives UNKNOWN, labelled total.
     */
    public static FundFlowType fromCode(int code) {
        for (FundFlowType e : FundFlowType.values()) {
            if (e.code == code)
                return e;
        }

        return UNKNOWN;
    }

    public String getLabel() {
        return label;
    }

}
