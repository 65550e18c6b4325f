/*
 * Confirm button of the clear-cache dialog: starts MineFragment.clearCache with the clicked item
 * view, then closes the dialog.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;
import android.view.View;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;
    final View view;

    ClearCacheConfirmListener(MineFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.clearCache(view);
        dialog.dismiss();
    }
}
