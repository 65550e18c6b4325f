/*
 * Runs the in-app update flow as a process-wide singleton. checkUpdate asks the server, and
 * UpdateCheckCallback stores any update in latestUpdate. shouldShowUpdate and saveReminder limit
 * how often the prompt appears, using keys in the DefaultConfig SecurePrefs, and showUpdateDialog
 * shows the prompt. downloadApk reuses or downloads the APK named by its MD5, and verifyAndInstall
 * checks the hash before it launches the installer. The progress and error notifications share id
 * 1, so each replaces the other and cancelNotification clears whichever is showing.
 */
package com.sellarel.live.classroom;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.sellarel.dialog.BackPressedListener;
import com.sellarel.dialog.ButtonClickListener;
import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.models.DownloadTask;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.ui.activities.BaseActivity;
import com.sellarel.prefs.SecurePrefs;
import com.sellarel.util.DeviceIds;
import com.sellarel.util.FileUtils;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UpdateManager {

    /**
     * Created lazily by getInstance; the private constructor leaves the notification and prefs
     * fields null until they are first used.
     */
    private static UpdateManager instance = null;
    /**
     * Used when a caller passes a null listener, so the callbacks never need null checks.
     */
    private UpdateListener updateListener = new NoOpUpdateListener(this);
    private DownloadListener downloadListener = new NoOpDownloadListener(this);
    private NotificationManager notificationManager;
    private NotificationCompat.Builder errorBuilder;
    private NotificationCompat.Builder progressBuilder;
    /**
     * Opened lazily by shouldShowUpdate or saveReminder; both use the same three update_ keys.
     */
    private SecurePrefs config;
    /**
     * Set only by UpdateCheckCallback when the server reports a non-zero update type; null until
     * then.
     */
    ApkUpdateMsg latestUpdate;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two racing callers from each
            // creating an instance.
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public ApkUpdateMsg getLatestUpdate() {
        return latestUpdate;
    }

    private void initNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) BaseApplication.getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    public void showErrorNotification() {
        // The manager and the builder are created once and reused, so later calls only post the
        // same notification again.
        initNotificationManager();

        if (errorBuilder == null) {
            errorBuilder = new NotificationCompat.Builder(
                    BaseApplication.getContext());
            errorBuilder.setContentTitle(BaseApplication.getContext().getString(
                    R.string.notify_title));
            errorBuilder.setContentText(BaseApplication.getContext().getString(
                    R.string.notify_msg_download_error));
            errorBuilder.setAutoCancel(true);
            errorBuilder.setOngoing(false);
            errorBuilder.setSmallIcon(R.mipmap.ic_launcher);

            Intent errorIntent = new Intent();
            // The content intent is a broadcast of an empty Intent; auto-cancel removes the
            // notification when it is tapped.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    BaseApplication.getContext(), 0x111,
                    errorIntent, 0);
            errorBuilder.setContentIntent(pendingIntent);
        }

        notificationManager.notify(1, errorBuilder.build());
    }

    public void showProgress(int currentProgress, int totalProgress) {
        initNotificationManager();

        if (progressBuilder == null) {
            progressBuilder = new NotificationCompat.Builder(
                    BaseApplication.getContext());
            progressBuilder.setContentTitle(BaseApplication.getContext().getString(
                    R.string.notify_title));
            // Ongoing and not auto-cancelled, so it stays until cancelNotification runs or the
            // error notification replaces it.
            progressBuilder.setAutoCancel(false);
            progressBuilder.setOngoing(true);
            progressBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // On API 14 and later a determinate bar shows currentProgress out of totalProgress, for
        // example 30 of 100; older versions put currentProgress into the message text instead.
        if (Build.VERSION.SDK_INT >= 14) {
            progressBuilder.setProgress(totalProgress, currentProgress, false);
            progressBuilder.setContentText(BaseApplication.getContext().getString(
                    R.string.notify_msg_download));
        } else {
            progressBuilder.setContentText(BaseApplication.getContext().getString(
                    R.string.notify_msg_download_progress, currentProgress + ""));
        }
        notificationManager.notify(1, progressBuilder.build());
    }

    public void checkUpdate(Context context, UpdateListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("apptype", "2");
        try {
            params.put("version", BaseApplication.getContext().getPackageManager()
                    .getPackageInfo(BaseApplication.getContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, version is left out of the request and the check still
            // goes ahead.
            e.printStackTrace();
        }
        params.put("deviceId", DeviceIds.getDeviceId(
                BaseApplication.getContext()));

        // A null listener falls back to the no-op default, which throws the results away.
        listener = listener == null ? this.updateListener : listener;

        APIHelper_.getInstance_(context).checkUpdate(params,
                new UpdateCheckCallback(this, listener));
    }

    public boolean verifyAndInstall(File file, String md5) {
        boolean result = false;
        String checkMd5 = null;
        try {
            // An IOException leaves checkMd5 null, which fails the check below and skips the
            // install.
            checkMd5 = PasswordEncoder.md5(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Installs only when the computed hash is non-empty and StringUtils.equal says it matches
        // the expected MD5; the return value tells the caller whether the installer was started.
        if (StringUtils.isNotEmpty(checkMd5)
                && StringUtils.equal(checkMd5, md5)) {
            result = true;
            Intent install = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the installer is started from the application context,
            // not from an activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            BaseApplication.getContext().startActivity(install);
        }
        return result;
    }

    public boolean downloadApk(ApkUpdateMsg updateMsg, DownloadListener listener) {

        // updateMsg must not be null; a null listener is replaced by the no-op default.
        listener = listener == null ? this.downloadListener : listener;

        File file = new File(getApkPath(updateMsg));

        String md5 = updateMsg.getPackageMd5();
        // A file already saved under the MD5 name is reused without downloading it again. On a
        // hash mismatch the file is deleted, so the next call downloads it afresh.
        if (file.exists()) {
            listener.onDownloaded(file.getAbsolutePath());
            if (!verifyAndInstall(file, md5)) {
                file.delete();
                listener.onMd5Mismatch(updateMsg);
            }
        } else {
            ToastUtils.show(BaseApplication.getContext().getString(
                    R.string.update_tip_downloading));
            // onDownloadStart fires before the URL check, so a listener may see onDownloadStart
            // followed directly by onFailed.
            listener.onDownloadStart();
            String downloadUrl = updateMsg.getPackageUrl();
            // The URL must be non-empty and end in .apk; otherwise the user sees a toast, the
            // listener gets onFailed and the method returns false.
            if (StringUtils.isEmpty(downloadUrl)
                    || !downloadUrl.endsWith(".apk")) {
                ToastUtils.show("下载地址有误!!!");
                listener.onFailed(updateMsg);
                return false;
            }
            String savePath = getDownloadDir();
            // Saving as the MD5 plus .apk in the download directory puts the file at the path
            // getApkPath builds, which the cached-file branch checks next time; the MD5 also
            // serves as the task id.
            String filename = updateMsg.getPackageMd5() + ".apk";

            DownloadTask task = new DownloadTask();
            task.setFileName(filename);
            task.setUrl(downloadUrl);
            task.setSavePath(savePath);
            task.setId(updateMsg.getPackageMd5());
            DownloadManager.getInstance().download(task,
                    new DownloadCallback(this, listener, updateMsg, md5));
        }
        // True means the request was handled, either by checking the cached file or by scheduling
        // the download; it does not mean the install succeeded.
        return true;
    }

    public boolean shouldShowUpdate(ApkUpdateMsg msg) {
        // Mandatory updates are always shown, whatever reminder is saved.
        if (msg.isMust()) {
            return true;
        }

        if (config == null) {
            config = SecurePrefs.getInstance(BaseApplication.getContext(),
                    "DefaultConfig");
        }

        String lastVerson = config.getString("update_version", "");
        long reminderTime = config.getLong("update_time", 0L);
        boolean is_not_reminded = config.getBoolean("update_is_not_reminded",
                false);

        // No saved version, a zero timestamp, or a different version from the one last saved means
        // the prompt is shown.
        if (StringUtils.isEmpty(lastVerson) || reminderTime == 0
                || !StringUtils.equal(lastVerson, msg.getVersionId())) {
            return true;
        }

        // At this point the saved version matches, so the prompt returns only after 24 hours
        // (86,400,000 ms) have passed since update_time and only if the user has not opted out.
        // For example, a reminder saved 10 hours ago gives false, and one saved 25 hours ago gives
        // true while update_is_not_reminded is false. With that flag true the result stays false
        // until a new version id arrives.
        if (StringUtils.equal(lastVerson, msg.getVersionId())
                && System.currentTimeMillis() - reminderTime >= 1000 * 60 * 60
                * 24 && !is_not_reminded) {
            return true;
        }

        return false;
    }

    /**
     * A null or empty argument leaves its key unchanged; the values that are set are then
     * committed together.
     */
    public void saveReminder(String version, Long ts, Boolean is_not_reminded) {
        if (config == null) {
            config = SecurePrefs.getInstance(BaseApplication.getContext(),
                    "DefaultConfig");
        }
        if (StringUtils.isNotEmpty(version)) {
            config.putString("update_version", version);
        }

        if (ts != null) {
            config.putLong("update_time", ts.longValue());
        }

        if (is_not_reminded != null) {
            config.putBoolean("update_is_not_reminded", is_not_reminded.booleanValue());
        }

        config.commit();
    }

    public void showUpdateDialog(BaseActivity mActivity,
                                 ApkUpdateMsg updateMsg,
                                 ButtonClickListener positiveListener,
                                 BackPressedListener backPressedListener) {
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(R.id.update_dialog_title, updateMsg.getTitle());
        map.put(R.id.update_dialog_tv_packageSize, mActivity.getString(
                R.string.apk_package_size, updateMsg.getPackageSize()));
        map.put(R.id.update_dialog_message, updateMsg.getUpgradeInfo());

        // Type 1 shows the mandatory dialog, which also takes the back-press listener; any other
        // type shows the suggestion dialog without it.
        if (updateMsg.getType() == 1) {
            mActivity.showUpdateMustDialog(map, positiveListener,
                    backPressedListener);
        } else {
            mActivity.showUpdateSuggestDialog(map, positiveListener);
        }
    }

    /**
     * Builds the download directory, a separator, the MD5 and .apk, the same place downloadApk
     * saves to.
     */
    final String getApkPath(ApkUpdateMsg updateMsg) {
        StringBuilder path = new StringBuilder();
        path.append(getDownloadDir()).append(File.separator)
                .append(updateMsg.getPackageMd5())
                .append(".apk");
        return path.toString();
    }

    /**
     * 获取下载安装包存放目录
     */
    public String getDownloadDir() {
        //存放Apk安装文件目录
        File dir = FileUtils.getCacheDirectory(
                BaseApplication.getContext(), AppConfig.apkDir, true);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public void cancelNotification() {
        // Does nothing until a notification has been shown, because the manager is created lazily.
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

}
