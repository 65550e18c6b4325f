/*
 * Handles the three buttons of the update dialog, starting the download and recording a reminder
 * choice for the version through the activity's UpdateManager.
 */
package com.sellarel.live.ui.activities;

import android.widget.Button;

import com.sellarel.dialog.ButtonClickListener;
import com.sellarel.dialog.SkinDialog;
import com.sellarel.live.R;
import com.sellarel.live.models.ApkUpdateMsg;

class ApkUpdateDialogListener implements ButtonClickListener {

    final MainTabActivity activity;
    final ApkUpdateMsg updateMsg;
    ApkUpdateDialogListener(MainTabActivity activity, ApkUpdateMsg updateMsg) {
        this.activity = activity;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onButtonClick(int id, SkinDialog dialog) {
        switch (id) {
            case R.id.update_dialog_btn_ok:
                // A forced update keeps the dialog open and disables the OK button under a
                // downloading label, so it cannot be tapped twice. MainTabActivity re-enables the
                // button when the download fails or the file is damaged.
                if (updateMsg.isMust()) {
                    Button ok = (Button) dialog.findViewCached(R.id.update_dialog_btn_ok);
                    if (ok != null) {
                        ok.setText(activity.getString(R.string.update_dialog_btn_downloading));
                        ok.setEnabled(false);
                    }
                } else {
                    dialog.dismiss();
                }
                activity.updateManager.downloadApk(updateMsg, activity);
                // Each button stores the version id with the current time, and only the no-remind
                // button passes true.
                activity.updateManager.saveReminder(updateMsg.getVersionId(), System.currentTimeMillis(), false);
                break;
            case R.id.update_dialog_btn_noreminded:
                dialog.dismiss();
                activity.updateManager.saveReminder(updateMsg.getVersionId(), System.currentTimeMillis(), true);
                break;
            case R.id.update_dialog_btn_cancel:
                dialog.dismiss();
                activity.updateManager.saveReminder(updateMsg.getVersionId(), System.currentTimeMillis(), false);
                break;
            // Clicks on any other button id are ignored.
            default:
                break;
        }
    }

}
