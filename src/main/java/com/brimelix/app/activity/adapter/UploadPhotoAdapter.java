package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.ImgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a check asks for (UploadPhotoAuthActivity), one row each: its name, the picture taken (a tap
 * previews it) and a button that takes it (again).
 */
public class UploadPhotoAdapter extends BaseAdapter {

	public interface AdapterChangeListener {
		void onChanged(List<ImgItem> imgItems);
	}

	public interface AdapterItemListener {
		void takePhoto(int position);

		void preview(List<ImgItem> imgItems, int position);

		/** A picture was put in its place; isUpFinished: every picture is already sent. */
		void addPhoto(List<ImgItem> imgItems, boolean isUpFinished);
	}

	/** The pictures are for a bank card change (the rows say so). */
	public boolean isChangeBankCard;

	private final Context context;
	private List<ImgItem> items;
	private ListView listView;
	private AdapterChangeListener changeListener;
	private AdapterItemListener itemListener;

	public UploadPhotoAdapter(Context context, List<ImgItem> items) {
		this.context = context;
		this.items = items == null ? new ArrayList<ImgItem>() : items;
	}

	public void setItems(List<ImgItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setOnChangeListener(AdapterChangeListener listener) {
		changeListener = listener;
	}

	public void setOnItemListener(AdapterItemListener listener) {
		itemListener = listener;
	}

	/** The pictures changed: the rows show them, the listeners hear of it, the list scrolls to the first one missing. */
	public void updateItems(List<ImgItem> items) {
		this.items = items;
		notifyDataSetChanged();
		boolean allSent = !items.isEmpty();
		int firstMissing = -1;
		for (int i = 0; i < items.size(); i++) {
			allSent &= items.get(i).url != null && !items.get(i).url.isEmpty();
			if (firstMissing < 0 && !items.get(i).hasPhoto) {
				firstMissing = i;
			}
		}
		if (changeListener != null) {
			changeListener.onChanged(items);
		}
		if (itemListener != null) {
			itemListener.addPhoto(items, allSent);
		}
		if (listView != null && firstMissing >= 0) {
			listView.setSelection(firstMissing + listView.getHeaderViewsCount());
		}
	}

	public void release() {
		changeListener = null;
		itemListener = null;
		listView = null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ImgItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_upload_photo, parent, false);
		ImgItem item = items.get(position);
		((TextView) row.findViewById(R.id.upload_photo_title)).setText(
				(isChangeBankCard ? "银行卡变更资料 " : "证件资料 ") + (position + 1));
		ImageView image = (ImageView) row.findViewById(R.id.upload_photo_image);
		if (item.hasPhoto) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			image.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
		} else {
			image.setImageResource(R.drawable.upload_photo_empty);
		}
		image.setOnClickListener(new RowClickListener(position, false));
		Button take = (Button) row.findViewById(R.id.upload_photo_take);
		take.setText(item.hasPhoto ? "重拍" : "拍照");
		take.setOnClickListener(new RowClickListener(position, true));
		return row;
	}

	/** A row's button takes the picture; its picture, once taken, is previewed. */
	private final class RowClickListener implements View.OnClickListener {
		private final int position;
		private final boolean take;

		RowClickListener(int position, boolean take) {
			this.position = position;
			this.take = take;
		}

		@Override
		public void onClick(View v) {
			if (itemListener == null) {
				return;
			}
			if (take) {
				itemListener.takePhoto(position);
			} else if (items.get(position).hasPhoto) {
				itemListener.preview(items, position);
			}
		}
	}
}
