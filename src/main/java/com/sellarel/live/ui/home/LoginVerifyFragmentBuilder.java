package com.sellarel.live.ui.home;

public class LoginVerifyFragmentBuilder extends a.a.a.a.c_2<LoginVerifyFragmentBuilder, LoginVerifyBaseFragment> {

    /**
     * Returns the concrete LoginVerifyFragment typed as its base class, with a set as its
     * arguments.
     */
    public LoginVerifyBaseFragment a() {
        LoginVerifyFragment fragment = new LoginVerifyFragment();
        fragment.setArguments(a);
        return fragment;
    }

}
