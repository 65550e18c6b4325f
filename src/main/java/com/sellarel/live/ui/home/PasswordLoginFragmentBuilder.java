/*
 * Builds a PasswordLoginFragment carrying the arguments collected by the FragmentBuilder, and
 * returns it typed as BasePasswordFragment.
 */
package com.sellarel.live.ui.home;

import org.androidannotations.api.builder.FragmentBuilder;

public class PasswordLoginFragmentBuilder extends FragmentBuilder<PasswordLoginFragmentBuilder, BasePasswordFragment> {
    public BasePasswordFragment build() {
        PasswordLoginFragment fragment = new PasswordLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
