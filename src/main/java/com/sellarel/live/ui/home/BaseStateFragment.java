/*
 * Base fragment that can show an overlay for empty or error states inside a container.
 * addEmptyView inflates the overlay hidden and full size and attaches a TipLayoutListener to it.
 * setEmptyInfo stores the title, message and action in package-private fields.
 */
package com.sellarel.live.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sellarel.base.BaseFragment;
import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.live.ui.activities.BaseActivity;

import rx.functions.Action1;

public abstract class BaseStateFragment extends BaseFragment {
    protected View emptyView;
    protected ViewGroup container;
    protected BaseActivity host;
    String emptyTitle;
    String emptyMessage;
    Action1 emptyAction;

    protected void attachHost() {
        // The hosting activity must be a BaseActivity, or the cast throws ClassCastException.
        host = (BaseActivity) getActivity();
    }

    protected void addEmptyView() {
        emptyView = View.inflate(getContext(), R.layout.layout_empty_or_error, null);
        if (emptyView != null) {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            emptyView.setVisibility(View.GONE);
            TipLayoutListener layoutListener = new TipLayoutListener(this);
            emptyView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // container has to be assigned before this call; while it is still null the overlay is
        // created but never added.
        if (container != null) {
            container.addView(emptyView);
        }
    }

    public void setEmptyInfo(String title, String msg, Action1 action) {
        emptyTitle = title;
        emptyMessage = msg;
        emptyAction = action;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.getTracker(getActivity()).a(this);
    }

}
