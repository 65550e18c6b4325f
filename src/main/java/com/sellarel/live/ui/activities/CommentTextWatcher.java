/*
 * Text watcher for a comment field. It keeps a counter view and the commit button in step with the
 * typed text.
 */
package com.sellarel.live.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Shows how many of the comment's characters are used, and lets the comment be sent once it has
 * text and a rating.
 */
class CommentTextWatcher implements TextWatcher {
	/** The comment field's limit, the same as its maxLength in layout_lesson_card. */
	static final int MAX_LENGTH = 100;

	final LessonCardAdapter adapter;
	final TextView lengthView;
	final TextView commitView;
	final RatingBar ratingBar;

	CommentTextWatcher(LessonCardAdapter adapter, TextView lengthView, TextView commitView, RatingBar ratingBar) {
		this.adapter = adapter;
		this.lengthView = lengthView;
		this.commitView = commitView;
		this.ratingBar = ratingBar;
		// The starting state is set in the constructor, so the counter shows 0/100 and commit
		// stays disabled until the first text change.
		lengthView.setText("0/" + MAX_LENGTH);
		commitView.setEnabled(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter uses the untrimmed length, so "hi  " shows 4/100.
		lengthView.setText(s.length() + "/" + MAX_LENGTH);
		// Commit needs trimmed text and a rating above 0. "   " shows 3/100 but keeps the button
		// disabled. The rating is read only when the text changes, so changing the rating alone
		// does not run this check.
		commitView.setEnabled(s.toString().trim().length() > 0 && ratingBar.getRating() > 0);
	}
}
