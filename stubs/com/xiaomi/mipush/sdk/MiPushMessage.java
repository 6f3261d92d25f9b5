/*
 * Stand-in for the Xiaomi push SDK's message.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Serializable so MiPushClient.deliver can carry it as a broadcast intent extra.
 */
public class MiPushMessage implements Serializable {
	private final String content;
	private final int passThrough;
	private final String topic;
	private final String alias;

	public MiPushMessage(String content, int passThrough, String topic, String alias) {
		this.content = content;
		this.passThrough = passThrough;
		this.topic = topic;
		this.alias = alias;
	}

	public String getContent() {
		return content;
	}

	public int getPassThrough() {
		return passThrough;
	}

	public String getTopic() {
		return topic;
	}

	public String getAlias() {
		return alias;
	}
}
