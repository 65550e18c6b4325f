/*
 * Chat input panel with a 40-character remaining count, a send button and a transparent area that
 * toggles the panel. Showing the panel focuses the box and opens the keyboard. Hiding it only
 * closes the keyboard; the panel itself turns GONE in onHide, the callback this view registers on
 * a KeyboardWatcher. Text is emoji-encoded before it goes to the SendListener. The box clears only
 * when the listener accepts the text.
 */
package com.sellarel.live.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.util.EmojiUtils;
import com.sellarel.util.InputMethodUtils;
import com.sellarel.utils.KeyboardCallback;
import com.sellarel.util.LogUtils;
import com.sellarel.util.KeyboardWatcher;

public class ChatInputView extends LinearLayout implements TextWatcher, View.OnClickListener, KeyboardCallback {

    private EditText inputBox;
    private TextView countText;
    private SendListener sendListener;
    private KeyboardWatcher keyboardWatcher;

    public ChatInputView(Context context) {
        super(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputBox = (EditText) findViewById(R.id.live_chat_input_box);
        countText = (TextView) findViewById(R.id.live_chat_font_number);
        inputBox.addTextChangedListener(this);
        findViewById(R.id.transparent).setOnClickListener(this);
        findViewById(R.id.live_chat_send_btn).setOnClickListener(this);
        // The helper gets this view plus false, and this view registers as its callback for onShow
        // and onHide.
        keyboardWatcher = new KeyboardWatcher(this , false);
        keyboardWatcher.addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters this view and then releases the watcher, undoing the setup done in
        // onFinishInflate.
        keyboardWatcher.removeCallback(this);
        keyboardWatcher.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.transparent) {
            if (getVisibility() == VISIBLE) {
                // Goes through the overridden setVisibility, which only closes the keyboard.
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        } else if (v.getId() == R.id.live_chat_send_btn) {
            // A null listener or a false return keeps the text and leaves the panel open.
            if (this.sendListener != null && this.sendListener.onSend(EmojiUtils.encodeEmoji(inputBox.getText().toString()))) {
                // 消除输入
                setVisibility(GONE);
                inputBox.setText("");
                // Resets the remaining count to the 40-character limit.
                countText.setText("40");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (VISIBLE == visibility) {
            // The panel is made visible before its input box is focused and given the keyboard.
            super.setVisibility(visibility);
            inputBox.requestFocus();
            InputMethodUtils.showKeyboard(inputBox, this.getContext());
        } else {
            // super.setVisibility is not called here, so the panel stays visible until onHide
            // hides it.
            InputMethodUtils.hideKeyboard(inputBox, this.getContext());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The remaining count is 40 minus the current length: typing "hello" shows 35.
        countText.setText(String.valueOf(40 - inputBox.getText().length()));
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    public void setOnSendClickListener(SendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void onShow(int i) {
        // Logs the int the watcher passes, prefixed with kH>>.
        LogUtils.log("kH>>" + i);
    }

    @Override
    public void onHide() {
        // Calls super directly, because the overridden setVisibility would only close the keyboard
        // again.
        super.setVisibility(GONE);
    }
}
