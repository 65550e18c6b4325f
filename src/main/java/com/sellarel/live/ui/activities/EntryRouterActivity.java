/*
 * Sends the user to the account or login screen depending on session state and waits for its
 * result on request code 1. It then starts nextIntent or passes the result code back, finishing
 * either way.
 */
package com.sellarel.live.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.sellarel.live.classroom.UserSession;

/**
 * Checks for user credentials.
 */
public class EntryRouterActivity extends BaseActivity {

    protected Intent nextIntent;
    protected boolean continueUse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Continue-use applies only with a logged-in session. Stored credentials alone open the
        // account screen without the flag, and with neither the login-register screen opens.
        if (continueUse && UserSession.getInstance().isLogin()) {
            AccountActivity_.createIntent(this).setContinueUse(true).startForResult(1);
        } else if (UserSession.getInstance().hasCredentials()) {
            AccountActivity_.createIntent(this).startForResult(1);
        } else {
            LoginRegisterActivity_.createIntent(this).withPhonePageBack(true).startForResult(1);
        }
    }

    @Override
    protected String getPageName() {
        return "app.bekt.skip";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // 101 goes to nextIntent only when one is set; otherwise it is returned through
            // setResult like any other code.
            if (resultCode == 101 && nextIntent != null) {
                startActivity(nextIntent);
            } else {
                setResult(resultCode);
            }
            finish();
        }
    }


}
