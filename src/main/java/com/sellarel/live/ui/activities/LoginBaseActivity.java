/*
 * populateViews chooses the account and fills the phone and avatar views. It must run before
 * either click handler, because the account and encodedPassword fields are set only there.
 * onPrimaryClick logs in with those two values, and onResult saves the returned user and closes
 * with result 101. onOtherWayClick starts the login flow for a result, and onActivityResult passes
 * its 101 on in the same way.
 */
package com.sellarel.live.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.sellarel.live.R;
import com.sellarel.live.classroom.UserSession;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.ToastUtils;
import com.sellarel.widgets.CircleTransformation;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers an account already known on this device: the logged-in user when continueUse is set,
 * otherwise the account stored in the system account list. The primary button goes on with it,
 * the other button opens the login flow. Result 101 tells the caller a user is logged in.
 */
public class LoginBaseActivity extends NetworkActivity {

    /**
     * The request code that ties onOtherWayClick to the check in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 1;

    protected TextView phoneView;
    protected TextView primaryButton;
    protected TextView otherWayButton;
    protected ImageView avatarView;
    /**
     * Continue with the user who is already logged in, instead of the stored account.
     */
    protected boolean continueUse;

    private UserInfo account;
    private String encodedPassword;

    protected void populateViews() {
        // The current user is considered only when continueUse is set. If there is no current
        // user, the stored account is used instead.
        UserInfo current = continueUse ? UserSession.getInstance().getCurrentUser() : null;
        account = current != null ? current : UserSession.getInstance().loadAccountInfo();
        // The logged-in user keeps the encoded password, the stored account the typed one; only
        // the encoded form is sent and saved.
        encodedPassword = current != null ? account.getPassword() : PasswordEncoder.encode(account.getPassword());
        phoneView.setText(account.getPhoneNo());
        // With a null or empty avatar, Glide is not called and the view keeps the image it already
        // has.
        if (!TextUtils.isEmpty(account.getAvatar())) {
            Glide.with(this).load(account.getAvatar())
                    .bitmapTransform(new CircleTransformation(this))
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default)
                    .into(avatarView);
        }
    }

    /**
     * Opens the login flow; a user logged in there is passed on as result 101.
     */
    public void onOtherWayClick(View view) {
        // The phone page's back button is turned off for this launch, and the result comes back
        // through onActivityResult.
        LoginRegisterActivity_.createIntent(this).withPhonePageBack(false).startForResult(REQUEST_LOGIN);
    }

    /**
     * Goes on with the shown account: it logs in first (answer 201 in onResult), so that a user
     * whose session has ended gets a new one.
     */
    public void onPrimaryClick(View view) {
        // Loading stays shown until onResult with tag 201 hides it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", account.getPhoneNo());
        params.put("password", encodedPassword);
        apiHelper.login(params, this);
    }

    @Override
    protected void onResult(int tag, BaseResponse response) {
        // Only the answer to the login request is handled here; responses with any other tag are
        // ignored.
        if (tag == 201) {
            hideLoading();
            if (response.getStatusCode() == 200) {
                // A new UserInfo is built from the response data. The app-set fields are then
                // copied in from the chosen account, so that the saved user can log in again later
                // with the same encoded password.
                UserInfo user = JSONObject.toJavaObject(response.getData(), UserInfo.class);
                user.setPhoneNo(account.getPhoneNo());
                user.setPassword(encodedPassword);
                UserSession.getInstance().saveUser(user);
                setResult(101);
                finish();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, for example the user leaving the login flow, keeps this screen open.
        if (requestCode == REQUEST_LOGIN && resultCode == 101) {
            setResult(101);
            finish();
        }
    }

    @Override
    protected String getPageName() {
        return "app.bekt.account.login.account";
    }
}
