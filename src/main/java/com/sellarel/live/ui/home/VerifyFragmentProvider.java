package com.sellarel.live.ui.home;

public class VerifyFragmentProvider extends a.a.a.a.c_2<VerifyFragmentProvider, BasePhoneLoginFragment> {

    @Override
    public BasePhoneLoginFragment a() {
        // Each call builds a new PhoneLoginFragment, with the inherited field a as its arguments.
        BasePhoneLoginFragment login = new PhoneLoginFragment();
        login.setArguments(a);
        return login;
    }
}
