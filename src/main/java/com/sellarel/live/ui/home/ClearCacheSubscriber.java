/*
 * Subscriber that drives the clear-cache UI: intermediate strings land in the clear item's value
 * text, and either end of the stream restores the loading state and shows an icon toast.
 */
package com.sellarel.live.ui.home;

import android.view.View;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.ui.timer.StringSubscriber;
import com.sellarel.util.ToastUtils;

/**
 * Both terminal callbacks hide the loading indicator and make the clicked view clickable again, so
 * a failed or finished clear can be retried.
 */
class ClearCacheSubscriber extends StringSubscriber {

    final MineFragment fragment;
    final View view;

    ClearCacheSubscriber(MineFragment fragment, View view) {

        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onError(Throwable e) {

        fragment.activity.hideLoading();

        view.setClickable(true);

        // Error toast with the cross icon; text already shown by onNext stays in place, since only
        // onCompleted blanks it.
        ToastUtils.showIconToast(R.layout.layout_toast_img_text,
                R.string.tip_clear_fail, R.drawable.icon_x);
    }

    /**
     * Each intermediate result is shown in the clear item's value text.
     */
    @Override
    public void onNext(String s) {

        ((TextView) fragment.clearItem.findViewById(R.id.mine_item_value))
                .setText(s);
    }

    @Override
    public void onCompleted() {

        fragment.activity.hideLoading();

        view.setClickable(true);

        ((TextView) fragment.clearItem.findViewById(R.id.mine_item_value))
                .setText(null);

        // The value text was blanked just before, so after a successful clear the row is empty and
        // the check-mark toast confirms the result.
        ToastUtils.showIconToast(R.layout.layout_toast_img_text,
                R.string.tip_clear_done, R.drawable.icon_v);
    }
}
