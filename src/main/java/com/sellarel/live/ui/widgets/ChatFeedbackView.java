/*
 * Two-option feedback panel with a three-minute cooldown. A click on either option hides the panel
 * and maps the option to result 0 or 1. The result reaches the FeedbackListener only when
 * canSubmit allows it. The first accepted submission also fires onFirstFeedback, and later ones
 * show a success toast or a cooldown toast.
 */
package com.sellarel.live.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellarel.live.R;
import com.sellarel.util.ToastUtils;

public class ChatFeedbackView extends RelativeLayout implements View.OnClickListener {
    private FeedbackListener listener;
    private long lastSubmitTime = 0;

    public ChatFeedbackView(Context context) {
        super(context);
    }

    public ChatFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatFeedbackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.live_feedback_1).setOnClickListener(this);
        findViewById(R.id.live_feedback_2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int resultCode = -1;
        if (v.getId() == R.id.live_feedback_1) {
            resultCode = 0;
        } else if (v.getId() == R.id.live_feedback_2) {
            resultCode = 1;
        }
        // The panel hides on every click, including clicks that the cooldown later rejects.
        setVisibility(GONE);
        // With no listener, canSubmit is never reached, so lastSubmitTime stays unchanged.
        if (-1 != resultCode && listener != null && canSubmit(0 == resultCode)) {
            listener.onFeedbackSelected(resultCode);
        }
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;

    }

    /**
     * A lastSubmitTime of zero means nothing has been submitted yet. Example: a first submit at T
     * is accepted with no toast. A submit at T+60 s is rejected with a toast, and T stays. A
     * submit at T+200 s is accepted, since more than 180000 ms have passed, and it becomes the new
     * start.
     */
    protected boolean canSubmit(boolean firstOption) {
        boolean ret = true;
        if (0 == lastSubmitTime) {
            if (this.listener != null) this.listener.onFirstFeedback();
            lastSubmitTime = System.currentTimeMillis();
        } else if ((System.currentTimeMillis() - lastSubmitTime) < 3 * 60 * 1000) {
            ret = false;
            ToastUtils.showImageToast(R.layout.layout_toast_img_text, R.string.tip_feedback_duration_limit, R.drawable.ic_feedback_hourglass);
        } else {
            // firstOption is true for live_feedback_1 (resultCode 0); it only chooses the toast icon.
            if (firstOption) ToastUtils.showImageToast(R.layout.layout_toast_img_text, R.string.tip_feedback_succeed, R.drawable.ic_feedback_coffee);
            else ToastUtils.showImageToast(R.layout.layout_toast_img_text, R.string.tip_feedback_succeed, R.drawable.ic_feedback_rocket);
            lastSubmitTime = System.currentTimeMillis();
        }
        return ret;
    }
}
