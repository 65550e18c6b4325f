/*
 * Builder for the phone login fragment: the argument bundle collected by the FragmentBuilder base
 * is attached to a fresh PhoneLoginFragment, which is returned as BasePhoneLoginFragment.
 */
package com.sellarel.live.ui.home;

import org.androidannotations.api.builder.FragmentBuilder;

public class PhoneLoginFragmentBuilder extends FragmentBuilder<PhoneLoginFragmentBuilder, BasePhoneLoginFragment> {

    @Override
    public BasePhoneLoginFragment build() {
        // Each call builds a new PhoneLoginFragment, with the inherited field args as its arguments.
        BasePhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
