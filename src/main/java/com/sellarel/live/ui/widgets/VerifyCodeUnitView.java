/*
 * Four-digit code entry: typing goes into one codeInput field, and four digit slots, each a text
 * and a frame, mirror that text. updateDigitViews writes the newest character into the slot
 * matching the text length. resetDigitView clears the slot after the last character. Both receive
 * the whole current text. Tapping any slot opens the keyboard for codeInput, and removing a child
 * closes it. The views come from a VerifyCodeViewHolder that is built after the layout is inflated
 * into this view.
 */
package com.sellarel.live.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellarel.live.R;
import com.sellarel.live.ui.listener.InputDoneListener;
import com.sellarel.util.InputMethodUtils;

public class VerifyCodeUnitView extends RelativeLayout implements View.OnClickListener {

    /**
     * The handler is tied to the main looper, whatever thread constructs this view.
     */
    private Handler handler = new VerifyCodeHandler(this, Looper.getMainLooper());

    VerifyCodeViewHolder views;
    Context context;
    InputDoneListener inputDoneListener;

    public VerifyCodeUnitView(Context context) {
        this(context, null);
    }

    public VerifyCodeUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflation comes first, so the layout's children already exist when the holder is built
        // from this view.
        inflate(context, R.layout.layout_login_register_verify, this);

        views = new VerifyCodeViewHolder(this, this);
        bindClicks();
    }

    private void bindClicks() {
        views.digitLayout1.setOnClickListener(this);
        views.digitLayout2.setOnClickListener(this);
        views.digitLayout3.setOnClickListener(this);
        views.digitLayout4.setOnClickListener(this);

        views.codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * Example: text "12" has length 2, so slot 3 is emptied and deselected. A length of 4 or more
     * changes nothing.
     */
    final void resetDigitView(CharSequence s) {
        final int length = s.length();

        switch (length) {
            case 0 : {
                views.digitText1.setText(null);
                views.digitFrame1.setSelected(false);
                break;
            }
            case 1 : {
                views.digitText2.setText(null);
                views.digitFrame2.setSelected(false);
                break;
            }
            case 2 : {
                views.digitText3.setText(null);
                views.digitFrame3.setSelected(false);
                break;
            }
            case 3 : {
                views.digitText4.setText(null);
                views.digitFrame4.setSelected(false);
            }
        }
    }

    final void updateDigitViews(CharSequence s) {
        final int length = s.length();

        // Only the newest slot is written, and earlier slots keep their values. Example: "123"
        // puts "3" into slot 3 and selects its frame. Length 0 clears and deselects all four
        // slots. Lengths above 4 change nothing.
        switch (length) {
            case 0 : {
                views.digitText1.setText(null);
                views.digitText2.setText(null);
                views.digitText3.setText(null);
                views.digitText4.setText(null);
                views.digitFrame1.setSelected(false);
                views.digitFrame2.setSelected(false);
                views.digitFrame3.setSelected(false);
                views.digitFrame4.setSelected(false);
                break;
            }
            case 1 : {
                views.digitText1.setText(s.subSequence(length - 1, length));
                views.digitFrame1.setSelected(true);
                break;
            }
            case 2 : {
                views.digitText2.setText(s.subSequence(length - 1, length));
                views.digitFrame2.setSelected(true);
                break;
            }
            case 3 : {
                views.digitText3.setText(s.subSequence(length - 1, length));
                views.digitFrame3.setSelected(true);
                break;
            }
            case 4 : {
                views.digitText4.setText(s.subSequence(length - 1, length));
                views.digitFrame4.setSelected(true);
            }
        }
    }

    public void setInputDoneListener(InputDoneListener inputDoneListener) {
        this.inputDoneListener = inputDoneListener;

    }

    public String getVerifyCode() {
        // Reads codeInput directly, not the digit slots.
        return views.codeInput.getEditableText().toString();
    }

    public void clearInput() {
        views.codeInput.setText("");
    }

    @Override
    public void onClick(View view) {
        // Every slot click opens the keyboard for codeInput, whichever slot was tapped.
        InputMethodUtils.showKeyboard(views.codeInput, context);
    }

    @Override
    public void onViewRemoved(View child) {
        // Hides the keyboard for codeInput before the framework handles the removed child.
        InputMethodUtils.hideKeyboard(views.codeInput, context);
        super.onViewRemoved(child);
    }
}
