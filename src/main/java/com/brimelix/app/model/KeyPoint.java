/*
 * Describes one key image on screen by its pixel bounds and the ImageView that draws it, with a
 * derived center, a kind value and a state. setState is the only place the view's background
 * changes. Equality and hashing use only the bounds and the view, so two points that differ only
 * in kind or state are equal.
 */
package com.brimelix.app.model;

import android.widget.ImageView;

import com.brimelix.app.R;

public class KeyPoint {
	
	public static int counter = 0;
	
	/**
	 * 左边的X坐标
	 */
	private int leftX;
	/**
	 * 右边的X坐标
	 */
	private int rightX;
	/**
	 * 顶部的Y坐标
	 */
	private int topY;
	/**
	 * 底部的Y坐标
	 */
	private int bottomY;
	
	private ImageView imageView;

	private int centerX; // 中心点的X 
	private int centerY; // 中心点的Y
	
	private int state; // 状态
	
	private int kind;

	public KeyPoint(int leftX, int rightX, int topY, int bottomY, ImageView imageView, int kind) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.imageView = imageView;
		
		// Integer division rounds down for positive coordinates; for example, left 10 and right 25
		// give centerX 17.
		this.centerX = (leftX + rightX) / 2; // 中心点的X 
		this.centerY = (topY + bottomY) / 2; // 中心点的Y
		
		this.kind = kind;
	}

	public int getLeftX() {
		return leftX;
	}
	
	/**
	 * 设置状态并更新背景图片
	 */
	public void setState(int state) {
		this.state = state;
		// States 0 and 3 show the circle drawable, 1 shows the coin drawable, and 2 shows the coin
		// at alpha 153 of 255. Any other value is stored without touching the background.
		switch (this.state) {
		case 0:
			imageView.setBackgroundResource(R.drawable.safe_btn_keycircle);
			break;
		case 1:
			imageView.setBackgroundResource(R.drawable.safe_img_keycoin);
			break;
		case 2:
			imageView.setBackgroundResource(R.drawable.safe_img_keycoin);
			// mutate() gives this view its own drawable state, so the alpha change does not spread
			// to other views that use the same resource.
			imageView.getBackground().mutate().setAlpha(153);
			break;
		case 3:
			imageView.setBackgroundResource(R.drawable.safe_btn_keycircle);
			break;
		}
	}

	public int getRightX() {
		return rightX;
	}


	public int getTopY() {
		return topY;
	}


	public int getBottomY() {
		return bottomY;
	}


	public int getCenterX() {
		return centerX;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KeyPoint other = (KeyPoint) obj;
		if (bottomY != other.bottomY)
			return false;
		if (imageView == null) {
			if (other.imageView != null)
				return false;
		} else if (!imageView.equals(other.imageView))
			return false;
		if (leftX != other.leftX)
			return false;
		if (rightX != other.rightX)
			return false;
		if (topY != other.topY)
			return false;
		return true;
	}


	public int getCenterY() {
		return centerY;
	}

	public int getState() {
		return state;
	}


	public int getKind() {
		return kind;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bottomY;
		result = prime * result
				+ ((imageView == null) ? 0 : imageView.hashCode());
		result = prime * result + leftX;
		result = prime * result + rightX;
		result = prime * result + topY;
		return result;
	}

	@Override
	public String toString() {
		return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY="
				+ topY + ", bottomY=" + bottomY + "]";
	}
	
	
}
