/*
 * Passes the data object that the page submits to ExerciseCallback.subAnswer; it sends no reply.
 */
package com.sellarel.live.ui.bridge;

import android.util.Log;

/**
 * 提交答案的
 */
class SubmitAnswerHandler extends BaseBridgeHandler {
    private ExerciseCallback mExerciseCallback;

    public SubmitAnswerHandler(ExerciseCallback exerciseCallback) {
        mExerciseCallback = exerciseCallback;
    }

    @Override
    public void handleMessage(Object data, BridgeCallback callback) {
        try {
            // Null data, which MessageDispatcher passes when the message has no JSON object under
            // data, is dropped; exceptions are swallowed.
            if (null == mExerciseCallback || null == data) {
                return;
            }
            mExerciseCallback.subAnswer(data);
            Log.e(this.getClass().getSimpleName(), "我提交的数据是:" + data.toString());
        } catch (Exception e) {

        }
    }
}
