/*
 * Replies to the page's get-question call with the question string supplied by ExerciseCallback.
 */
package com.sellarel.live.ui.bridge;

import android.util.Log;

/**
 * 获取题目的
 */
class GetQuestionHandler extends BaseBridgeHandler {
    private ExerciseCallback mExerciseCallback;

    public GetQuestionHandler(ExerciseCallback exerciseCallback) {
        mExerciseCallback = exerciseCallback;
    }

    @Override
    public void handleMessage(Object data, BridgeCallback callback) {
        try {
            // callback is null when the page sent no non-empty callbackId; in that case the
            // question is never fetched. Exceptions are swallowed instead of reaching
            // MessageDispatcher's log.
            if (null == mExerciseCallback || null == callback) {
                return;
            }
            String question = mExerciseCallback.getQuestion();
            callback.onCallback(question);
            Log.e(this.getClass().getSimpleName(), "页面从我这拿到的数据是:" + question);
        } catch (Exception e) {

        }
    }
}
