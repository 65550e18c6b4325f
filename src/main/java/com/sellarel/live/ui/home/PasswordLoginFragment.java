/*
 * Concrete password page on top of BasePasswordFragment. onCreate reads the phone number,
 * verification code and mode from the arguments and injects apiHelper. onCreateView inflates
 * fragment_login_passwd. onViewCreated triggers onViewChanged, which binds the views, wires click
 * and text listeners to the base-class handlers, and then calls updateView for the current mode.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.network.APIHelper_;
import com.sellarel.widgets.LoadingButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PasswordLoginFragment extends BasePasswordFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier during initialize makes the listener registration
        // land on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initialize(savedInstanceState);
        // Arguments and apiHelper are in place before the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View internalFindViewById(int rid) {
        // Returns null before onCreateView and after onDestroyView.
        return rootView == null ? null : rootView.findViewById(rid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_login_passwd, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed views; base-class handlers that use them must not run until
        // onViewChanged binds them again.
        rootView = null;
        container = null;
        tipView = null;
        submitButton = null;
        passwordInput = null;
        eyeToggle = null;
        forgetPasswordView = null;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        apiHelper = APIHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    private View rootView;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewChanged(HasViews hasViews) {
        container = (ViewGroup) hasViews.internalFindViewById(R.id.rootview);
        tipView = (TextView) hasViews.internalFindViewById(R.id.login_tv_tip);
        submitButton = (LoadingButton) hasViews.internalFindViewById(R.id.login_iv_ok);
        passwordInput = (EditText) hasViews.internalFindViewById(R.id.edit_login_password);
        eyeToggle = (ImageView) hasViews.internalFindViewById(R.id.login_iv_password_eye);
        forgetPasswordView = (TextView) hasViews.internalFindViewById(R.id.login_tv_forget_passwd);
        View backButton = hasViews.internalFindViewById(R.id.login_btn_iv_back);
        // Each listener is attached only if its view exists in the layout.
        if (eyeToggle != null) {
            eyeToggle.setOnClickListener(new PasswordEyeClickListener(this));
        }
        if (forgetPasswordView != null) {
            forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new LoginSubmitClickListener(this));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new PasswordBackClickListener(this));
        }

        // Same field as passwordInput, looked up again as a TextView to attach
        // PasswordTextWatcher.
        TextView passwordView = (TextView) hasViews.internalFindViewById(R.id.edit_login_password);
        if (passwordView != null) {
            passwordView.addTextChangedListener(new PasswordTextWatcher(this));
        }
        attachHost();
        addEmptyView();
        // Runs last, since it reads the view fields bound above and the mode taken from the
        // arguments.
        updateView();
    }

    @SuppressWarnings("ConstantConditions")
    private void injectFragmentArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            // A missing key leaves the field at its default: null for the strings and 0 for mode,
            // which matches neither updateView branch.
            if (args.containsKey("extra_phone_num")) {
                phoneNo = args.getString("extra_phone_num");
            }
            if (args.containsKey("extra_vercode")) {
                verifyCode = args.getString("extra_vercode");
            }
            if (args.containsKey("extra_pre_page")) {
                mode = args.getInt("extra_pre_page");
            }
        }
    }
}
