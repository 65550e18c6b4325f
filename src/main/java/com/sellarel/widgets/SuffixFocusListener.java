/*
 * Checks the trimmed text, when the field loses focus, against a pattern. The pattern needs one or
 * more letters, digits, '_', '.' or '-', then one '@', then a domain of at least two dot-separated
 * parts made of letters, digits or '-'. Empty text is not checked, and gaining focus does nothing.
 */
package com.sellarel.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * When the field loses focus, a non-empty text that is not an e-mail address gets a short toast.
 */
class SuffixFocusListener implements View.OnFocusChangeListener {

	private final EmailAutoCompleteView view;
	private final Context context;

	SuffixFocusListener(EmailAutoCompleteView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String text = view.getText().toString().trim();
			if (text.length() > 0
					&& !text.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+$")) {
				Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
