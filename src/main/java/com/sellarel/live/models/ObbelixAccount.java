/*
 * Immutable holder for the values read from the app's system account. All four fields are final
 * and are assigned only in the constructor, which takes them without checks, so any of them may be
 * null. The strings are kept exactly as passed in, and this class never encrypts or decrypts them.
 */
package com.sellarel.live.models;

import android.accounts.Account;

/**
 * The system account of the app as AccountProvider reads it: the password and the user data
 * "username" and "avater_url", each DES-encrypted and hex-encoded.
 */
public class ObbelixAccount {

    private final Account account;
    private final String password;
    private final String avaterUrl;
    private final String username;

    public ObbelixAccount(Account account, String password, String avaterUrl, String username) {
        this.account = account;
        this.password = password;
        this.avaterUrl = avaterUrl;
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public String getAvaterUrl() {
        return avaterUrl;
    }

    public String getUsername() {
        return username;
    }
}
