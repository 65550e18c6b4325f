/*
 * On each tap with non-empty text, calls the view's performFiltering with the current text and
 * keycode 0; an empty field is left alone.
 */
package com.sellarel.widgets;

import android.view.View;

/**
 * A tap on a field that already holds text filters again, so the suffix list reopens.
 */
class SuffixClickListener implements View.OnClickListener {

	private final EmailAutoCompleteView view;

	SuffixClickListener(EmailAutoCompleteView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		CharSequence text = view.getText();
		if (text.length() > 0) {
			view.performFiltering(text, 0);
		}
	}
}
