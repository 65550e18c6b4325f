package com.sellarel.dialog;

/**
 * Called before the builder's button listener. In custom mode it is the only click callback, the
 * root view included.
 */
public interface ButtonClickListener {

    /**
     * 当按钮被按下时
     * @param viewId
     * @param dialog
     */
    void onButtonClick(int viewId, SkinDialog dialog);
}
