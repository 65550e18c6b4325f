/*
 * Confirm button of the logout dialog: logs out through the fragment's activity only while it
 * exists and is not finishing; the dialog is dismissed either way.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    LogoutConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.activity.logout(false);
        }
        dialog.dismiss();
    }
}
