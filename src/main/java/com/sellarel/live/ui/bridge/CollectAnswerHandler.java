/*
 * Answers the page's collect-answer call with the string from ExerciseCallback.getQuestion, which
 * is the same source that GetQuestionHandler uses.
 */
package com.sellarel.live.ui.bridge;

import android.util.Log;

/**
 * 获取答案的
 */
class CollectAnswerHandler extends BaseBridgeHandler {
    private ExerciseCallback mExerciseCallback;

    public CollectAnswerHandler(ExerciseCallback exerciseCallback) {
        mExerciseCallback = exerciseCallback;
    }

    @Override
    public void handleMessage(Object data, BridgeCallback callback) {
        try {
            // Without a callback there is nowhere to send the result, so nothing is read.
            // Exceptions are swallowed here, so MessageDispatcher never sees them.
            if (null == mExerciseCallback || null == callback) {
                return;
            }
            String answer = mExerciseCallback.getQuestion();
            callback.onCallback(answer);
            Log.e(this.getClass().getSimpleName(), "页面从我这拿到的数据是:" + answer);
        } catch (Exception e) {

        }
    }
}
