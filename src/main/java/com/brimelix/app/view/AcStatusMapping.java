package com.brimelix.app.view;

import com.brimelix.app.model.LoanStatus;

/**
 * Maps each LoanStatus ordinal to case 1–4; other statuses stay 0. Each try keeps the table usable
 * if a constant no longer exists.
 */
class AcStatusMapping
{
    // Switch case index for each LoanStatus ordinal
    static final int[] STATUS_ORDINALS = new int[LoanStatus.values().length];

    static {
        try {
            STATUS_ORDINALS[LoanStatus.BIDDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[LoanStatus.END_BIDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[LoanStatus.REPAYMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[LoanStatus.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
