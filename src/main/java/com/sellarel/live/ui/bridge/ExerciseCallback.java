package com.sellarel.live.ui.bridge;

/**
 * 接口
 */
public interface ExerciseCallback {
    /**
     * 答案提交
     */
    public void subAnswer(Object answer);

    /**
     * 获取题目
     */
    public String getQuestion();
}
