/*
 * Builds the view for the verification-code page and binds its widgets, leaving the flow itself to
 * the base class. onCreate installs a private OnViewChangedNotifier while initFromBundle registers
 * on it and reads phoneNo and prePage from the arguments. onCreateView keeps the superclass view
 * or inflates fragment_login_verify, and onViewCreated fires the notifier. onViewChanged then
 * binds the fields, wires back and resend clicks and calls attachHost, addEmptyView and setupViews
 * in that order. onDestroyView clears the view references, so countdown callbacks that arrive
 * later find footTipView null and do nothing.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.live.ui.widgets.VerifyCodeUnitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginVerifyFragment extends LoginVerifyBaseFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Arguments are read and apiHelper is set before super.onCreate runs.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null.
        if (this.rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated only when the superclass supplies no view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(
                    R.layout.fragment_login_verify, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.container = null;
        this.headTipView = null;
        this.footTipView = null;
        // The base onTick and onStop null-check footTipView, so clearing it makes late countdown
        // callbacks harmless.
        this.codeInput = null;

    }

    /*
     * Registers for view notifications and reads the arguments; called from onCreate.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        apiHelper = APIHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the view exists, so internalFindViewById can search rootView.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts throw ClassCastException if these ids name views of other types in the layout.
        this.container = (ViewGroup) hasViews.internalFindViewById(R.id.rootview);
        headTipView = (TextView) hasViews.internalFindViewById(R.id.login_verify_tv_tip_head);
        footTipView = (TextView) hasViews.internalFindViewById(R.id.login_verify_tv_tip_foot);
        codeInput = (VerifyCodeUnitView) hasViews.internalFindViewById(R.id.login_verify_code_input);
        View backView = hasViews.internalFindViewById(R.id.login_btn_iv_back);
        if (backView != null) {
            backView.setOnClickListener(new VerifyBackClickListener(this));
        }
        if (footTipView != null) {
            footTipView.setOnClickListener(new ResendCodeClickListener(this));
        }
        attachHost();
        addEmptyView();
        // setupViews runs last because it uses the three fields bound above and fails if the
        // layout lacks any of them.
        setupViews();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_phone_num")) {
                // A missing key leaves the field unchanged, which is null for phoneNo and 0 for
                // prePage.
                phoneNo = args.getString("extra_phone_num");
            }
            if (args.containsKey("extra_pre_page")) {
                prePage = args.getInt("extra_pre_page");
            }
        }
    }
}
