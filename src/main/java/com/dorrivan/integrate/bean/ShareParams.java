package com.dorrivan.integrate.bean;

import android.graphics.Bitmap;

/**
 * 分享参数
 */
public class ShareParams {

	/**
	 * Held by reference, not copied.
	 */
	private Bitmap shareBitmap;
	private int shareChannel;

	public void setShareBitmap(Bitmap shareBitmap) {
		this.shareBitmap = shareBitmap;
	}

	public void setShareChannel(int shareChannel) {
		this.shareChannel = shareChannel;
	}
}
