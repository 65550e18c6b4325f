/*
 * Base screen that holds at most one skin dialog and one loading dialog, reports page start and
 * end to EventDispatcher on resume and pause, and listens for network changes. Each show method
 * first dismisses the current dialog of its kind and then creates a new one. onCreate registers
 * the activity with NetworkMonitor, finish unregisters it, and onDestroy closes both dialogs.
 */
package com.sellarel.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.sellarel.DrawableIds;
import com.sellarel.dialog.ButtonClickListener;
import com.sellarel.dialog.DialogBuilder;
import com.sellarel.dialog.LoadingDialog;
import com.sellarel.dialog.SkinDialog;
import com.sellarel.event.EventDispatcher;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends FragmentActivity implements NetworkListener {

    public String simpleName;
    protected SkinDialog dialog;
    protected LoadingDialog loadingDialog;

    protected long startTime;

    public void showDialog(DialogBuilder builder) {
        showDialog(builder, null);
    }

    /**
     * Name reported to EventDispatcher for page start and end tracking; subclasses supply it.
     */
    protected abstract String getPageName();

    public void showDialog(DialogBuilder builder, ButtonClickListener listener) {
        // Skips showing on a finishing activity, where a window could no longer attach.
        if (isFinishing()) return;
        // Replaces any current dialog, so only one SkinDialog is ever referenced by this field.
        dismissDialog(false);
        createDialog(builder, listener);
        dialog.show();
    }

    private void createDialog(DialogBuilder builder, ButtonClickListener listener) {
        dialog = new SkinDialog(this, builder);
        dialog.setButtonListener(new ForwardingDialogCallback(this, listener));
    }

    public SkinDialog getDialog() {
        return dialog;
    }

    /**
     * Clears the field even when the dialog was not showing, so the next showDialog starts from
     * nothing.
     */
    public void dismissDialog(boolean animated) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss(animated);
            }
        }
        dialog = null;
    }

    /**
     * The loading dialog cannot be cancelled with back; only hideLoading or onDestroy closes it.
     */
    public void showLoading() {
        if (isFinishing()) return;

        hideLoading();
        loadingDialog = new LoadingDialog(this, DrawableIds.icon_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        loadingDialog = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        simpleName = getClass().getSimpleName();
        // Elapsed realtime is used because it keeps counting during deep sleep and is not changed
        // when the wall clock is set.
        startTime = SystemClock.elapsedRealtime();
        NetworkMonitor.getInstance().addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventDispatcher.INSTANCE.onEvent(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventDispatcher.INSTANCE.onEventEnd(this, getPageName());
        // Emits an empty string, runs the identity map on an io thread and delivers the result to
        // a no-op action on the main thread.
        Observable.just("").map(new IdentityMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyStringAction(this));
    }

    public void trackEvent(String eventName, Map<String, String> arg, int value) {
        EventDispatcher.INSTANCE.onEventWithArgs(this, eventName, arg, value);
    }

    @Override
    public void finish() {
        // Unregistering here, before super.finish, stops network callbacks to an activity that is
        // closing.
        NetworkMonitor.getInstance().removeListener(this);
        super.finish();

    }

    @Override
    protected void onDestroy() {
        hideLoading();
        dismissDialog(false);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With exactly one back-stack entry the activity finishes instead of popping, so the
        // screen is never left with its last fragment removed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to onBackPressed, so the rule above also
        // applies to the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkChanged(int type) {
        // Network changes seen by any activity update the shared value in App.
        App.setNetworkType(type);
    }
}
