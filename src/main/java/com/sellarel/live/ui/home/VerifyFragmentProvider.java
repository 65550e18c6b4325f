package com.sellarel.live.ui.home;

public class VerifyFragmentProvider extends org.androidannotations.api.builder.FragmentBuilder<VerifyFragmentProvider, BasePhoneLoginFragment> {

    @Override
    public BasePhoneLoginFragment build() {
        // Each call builds a new PhoneLoginFragment, with the inherited field args as its arguments.
        BasePhoneLoginFragment login = new PhoneLoginFragment();
        login.setArguments(args);
        return login;
    }
}
