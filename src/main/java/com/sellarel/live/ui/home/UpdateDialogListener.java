/*
 * Handles the update dialog's buttons for MineFragment. OK starts the APK download and shows a
 * downloading status in the fragment. Cancel and no-remind both close the dialog and clear the
 * fragment's isUpdating flag.
 */
package com.sellarel.live.ui.home;

import android.widget.Button;

import com.sellarel.live.R;
import com.sellarel.live.models.ApkUpdateMsg;

class UpdateDialogListener implements com.sellarel.dialog.ButtonClickListener {

    final MineFragment fragment;
    final ApkUpdateMsg updateMsg;

    UpdateDialogListener(MineFragment fragment, ApkUpdateMsg updateMsg) {

        this.fragment = fragment;
        this.updateMsg = updateMsg;
    }

    @Override
    public void onButtonClick(int id, com.sellarel.dialog.SkinDialog dialog) {

        switch (id) {
            case R.id.update_dialog_btn_ok:
                // A mandatory update keeps the dialog open with the OK button relabelled and
                // disabled, so it cannot be tapped again; an optional update just closes the
                // dialog.
                if (updateMsg.isMust()) {

                    Button btn = (Button) dialog
                            .findViewCached(R.id.update_dialog_btn_ok);

                    if (btn != null) {

                        btn.setText(fragment
                                .getString(R.string.update_dialog_btn_downloading));
                        btn.setEnabled(false);
                    }

                } else {

                    dialog.dismiss();
                }

                fragment.updateValueView.setText("正在下载中");

                fragment.appUpdater.downloadApk(updateMsg, fragment);
                break;
            case R.id.update_dialog_btn_cancel:
                dialog.dismiss();
                fragment.isUpdating = false;
                break;
            case R.id.update_dialog_btn_noreminded:
                dialog.dismiss();
                fragment.isUpdating = false;
                break;
            // Other button ids are ignored.
            default:
                break;
        }
    }
}
