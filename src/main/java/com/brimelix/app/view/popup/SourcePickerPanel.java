/*
 * Shows a bottom-anchored dialog listing up to four money sources, whose text, visibility and
 * enabled state the caller sets before show. Rows map to source codes through the parallel SOURCES
 * array, and the chosen code lives in selectedSource, which show, the row clicks and the next
 * button all read or write. Without a next listener a row tap closes the dialog at once; with one,
 * the dialog stays open after a tap, and the next button closes it and hands over selectedSource.
 */
package com.brimelix.app.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.IResponseHandler;
import com.brimelix.app.util.Utils;

/**
 * Bottom popup for where money comes from: available balance (4), purse (2), bank card (3) and a
 * receivable source (5), each shown or hidden and usable or not by its caller. Picking a row tells
 * the source listener; the next button, shown once a next listener is set, hands the picked
 * source to that listener.
 */
public class SourcePickerPanel {
    public static final int SOURCE_PURSE = 2;
    public static final int SOURCE_CARD = 3;
    public static final int SOURCE_BALANCE = 4;
    public static final int SOURCE_RECEIVABLE = 5;
    /**
     * Same order as rows: rows[i] stands for SOURCES[i], e.g. rows[2] is the card row with code 3.
     */
    private static final int[] SOURCES = {SOURCE_BALANCE, SOURCE_PURSE, SOURCE_CARD, SOURCE_RECEIVABLE};

    private Dialog dialog;
    private TextView titleText;
    private TextView[] rows = new TextView[4];
    private TextView nextButton;
    private IResponseHandler sourceListener;
    private IResponseHandler nextListener;
    /**
     * 0 matches no source, so show() with nothing picked yet falls back to the first shown row.
     */
    private int selectedSource = 0;

    public SourcePickerPanel(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_source_picker, null);
        titleText = (TextView) contentView.findViewById(R.id.sourceTitleText);
        rows[0] = (TextView) contentView.findViewById(R.id.sourceBalanceRow);
        rows[1] = (TextView) contentView.findViewById(R.id.sourcePurseRow);
        rows[2] = (TextView) contentView.findViewById(R.id.sourceCardRow);
        rows[3] = (TextView) contentView.findViewById(R.id.sourceReceivableRow);
        nextButton = (TextView) contentView.findViewById(R.id.sourceNextButton);
        for (int i = 0; i < rows.length; i++) {
            final int source = SOURCES[i];
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the row's current text, so the amount and any shortage note set
                    // by the setters come along with it.
                    pickSource(source, ((TextView) v).getText().toString());
                }
            });
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (nextListener != null) {
                    // The button text, as set by setNextText, goes along as the label.
                    nextListener.onSuccess(selectedSource, nextButton.getText().toString());
                }
            }
        });
        dialog = new Dialog(context, R.style.cityDialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * The amount rows show name(formatted amount元); visibility and enabled state go straight to
     * setRow.
     */
    public void setBalanceSource(boolean visible, boolean enabled, double amount, double required) {
        setAmountRow(0, "可用余额", visible, enabled, amount, required);
    }

    public void setPurseSource(boolean visible, boolean enabled, double amount, double required) {
        setAmountRow(1, "零钱包", visible, enabled, amount, required);
    }

    public void setCardSource(boolean visible, boolean enabled, String cardText) {
        setRow(2, Utils.isEmpty(cardText) ? "银行卡" : "银行卡(" + cardText + ")", visible, enabled);
    }

    public void setExtraSource(boolean visible, boolean enabled, double amount, double required) {
        setAmountRow(3, "回款", visible, enabled, amount, required);
    }

    /**
     * The four ...Option setters pass straight through to the ...Source setter of the same row.
     */
    public void setBalanceOption(boolean visible, boolean enabled, double amount, double required) {
        setBalanceSource(visible, enabled, amount, required);
    }

    public void setWalletOption(boolean visible, boolean enabled, double amount, double required) {
        setPurseSource(visible, enabled, amount, required);
    }

    public void setCardOption(boolean visible, boolean enabled, String cardText) {
        setCardSource(visible, enabled, cardText);
    }

    public void setReceivableOption(boolean visible, boolean enabled, double amount, double required) {
        setExtraSource(visible, enabled, amount, required);
    }

    public void setOnSourceSelectedListener(IResponseHandler listener) {
        sourceListener = listener;
    }

    public void setOnNextListener(IResponseHandler listener) {
        nextListener = listener;
        // Visible only while a listener is set; the same listener also decides whether a row tap
        // closes the dialog in pickSource.
        nextButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void setNextText(String text) {
        nextButton.setText(text);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setSelectedSource(int source) {
        selectedSource = source;
        for (int i = 0; i < rows.length; i++) {
            rows[i].setSelected(SOURCES[i] == source);
            // Only the matching row is highlighted; a code that matches no row clears every
            // highlight.
            rows[i].setBackgroundColor(SOURCES[i] == source ? 0xFFFFF1E6 : 0xFFFFFFFF);
        }
    }

    /**
     * Opens the popup with the given source picked; when that source has no shown row, the
     * index-th shown row is picked instead.
     */
    public void show(int source, int index) {
        // Worked example: with the balance row hidden and the purse, card and receivable rows
        // shown, show(SOURCE_BALANCE, 1) finds no shown balance row, so the shown row at index 1,
        // the card row, is picked. If index is not less than the number of shown rows, fallback
        // stays source and that source is picked even though its row is hidden.
        int shown = 0;
        int fallback = source;
        boolean found = false;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].getVisibility() == View.VISIBLE) {
                found |= SOURCES[i] == source;
                // Compared before incrementing, so index counts shown rows from 0.
                if (shown++ == index) {
                    fallback = SOURCES[i];
                }
            }
        }
        setSelectedSource(found ? source : fallback);
        dialog.show();
    }

    public void release() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setAmountRow(int row, String name, boolean visible, boolean enabled, double amount, double required) {
        String text = name + "(" + Utils.formatMoney(amount) + "元)";
        // Example: amount 50 with required 100 appends " 不足" and the formatted 100, marking a
        // source that cannot cover the sum; an amount equal to required adds nothing.
        if (amount < required) {
            text += " 不足" + Utils.formatMoney(required) + "元";
        }
        setRow(row, text, visible, enabled);
    }

    private void setRow(int row, String text, boolean visible, boolean enabled) {
        rows[row].setText(text);
        rows[row].setVisibility(visible ? View.VISIBLE : View.GONE);
        // A disabled row still shows but ignores taps, and its grey text marks it as such.
        rows[row].setEnabled(enabled);
        rows[row].setTextColor(enabled ? 0xFF2B2B2B : 0xFFAAAAAA);
    }

    final void pickSource(int source, String label) {
        setSelectedSource(source);
        // With a next listener the dialog stays open, so the choice can still change before the
        // next button confirms it.
        if (nextListener == null) {
            dialog.dismiss();
        }
        if (sourceListener != null) {
            sourceListener.onSuccess(source, label);
        }
    }

    /** Opens the popup with the source already picked. */
    public void show() {
        // Index 0: if the remembered source has no shown row, the first shown row is picked.
        show(selectedSource, 0);
    }
}
