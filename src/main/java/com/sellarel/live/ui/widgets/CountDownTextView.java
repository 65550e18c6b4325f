/*
 * Text view that counts down as an Observer. It keeps the remaining milliseconds in its tag as a
 * Long, lowers the value by 1000 on each update and formats it with FormatUtils.
 */
package com.sellarel.live.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sellarel.util.FormatUtils;

import java.util.Observable;
import java.util.Observer;

public class CountDownTextView extends TextView implements Observer {

	private String formatShort = "ss秒";
	private String formatLong = "mm分ss秒";

	public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountDownTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownTextView setShortFormat(String format) {
		this.formatShort = format;
		return this;
	}

	public CountDownTextView setLongFormat(String format) {
		this.formatLong = format;
		return this;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Example: tag 61000 gives 60000, shown in the long format. The next update gives 59000,
		// shown in the short format. Once the value drops below 1000, the view deregisters without
		// writing.
		long millis = ((Long) getTag()) - 1000;

		if (millis < 1000) {
			observable.deleteObserver(this);
		} else {
			setTag(millis);
			if (millis < 1 * 60 * 1000) {
				setText(FormatUtils.formatDateDefaultZone(millis, formatShort));
			} else {
				setText(FormatUtils.formatDateDefaultZone(millis, formatLong));
			}
		}

	}

}
