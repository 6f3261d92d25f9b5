/*
 * Parses one feedback conversation message, keeping the raw JSON text, sender details, optional
 * image pairs and whether customer service sent it. The time getters format sendTime either as an
 * epoch timestamp or as a date string. Equality and hashing rest only on messageId, so collections
 * treat two messages with the same id as one.
 */
package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.brimelix.app.util.Utils;

/** 单条反馈消息的数据结构 */
public class FeedbackMessage implements Serializable {
	public long messageId = 0l;
	public long messageSource = 0L;
	public String headImgUrl = "";//头像地址
	public String description = "";//描述内容，普通文本
	public String sendName = "";//发送方姓名
	public String sendTime = "";//消息时间
	public ArrayList imageList = null ;
	public String rawJson = "";
	public int imageCount = 0;
	public int level = 0;
	private boolean fromCustomerService = false;

	/**
	 * A null object becomes an empty one, so rawJson is then "{}" and the message counts as from
	 * customer service.
	 */
	public FeedbackMessage(JSONObject data) {
		if (data == null) {
			data = new JSONObject();
		}
		rawJson = data.toString();
		
		messageId = data.optLong("MessageId", 0L);//消息ID
		// A missing source defaults to 400, the same value that marks a customer service message.
		messageSource = data.optInt("MessageSource", 400);
		fromCustomerService = messageSource == 400;
		description = data.optString("Description");//描述内容，普通文本
		headImgUrl = data.optString("HeadImgUrl");//头像地址
		sendName = data.optString("SendName");//发送方姓名
		sendTime = data.optString("SendTime");//消息时间

		JSONArray arr = data.optJSONArray("FeedbackImageList");//图片列表
		// imageList stays null unless the array has entries. Non-object elements are skipped, so
		// the list can still end up empty.
		if (arr != null && arr.length() > 0) {
			int len = arr.length();
			imageList = new ArrayList(6);
			for (int i = 0; i < len; i ++) {
				JSONObject obj = arr.optJSONObject(i);
				if (obj != null) {
					String thumbUrl = obj.optString("ThumbnailUrl");
					String largeUrl = obj.optString("BigPictureUrl");
					imageList.add(new BorrowerImage(thumbUrl, largeUrl));
				}
			}
		}
	}

	/**
	 * A string of digits parses as a timestamp for formatTimestampLocal; anything else, such as a
	 * date string, goes to formatDateString.
	 */
	private  String formatTime(String time, String format) {
		if (Utils.isEmpty(time)) {
			return "";
		}
		String newContent = "";
		long timeStamp = 0;
		try {
			timeStamp = Long.parseLong(time + "");
			newContent = Utils.formatTimestampLocal(timeStamp, format);
		} catch (NumberFormatException e) {
			// 非时间戳时按日期字符串格式化
			newContent = Utils.formatDateString(time, format);
		}

		return newContent;
	}

	public boolean isFromService() {
		return fromCustomerService;
	}

	public String getShortTime() {
		if (Utils.isEmpty(sendTime)) {
			return "";
		}
		return formatTime(sendTime, "MM-dd HH:mm");
	}

	public String getFullTime() {
		if (Utils.isEmpty(sendTime)) {
			return "";
		}
		return formatTime(sendTime, "yyyy-MM-dd HH:mm:ss.SSS");
	}
	public String getMonthText() {
		if (Utils.isEmpty(sendTime)) {
			return "";
		}
		if ("current".equals(sendTime)) {
			return formatTime(sendTime, "yyyyMM");
		}
		return formatTime(sendTime, "yyyyMM");
	}
	
	/**
	 * Falls back to the fixed service name for service messages and to a single space otherwise,
	 * so callers never get an empty name.
	 */
	public String getSenderName() {
		if (Utils.isEmpty(sendName)) {
			if (fromCustomerService) {
				return "示例客服";
			} else {
				return " ";
			}
		}
		return sendName;
	}
	
	/**
	 * 两项记录一致，必须两项ID相同
	 */
	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		if (o != null) {
			if (o == this) {
				eq = true;
			} else if (o instanceof FeedbackMessage) {
				eq = ((FeedbackMessage) o).messageId == messageId;
			}
		}
		return eq;
	}
	
	@Override
	public int hashCode() {
		// Folds the 64-bit id the same way Long.hashCode does, which keeps hashing consistent with
		// equals.
		return (int) (messageId ^ (messageId >>> 32));
	}
	
	@Override
	public String toString() {
		return "[id=" + messageId + ",time=" + getFullTime() + "]";
	}
}
