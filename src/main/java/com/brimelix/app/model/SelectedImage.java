package com.brimelix.app.model;

import java.io.Serializable;

/** An avatar chosen from the platform's own set: its id there, and the picture the app shows for it. */
public class SelectedImage implements Serializable {
	public int id;
	public int imageResId;
}
