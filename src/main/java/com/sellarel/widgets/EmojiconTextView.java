package com.sellarel.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellarel.util.EmojiUtils;

public class EmojiconTextView extends TextView{

	// ---------------------------------------------------------------
	//  Constructor
	// ---------------------------------------------------------------
	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	public void setText(CharSequence text, BufferType type) {
		// Every setText, including text set from XML during construction, goes through
		// decodeEmoji. Spans in the input are lost by toString(); null clears the view as usual.
		CharSequence span  = text == null ? null : EmojiUtils.decodeEmoji(text.toString());
		super.setText(span, type);
	};
}
