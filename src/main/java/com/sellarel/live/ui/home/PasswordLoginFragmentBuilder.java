package com.sellarel.live.ui.home;

import a.a.a.a.c_2;

public class PasswordLoginFragmentBuilder extends c_2<PasswordLoginFragmentBuilder, BasePasswordFragment> {
    /**
     * Always builds a PasswordLoginFragment, returned as its BasePasswordFragment type.
     */
    public BasePasswordFragment a() {
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        fragment.setArguments(a);
        return fragment;
    }
}
