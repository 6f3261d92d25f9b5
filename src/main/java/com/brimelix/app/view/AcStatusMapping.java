package com.brimelix.app.view;

import com.brimelix.app.model.BidStatus;

/**
 * Maps each BidStatus ordinal to case 1–4; other statuses stay 0. Each try keeps the table usable
 * if a constant no longer exists.
 */
class AcStatusMapping
{
    // Switch case index for each BidStatus ordinal
    static final int[] STATUS_ORDINALS = new int[BidStatus.values().length];

    static {
        try {
            STATUS_ORDINALS[BidStatus.BIDDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[BidStatus.END_BIDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[BidStatus.REPAYMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            STATUS_ORDINALS[BidStatus.COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
