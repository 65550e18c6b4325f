/*
 * Confirms an app update from a dialog: the dialog is closed first, then the fragment's appUpdater
 * downloads the APK described by updateMsg, with the fragment passed along.
 */
package com.sellarel.live.ui.home;

import android.content.DialogInterface;

import com.sellarel.live.models.ApkUpdateMsg;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;
    final ApkUpdateMsg updateMsg;

    UpdateConfirmListener(MineFragment fragment, ApkUpdateMsg updateMsg) {
        this.fragment = fragment;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        fragment.appUpdater.downloadApk(updateMsg, fragment);
    }
}
