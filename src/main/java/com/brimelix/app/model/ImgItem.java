package com.brimelix.app.model;

import java.io.Serializable;

/** One picture a check asks for: taken (path, hasPhoto), ready to send, left out, and its address once sent. */
public class ImgItem implements Serializable {
	public String path = "";
	public boolean hasPhoto;
	public boolean isReady;
	public boolean isRemoved;
	public String url = "";
}
