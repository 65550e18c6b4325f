/*
 * Provides the shared screen base: the loading dialogs, the one- and two-button and update
 * dialogs, a hidden empty/error overlay with a throttled retry button, Bugtags lifecycle hooks and
 * the logout flow. Every dialog helper resets the single shared DialogBuilder before configuring
 * it, so settings from an earlier dialog do not carry over. The overlay is built by addEmptyView,
 * filled from the values stored by setEmptyInfo, and refreshed on each layout pass while it is
 * visible. Subclasses must assign container before addEmptyView runs, and navigator and apiHelper
 * before logout.
 */
package com.sellarel.live.ui.activities;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.clicks.ViewClicks;
import com.sellarel.dialog.BackPressedListener;
import com.sellarel.dialog.ButtonClickListener;
import com.sellarel.dialog.DialogBuilder;
import com.sellarel.dialog.LoadingDialog;
import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.config.AppConfig;
import com.sellarel.live.navigation.Navigator;
import com.sellarel.live.network.APIHelper;
import com.sellarel.util.DensityUtils;
import com.sellarel.util.FileUtils;
import com.sellarel.util.StringUtils;
import com.bugtags.library.Bugtags;

import rx.functions.Action1;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Base for the app's screens. It holds the shared views, the dialog helpers, the empty/error
 * overlay and the logout flow. Subclasses assign container, titleView, navigator and apiHelper
 * before the helpers that use them run.
 */
public abstract class BaseActivity extends com.sellarel.base.BaseActivity {

    /**
     * Used by logout to open the user-status screen; it must be assigned before logout runs.
     */
    protected Navigator navigator;
    protected TextView titleView;
    protected ImageView iconView;
    /**
     * Parent that addEmptyView attaches the overlay to; if it is still null at that point, the
     * overlay is created but never attached.
     */
    protected ViewGroup container;
    protected View contentView;
    /**
     * Used by logout to send the server logout; subclasses also issue their requests through it.
     */
    protected APIHelper apiHelper;
    /**
     * One builder shared by every dialog helper, reset at the start of each so that no title,
     * listener or layout leaks between dialogs.
     */
    private DialogBuilder dialogBuilder = new DialogBuilder();

    /**
     * Overlay created by addEmptyView; it starts GONE, and subclasses toggle its visibility to
     * show or hide the empty/error state.
     */
    protected View emptyLayout;

    /**
     * Empty hook that subclasses may override.
     */
    protected void initData() {
    }

    /**
     * Inflates the overlay full-size (-1, -1 is MATCH_PARENT for both sides) and hidden, then adds
     * it to container when container is set.
     */
    protected void addEmptyView() {
        emptyLayout = View.inflate(this, R.layout.layout_empty_or_error, null);
        if (null != emptyLayout) {
            emptyLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            emptyLayout.setVisibility(View.GONE);
            // Runs on every layout pass but acts only while the overlay is visible, reading the
            // current tipText, clickText and clickCallback, so values set by setEmptyInfo appear
            // on the next layout after the overlay is shown.
            emptyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            if (emptyLayout.getVisibility() == View.VISIBLE) {
                                // An empty or null tip hides the tip view instead of showing blank
                                // text; the click label below follows the same rule.
                                if (StringUtils.isNotEmpty(tipText)) {
                                    emptyLayout.findViewById(R.id.tip).setVisibility(View.VISIBLE);
                                    ((TextView) emptyLayout.findViewById(R.id.tip)).setText(tipText);
                                } else {
                                    emptyLayout.findViewById(R.id.tip).setVisibility(View.GONE);
                                }
                                if (StringUtils.isNotEmpty(clickText)) {
                                    emptyLayout.findViewById(R.id.click).setVisibility(View.VISIBLE);
                                    ((TextView) emptyLayout.findViewById(R.id.click)).setText(clickText);
                                } else {
                                    emptyLayout.findViewById(R.id.click).setVisibility(View.GONE);
                                }
                                // With a callback stored, taps on the click view pass through
                                // throttleClicks, which lets at most one through every 2 seconds;
                                // each visible layout pass calls throttleClicks again.
                                if (clickCallback != null)
                                    ViewClicks.throttleClicks(emptyLayout.findViewById(R.id.click), 2L, TimeUnit.SECONDS, clickCallback);
                            }
                        }
                    });
        }
        if (container != null) container.addView(emptyLayout);
    }

    /**
     * Read by the overlay's layout listener; null or empty hides the matching text view.
     */
    String tipText, clickText;
    /**
     * Retry action for the overlay's click view; when it is null, no click handling is attached.
     */
    Action1 clickCallback;

    /**
     * Only stores the values; nothing updates until the overlay next goes through layout while
     * visible.
     */
    public void setEmptyInfo(String tip, String text, Action1 action) {
        tipText = tip;
        clickText = text;
        clickCallback = action;
    }

    @Override
    public void showLoading() {
        // Skipped once the activity is finishing; any current loading dialog is hidden first, so
        // only one is ever shown, and the new one cannot be dismissed with back.
        if (!isFinishing()) {
            hideLoading();
            loadingDialog = new LoadingDialog(this, R.drawable.icon_loading_white);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Like showLoading, but uses the big icon and a custom view that carries the given text.
     */
    public void showLoadingWithText(String text) {
        if (!isFinishing()) {
            hideLoading();
            View view = View.inflate(this, R.layout._dialog_loading, null);
            TextView textView = (TextView) view.findViewById(R.id.progress_loading_text);
            textView.setText(text);
            loadingDialog = new LoadingDialog(this, R.drawable.icon_loading_white_big, view);
            // The dp128 dimension is read and converted to pixels for this device's density, so
            // the dialog keeps a fixed size in dp.
            loadingDialog.setSize(DensityUtils.dpToPx(getBaseContext(), DensityUtils.getDimen(getBaseContext(), R.dimen.dp128)));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and takes this activity out of the application's tracker.
        BaseApplication.getTracker(this).remove(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event goes to Bugtags first, then through normal dispatch, whose result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Single-button dialog; the button has no listener set here.
     */
    public void showDialog(String title, String message, String button) {
        dialogBuilder.reset();
        dialogBuilder.setLayoutId(R.layout._dialog);
        dialogBuilder.setTitle(title)
                .setTitleColor(getResources().getColor(R.color.text_4C342C))
                .setMessage(message)
                .setOneText(button);
        showDialog(dialogBuilder);
    }

    /**
     * The right button is drawn bold on the yellow background, and the message uses its own gray
     * color.
     */
    public void showTwoButtonDialog(String title, String message, String left, String right, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        dialogBuilder.reset();
        dialogBuilder.setLayoutId(R.layout._dialog);
        dialogBuilder.setTitle(title).setTitleColor(getResources().getColor(R.color.text_4C342C))
                .setRightBackground(R.drawable.btn_dialog_yellow_bg)
                .setMessage(message).setMessageColor(getResources().getColor(R.color.text_A09A93))
                .setLeftText(left).setRightText(right)
                .setRightFontStyle(Typeface.BOLD)
                .setLeftListener(leftListener)
                .setRightListener(rightListener);
        showDialog(dialogBuilder);
    }

    /**
     * The message fills the title slot and the body stays null; the back button only dismisses,
     * while retry runs the caller's listener.
     */
    public void showRetryDialog(String message, String back, String retry, DialogInterface.OnClickListener retryListener) {
        DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        showTwoButtonDialog(message, null, back, retry, backListener, retryListener);
    }


    public void showNetDialog(DialogInterface.OnClickListener listener) {
        // The left OK button runs the caller's listener; the right back-to-class button dismisses
        // and finishes the activity unless it is already finishing.
        showTwoButtonDialog(getString(R.string.dialog_msg_net), null, getString(R.string.dialog_btn_ok), getString(R.string.dialog_btn_back_class), listener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * Back dismisses and finishes the screen; retry is handed to the caller's listener.
     */
    public void showLoadFailureDialog(DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (!isFinishing()) {
                    finish();
                }
            }
        };
        showTwoButtonDialog(getString(R.string.dialog_msg_load_failure),
                getString(R.string.dialog_msg_back_or_retry), getString(R.string.dialog_btn_back),
                getString(R.string.dialog_btn_retry), backListener, listener);
    }

    /**
     * Custom layout whose texts come from buttonMap; the three button ids are registered so that
     * taps reach listener, and back does not dismiss it.
     */
    public void showUpdateSuggestDialog(Map<Integer, String> buttonMap, ButtonClickListener listener) {
        dialogBuilder.reset();
        dialogBuilder.setLayoutId(R.layout.update_suggest_dialog);
        dialogBuilder.setCustomMode(true);
        dialogBuilder.setViewTexts(buttonMap);
        dialogBuilder.setDismissOnBack(false);
        dialogBuilder.addViewIds(R.id.update_dialog_btn_ok, R.id.update_dialog_btn_cancel, R.id.update_dialog_btn_noreminded);
        showDialog(dialogBuilder, listener);
    }

    /**
     * Only the OK button is registered, and back presses go to backPressedListener rather than the
     * default dismissal.
     */
    public void showUpdateMustDialog(Map<Integer, String> buttonMap, ButtonClickListener listener, BackPressedListener backPressedListener) {
        dialogBuilder.reset();
        dialogBuilder.setLayoutId(R.layout.update_must_dialog);
        dialogBuilder.setCustomMode(true);
        dialogBuilder.setViewTexts(buttonMap);
        dialogBuilder.setBackPressedListener(backPressedListener);
        dialogBuilder.addViewIds(new int[]{R.id.update_dialog_btn_ok});
        showDialog(dialogBuilder, listener);
    }

    /**
     * Same layout as showNetDialog, but both buttons go to the caller's listeners.
     */
    public void showNetErrorDialog(DialogInterface.OnClickListener listener, DialogInterface.OnClickListener backListener) {
        showTwoButtonDialog(getString(R.string.dialog_msg_net_error), null, getString(R.string.dialog_btn_ok), getString(R.string.dialog_btn_back_class), listener, backListener);
    }


    /**
     * With sessionExpired true the local UserSession is kept and only its logout is skipped. The
     * server logout, the user-status screen (given the sessionExpired flag) and finish() always
     * run.
     */
    public void logout(boolean sessionExpired) {
        if (!sessionExpired) {
            UserSession.getInstance().logout();
        }
        // Passes null for both arguments, so this screen gives the server logout no parameters and
        // no callback.
        apiHelper.logout(null, null);
        // Opens the user-status screen with MainActivity's intent attached, then finishes this
        // screen.
        navigator.openUserStatus(this, sessionExpired, MainActivity_.createIntent(BaseActivity.this).get());
        finish();
    }

    /**
     * Returns the absolute path of the PDF cache directory, or null when FileUtils cannot supply a
     * directory.
     */
    public String getCachePath() {
        File cacheDir = FileUtils.getCacheDirectory(this, AppConfig.pdfDir, true);
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        return null;
    }
}
