/*
 * Callback SkinDialog runs on the back key in place of dismissing itself.
 */
package com.sellarel.dialog;

public interface BackPressedListener {

    /**
     * 当手机的返回键被按下了
     * @param dialog
     */
    void onDialogBackPressed(SkinDialog dialog);
}
