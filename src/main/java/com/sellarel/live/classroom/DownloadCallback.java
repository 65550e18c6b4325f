/*
 * Turns DownloadManager events for one APK download into DownloadListener calls. It uses the
 * owning UpdateManager to find the APK file and to check its MD5 and start the install.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.services.TaskCallback;
import com.sellarel.util.ToastUtils;

import java.io.File;

class DownloadCallback implements TaskCallback {
    /**
     * Supplies getApkPath and verifyAndInstall; no other UpdateManager state is touched.
     */
    final UpdateManager owner;
    final DownloadListener listener;
    final ApkUpdateMsg updateMsg;
    /**
     * The package's expected MD5, passed to UpdateManager.verifyAndInstall when a saved file is
     * found.
     */
    final String md5;

    DownloadCallback(UpdateManager owner, DownloadListener listener, ApkUpdateMsg updateMsg, String md5) {
        this.owner = owner;

        this.listener = listener;

        this.updateMsg = updateMsg;
        this.md5 = md5;
    }

    @Override
    public void onProgress(int currentProgress, int totalProgress) {
        // Progress values reach the listener unchanged.
        listener.onProgress(currentProgress, totalProgress);
    }

    @Override
    public void onComplete() {
        listener.onFailed(updateMsg);
        File file = new File(owner.getApkPath(updateMsg));
        if (file.exists()) {
            file.delete();
        }

    }

    @Override
    public void onError(String savePath) {
        File file = new File(savePath);
        if (file.exists()) {
            ToastUtils.show(BaseApplication.getContext().getString(
                    R.string.update_tip_download_succeed));
            listener.onDownloaded(savePath);
            if (!owner.verifyAndInstall(file, md5)) {
                listener.onMd5Mismatch(updateMsg);
                file.delete();
            }
        } else {
            listener.onFailed(updateMsg);
        }
    }
}
