/*
 * Holds the settings for a SkinDialog: texts, colors, backgrounds, font styles, click listeners,
 * back-key behavior and an optional layout. Setters return the builder so calls can be chained,
 * and SkinDialog reads the values through the getters in onCreate, onClick and onBackPressed. A
 * zero int means no value, and SkinDialog then keeps the layout's own color, gravity, background
 * or layout. SkinDialog keeps a reference to the builder and reads listeners and back settings
 * when each event happens, so changing or resetting the builder while a dialog is open changes
 * that dialog's click and back behavior.
 */
package com.sellarel.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogBuilder {

    private String title;
    private String message;
    private String rightText;
    private String leftText;
    private String oneText;

    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener oneListener;

    /**
     * Default true: with no BackPressedListener set, the back key animates the dialog away.
     */
    private boolean dismissOnBack = true;
    /**
     * Passed to Dialog.setCancelable only in builder mode; SkinDialog consumes the back key
     * itself, so this does not decide back handling.
     */
    private boolean cancelable = false;

    private int rightTextColor = 0;
    private int leftTextColor = 0;
    private int oneTextColor = 0;
    private int titleColor = 0;
    private int messageColor = 0;
    /**
     * A Gravity value for the message text; 0 keeps the layout's gravity.
     */
    private int messageGravity = 0;

    private int rightBackground = 0;
    private int leftBackground = 0;
    private int oneBackground = 0;

    /**
     * Layout resource to inflate; 0 selects SkinDialog.defaultLayout.
     */
    private int layoutId = 0;

    /**
     * Typeface style constants, applied together with the button's current typeface, so they
     * change the style but not the family.
     */
    private int leftFontStyle=Typeface.NORMAL;
    private int rightFontStyle=Typeface.NORMAL;
    private int oneFontStyle=Typeface.NORMAL;

    /**
     * Takes effect only when viewIds is also non-empty; then the standard title, message and
     * buttons are not bound, and every click on a listed view goes to the ButtonClickListener.
     */
    private boolean customMode = false;
    private List<Integer> viewIds = new ArrayList<>();
    /**
     * View id to text, applied in onCreate only in custom mode, through a cast to TextView.
     */
    private Map<Integer,String> viewTexts = new HashMap<>();
    private BackPressedListener backPressedListener;

    /**
     * Restores each scalar and listener to its initial value and empties the id list and text map
     * in place, so one builder can be reused for the next dialog.
     */
    public DialogBuilder reset() {
        title = null;
        message = null;
        rightText = null;
        leftText = null;
        oneText = null;
        rightListener = null;
        leftListener = null;
        oneListener = null;
        dismissOnBack = true;
        cancelable =false;
        rightTextColor = 0;
        leftTextColor = 0;
        oneTextColor = 0;
        titleColor = 0;
        messageColor = 0;
        messageGravity = 0;
        rightBackground = 0;
        leftBackground = 0;
        oneBackground = 0;
        customMode = false;
        viewIds.clear();
        viewTexts.clear();
        backPressedListener = null;
        layoutId = 0;

        rightFontStyle= Typeface.NORMAL;
        leftFontStyle=Typeface.NORMAL;
        oneFontStyle=Typeface.NORMAL;

        return this;
    }

    public DialogBuilder setRightFontStyle(int rightFontStyle) {
        this.rightFontStyle = rightFontStyle;
        return this;
    }

    public DialogBuilder setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
        return this;
    }

    /**
     * Stores the caller's map itself, not a copy, so later edits to it and a later reset() act on
     * that same map.
     */
    public DialogBuilder setViewTexts(Map<Integer, String> viewTexts) {
        this.viewTexts = viewTexts;
        return this;
    }

    /**
     * Appends ids in order; duplicates are kept, and no arguments adds nothing. Each id must exist
     * in the layout, because SkinDialog sets a click listener on it without a null check.
     */
    public DialogBuilder addViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            this.viewIds.add(viewId);
        }
        return this;
    }

    public DialogBuilder setCustomMode(boolean customMode) {
        this.customMode = customMode;
        return this;
    }

    public DialogBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public DialogBuilder setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public DialogBuilder setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    /**
     * A non-empty text here makes SkinDialog hide the left and right buttons even when their texts
     * are set.
     */
    public DialogBuilder setOneText(String oneText) {
        this.oneText = oneText;
        return this;
    }

    /**
     * With a listener set, a right-button click calls it with which = 1 and does not dismiss, so
     * the listener must close the dialog itself.
     */
    public DialogBuilder setRightListener(DialogInterface.OnClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    /**
     * Called with which = 0; as with the right button, setting it stops the automatic dismiss.
     */
    public DialogBuilder setLeftListener(DialogInterface.OnClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public DialogBuilder setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
        return this;
    }

    /**
     * A drawable resource id; 0 keeps the layout's background.
     */
    public DialogBuilder setRightBackground(int rightBackground) {
        this.rightBackground = rightBackground;
        return this;
    }

    public DialogBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getRightText() {
        return rightText;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getOneText() {
        return oneText;
    }

    public DialogInterface.OnClickListener getRightListener() {
        return rightListener;
    }

    public DialogInterface.OnClickListener getLeftListener() {
        return leftListener;
    }

    public DialogInterface.OnClickListener getOneListener() {
        return oneListener;
    }

    public boolean isDismissOnBack() {
        return dismissOnBack;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public int getOneTextColor() {
        return oneTextColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getMessageColor() {
        return messageColor;
    }

    public int getMessageGravity() {
        return messageGravity;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getRightBackground() {
        return rightBackground;
    }

    public int getLeftBackground() {
        return leftBackground;
    }

    public int getOneBackground() {
        return oneBackground;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean isCustomMode() {
        return customMode;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Integer> getViewIds() {
        return viewIds;
    }

    public Map<Integer, String> getViewTexts() {
        return viewTexts;
    }

    public BackPressedListener getBackPressedListener() {
        return backPressedListener;
    }

    public int getLeftFontStyle() {
        return leftFontStyle;
    }

    public int getRightFontStyle() {
        return rightFontStyle;
    }

    public int getOneFontStyle() {
        return oneFontStyle;
    }
}
