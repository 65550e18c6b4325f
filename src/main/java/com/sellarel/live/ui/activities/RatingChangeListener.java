/*
 * Enables or disables the comment submit view whenever the rating bar changes, using the current
 * rating and the count shown in lengthView.
 */
package com.sellarel.live.ui.activities;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A comment can be sent once it has a rating and text; the length view shows "n/limit".
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final LessonCardAdapter adapter;
	final TextView commitView;
	final TextView lengthView;

	RatingChangeListener(LessonCardAdapter adapter, TextView commitView, TextView lengthView) {
		this.adapter = adapter;
		this.commitView = commitView;
		this.lengthView = lengthView;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Example: rating 3.5 with "12/200" enables it, while rating 0 or the text "0/200"
		// disables it; "10/200" still enables, since only a leading "0/" counts as no text.
		commitView.setEnabled(rating > 0 && !lengthView.getText().toString().startsWith("0/"));
	}
}
