/*
 * Countdown panel that shows the remaining time in a CountDownTextView and tells a
 * CountDownCallback when time runs out. setCurrentTime(long) stores the duration in the text
 * view's tag. It then starts a one-second ObservableCountDownTimer, with the text view as tick
 * observer and this view as listener. The display changes only through the observer, so onTick
 * does nothing here. onFinish writes the zero time, stops the timer and fires the callback.
 */
package com.sellarel.live.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellarel.live.R;
import com.sellarel.live.ui.timer.CountDownListener;
import com.sellarel.live.ui.timer.ObservableCountDownTimer;
import com.sellarel.util.FormatUtils;

public class ChatCountDownView extends RelativeLayout implements CountDownListener {

    private CountDownTextView countDownText;
    private CountDownCallback playCallback;
    private ObservableCountDownTimer timer;

    public ChatCountDownView(Context context) {
        super(context);
    }

    public ChatCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatCountDownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countDownText = (CountDownTextView) findViewById(R.id.live_time_count_down_time);
        // Both formats are mm:ss, so the text view's switch between short and long format at one
        // minute changes nothing here.
        countDownText.setShortFormat("mm:ss");
        countDownText.setLongFormat("mm:ss");
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setCurrentTime(String text) {
        // Does nothing before inflation has set countDownText.
        if (countDownText != null) countDownText.setText(text);
    }

    /**
     * 设置倒计时时间(毫秒)
     */
    public void setCurrentTime(long time) {
        // A countdown still running is cancelled, so only the new one ticks and ends.
        stopTimer();
        // The tag holds the remaining milliseconds as a Long, which CountDownTextView.update reads
        // and lowers by 1000 on each tick.
        countDownText.setTag(time);
        // 创建处理类，放在观察者模式中
        timer = new ObservableCountDownTimer(time, 1000);
        // 添加tick观察
        timer.addTickObserver(countDownText);
        // 设置timer的listener
        timer.setListener(this);
        timer.start();
    }

    @Override
    public void onTick(long tick) {

    }

    @Override
    public void onFinish() {
        // The observer deregisters without writing its last value, so the zero time is written
        // here.
        countDownText.setText(FormatUtils.formatDateDefaultZone(0, "mm:ss"));
        stopTimer();
        if (playCallback != null) playCallback.onCountDownEnd();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Detaching the text view as observer means it stops receiving ticks from this timer.
            timer.removeTickObserver(countDownText);
            timer = null;
        }
    }

    /**
     * 显示提示，保留图标，隐藏其他子视图
     */
    public void showTipsOnly() {
        // The tips child is shown and the icon child keeps its current visibility. Every other
        // child is hidden.
        int count = getChildCount();
        if (count <= 0) return;
        View view;
        for (int i = 0; i < count; i++) {
            view = getChildAt(i);
            if (R.id.live_time_count_down_tips == view.getId()) {
                view.setVisibility(VISIBLE);
            } else if (R.id.live_time_count_down_icon == view.getId()) {

            } else {
                view.setVisibility(GONE);
            }
        }
    }


    public void setPlayCallback(CountDownCallback playCallback) {
        this.playCallback = playCallback;
    }
}
