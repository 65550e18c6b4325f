/*
 * Builds the two-tab home screen and drives the app update flow. setupTabs first calls
 * initPresenter, which takes the UpdateManager singleton and checks for an update, passing this
 * activity as both callbacks. The package-visible updateManager field is what the dialog listener
 * classes use to reach the manager. The callbacks below show the update dialog and throttle
 * progress reports. On a failure or a damaged file, they either re-enable the forced dialog's OK
 * button or open a new retry dialog.
 */
package com.sellarel.live.ui.activities;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sellarel.dialog.BackPressedListener;
import com.sellarel.dialog.SkinDialog;
import com.sellarel.live.R;
import com.sellarel.live.classroom.DownloadListener;
import com.sellarel.live.classroom.UpdateListener;
import com.sellarel.live.classroom.UpdateManager;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.ui.home.MineFragment_;
import com.sellarel.live.ui.home.MyCoursesFragment;
import com.sellarel.util.LogUtils;
import com.sellarel.util.ToastUtils;

public class MainTabActivity extends BaseActivity implements BackPressedListener, DownloadListener, UpdateListener {

    private FragmentTabHost tabHost;

    UpdateManager updateManager;

    private int[] tabLabels = {
            R.string.tab_label_2,
            R.string.tab_label_4
    };

    private Class[] tabFragments = {
            MyCoursesFragment.class,
            MineFragment_.class
    };

    protected void setupTabs() {
        initPresenter();
        tabHost = (FragmentTabHost) super.findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.contentLayout);
        tabHost.getTabWidget().setDividerDrawable(null);

        // tabLabels and tabFragments are parallel arrays, so index i pairs a label with its
        // fragment class, and each tab's spec tag is its label string.
        for (int i = 0; i < tabLabels.length; i++) {
            TabHost.TabSpec tab = tabHost.newTabSpec(getString(tabLabels[i]))
                    .setIndicator(createTabView(i));

            tabHost.addTab(tab, tabFragments[i], null);
            tabHost.setTag(getString(tabLabels[i]));
        }
    }

    protected void initPresenter() {
        updateManager = UpdateManager.getInstance();
        updateManager.checkUpdate(this, this);
    }

    private View createTabView(int pos) {
        View view = View.inflate(this, R.layout.layout_tabcontent, null);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView text = (TextView) view.findViewById(R.id.text);

        // Position 0 gets the list icon, and every other position gets the egg icon.
        if (pos == 0) {
            image.setImageResource(R.drawable.icon_list);
        } else {
            image.setImageResource(R.drawable.icon_egg);
        }
        text.setText(tabLabels[pos]);
        return view;
    }

    @Override
    protected String getPageName() {
        return "app.bekt.default";
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. A confirmation dialog is shown, and ExitConfirmListener
        // finishes the activity.
        showTwoButtonDialog(getString(R.string.dialog_title_alert), getString(R.string.dialog_msg_logout),
                getString(R.string.dialog_btn_rest), getString(R.string.dialog_btn_goon),
                new ExitConfirmListener(this), null);
    }

    public void finishActivity() {
        finish();
    }

    public void openAbout() {
        navigator.openAbout(this, "http://learning.example/app/about.html", getString(R.string.title_about));
    }

    @Override
    public void onError(String message) {
        // The toast always shows the network-disconnected text, and the message argument is not
        // displayed.
        ToastUtils.show(getString(R.string.tip_net_disconnet));
    }

    @Override
    public void onNoUpdate() { }

    @Override
    public void onUpdateAvailable(ApkUpdateMsg msg) {
        // shouldShowUpdate decides whether the dialog appears, so a check can end with no dialog
        // at all.
        if (updateManager.shouldShowUpdate(msg)) {
            updateManager.showUpdateDialog(this, msg, new ApkUpdateDialogListener(this, msg), this);
        }
    }

    @Override
    public void onDownloadStart() {
        // Shows 0 of 100 until the first real progress report arrives. A re-download starts its
        // throttling from 0 again.
        downloadProgress = 0;
        updateManager.showProgress(0, 100);
    }

    @Override
    public void onDownloaded(String filePath) {
        updateManager.cancelNotification();
    }

    @Override
    public void onMd5Mismatch(ApkUpdateMsg msg) {
        ToastUtils.show(getString(R.string.update_tip_apk_damaged));
        updateManager.showErrorNotification();
        if (msg.isMust()) {
            // A forced update still has its update dialog open, with OK disabled by
            // ApkUpdateDialogListener, so the button is re-enabled there and relabelled for a
            // retry. An optional update gets a separate two-button dialog instead.
            Button ok =(Button) getDialog().findViewCached(R.id.update_dialog_btn_ok);
            if (ok != null) {
                ok.setText(getString(R.string.update_dialog_btn_redownload));
                ok.setEnabled(true);
            }
        } else {
            showTwoButtonDialog(getString(R.string.update_dialog_title_damaged),
                    getString(R.string.update_dialog_msg_damaged),
                    getString(R.string.update_dialog_btn_cancel),
                    getString(R.string.update_dialog_btn_redownload),
                    new ApkDamagedCancelListener(this),
                    new ApkDamagedDownloadListener(this, msg));
        }
    }

    private int downloadProgress = 0;

    @Override
    public void onProgress(int read, int total) {
        LogUtils.debug("下载进度>>" + read + "#" + total);
        // A report is shown when nothing has been shown yet, when read has grown by at least 10
        // since the last shown value, or when read equals total. For example, with total 100 and
        // reports 3, 8, 13, 14, 25 and 100, the values shown are 3, 13, 25 and 100.
        if ((downloadProgress == 0 || (read - downloadProgress) >= 10 || (read == total))) {
            downloadProgress = read;
            updateManager.showProgress(downloadProgress, total);
        }
    }

    @Override
    public void onFailed(ApkUpdateMsg msg) {
        updateManager.showErrorNotification();
        ToastUtils.show(getString(R.string.update_tip_download_failure));

        // Same split as in onMd5Mismatch: a forced update reuses the open dialog's OK button,
        // while an optional one gets a retry dialog with no message.
        if (msg.isMust()) {
            Button ok = (Button) getDialog().findViewCached(R.id.update_dialog_btn_ok);
            if (ok != null) {
                ok.setText(getString(R.string.update_dialog_btn_redownload));
                ok.setEnabled(true);
            }
        } else {
            showTwoButtonDialog(getString(R.string.update_dialog_title_download_failure), null,
                    getString(R.string.update_dialog_btn_cancel),
                    getString(R.string.update_dialog_btn_redownload),
                    new DownloadFailureCancelListener(this),
                    new DownloadFailureRetryListener(this, msg));
        }
    }

    @Override
    public void onDialogBackPressed(SkinDialog dialog) {
        // Backing out of the update dialog closes the whole activity, not just the dialog.
        updateManager.cancelNotification();
        dialog.dismiss();
        finish();
    }

}
