package com.sellarel.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sellarel.ViewIds;
import com.sellarel.base.App;

/**
 * Short toasts on the application context. The image toasts inflate the given layout, which holds
 * an ImageView _toast_image and a TextView _toast_content.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(App.getContext().getString(resId));
    }

    public static void showImageText(int layoutId, String text, int imageId) {
        Context context = App.getContext();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ImageView imageView = (ImageView) view.findViewById(ViewIds._toast_image);
        TextView textView = (TextView) view.findViewById(ViewIds._toast_content);
        imageView.setImageResource(imageId);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showImageTextRes(int layoutId, int textId, int imageId) {
        showImageText(layoutId, App.getContext().getString(textId), imageId);
    }

    /** Same as {@link #showImageTextRes(int, int, int)}. */
    public static void showImageToast(int layoutId, int textId, int imageId) {
        showImageTextRes(layoutId, textId, imageId);
    }

    /** Same as {@link #showImageTextRes(int, int, int)}. */
    public static void showIconToast(int layoutId, int textId, int imageId) {
        showImageTextRes(layoutId, textId, imageId);
    }
}
