/*
 * Plugs the app's account type into the Android AccountManager. AuthenticationService hands out
 * this authenticator's binder, and addAccount creates the device account from a bundle holding the
 * account name, type and password. Every other authenticator operation only logs its call and
 * returns null.
 */
package com.sellarel.live.account.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
	/**
	 * Taken from the constructor's context and used only by addAccount to register the account.
	 */
	private AccountManager accountManager;

	public AccountAuthenticator(Context context) {
		super(context);
		accountManager = AccountManager.get(context);
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		
		Log.d("AccountAuthenticator", ".getAuthTokenLabel");
		return null;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response,
			Account account, Bundle options) {
		Log.d("AccountAuthenticator", ".confirmCredentials");
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		Log.d("AccountAuthenticator", ".editProperties");
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		Log.d("AccountAuthenticator", ".updateCredentials");
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) {
		Log.d("AccountAuthenticator", ".hasFeatures");
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle options) {
		Log.d("AccountAuthenticator", ".getAuthToken");
		return null;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType, String[] requiredFeatures,
			Bundle options) {
	    Log.d("AccountAuthenticator", ".addAccount-" + accountType + " - " + authTokenType);
		
	    // The options bundle must carry the account name, type and password; a null bundle throws
	    // at the first getString.
	    Bundle data = options;
	    String user = data.getString(AccountManager.KEY_ACCOUNT_NAME);
	    String atype = data.getString(AccountManager.KEY_ACCOUNT_TYPE);
	    String pw = data.getString(AccountManager.KEY_PASSWORD);
	    
	    Account account = new Account(user, atype);
	    // The whole options bundle is stored as the account's user data, so the avater_url and
	    // username that AccountProvider reads must be put into it by the caller.
	    accountManager.addAccountExplicitly(account, pw, data);
	    
		// Returns the same bundle whether or not addAccountExplicitly succeeded.
		return data;
	}

}
