/*
 * Lists the sources an investment can be paid from, each with an integer code and a display label.
 * UNKNOWN has code 0 and an empty label.
 */
package com.brimelix.app.activity.invest;

import java.io.Serializable;

public enum PayWay implements Serializable {
    AvailablePay(1, "可用余额"),
    PocketMoneyPay(2, "零钱包余额"),
    UNKNOWN(0, "");

    private int code;
    private String label = "";

    private PayWay(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
