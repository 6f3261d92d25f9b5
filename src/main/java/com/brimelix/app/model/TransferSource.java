/*
 * Names the three sources a pocket transfer can come from, each with a display label read through
 * getLabel; UNKNOWN has an empty label.
 */
package com.brimelix.app.model;

public enum TransferSource {
    FROM_EXPERIENCE(0, "体验金转入"), FROM_AVAILABLE(1, "账户余额转入"), FROM_BANKCARD(2, "银行卡转入"), UNKNOWN(-1, "");

    private String label = "";
    private int code;

    private TransferSource(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel(){
        return this.label;
    }

}
