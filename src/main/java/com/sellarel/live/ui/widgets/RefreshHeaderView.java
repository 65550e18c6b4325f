/*
 * Laid out entirely in code, with no XML: a centred horizontal row holding a small spinner and a
 * caption.
 */
package com.sellarel.live.ui.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * First row of the course list while it refreshes: a small spinner and a caption, centred. The
 * list shows and hides the row itself.
 */
public class RefreshHeaderView extends LinearLayout {

    public RefreshHeaderView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Padding of 12dp in pixels, cut to an int, so density 3.0 gives 36 px; it is used above
        // and below the row and as the gap left of the caption.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setPadding(padding, 0, 0, 0);
        addView(textView);
    }
}
