package com.sellarel.live.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.sellarel.clicks.ViewClicks;
import com.sellarel.dialog.BackPressedListener;
import com.sellarel.dialog.SkinDialog;
import com.sellarel.util.FileUtils;
import com.sellarel.util.SpanUtils;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;
import com.sellarel.live.R;
import com.sellarel.live.classroom.DownloadListener;
import com.sellarel.live.classroom.UpdateListener;
import com.sellarel.live.classroom.UpdateManager;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.widgets.CircleTransformation;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Settings page with about, update, cache clearing, logout and a phone number. All item clicks
 * come to call(View) and are told apart by view id.
 */
public class MineFragment extends BaseTitleFragment implements Action1<View>, BackPressedListener, DownloadListener, UpdateListener {
    protected ScrollView scrollView;
    protected View headerView;
    protected ImageView avatarView;
    protected TextView nameView;
    protected View aboutItem;
    protected View updateItem;
    protected View clearItem;
    protected View logoutItem;
    protected TextView phoneView;
    protected TextView qqView;
    protected TextView workTimeView;
    protected Drawable aboutIcon;
    protected Drawable updateIcon;
    protected Drawable clearIcon;
    protected Drawable logoutIcon;

    /**
     * Update singleton; it is set first in initViews because binding the update item and building
     * cachePaths both read it, and the dialog listener classes use it as well.
     */
    UpdateManager appUpdater;
    /**
     * Value text of the update item, reset to empty by every callback that ends an update attempt.
     */
    TextView updateValueView;
    private Subscription cacheClearSubscription;
    private Subscription cacheSizeSubscription;
    /**
     * Paths built by calculateCacheSize and walked again by clearCache, so clearing covers exactly
     * what was measured; the glidecache marker stands for Glide's photo cache, not for a file
     * path.
     */
    private String[] cachePaths;
    /**
     * Size per path. Only the sum is shown, formatted by formatCacheSize with an MB suffix, and a
     * cleared path is removed rather than set to zero.
     */
    Map<String, Double> cacheSizes = new HashMap<>();
    /**
     * Last progress value pushed to the notification; onProgress uses it to skip small steps.
     */
    private int lastProgress = 0;
    /**
     * True from an offered update until no update, an error, a failure, a checksum mismatch, a
     * finished download or a back press resets it; while it is set, startUpdate only shows a
     * toast.
     */
    boolean isUpdating = false;


    /**
     * Order matters: appUpdater must be set before the update item is bound and before
     * calculateCacheSize asks for the download directory, and host must already be non-null for
     * the image cache path.
     */
    protected void initViews() {
        appUpdater = UpdateManager.getInstance();
        refreshUserInfo();
        bindMenuItem(aboutItem, aboutIcon, getString(R.string.mine_about), null, this);
        bindMenuItem(updateItem, updateIcon, getString(R.string.mine_update),
                appUpdater.getLatestUpdate() != null ? getString(R.string.tip_update_apk) : null, this);
        bindMenuItem(clearItem, clearIcon, getString(R.string.mine_clear), null, this);
        bindMenuItem(logoutItem, logoutIcon, getString(R.string.mine_logout), null, this);
        setupPhoneItem();
        calculateCacheSize();
        updateValueView = (TextView) updateItem.findViewById(R.id.mine_item_value);
        isUpdating = false;
    }

    /**
     * With a logged-in session, the avatar is loaded cropped to a circle, with the default avatar
     * as placeholder and on error. Without a session the user is logged out, if the activity is
     * still alive.
     */
    private void refreshUserInfo() {
        if (UserSession.getInstance().isLogin()) {
            Glide.with(this).load(UserSession.getInstance().getAvatar()).bitmapTransform(new Transformation[]{new CircleTransformation(getContext())}).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).crossFade().into(avatarView);
            nameView.setText(UserSession.getInstance().getDisplayName());
        } else if (activity != null && !activity.isFinishing()) {
            activity.logout(false);
        }
    }

    /**
     * Each item layout must contain mine_item_icon, mine_item_label and mine_item_value. Clicks go
     * through ViewClicks.throttleClicks with a two-second window, and a null value leaves the
     * value text empty.
     */
    private void bindMenuItem(View item, Drawable icon, String label, String value, Action1 onClick) {
        ViewClicks.throttleClicks(item, 2L, TimeUnit.SECONDS, onClick);
        ImageView iconView = (ImageView) item.findViewById(R.id.mine_item_icon);
        iconView.setImageDrawable(icon);
        TextView labelView = (TextView) item.findViewById(R.id.mine_item_label);
        labelView.setText(label);
        TextView valueView = (TextView) item.findViewById(R.id.mine_item_value);
        valueView.setText(value);
    }

    private void setupPhoneItem() {
        String content = getString(R.string.mine_item_phone);
        // Colour starts at index 5: the first five characters of mine_item_phone are a label.
        // call(View) cuts the number at the same index, so both depend on that string's prefix
        // length.
        SpanUtils.setColorSpan(phoneView, content, 5, content.length(), getResources().getColor(R.color.text_FFC74A));
        ViewClicks.throttleClicks(phoneView, 2L, TimeUnit.SECONDS, this);
    }

    /**
     * Rebuilds cachePaths from scratch. The glidecache marker is always added, the app cache,
     * files and external cache dirs when usable, the apk and pdf dirs under external storage only
     * when it is mounted, then the host's image cache and the updater's download dir when
     * non-empty.
     */
    private void calculateCacheSize() {
        List<String> paths = new ArrayList<>();
        paths.add("glidecache");
        if (FileUtils.isUsableDirectory(getContext().getCacheDir())) {
            paths.add(getContext().getCacheDir().getAbsolutePath());
        }
        if (FileUtils.isUsableDirectory(getContext().getFilesDir())) {
            paths.add(getContext().getFilesDir().getAbsolutePath());
        }
        if (FileUtils.isUsableDirectory(getContext().getExternalCacheDir())) {
            paths.add(getContext().getExternalCacheDir().getAbsolutePath());
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (FileUtils.isUsableDirectory(Environment.getExternalStorageDirectory())) {
                paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.apkDir);
                paths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.pdfDir);
            }
        }
        String imgPath = host.getCachePath();
        if (StringUtils.isNotEmpty(imgPath)) {
            paths.add(imgPath);
        }
        String apkPath = appUpdater.getDownloadDir();
        if (StringUtils.isNotEmpty(apkPath)) {
            paths.add(apkPath);
        }
        cachePaths = new String[paths.size()];
        paths.toArray(cachePaths);
        // The clear item stays unclickable until CacheSizeSubscriber re-enables it on completion
        // or error.
        clearItem.setClickable(false);
        if (cachePaths != null && cachePaths.length > 0) {
            // Each path goes through CacheSizeMapper, and CacheSizeSubscriber writes the final
            // total.
            cacheSizeSubscription = Observable.from(cachePaths)
                    .map(new CacheSizeMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CacheSizeSubscriber(this));
        }
    }

    /**
     * Unsubscribing both flows stops their subscribers from touching clearItem or the dialog after
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        if(cacheSizeSubscription != null){
            cacheSizeSubscription.unsubscribe();
        }
        if(cacheClearSubscription != null){
            cacheClearSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected void handleResponse(int reqCode, BaseResponse response) {

    }

    @Override
    public void call(View v) {
        if (activity != null && !activity.isFinishing()) {
            if (v.getId() == R.id.layout_mine_about) {
                activity.openAbout();
            } else if (v.getId() == R.id.layout_mine_update) {
                startUpdate();
            } else if (v.getId() == R.id.layout_mine_clear) {
                // An empty value means formatCacheSize returned null (a total of 0.09 or less), so
                // there is nothing worth clearing and only a toast appears.
                String str = ((TextView) clearItem.findViewById(R.id.mine_item_value)).getText().toString();
                if (StringUtils.isNotEmpty(str)) {
                    host.showTwoButtonDialog(getString(R.string.dialog_title_clearcache), null, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_clear), null, new ClearCacheConfirmListener(this, v));
                } else {
                    ToastUtils.show(R.string.tip_clear_null);
                }
            } else if (v.getId() == R.id.layout_mine_logout) {
                host.showTwoButtonDialog(getString(R.string.dialog_title_logout), null, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_ok), null, new LogoutConfirmListener(this));
            } else if (v.getId() == R.id.mine_phone) {//dialog_btn_call
                // The remaining number becomes the dialog title and is handed to
                // PhoneDialListener; phone text shorter than five characters would throw here.
                String phone = phoneView.getText().toString().substring(5, phoneView.getText().toString().length());
                host.showTwoButtonDialog(phone, null, getString(R.string.dialog_btn_cancel), getString(R.string.dialog_btn_call), null, new PhoneDialListener(this, phone));
            }
        }
    }

    /**
     * While isUpdating is set only a toast appears; otherwise a loading dialog is shown, and the
     * UpdateListener callbacks below hide it again.
     */
    protected void startUpdate() {
        if (isUpdating) {
            ToastUtils.show(getString(R.string.update_tip_downloading));
        } else {
            activity.showLoadingWithText(getString(R.string.dialog_msg_updating));
            appUpdater.checkUpdate(getContext(), this);
        }
    }

    /**
     * Starts a clearing pass over the same cachePaths that were measured; the loading dialog
     * appears before the paths are checked.
     */
    void clearCache(View v) {
        activity.showLoadingWithText(getString(R.string.dialog_msg_clearing));
        if (cachePaths != null && cachePaths.length > 0) {
            // The clicked item stays disabled while clearing; ClearCacheSubscriber receives it.
            v.setClickable(false);
            if (cachePaths != null && cachePaths.length > 0) {
                cacheClearSubscription = Observable.from(cachePaths)
                        .map(new ClearCacheMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ClearCacheSubscriber(this, v));
            }
        }
    }

    /**
     * Resolves the glidecache marker to Glide's photo cache dir and any other string to a File; a
     * null dir counts as zero. The size is stored under its path and the total of all stored paths
     * is returned, so the value after the last path is the full figure. Example: a files dir of
     * 5.0 with an instant-run subtree of 4.2 stores 0.8.
     */
    String computeCacheSize(String path) {
        File file;
        if (StringUtils.isEqual("glidecache", path)) {
            file = Glide.getPhotoCacheDir(getContext());
        } else {
            file = new File(path);
        }
        double size = 0;
        if (file != null) {
            size = FileUtils.calculateSize(file, 3);
        }
        // instant-run files inside the files dir are not counted as cache
        if (StringUtils.isEqual(getContext().getFilesDir().getAbsolutePath(), path)) {
            File runFile = new File(path + File.separator + "instant-run");
            size -= FileUtils.calculateSize(runFile, 3);
        }
        cacheSizes.put(path, size);
        return formatCacheSize(cacheSizes);
    }

    /**
     * Glide's disk cache is cleared through Glide itself, which must run off the main thread;
     * other paths are emptied with FileUtils. Removing the entry makes the returned total shrink,
     * down to null once the remaining sizes sum to 0.09 or less.
     */
    final String clearCachePath(String path) {
        if (StringUtils.isEqual("glidecache", path)) {
            Glide.get(getContext()).clearDiskCache();
        } else {
            FileUtils.clearDirectory(new File(path));
        }
        cacheSizes.remove(path);
        return formatCacheSize(cacheSizes);
    }

    /**
     * Sums every stored size. A total of 0.09 or less gives null; larger totals get one decimal
     * and an MB suffix, e.g. 12.34 gives 12.3MB and 0.05 gives null.
     */
    String formatCacheSize(Map<String, Double> cacheSizes) {
        double size = 0;
        for (double val :cacheSizes.values())size += val;
        if (size > 0.09) {
            DecimalFormat df = new DecimalFormat("0.0MB");
            return String.valueOf(df.format(size));
        }
        return null;
    }

    /**
     * Ends the update attempt: hides the loading dialog, shows the network error toast and clears
     * the update state.
     */
    @Override
    public void onError(String msg) {
        try {
            activity.hideLoading();
            ToastUtils.show(getString(R.string.tip_net_disconnet));
            isUpdating = false;
            updateValueView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoUpdate() {
        try {
            activity.hideLoading();
            isUpdating = false;
            ToastUtils.show(getString(R.string.update_tip_apk_no_update));
            updateValueView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From here isUpdating stays true until a download outcome or a back press. The fragment also
     * acts as back-press listener for the update dialog.
     */
    @Override
    public void onUpdateAvailable(ApkUpdateMsg msg) {
        try {
            activity.hideLoading();
            isUpdating = true;
            appUpdater.showUpdateDialog(host, msg, new UpdateDialogListener(this, msg), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadStart() {
        lastProgress = 0;
        appUpdater.showProgress(0, 100);
    }

    @Override
    public void onDownloaded(String filePath) {
        appUpdater.cancelNotification();
        updateValueView.setText("");
        isUpdating = false;
    }

    /**
     * A downloaded APK whose checksum does not match is reported, and a redownload is offered
     * through UpdateConfirmListener.
     */
    @Override
    public void onMd5Mismatch(ApkUpdateMsg msg) {
        try {
            ToastUtils.show(getString(R.string.update_tip_apk_damaged));
            appUpdater.showErrorNotification();
            host.showTwoButtonDialog(getString(R.string.update_dialog_title_damaged), getString(R.string.update_dialog_msg_damaged), getString(R.string.update_dialog_btn_cancel), getString(R.string.update_dialog_btn_redownload), null, new UpdateConfirmListener(this, msg));
            isUpdating = false;
            updateValueView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        // Redraws on the first call, on a gain of at least 10, or at the end. Example with total
        // 100: 3 is shown (lastProgress was 0), 8 is skipped, 13 is shown and 100 is shown.
        if (lastProgress == 0 || progress - lastProgress >= 10 || progress == total) {
            lastProgress = progress;
            appUpdater.showProgress(lastProgress, total);
        }
    }

    @Override
    public void onFailed(ApkUpdateMsg msg) {
        try {
            appUpdater.showErrorNotification();
            ToastUtils.show(getString(R.string.update_tip_download_failure));
            // For a mandatory update the open update dialog stays, and its OK button becomes a
            // redownload button; otherwise a separate dialog offers cancel or retry.
            if (msg.isMust()) {
                Button btn = (Button) host.getDialog().findViewCached(R.id.update_dialog_btn_ok);
                if (btn != null) {
                    btn.setText(getString(R.string.update_dialog_btn_redownload));
                    btn.setEnabled(true);
                }
            } else {
                host.showTwoButtonDialog(getString(R.string.update_dialog_title_download_failure), null, getString(R.string.update_dialog_btn_cancel), getString(R.string.update_dialog_btn_redownload), new UpdateCancelListener(this), new UpdateRetryListener(this, msg));
            }
            isUpdating = false;
            updateValueView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogBackPressed(SkinDialog dialog) {
        try {
            appUpdater.cancelNotification();
            dialog.dismiss();
            // Backing out of the update dialog finishes the whole activity, not just the dialog.
            getActivity().finish();
            isUpdating = false;
            updateValueView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        return "app.bekt.main.mine";
    }
}
