/*
 * Adapter over a fixed array of address suffixes for EmailAutoCompleteView. Each row is built at
 * display time from the field's current text, cut at its first '@', followed by the row's suffix,
 * so the rows follow the typing while the array never changes.
 */
package com.sellarel.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellarel.ViewIds;

/**
 * Lists the e-mail suffixes, each row showing the whole address: the part typed before '@'
 * followed by the suffix. The item layout holds its text in the view with id tv.
 */
class EmailSuffixAdapter extends ArrayAdapter<String> {

	private final EmailAutoCompleteView view;
	private final int layoutId;

	EmailSuffixAdapter(EmailAutoCompleteView view, Context context, int layoutId, String[] suffixes) {
		super(context, layoutId, suffixes);
		this.view = view;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A row the list hands back is reused; only new rows are inflated, without being attached
		// to the parent.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		TextView textView = (TextView) row.findViewById(ViewIds.tv);
		String text = view.getText().toString();
		// Example: with "bob@gm" typed, every row shows "bob" followed by its suffix. With no '@',
		// the whole text is kept.
		int index = text.indexOf('@');
		if (index != -1) {
			text = text.substring(0, index);
		}
		textView.setText(text + getItem(position));
		return row;
	}
}
