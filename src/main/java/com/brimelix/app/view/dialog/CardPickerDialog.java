package com.brimelix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brimelix.app.model.BankCard;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行: a list of banks by name; a pick reaches the item listener with its position.
 */
public class CardPickerDialog extends Dialog {
	private ListView list;

	public CardPickerDialog(Context context) {
		super(context);
		list = new ListView(context);
		setContentView(list);
		setTitle("选择银行");
	}

	public void setOnItemListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/** Shows the dialog with these banks. */
	public void showBanks(List<?> banks) {
		List<String> names = new ArrayList<String>();
		for (Object bank : banks) {
			names.add(((BankCard) bank).getBankName());
		}
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
		show();
	}
}
