/*
 * Button-like layout that swaps a text label for a spinning icon while work is in progress. The
 * constructor inflates a layout into itself, finds the label and icon by id and loads the spin
 * animation. showLoading hides the label and spins the icon; hideLoading and setText stop the spin
 * and show the label again. The loading flag tracks which of the two states is shown.
 */
package com.sellarel.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarel.AnimIds;
import com.sellarel.LayoutIds;
import com.sellarel.StyleableIds;
import com.sellarel.ViewIds;

public class LoadingButton extends RelativeLayout {
	private ImageView loadingIcon;
	private TextView textView;
	private Animation spinAnimation;
	private boolean loading = false;
	
	public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}
	
	public LoadingButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.LoadingButton, defStyle, 0);
		int layoutId = array.getResourceId(StyleableIds.LoadingButton_lb_rootLayout, 0);
		int textViewId = array.getResourceId(StyleableIds.LoadingButton_lb_textViewId, 0);
		int imageViewId = array.getResourceId(StyleableIds.LoadingButton_lb_imageViewId, 0);
		String text = array.getString(StyleableIds.LoadingButton_lb_text);
		array.recycle();
		
		// An id of 0 means the attribute was not set, so the built-in layout and child ids are
		// used. Custom ids must name an ImageView and a TextView inside the chosen layout.
		if(layoutId == 0) {
			layoutId = LayoutIds._loading_btn;
		}
		if(textViewId == 0) {
			textViewId = ViewIds._lb_text;
		}
		if(imageViewId == 0) {
			imageViewId = ViewIds._lb_image;
		}
		// Attached to this view, so the children can be found with findViewById straight after.
		LayoutInflater.from(context).inflate(layoutId, this, true);
		loadingIcon = (ImageView) findViewById(imageViewId);
		textView = (TextView) findViewById(textViewId);
		
		// Without the attribute, the label keeps the text from the layout itself.
		if(!TextUtils.isEmpty(text)) {
			textView.setText(text);
		}
		loadingIcon.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.VISIBLE);
		spinAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(), AnimIds.progress_load);
		loading = false;
	}
	
	public void setText(String text) {
		loadingIcon.clearAnimation();
		loadingIcon.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
		// Also re-enables the label and ends any loading state.
		textView.setEnabled(true);
		loading = false;
	}
	
	public void showLoading() {
		textView.setVisibility(View.INVISIBLE);
		loadingIcon.setVisibility(View.VISIBLE);
		// With no animation loaded, the icon is shown without spinning and isLoading stays false.
		if(spinAnimation != null) {
			loadingIcon.startAnimation(spinAnimation);
			loading = true;
		}
	}
	
	public void hideLoading() {
		loadingIcon.clearAnimation();
		loadingIcon.setVisibility(View.INVISIBLE);
		textView.setVisibility(View.VISIBLE);
		loading = false;
	}
	
	public boolean isLoading() {
		return loading;
	}
	
}
