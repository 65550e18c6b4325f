/*
 * Shows a centered loading image that runs an animation while the dialog is visible. onCreate
 * picks the default layout or a caller's view, makes the window transparent and optionally resizes
 * it to a square, then loadResources finds the image view and loads its drawable and animation.
 * onShow starts the animation each time the dialog appears, and onCancel stops it. The back key
 * dismisses the dialog rather than cancelling it.
 */
package com.sellarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sellarel.AnimIds;
import com.sellarel.DrawableIds;
import com.sellarel.LayoutIds;
import com.sellarel.StyleIds;
import com.sellarel.ViewIds;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener,DialogInterface.OnShowListener {

    /**
     * Looked up under ViewIds.progress_loading_img in whichever layout is used; the show and
     * cancel callbacks use it without a null check.
     */
    private View progressView;  // 加载图片
    private Animation loadingAnimation; //加载动画

    /**
     * Side length in pixels of a square window; 0 keeps the size from the dialog style. It is read
     * only in onCreate, so set it before the first show().
     */
    private int size=0;
    /**
     * 0 selects DrawableIds.icon_loading.
     */
    private int iconRes;  //图标id
    private View customView;

    //=======================================
    //          Constructor

    public LoadingDialog(Context context) {
        super(context, StyleIds._dialog);
        setCancelable(true);
        // Placeholder: onCreate installs this dialog as the cancel listener, which replaces any
        // listener set before the first show.
        setOnCancelListener(null);
    }

    /**
     *
     * @param context
     * @param iconRes   图标id
     */
    public LoadingDialog(Context context, int iconRes) {
        this(context);
        this.iconRes = iconRes;
    }

    /**
     *
     * @param context
     * @param iconRes   图标id
     */
    public LoadingDialog(Context context, int iconRes, View customView) {
        this(context,iconRes);
        this.customView = customView;
    }

    //=======================================
    //          Actions

    /**
     * 设置对话框大小
     * @param size
     */
    public void setSize(int size){
        this.size = size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 需在 setContentView 之前调用
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A custom view replaces the whole layout, so it must contain the progress image id that
        // loadResources looks up.
        if (customView == null) {
            setContentView(LayoutIds._loading_dialog);
        } else {
            setContentView(customView);
        }
        this.setOnCancelListener(this);
        this.setOnShowListener(this);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (size != 0) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Copies the current attributes so that only width, height and gravity change; for
            // example, setSize(200) gives a 200 by 200 pixel window centered on screen.
            params.copyFrom(getWindow().getAttributes());
            params.width = (size); // Set the width
            params.height = (size); // Set the height
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }
        // Runs after setContentView because it looks up views inside the content.
        loadResources();
    }

    /**
     * 加载资源
     */
    private void loadResources() {
        progressView = findViewById(ViewIds.progress_loading_img);
        //===============获得加载图片===============
        Drawable drawable = null;
        try {
            if (iconRes == 0) {
                drawable = getContext().getResources().getDrawable(DrawableIds.icon_loading);
            } else {
                drawable = getContext().getResources().getDrawable(iconRes);
            }
        } catch (Exception e) {
            // A missing resource is only logged; the drawable stays null, and the view keeps the
            // background from its layout.
            Log.e("com.sellarel",e.getMessage());
        }
        if (drawable != null) {
            progressView.setBackgroundDrawable(drawable);
        }
        //===============获得加载动画===============
        {
            try {
                loadingAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(),AnimIds.progress_load);
            } catch (Exception e) {
                // If loading fails, loadingAnimation stays null and onShow shows the image without
                // animation.
                Log.e("com.sellarel", e.getMessage());
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 清除掉动画
        progressView.clearAnimation();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Clearing first makes every show restart the animation from its beginning.
        progressView.clearAnimation();
        if (loadingAnimation != null) {
            progressView.startAnimation(loadingAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret=false;
        switch (keyCode) {
            // Returning true consumes the back key, so Dialog's own cancel handling never runs for
            // it and onCancel is not called on back.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                ret=true;
                break;
            default:
                ret=super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
