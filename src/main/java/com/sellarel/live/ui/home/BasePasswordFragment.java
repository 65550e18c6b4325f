/*
 * Drives the password page in two modes read from the mode field: mode 1 calls login with the
 * phone number and password, and mode 2 calls resetPass with the phone number, verification code
 * and password. Text changes keep the password field and the submit button's enabled state
 * current. onSubmit sends the encoded password through apiHelper with this fragment as the
 * callback, and handleResponse routes the answer by request tag. The view fields are bound by the
 * subclass and must be set before any of these methods run.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.live.R;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.URLConstants;
import com.sellarel.util.FormatUtils;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.ToastUtils;
import com.sellarel.widgets.LoadingButton;

import java.util.HashMap;
import java.util.Map;

public class BasePasswordFragment extends BaseActivityFragment {
    protected TextView tipView;
    protected LoadingButton submitButton;
    protected EditText passwordInput;
    protected ImageView eyeToggle;
    protected TextView forgetPasswordView;
    /**
     * phoneNo, verifyCode and mode are filled by PasswordLoginFragment from its arguments.
     */
    protected String phoneNo;
    protected String verifyCode;
    protected int mode;
    /**
     * Trimmed text of the password field, kept by onPasswordTextChanged; it is null until the
     * first text change.
     */
    private String password;

    @SuppressWarnings("ConstantConditions")
    protected void updateView() {
        // Mode 2 starts with the password shown and the forgot link hidden, and mode 1 starts
        // masked with the link visible; any other mode changes neither. A selected eyeToggle means
        // masked, both here and in togglePasswordVisible.
        if (mode == 2) {
            forgetPasswordView.setVisibility(View.GONE);
            tipView.setText(getString(R.string.tip_login_newpasswd_head));
            eyeToggle.setSelected(false);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else if (mode == 1){
            forgetPasswordView.setVisibility(View.VISIBLE);
            tipView.setText(getString(R.string.tip_login_passwd_head, phoneNo));
            eyeToggle.setSelected(true);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Submit starts disabled in each mode, and only onPasswordTextChanged enables it.
        submitButton.setEnabled(false);
    }

    protected void togglePasswordVisible(View view) {
        eyeToggle.setSelected(!eyeToggle.isSelected());
        passwordInput.setTransformationMethod(
                eyeToggle.isSelected() ?
                        PasswordTransformationMethod.getInstance() :
                        HideReturnsTransformationMethod.getInstance()
        );
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        passwordInput.setSelection(passwordInput.getEditableText().toString().length());
    }

    protected void onForgetPassword(View view) {
        if (activity!= null) {
            // While the activity's countdown runs, no new code is requested and the reset page
            // opens at once.
            if (!activity.isCountdownRunning()) {
                // Disabled to block repeat taps until handleResetResponse enables it again.
                forgetPasswordView.setEnabled(false);
                Map<String, String> params = new HashMap<>();
                params.put("phoneNo", phoneNo);
                apiHelper.getVerifyCodeOfForgetPasswd(params, this);
            } else {
                openResetPage();
            }
        }
    }

    protected void onSubmit(View view) {
        // Guards against a second request while one is loading, and against a password that was
        // never typed or is blank after trimming.
        if (submitButton.isLoading() || TextUtils.isEmpty(password))
            return;
        //加载控件
        submitButton.showLoading();
        Map<String, String> params = new HashMap<>();
        if (this.mode == 2) {
            params.put("phoneNo", phoneNo);
            params.put("veriCode", verifyCode);
            // Only the encoded form is sent; mode 2 also adds the verification code as veriCode.
            params.put("password", PasswordEncoder.encode(password));
            apiHelper.resetPass(params, this);
        } else if (this.mode == 1){
            params.put("phoneNo", phoneNo);
            params.put("password", PasswordEncoder.encode(password));
            apiHelper.login(params, this);
        }
    }

    protected void onBack() {
        if (activity != null){
            activity.onBackPressed();
        }
    }

    protected void onPasswordTextChanged() {
        // The enabled state follows FormatUtils.isValidPasswordLength on the trimmed text, so
        // leading or trailing spaces do not count toward the length.
        password = passwordInput.getText().toString().trim();
        if (FormatUtils.isValidPasswordLength(password)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void handleResponse(int tagId, BaseResponse baseResponse) {
        // Tags other than these three are ignored.
        if (tagId == URLConstants.API_ACCOUNT_REP) {
            handleCodeLogin(baseResponse);
        } else if (tagId == URLConstants.API_ACCOUNT_LIN) {
            handlePasswordLogin(baseResponse);
        } else if (tagId == URLConstants.API_ACCOUNT_SVP) {
            handleResetResponse(baseResponse);
        }
    }

    private void handlePasswordLogin(BaseResponse response) {
        // Loading is hidden first, so the button is usable again on both success and error.
        submitButton.hideLoading();
        if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
            ToastUtils.show("登录成功");
            // fastjson maps the data to UserInfo; the stored password is the trimmed text as
            // typed, not the encoded form sent to the server.
            UserInfo userInfo = JSONObject.toJavaObject(response.getData(), UserInfo.class);
            userInfo.setPassword(password);
            userInfo.setPhoneNo(phoneNo);
            if (activity != null){
                activity.saveUserAndFinish(userInfo);
            }
        } else {
            // For failures this may be the local fallback text set by dispatchFailure.
            ToastUtils.show(response.getMsg());
        }
    }

    private void handleCodeLogin(BaseResponse baseResponse) {
        // Same steps as handlePasswordLogin, for the API_ACCOUNT_REP tag.
        submitButton.hideLoading();
        if (baseResponse.getStatusCode() == URLConstants.ERROR_CODE_OK) {
            ToastUtils.show("登录成功");
            UserInfo userInfo = JSONObject.toJavaObject(baseResponse.getData(), UserInfo.class);
            userInfo.setPassword(password);
            userInfo.setPhoneNo(phoneNo);
            if (activity != null){
                activity.saveUserAndFinish(userInfo);
            }
        } else {
            ToastUtils.show(baseResponse.getMsg());
        }
    }

    private void handleResetResponse(BaseResponse baseResponse) {
        // Re-enables the link that onForgetPassword disabled, on success and error alike.
        forgetPasswordView.setEnabled(true);
        if (baseResponse.getStatusCode() == URLConstants.ERROR_CODE_OK ) {
            openResetPage();
        } else {
            ToastUtils.show(baseResponse.getMsg());
        }
    }

    private void openResetPage() {
        final Bundle bundle = new Bundle();
        // Passes the phone number and page value 3 to fragment index 2 of the activity.
        bundle.putString("extra_phone_num", phoneNo);
        bundle.putInt("extra_pre_page", 3);
        if (activity != null) {
            activity.showFragment(2, bundle);
        }
    }

    @Override
    protected String getPageName() {
        // Any mode other than 2, including an unset 0, reports the login page name.
        return (mode == 2) ? "app.bekt.account.password.reset" : "app.bekt.account.password.login";
    }
}
