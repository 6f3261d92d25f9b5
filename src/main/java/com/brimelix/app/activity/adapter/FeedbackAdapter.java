/*
 * Backs an AdapterView with feedback messages: it keeps its own ArrayList of FeedbackMessage and
 * binds each row as either a service reply or a user message with up to three thumbnails. The list
 * is changed through the add, insert, replace and status-update methods, each of which refreshes
 * it through notifyDataSetChanged so getView rebinds. Send state lives in two message fields:
 * imageCount for the text (1 shows a spinner, 2 a retry icon) and the level bit mask for the
 * images (bit 1 sending, bit 2 failed, bit 4 also tested). Failed rows get retry listeners that
 * pass a Runnable to the FeedbackFragment, and image taps open PreviewImageActivity.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.detail.FeedbackFragment;
import com.brimelix.app.api.ApiConfig;
import com.brimelix.app.application.FeedbackDbUtil;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.GlideImageLoader;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.model.FeedbackMessage;
import com.brimelix.app.util.FileNameUtils;
import com.brimelix.app.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Entries are cast to FeedbackMessage wherever they are read, so only FeedbackMessage objects
	 * may be added; getItems returns this same list, not a copy.
	 */
	private ArrayList items = new ArrayList<FeedbackMessage>();

	/**
	 * Held weakly so the adapter does not keep the activity alive; each get() supplies the Context
	 * for new ImageViews, the Glide loads and the preview intent, and setActivity swaps it.
	 */
	WeakReference activityRef;
	/**
	 * One Animation instance is shared by the header loading image, the send state icons of all
	 * rows and the retry task classes.
	 */
	Animation loadingAnimation;

	/**
	 * Side length in pixels of each square in the three-thumbnail strip, computed once in the
	 * constructor.
	 */
	private int itemWidth = 0;

	/**
	 * Fragment that receives resendMessage, sendMessage and sendImages calls from the retry
	 * classes, which check it for null first.
	 */
	FeedbackFragment listener;
	
	private FeedbackAdapter() {
		
	}
	
	public FeedbackAdapter(Activity activity, ArrayList items,
			FeedbackFragment listener) {
		
		this.inflater = activity.getLayoutInflater();
		activityRef = new WeakReference(activity);

		loadingAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.loading_rotate);

		// Takes the first value from Utils.getScreenSize, subtracts 128dp of margins and splits
		// the rest three ways; e.g. 1080 with density 3.0 gives (1080 - 384) / 3 = 232 px.
		itemWidth = (int) ((Utils.getScreenSize(activity)[0] - 128f * BrimelixApplication
						.getDensity()) / 3.0f);
		
		// Copies the caller's entries into the adapter's own list, so later adds or removes on the
		// passed list do not reach the adapter; null leaves it empty.
		if (items != null) {
			this.items.addAll(items);
		}
		this.listener = listener;
	}

	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * Finds the first message with a matching id and stores status in imageCount, the text send
	 * state read by getView; level is updated only when that message has at least one image. An
	 * unknown id changes nothing but still refreshes the list.
	 */
	public void updateItemStatus(long messageId, int status, int level) {
		int count = items.size();
		for(int i = 0; i < count; i++) {
			FeedbackMessage tmp = (FeedbackMessage) items.get(i);
			if(tmp.messageId == messageId) {
				tmp.imageCount = status;
				if(tmp.imageList != null && tmp.imageList.size() > 0) {
					tmp.level = level;
				}
				
				break;
			}
		}
		
		notifyDataSetChanged();
	}

	public void setActivity(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	public void addItem(FeedbackMessage item) {
		if (item != null) {
			items.add(item);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Merges a send result into the first entry whose id equals either the temporary id or the
	 * final id.
	 */
	public void replaceItem(FeedbackMessage item, long tempId) {
		int count = items.size();
		for(int i = 0; i < count; i++) {
			FeedbackMessage tmp = (FeedbackMessage) items.get(i);
			if(tmp.messageId == tempId || tmp.messageId == item.messageId) {
				// A pending or failed text (imageCount nonzero) confirmed by an item with
				// imageCount 0 takes the sent header fields and the final id, leaving level and
				// images as they are.
				if(tmp.imageCount != 0 && item.imageCount == 0) {
					tmp.imageCount = item.imageCount;
					tmp.sendTime = item.sendTime;
					tmp.headImgUrl = item.headImgUrl;
					tmp.sendName = item.sendName;
					tmp.messageId = item.messageId;
				} else {
					// Otherwise only the image part changes: level and image list are taken from
					// item.
					tmp.level = item.level;
					// True only when the new level is 0 or 4; e.g. 4 | 4 = 4, but 5 | 4 = 5,
					// because any other bit pushes the result above 4.
					if((item.level | 4) == 4) {
						// drop the local copies of the images before taking the new list
						for(BorrowerImage image : (ArrayList<BorrowerImage>) tmp.imageList) {
							// String concatenation turns a null path into "null" so contains and
							// startsWith cannot throw; only marked paths that do not start with
							// http are deleted as local files.
							if(("" + image.thumbnailUrl).contains("_thumb") && !("" + image.thumbnailUrl).startsWith("http")) {
								FileNameUtils.deleteFile(image.thumbnailUrl);
							}
							if(("" + image.imgUrl).contains("_origin") && !("" + image.imgUrl).startsWith("http")) {
								FileNameUtils.deleteFile(image.imgUrl);
							}
						}
					}
					tmp.imageList = item.imageList;
				}
				
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Places each incoming message by comparing getFullTime strings as text, so the time format
	 * must sort correctly as a string to keep the list in time order.
	 */
	public void insertItemsSorted(ArrayList items) {
		if (items != null) {
			for (FeedbackMessage item : (ArrayList<FeedbackMessage>) items) {
				long id = item.messageId;
				String newTime = item.getFullTime();
				boolean shouldInsertHead = true;
				int count = this.items.size();
				// insert after the last message with an earlier time, otherwise at the head
				for (int j = count - 1; j >= 0; j--) {
					FeedbackMessage tmp = (FeedbackMessage) this.items.get(j);
					// An entry with the same id is skipped as an anchor but not removed, so the
					// incoming item is still inserted.
					if (id != tmp.messageId) {
						String time = tmp.getFullTime();
						// Example: full times A and C with new B; at j=1 C is not less than B, at
						// j=0 A is, so B is added at index 1.
						if (("" + newTime).compareTo(time) > 0) {
							this.items.add(j + 1, item);
							shouldInsertHead = false;
							break;
						}
					}
				}
				if (shouldInsertHead) {
					this.items.add(0, item);
				}
			}

			// One refresh for the whole batch, and none when items is null.
			notifyDataSetChanged();
		}
	}

	/**
	 * Replaces the contents in place, so the list object returned by getItems stays the same.
	 */
	public void setItems(ArrayList items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * With top set the batch goes before the existing entries, keeping its own order; a null list
	 * skips the refresh.
	 */
	public void addItems(ArrayList items, boolean top) {
		if (items != null) {
			if (top) {
				this.items.addAll(0, items);
			} else {
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int size = items.size();

		return size;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then recycled; the holder kept in the view tag caches the
		// child views.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.adapter_feedback_layout,
					null);

			holder.loadingLayout = convertView
					.findViewById(R.id.feedback_loading_data_layout);
			holder.loadingImage = convertView
					.findViewById(R.id.feedback_loading_data_image);		
			// clientLayout is bound to the server layout id and serverLayout to the client layout
			// id; the binding below uses them that way, showing clientLayout for service messages.
			holder.clientLayout = convertView
					.findViewById(R.id.feedback_item_server_layout);
			holder.serverSendTime = (TextView) convertView
					.findViewById(R.id.feedback_item_server_sendTime);
			holder.serverName = (TextView) convertView
					.findViewById(R.id.feedback_item_server_name);
			holder.serverDescription = (TextView) convertView
					.findViewById(R.id.feedback_item_server_description);
			holder.serverHead = (ImageView) convertView
					.findViewById(R.id.feedback_item_server_head);
			holder.serverLayout = convertView
					.findViewById(R.id.feedback_item_client_layout);
			holder.clientImageLayout = convertView
					.findViewById(R.id.feedback_item_client_imageLayout);
			holder.clientSendTime = (TextView) convertView
					.findViewById(R.id.feedback_item_client_sendTime);
			holder.clientName = (TextView) convertView
					.findViewById(R.id.feedback_item_client_name);
			holder.clientImageName = (TextView) convertView
					.findViewById(R.id.feedback_item_client_image_name);
			holder.clientImageCount = (TextView) convertView
					.findViewById(R.id.feedback_item_client_image_count);
			holder.clientDescription = (TextView) convertView
					.findViewById(R.id.feedback_item_client_description);
			holder.clientHead = (ImageView) convertView
					.findViewById(R.id.feedback_item_client_head);
			holder.clientImageHead = (ImageView) convertView
					.findViewById(R.id.feedback_item_client_image_head);
			
			holder.clientImageOne = (ImageView) convertView
					.findViewById(R.id.feedback_item_client_image_one);
			holder.sendStateImage = (ImageView) convertView
					.findViewById(R.id.feedback_send_state_image);
			holder.sendState2Image = (ImageView) convertView
					.findViewById(R.id.feedback_send_state2_image);
			
			// Three thumbnail slots are built once per inflated row and later addressed by child
			// index 0 to 2, so this count must match the loop limits in getView.
			holder.clientImageList = (LinearLayout) convertView
					.findViewById(R.id.feedback_item_client_image_list_layout);
			// The first child has its own LayoutParams. The later two share a second instance
			// that carries the 2dp left margin.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			ImageView imageView = new ImageView((Context) activityRef.get());
			imageView.setLayoutParams(layoutParams);
			holder.clientImageList.addView(imageView);
			
			layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			layoutParams.setMargins((int)(2 * BrimelixApplication.getDensity()), 0, 0, 0);
			
			imageView = new ImageView((Context) activityRef.get());
			imageView.setLayoutParams(layoutParams);
			holder.clientImageList.addView(imageView);
			
			imageView = new ImageView((Context) activityRef.get());
			imageView.setLayoutParams(layoutParams);
			holder.clientImageList.addView(imageView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row can still carry a previous item's state, so every optional view,
		// animation, icon and click handler is reset before binding.
		holder.loadingLayout.setVisibility(View.GONE);
		holder.loadingImage.clearAnimation();
		holder.serverLayout.setVisibility(View.GONE);
		holder.clientLayout.setVisibility(View.GONE);
		holder.clientImageLayout.setVisibility(View.GONE);
		holder.clientImageOne.setVisibility(View.GONE);
		holder.clientImageCount.setVisibility(View.GONE);
		holder.sendStateImage.clearAnimation();
		holder.sendState2Image.clearAnimation();
		holder.sendStateImage.setImageResource(R.drawable.common_img_loading);
		holder.sendState2Image.setImageResource(R.drawable.common_img_loading);
		holder.sendStateImage.setVisibility(View.GONE);
		holder.sendState2Image.setVisibility(View.GONE);
		holder.sendStateImage.setOnClickListener(null);
		holder.sendState2Image.setOnClickListener(null);
		for(int index = 0; index < 3; index++) {
			holder.clientImageList.getChildAt(index).setVisibility(View.GONE);
		}

		// Row 0 also shows a loading header while the adapter holds fewer messages than
		// FeedbackDbUtil.countFeedbacks() reports, e.g. 20 loaded out of 35.
		if (position == 0 && getCount() < FeedbackDbUtil.countFeedbacks()) {
			holder.loadingLayout.setVisibility(View.VISIBLE);
			holder.loadingImage.startAnimation(loadingAnimation);
		}

		FeedbackMessage item = (FeedbackMessage) items.get(position);
		if (item != null) {
			// Service replies fill the views bound to the server layout with the sender's name,
			// avatar and text.
			if (item.isFromService()) { 
				holder.clientLayout.setVisibility(View.VISIBLE);
				holder.serverSendTime.setText(item.getShortTime());
				holder.serverName.setText(item.getSenderName());
				GlideImageLoader.loadRoundedImage((Activity) activityRef.get(),
						item.headImgUrl, holder.serverHead,
						R.drawable.feedback_img_hbkf,
						R.drawable.feedback_img_hbkf, 0);
				// Concatenation shows a null description as the text "null" instead of throwing.
				holder.serverDescription.setText(""+item.description);

			} else {
				// User messages show the current user's nickname and an avatar URL built from
				// ApiConfig.avatarUrl plus the user id, loaded into both the text header and the
				// image header.
				holder.serverLayout.setVisibility(View.VISIBLE);
				holder.clientSendTime.setText(item.getShortTime());
				holder.clientName.setText(BrimelixApplication.getUserInfo().getNickName());
				holder.clientImageName.setText(BrimelixApplication.getUserInfo().getNickName());
				// imageCount 1 shows the spinning icon, 2 the fail icon with a retry handler, and
				// any other value neither.
				if(item.imageCount == 1) {
					holder.sendStateImage.startAnimation(loadingAnimation);
					holder.sendStateImage.setVisibility(View.VISIBLE);
				} else if(item.imageCount == 2) {
					holder.sendStateImage.setImageResource(R.drawable.feedback_btn_fail);
					holder.sendStateImage.setVisibility(View.VISIBLE);
					holder.sendStateImage.setOnClickListener(new RetryClickListener(this, item, holder));
				}
				GlideImageLoader.loadRoundedImage(
						(Activity) activityRef.get(),
						ApiConfig.avatarUrl
								+ BrimelixApplication.getUserInfo().getUserId(),
						holder.clientHead, R.drawable.me_img_user,
						R.drawable.me_img_user, 0);
				GlideImageLoader.loadRoundedImage(
						(Activity) activityRef.get(),
						ApiConfig.avatarUrl
								+ BrimelixApplication.getUserInfo().getUserId(),
						holder.clientImageHead, R.drawable.me_img_user,
						R.drawable.me_img_user, 0);
				
				holder.clientDescription.setText(""+item.description);
				// Any non-null list shows the image block, so an empty list shows the block with
				// no thumbnails.
				if(item.imageList != null) {
					int count = item.imageList.size();
					holder.clientImageLayout.setVisibility(View.VISIBLE);
					// The sending bit wins over the failed bit; e.g. level 3 shows the spinner,
					// level 6 the retry icon, and level 4 neither.
					if(((item.level & 1) == 1)) {
						holder.sendState2Image.startAnimation(loadingAnimation);
						holder.sendState2Image.setVisibility(View.VISIBLE);
					} else if(((item.level & 2) == 2)) {
						holder.sendState2Image.setImageResource(R.drawable.feedback_btn_fail);
						holder.sendState2Image.setVisibility(View.VISIBLE);
						holder.sendState2Image.setOnClickListener(new ImageRetryClickListener(this, item, holder));
					}
					
					// One preview listener serves both the single image view and the strip.
					ImagePreviewClickListener listener = new ImagePreviewClickListener(this, item);
					holder.clientImageList.setOnClickListener(listener);
					holder.clientImageOne.setOnClickListener(listener);
					// A single image uses the separate clientImageOne view; two or more use the
					// strip of itemWidth squares.
					if(count == 1) {
						BorrowerImage image = (BorrowerImage) item.imageList.get(0);
						if(image != null) {
							holder.clientImageOne.setVisibility(View.VISIBLE);
							GlideImageLoader.loadImage((Activity) activityRef.get(),
									image.thumbnailUrl,
									holder.clientImageOne,
									R.drawable.touzi_img_picbg,
									R.drawable.touzi_img_picbg);
						}
					}
					
					if(count > 1) {
						holder.clientImageCount.setText(""+count);
						holder.clientImageCount.setVisibility(View.VISIBLE);
						// At most three thumbnails are shown while the label gives the full count;
						// e.g. 5 images show the first three and the text 5.
						int len = Math.min(3, count);
						holder.clientImageList.setVisibility(View.VISIBLE);
						for(int index = 0; index < len; index++) {
							BorrowerImage image = (BorrowerImage) item.imageList.get(index);
							ImageView imageView = (ImageView) holder.clientImageList.getChildAt(index);
							imageView.setVisibility(View.VISIBLE);
							if(image != null) {
								GlideImageLoader.loadImage((Activity) activityRef.get(),
										image.thumbnailUrl,
										imageView,
										R.drawable.touzi_img_picbg,
										R.drawable.touzi_img_picbg);
							}
							
						}
					}
				}
			}
		}

		return convertView;
	}
}
