/*
 * Email input that suggests domain suffixes in its drop-down. While only the name part is typed,
 * the suffix list is filtered with "@". Once an '@' is typed, it is filtered with the text from
 * the '@' on. Picking a suggestion keeps the part before any '@' and appends the chosen item. An
 * XML attribute can replace the suffix list.
 */
package com.sellarel.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.sellarel.LayoutIds;
import com.sellarel.StyleableIds;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;

public class EmailAutoCompleteView extends AutoCompleteTextView {
	
	private String[] suffixes = {"@qq.com", "@163.com", "@126.com", "@gmail.com", "@sina.com", 
			                     "@hotmail.com", "@yahoo.cn", "@sohu.com", "@foxmail.com",
			                     "@139.com", "@yeah.net", "@vip.qq.com", "@vip.sina.com"};
	
	
	public EmailAutoCompleteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}
	
	public EmailAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.EmailAutoCompleteView);
		Drawable bgDrawable = a.getDrawable(StyleableIds.EmailAutoCompleteView_dropDownBackground);
		String str = a.getString(StyleableIds.EmailAutoCompleteView_emailSufixs);
		a.recycle();
		if(StringUtils.isNotEmpty(str)) {
			// Pipe-separated, so "@a.com|@b.com" yields two suffixes that replace the built-in
			// list.
			suffixes = str.split("\\|");
		}
		EmailSuffixAdapter adapter = new EmailSuffixAdapter(this, context, LayoutIds._auto_complete_item, suffixes);
		setAdapter(adapter);
		// Suggestions are requested from the first typed character.
		setThreshold(1);
		setDropDownBackgroundDrawable(bgDrawable);
		setOnFocusChangeListener(new SuffixFocusListener(this, context));
		setOnClickListener(new SuffixClickListener(this));
	}
	
	@Override
	protected void replaceText(CharSequence text) {
		LogUtils.log(text.toString());
		String beginText = getText().toString();
		int index = beginText.indexOf('@');
		if(index != -1) {
			beginText = beginText.substring(0, index);
		}
		super.replaceText(beginText + text);
	}
	
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		LogUtils.log(text.toString() + "   " + keyCode);
		String txt = text.toString();
		int index = txt.indexOf('@');
		if(index == -1) {
			// Only names made of letters, digits, '_', '.' and '-' get suggestions; anything else
			// closes the drop-down.
			if(txt.matches("^[a-zA-Z0-9_.-]+$")) {
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
		} else {
			String s = txt.substring(index);
			super.performFiltering(s, keyCode);
		}
	}
	
}
