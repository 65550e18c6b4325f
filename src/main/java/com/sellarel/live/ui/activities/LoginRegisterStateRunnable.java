package com.sellarel.live.ui.activities;

// Runnable that runs the activity's delayed logout
class LoginRegisterStateRunnable implements Runnable {

    /**
     * The flag is fixed at construction, so run() applies the state chosen when the runnable was
     * created.
     */
    final LoginRegisterActivity_ activity;
    final boolean enabled;

    LoginRegisterStateRunnable(LoginRegisterActivity_ activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        LoginRegisterActivity_.accessSuperLogout(activity, enabled);
    }

}
