/*
 * Reads the app's saved device account back from AccountManager, together with its stored password
 * and user data.
 */
package com.sellarel.live.classroom;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.sellarel.base.App;
import com.sellarel.live.R;
import com.sellarel.live.models.ObbelixAccount;

public enum AccountProvider {
    INSTANCE;

    /**
     * These statics are set when the enum class first loads, so App.getContext() must already
     * return a context by then.
     */
    private static String accountUsername = App.getContext().getString(R.string.app_account_username);
    private static String accountType = App.getContext().getString(R.string.app_account_type);
    private static AccountManager accountManager = AccountManager.get(App.getContext());

    public static ObbelixAccount getAccount() {
        ObbelixAccount ret = null;
        Account[] accounts = accountManager.getAccountsByType(accountType);
        if (accounts != null && accounts.length != 0) {
            // Only the first account of the type is used; when there is none, getAccount returns
            // null.
            Account account = accounts[0];
            String password = accountManager.getPassword(account);
            String avater_url = accountManager.getUserData(account, "avater_url");
            String username = accountManager.getUserData(account, "username");
            ret = new ObbelixAccount(account, password, avater_url, username);
        }
        return ret;
    }
}
