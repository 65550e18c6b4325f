/*
 * Hosts the login flow: phone-login, verification and password-login pages are swapped in one
 * container, and a single countdown timer is shared so that those pages can subscribe to it. Each
 * page receives this activity through setCallback. The caller learns the outcome from the result
 * code: 101 when a user is saved or was already logged in, and 102 when the user backs out.
 * setupCountdown must run before the listener and countdown methods, because it is the only place
 * that creates the timer.
 */
package com.sellarel.live.ui.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sellarel.live.R;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.ui.home.BaseActivityFragment;
import com.sellarel.live.ui.home.LoginVerifyFragmentBuilder;
import com.sellarel.live.ui.home.LoginVerifyFragment;
import com.sellarel.live.ui.home.PasswordLoginFragment;
import com.sellarel.live.ui.home.PasswordLoginFragmentBuilder;
import com.sellarel.live.ui.home.PhoneLoginFragmentBuilder;
import com.sellarel.live.ui.listener.EventMarker;
import com.sellarel.live.ui.listener.ProgressListener;
import com.sellarel.live.ui.timer.ProgressCountDownTimer;
import com.sellarel.util.PasswordEncoder;

public class AuthFlowActivity extends BaseActivity implements EventMarker{

    private FragmentManager fragmentManager;
    private ProgressCountDownTimer countdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing session ends the activity at once with result 101, before any page is shown.
        if (UserSession.getInstance().isLogin()) {
            setResult(101);
            finish();
        }
    }

    protected void setupCountdown() {
        // The timer is built with 30000L and 100L, and then the flow opens on the phone-login
        // page.
        countdown = new ProgressCountDownTimer(30000L, 100L);
        showFragment(1, null);
    }

    /**
     * flag 1 shows the phone-login fragment, 2 the fragment from LoginVerifyFragmentBuilder and 3
     * the password-login fragment. Any other value changes nothing on screen. A non-null params
     * becomes the fragment's arguments.
     */
    public void showFragment(int flag, Bundle params) {

        fragmentManager = getSupportFragmentManager();

        // With exactly three pages stacked, the verify and password entries are popped first, so
        // the new page lands on a shorter stack. The pops can find those entries because each one
        // is named with its fragment's simple class name.
        if (fragmentManager.getBackStackEntryCount() == 3) {
            fragmentManager.popBackStackImmediate(LoginVerifyFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.popBackStackImmediate(PasswordLoginFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        String tag = null;
        BaseActivityFragment fragment = null;
        switch (flag) {
            case 1:
                fragment = new PhoneLoginFragmentBuilder().build();
                break;
            case 2:
                fragment = new LoginVerifyFragmentBuilder().build();
                break;
            case 3:
                fragment = new PasswordLoginFragmentBuilder().build();
                break;
            default:
                break;
        }
        if (fragment != null) {
            fragment.setCallback(this);
            tag = fragment.getClass().getSimpleName();

            if (params != null) {
                fragment.setArguments(params);
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.activity_framelayout, fragment, tag);
            transaction.addToBackStack(tag);
            // The state-loss commit lets a page switch go through even after the activity's state
            // has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected String getPageName() {
        return "app.bekt.default";
    }

    @Override
    protected void onDestroy() {
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
    }

    public void openProtocol() {
        navigator.openWebView(AuthFlowActivity.this, "http://learning.example/protocol.html", getString(R.string.title_user_potocol));
    }

    public void saveUserAndFinish(UserInfo user) {
        // The password is replaced by its PasswordEncoder form before the user is handed to
        // UserSession.
        user.setPassword(PasswordEncoder.encode(user.getPassword()));
        UserSession.getInstance().saveUser(user);
        setResult(101);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The code is set before super, so it applies whenever back ends the activity.
        setResult(102);
        super.onBackPressed();
    }

    protected boolean hidePhonePageBack;

    /**
     * 添加一个监听
     *
     * @param l listener
     */
    public void addListener(ProgressListener l) {
        countdown.addListener(l);
    }

    /**
     * 删除一个监听
     *
     * @param l listener
     */
    public void removeListener(ProgressListener l) {
        countdown.removeListener(l);
    }

    /**
     * Restarts the timer when it runs under a different tag, starts it when it is idle, and leaves
     * it alone when it already runs with this tag. For example, with the timer running under tag
     * 1, a call with 2 cancels, retags and restarts it, while a call with 1 does nothing.
     */
    public void updateCountdownState(int flag) {
        if (countdown.isRunning() && countdown.getTag() != flag) {
            countdown.cancel();
            countdown.setTag(flag);
            countdown.start();
        }  else if (!countdown.isRunning()) {
            countdown.setTag(flag);
            countdown.start();
        }
    }

    public void cancelCountdown() {
        // The null check covers onDestroy arriving before setupCountdown has created the timer.
        if (countdown != null) {
            countdown.reset();
        }
    }

    public boolean isCountdownRunning() {
        return countdown.isRunning();
    }

    public boolean isPhonePageBackHidden() {
        return hidePhonePageBack;
    }

}
