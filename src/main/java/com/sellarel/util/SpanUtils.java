package com.sellarel.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class SpanUtils {

    /** Shows content in textView with the characters from start to end in color. */
    public static void setColorSpan(TextView textView, String content, int start, int end, int color) {
        SpannableString text = new SpannableString(content);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /** Appends placeholder to textView, drawn as the drawable drawableId. */
    public static void appendImageSpan(Context context, TextView textView, String placeholder, int drawableId) {
        SpannableString text = new SpannableString(placeholder);
        text.setSpan(new ImageSpan(context, drawableId), 0, placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(text);
    }
}
