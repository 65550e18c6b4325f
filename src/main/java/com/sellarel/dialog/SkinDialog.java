/*
 * Shows an alert-style dialog, configured by a DialogBuilder, whose content slides and fades in
 * and out under two rebound springs. onCreate inflates the layout and either wires the builder's
 * custom view ids and texts or binds the standard title, message and three buttons. It then builds
 * the springs and makes the window fill the screen. show() opens the window and starts the entry
 * animation, while dismiss() only starts the exit animation; the window closes when
 * setAlphaProgress, driven by the alpha spring's listener, nears zero and calls dismiss(false).
 * Clicks go to the ButtonClickListener and the builder's listeners.
 */
package com.sellarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sellarel.ViewIds;
import com.sellarel.LayoutIds;
import com.sellarel.util.ScreenUtils;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.nineoldandroids.view.ViewHelper;

import java.util.Map;

public class SkinDialog extends Dialog implements View.OnClickListener {

    public static final int defaultLayout= LayoutIds._dialog;
    private DialogBuilder builder;
    private Context context;

    private TextView titleView, messageView;
    private Button leftButton, rightButton, oneButton;

    /**
     * Direction of the current animation, read on every spring update; it starts true and is set
     * by setShowingAnimated before the springs move.
     */
    private boolean showing = true;

    private SpringSystem springSystem;
    private Spring slideSpring, alphaSpring;
    /**
     * Content top and bottom in pixels when centered in the available height, computed once in
     * initSprings.
     */
    private int topPosition, bottomPosition;
    /**
     * Views found by findViewCached, keyed by id.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private View contentView;
    private ButtonClickListener buttonListener;

    public SkinDialog(Context context,DialogBuilder builder) {
        super(context);
        this.context = context;
        this.builder = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        int customId = builder.getLayoutId();
        contentView = LayoutInflater.from(context).inflate(customId == 0 ? defaultLayout : customId, null);
        setContentView(contentView);
        // Every layout, custom ones included, needs a ViewIds.dialog_root view. Because the window
        // fills the screen, taps on the root arrive here, and in builder mode onClick ignores
        // them.
        findViewById(ViewIds.dialog_root).setOnClickListener(SkinDialog.this);
        if (builder.isCustomMode() && builder.getViewIds().size() > 0) {
            for (Integer viewId : builder.getViewIds()) {
                // Each listed id must be in the layout; otherwise findViewById returns null and
                // this call throws.
                findViewById(viewId).setOnClickListener(SkinDialog.this);
            }
            // Texts are applied only in this branch, so setViewTexts has no effect without custom
            // ids. An id whose view is not a TextView fails the cast when findViewCached's result
            // is assigned.
            if (builder.getViewTexts().size() > 0) {
                viewCache.clear();
                for (Map.Entry<Integer, String> entry : builder.getViewTexts().entrySet()) {
                    TextView textView = findViewCached(entry.getKey());
                    if (textView != null) {
                        textView.setText(entry.getValue());
                    }
                }
            }
        } else {
            // bindViews must run first, since applyBuilderValues uses the bound views without null
            // checks.
            bindViews();
            applyBuilderValues();
        }
        // Runs after the texts and visibility are set, so the measured height matches what will be
        // shown.
        initSprings();
        updateWindowLayout();
    }

    /**
     * Returns the cached view, or looks it up and caches it; a missing id caches null, so its
     * lookup repeats each time. The cast is unchecked, so a wrong T shows up as ClassCastException
     * where the result is assigned.
     */
    public <T extends View> T findViewCached(int viewId) {
        View view = null;
        if (viewCache != null) {
            view = viewCache.get(viewId);
            if (view == null) {
                view = this.findViewById(viewId);
                viewCache.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * These ids belong to the default layout; a custom layoutId in builder mode must provide all
     * five views with these types.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(ViewIds.skin_dialog_title);
        messageView = (TextView) findViewById(ViewIds.skin_dialog_message);
        rightButton = (Button) findViewById(ViewIds.skin_dialog_right_btn);
        leftButton = (Button) findViewById(ViewIds.skin_dialog_left_btn);
        oneButton = (Button) findViewById(ViewIds.skin_dialog_one_btn);
    }

    private void applyBuilderValues() {
        // Applied only in builder mode, because custom mode never calls this method.
        setCancelable(builder.isCancelable());
        // Set title
        if (TextUtils.isEmpty(builder.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(builder.getTitle());
            if (builder.getTitleColor() != 0) {
                titleView.setTextColor(builder.getTitleColor());
            }
        }

        // Set message
        if (TextUtils.isEmpty(builder.getMessage())) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.getMessage());

            if (builder.getMessageColor() != 0) {
                messageView.setTextColor(builder.getMessageColor());
            }
            if (builder.getMessageGravity() != 0) {
                messageView.setGravity(builder.getMessageGravity());
            }
        }

        // Set right button
        if (TextUtils.isEmpty(builder.getRightText())) {
            // An empty or null text hides a view, and a zero color, gravity or background keeps
            // the layout's value.
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setOnClickListener(SkinDialog.this);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(builder.getRightText());
            if (builder.getRightTextColor() != 0) {
                rightButton.setTextColor(builder.getRightTextColor());
            }
            if (builder.getRightBackground() != 0) {
                rightButton.setBackgroundResource(builder.getRightBackground());
            }
            // Keeps the button's current typeface family and applies the builder's style.
            rightButton.setTypeface(rightButton.getTypeface(), builder.getRightFontStyle());
        }

        // Set left button
        if (TextUtils.isEmpty(builder.getLeftText())) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setOnClickListener(SkinDialog.this);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(builder.getLeftText());
            if (builder.getLeftTextColor() != 0) {
                leftButton.setTextColor(builder.getLeftTextColor());
            }
            if (builder.getLeftBackground() != 0) {
                leftButton.setBackgroundResource(builder.getLeftBackground());
            }
            leftButton.setTypeface(leftButton.getTypeface(), builder.getLeftFontStyle());
        }

        // Set one button
        if (TextUtils.isEmpty(builder.getOneText())) {
            oneButton.setVisibility(View.GONE);
        } else {
            // The single button replaces the pair; this block runs last, so its hiding of left and
            // right wins over the settings above.
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            oneButton.setVisibility(View.VISIBLE);

            oneButton.setOnClickListener(SkinDialog.this);
            oneButton.setText(builder.getOneText());
            if (builder.getOneTextColor() != 0) {
                oneButton.setTextColor(builder.getOneTextColor());
            }
            if (builder.getOneBackground() != 0) {
                oneButton.setBackgroundResource(builder.getOneBackground());
            }
            oneButton.setTypeface(oneButton.getTypeface(), builder.getOneFontStyle());
        }
    }

    private void updateWindowLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        // In landscape, the width is capped at the screen height as reported by ScreenUtils.
        // Otherwise MATCH_PARENT fills the width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = (ScreenUtils.getScreenHeight(getContext())); // Set the width
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // The window covers the screen, and the content moves inside it by
        // translation.
        params.height = WindowManager.LayoutParams.MATCH_PARENT; // Set the height
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Custom mode forwards every registered click, the root included, and never dismisses on
        // its own. With an empty id list the dialog is in builder mode, as in onCreate.
        if (builder.isCustomMode() && builder.getViewIds().size() > 0) {
            if (buttonListener != null) {
                buttonListener.onButtonClick(id, this);
            }
        } else {
            // The ButtonClickListener hears the click first, then the builder listener runs; with
            // no builder listener the dialog dismisses with animation. Other ids, such as the
            // root, do nothing here.
            if (id == ViewIds.skin_dialog_right_btn) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(id, this);
                }
                if (builder.getRightListener() != null) {
                    // which is 1 for the right button and 0 for the left and single buttons.
                    builder.getRightListener().onClick(SkinDialog.this, 1);
                } else {
                    dismiss();
                }
            } else if (id == ViewIds.skin_dialog_left_btn) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(id, this);
                }
                if (builder.getLeftListener() != null) {
                    builder.getLeftListener().onClick(SkinDialog.this, 0);
                } else {
                    dismiss();
                }
            } else if (id == ViewIds.skin_dialog_one_btn) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(id, this);
                }
                if (builder.getOneListener() != null) {
                    builder.getOneListener().onClick(SkinDialog.this, 0);
                } else {
                    dismiss();
                }
            }
        }
    }

    private void initSprings() {
        // Each dialog gets its own SpringSystem.
        springSystem = SpringSystem.create();
        slideSpring = springSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(5.0, 5.0)).addListener(new SlideSpringListener(this));

        // No bounce and a higher speed than the slide spring, so the fade settles without
        // overshoot.
        alphaSpring = springSystem.createSpring().setSpringConfig(SpringConfig.fromBouncinessAndSpeed(0.0, 8)).addListener(new AlphaSpringListener(this));

        // 屏幕高度减去状态栏高度
        int availableHeight= ScreenUtils.getScreenHeight(getContext())- ScreenUtils.getStatusBarHeight(getContext());

        // Get the width and height
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs measure the content at its natural size, before the window lays it
        // out.
        contentView.measure(widthSpec, heightSpec);
        int height = contentView.getMeasuredHeight();

        // Centers the content in the available height: with 1800 available and content 600 tall,
        // top is 600 and bottom is 1200. Integer division drops an odd pixel.
        topPosition=(availableHeight - height)/ 2;
        bottomPosition = topPosition + height;
    }

    public void setSlidePosition(float value) {
        // Showing maps spring 0..1 to a translation from -bottomPosition to 0, and hiding maps
        // 1..0 to 0..topPosition. With the numbers above, the content comes in from 1200 pixels up
        // and leaves by moving 600 pixels down.
        float start = showing ? -bottomPosition : topPosition;
        float mappedValue = mapRange(value, start, 0);
        ViewHelper.setTranslationY(contentView, mappedValue);
    }

    public void setAlphaProgress(float progress) {
        // The alpha spring always runs from 1 to 0; showing turns that into a fade in and hiding
        // into a fade out.
        float alpha = showing ? 1.0f-progress : progress;
        ViewHelper.setAlpha(contentView, alpha);
        // Below 0.01 the hide counts as finished, and dismiss(false) closes the window straight
        // away without starting another animation.
        if (!showing && progress < 0.01) {
            dismiss(false);
        }
    }

    public void setShowingAnimated(boolean showing) {
        // Set before the springs move, because their listeners read it on the first update.
        this.showing = showing;
        // setCurrentValue jumps each spring to its start, and setEndValue then starts it moving
        // toward the end.
        slideSpring.setCurrentValue(showing ? 0 : 1);
        slideSpring.setEndValue(showing ? 1 : 0);
        alphaSpring.setCurrentValue(1);
        alphaSpring.setEndValue(0);
    }

    public float mapRange(float value,float vClosed, float vOpen) {
        // Linear map from 0..1, where 0 gives vClosed and 1 gives vOpen; for example, 0.5 with
        // -1200 and 0 gives -600.
        return (float)SpringUtil.mapValueFromRangeToRange(value, 0, 1, vClosed, vOpen);
    }

    @Override
    public void show() {
        // super.show() comes first so that the first show's onCreate has created the springs
        // before setShowingAnimated uses them.
        super.show();
        setShowingAnimated(true);
    }

    public void dismiss(boolean isAnimated) {
        if (isAnimated) {
            dismiss();
        }else{
            // Bypasses the overridden dismiss() to close the window at once.
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Only starts the hide animation, and the window stays open until setAlphaProgress closes
        // it. Builder listeners that call dismiss() therefore get the animation too.
        setShowingAnimated(false);
    }

    @Override
    public void onBackPressed() {
        // A BackPressedListener takes over the back key completely; dismissOnBack is read only
        // when no listener is set.
        if (builder.getBackPressedListener() != null) {
            builder.getBackPressedListener().onDialogBackPressed(SkinDialog.this);
        } else if (builder.isDismissOnBack()) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret=false;
        switch (keyCode) {
            // Consumed here, so Dialog's cancelable check never sees the back key.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                ret=true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Read at click time, so it can be set before or after show().
     */
    public void setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
