/*
 * ChatFeedbackView reports the first allowed submission, then each selected result, 0 or 1.
 */
package com.sellarel.live.ui.widgets;

public interface FeedbackListener {
    void onFirstFeedback();

    void onFeedbackSelected(int resultCode);
}
