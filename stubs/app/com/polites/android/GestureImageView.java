/*
 * STAND-IN for GestureImageView (com.polites.android, Jason Polites' pinch-zoom image view; the
 * library is not served). A plain ImageView with the constructor layout inflation uses: no zoom
 * or pan.
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
