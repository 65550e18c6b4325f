package com.sellarel.live.ui.home;

public class LoginVerifyFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<LoginVerifyFragmentBuilder, LoginVerifyBaseFragment> {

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
