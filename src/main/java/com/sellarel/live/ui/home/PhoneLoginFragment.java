/*
 * Concrete phone-number page on top of BasePhoneLoginFragment. onCreate injects apiHelper while
 * this fragment's notifier is installed. onCreateView inflates fragment_login_phone unless the
 * parent made a view. onViewCreated triggers onViewChanged, which binds the views, attaches click
 * listeners and a text watcher, and finally calls initView.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.network.APIHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneLoginFragment extends BasePhoneLoginFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes registerOnViewChangedListener in initialize attach to this fragment's notifier;
        // the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initialize(savedInstanceState);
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
            rootView = inflater.inflate(R.layout.fragment_login_phone, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The parent runs first; the fields are then released so no destroyed view is kept.
        super.onDestroyView();
        rootView = null;
        container = null;
        phoneInput = null;
        tipView = null;
        nextButton = null;
        agreeBox = null;
        backView = null;
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiHelper = APIHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    private View rootView;

    @Override
    public void onViewChanged(HasViews hasViews) {
        container = (ViewGroup) hasViews.internalFindViewById(R.id.rootview);
        phoneInput = (EditText) hasViews.internalFindViewById(R.id.login_et_phone);
        tipView = (TextView) hasViews.internalFindViewById(R.id.login_tv_tip);
        nextButton = (Button) hasViews.internalFindViewById(R.id.login_iv_ok);
        agreeBox = (ImageView) hasViews.internalFindViewById(R.id.login_phone_agree);
        backView = hasViews.internalFindViewById(R.id.login_btn_iv_back);
        View protocolView = hasViews.internalFindViewById(R.id.login_tv_user_protocol);
        // Listeners are attached only to views present in the layout.
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextClickListener(this));
        }
        if (backView != null) {
            backView.setOnClickListener(new PhoneBackClickListener(this));
        }
        if (agreeBox != null) {
            agreeBox.setOnClickListener(new AgreeClickListener(this));
        }
        if (protocolView != null) {
            protocolView.setOnClickListener(new ProtocolClickListener(this));
        }

        // Same field as phoneInput, looked up again as a TextView to attach PhoneTextWatcher.
        TextView editText = (TextView) hasViews.internalFindViewById(R.id.login_et_phone);
        if (editText != null) {
            editText.addTextChangedListener(new PhoneTextWatcher(this));
        }
        attachHost();
        addEmptyView();
        // Runs last, since initView uses agreeBox, backView and phoneInput bound above and
        // registers for countdown events.
        initView();
    }
}
