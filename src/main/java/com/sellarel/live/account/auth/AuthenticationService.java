/*
 * Exposes AccountAuthenticator to the system account framework through a bound service. The
 * authenticator is created on the first bind and reused after that.
 */
package com.sellarel.live.account.auth;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticationService extends Service {
	private AccountAuthenticator authenticator;
	
	@Override
	public IBinder onBind(Intent intent) {
		IBinder ret = null;
        // Any other action gets a null binder, so only the authenticator intent can bind.
        if (intent.getAction().equals(AccountManager.ACTION_AUTHENTICATOR_INTENT))
            ret = getAuthenticator().getIBinder();
        return ret;
	}

	private AccountAuthenticator getAuthenticator() {
		if(authenticator==null){
			authenticator = new AccountAuthenticator(this);
		}
		return authenticator;
	}

}
