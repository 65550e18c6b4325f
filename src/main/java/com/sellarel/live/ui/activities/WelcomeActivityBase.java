/*
 * Decides where the welcome screen goes: to login when autoLogin is set, to home after sending
 * stored credentials when the session is logged in, or to login otherwise. handleResult closes the
 * screen on result codes 101 and 102, opening home first for 101.
 */
package com.sellarel.live.ui.activities;

import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.APIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes from the welcome screen, logging in automatically when a user is stored.
 */
public class WelcomeActivityBase extends BaseActivity {

    protected APIHelper welcomeApiHelper;

    protected boolean autoLogin;

    protected void routeOnStart() {
        if (autoLogin) {
            WelcomeRouter.startLogin(this, false, null);
        } else {
            autoLoginIfPossible();
        }
    }

    /**
     * Automatically log in if possible.
     */
    protected void autoLoginIfPossible() {
        // The stored phone number and password go to checkCookieExpiredAutoLogin. Home opens right
        // after that call, and no result from it is checked here.
        if (UserSession.getInstance().isLogin()) {
            UserInfo user = UserSession.getInstance().getCurrentUser();
            Map<String, String> params = new HashMap<String, String>();
            params.put("phoneNo", user.getPhoneNo());
            params.put("password", user.getPassword());
            welcomeApiHelper.checkCookieExpiredAutoLogin(params);

            WelcomeRouter.startHome(this);
            finish();
        } else {
            WelcomeRouter.startLogin(this, false, null);
        }
    }

    protected void handleResult(int resultCode) {
        if (resultCode == 101) {
            WelcomeRouter.startHome(this);
            finish();
        } else if (resultCode == 102) {
            // Codes other than 101 and 102 leave the screen open.
            finish();
        }
    }

    @Override
    protected String getPageName() {
        return "app.bekt.welcome";
    }
}
