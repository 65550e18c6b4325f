/*
 * Static helpers that start the welcome screen's two destinations: the login flow through an
 * intent builder, with its result returned under REQUEST_LOGIN, and the home screen through the
 * shared navigator.
 */
package com.sellarel.live.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sellarel.live.navigation.SingletonNavigator;

/**
 * Opens the screens the welcome screen routes to: the login flow, whose outcome comes back to the
 * caller under REQUEST_LOGIN, and the home screen.
 */
final class WelcomeRouter {

    /**
     * Request code of the login flow; its result is 101 when a user is logged in and 102 when the
     * user backs out.
     */
    static final int REQUEST_LOGIN = 1;

    /**
     * Private constructor: the class only holds static methods and is never instantiated.
     */
    private WelcomeRouter() {
    }

    /**
     * Opens the login flow on its phone page for a result.
     *
     * @param isNotShowPhonePageBack true hides the back button of the phone page
     * @param options                activity options for the start, or null for none
     */
    static void startLogin(Activity activity, boolean isNotShowPhonePageBack, Bundle options) {
        // startForResult ties the outcome to REQUEST_LOGIN, so the caller's result handler has to
        // match on that code.
        LoginRegisterActivity_.createIntent(activity)
                .withPhonePageBack(isNotShowPhonePageBack)
                .withOptions(options)
                .startForResult(REQUEST_LOGIN);
    }

    /**
     * Opens the home screen; if it is already running, the activities above it are cleared.
     */
    static void startHome(Context context) {
        SingletonNavigator.getInstance(context).openMain(context);
    }
}
