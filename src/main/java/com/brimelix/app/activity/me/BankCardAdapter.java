/*
 * RecyclerView adapter that reads BankCardActivity's cards list directly, so its row count follows
 * that list. Each row shows bank name, card type and the number's last four digits. A tap stores
 * the card as selectedCard before openCardDetails runs, so the details screen sees the tapped
 * card.
 */
package com.brimelix.app.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.BankCard;

/** The hub's card list: bank, card type and the number's last four digits; a tap opens the card. */
class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.Holder> {
	final BankCardActivity activity;

	BankCardAdapter(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_bankcard_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final BankCard card = activity.cards.get(position);
		// A null number becomes empty, and Math.max keeps substring in range for numbers shorter
		// than four digits. For example, "123" shows all of "123", and "6222001234" shows "1234".
		String number = card.cardNumber == null ? "" : card.cardNumber;
		holder.text.setText(card.bankName + " " + card.cardType + "(" + number.substring(Math.max(0, number.length() - 4)) + ")");
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.selectedCard = card;
				activity.openCardDetails();
			}
		});
	}

	@Override
	public int getItemCount() {
		return activity.cards.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView text;

		Holder(View itemView) {
			super(itemView);
			text = (TextView) itemView.findViewById(R.id.text_bankCardName);
		}
	}
}
