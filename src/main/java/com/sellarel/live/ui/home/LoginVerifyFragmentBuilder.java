package com.sellarel.live.ui.home;

import org.androidannotations.api.builder.FragmentBuilder;

public class LoginVerifyFragmentBuilder extends FragmentBuilder<LoginVerifyFragmentBuilder, LoginVerifyBaseFragment> {

    /**
     * Returns the concrete LoginVerifyFragment typed as its base class, with args set as its
     * arguments.
     */
    public LoginVerifyBaseFragment build() {
        LoginVerifyFragment fragment = new LoginVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
