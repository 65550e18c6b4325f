/*
 * Drives the verification-code page used both for registration and for forgotten passwords, with
 * prePage 3 selecting the forgotten-password path. setupViews starts the host's countdown state,
 * shows the phone number and registers as a ProgressListener. The input listener then calls
 * checkVerifyCode for four-digit codes. handleResponse routes API replies by tag: a send-code
 * reply restarts the countdown, a successful check either opens the next page (prePage 3) or
 * registers with a random password, and a successful registration stores the user on the host.
 * onTick and onStop, called by the host, switch the footer between a disabled countdown and an
 * enabled resend prompt.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.live.R;
import com.sellarel.live.models.UserInfo;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.URLConstants;
import com.sellarel.live.ui.listener.ProgressListener;
import com.sellarel.live.ui.widgets.VerifyCodeUnitView;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LoginVerifyBaseFragment extends BaseActivityFragment implements ProgressListener {

    /**
     * Assigned by the subclass's view binding and cleared when its view is destroyed.
     */
    protected VerifyCodeUnitView codeInput;
    protected TextView headTipView;
    protected TextView footTipView;

    /**
     * Filled from fragment arguments by the subclass; prePage stays 0 when no extra_pre_page is
     * given.
     */
    protected String phoneNo;
    protected int prePage;

    //目前使用的验证码
    private String lastVerifyCode;
    //注册时生成并提交的密码
    private String password;

    protected void onBack() {
        if (activity != null) {
            activity.onBackPressed();
        }
    }
    protected void setupViews() {
        if (activity != null) {
            activity.updateCountdownState(prePage);
        }
        // setupViews dereferences headTipView, footTipView and codeInput without checks, so they
        // must be bound first.
        headTipView.setText(getString(R.string.tip_login_verify_head, phoneNo));
        // The footer stays disabled until onStop enables it as a resend button.
        footTipView.setEnabled(false);
        codeInput.setInputDoneListener(new VerifyInputListener(this));
        if (activity != null) {
            // Paired with removeListener in onDestroyView, so countdown callbacks stop after the
            // view is gone.
            activity.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (activity != null) {
            activity.removeListener(this);
        }
    }

    void checkVerifyCode(String code) {
        Map<String, String> params = new TreeMap<>();
        params.put("phoneNo", phoneNo);
        params.put("veriCode", code);
        apiHelper.checkVeriCode(params, this);
        // onVerifyResult reuses this code for the next page or the registration request.
        lastVerifyCode = code;
    }

    protected void requestVerifyCode() {
        Map<String, String> params = new TreeMap<>();
        params.put("phoneNo", phoneNo);
        // Only prePage 3 uses the forgotten-password endpoint; every other value, including the
        // default 0, requests a registration code.
        if (prePage == 3) {
            apiHelper.getVerifyCodeOfForgetPasswd(params, this);
        } else {
            apiHelper.getVerifyCode(params, this);
        }
    }

    @Override
    protected void handleResponse(int tag, BaseResponse response) {
        switch (tag) {
            // Both send-code tags share one handler; tags not listed are ignored.
            case URLConstants.API_ACCOUNT_SVC:
            case URLConstants.API_ACCOUNT_SVP:
                onVerifyCodeSent(response);
                break;
            case URLConstants.API_ACCOUNT_CVC:
                onVerifyResult(response);
                break;
            case URLConstants.API_ACCOUNT_RGT:
                onRegisterResult(response);
                break;
        }
    }

    private void onVerifyCodeSent(BaseResponse response) {
        if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
            ToastUtils.show("验证码发送成功");
            if (activity != null) {
                activity.updateCountdownState(prePage);
            }
        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    /**
     * 验证码验证结果
     *
     * @param response
     */
    private void onVerifyResult(BaseResponse response) {
        int code = response.getStatusCode();
        if (code == URLConstants.ERROR_CODE_OK) {
            if (activity != null) {
                // A valid code ends the countdown on the host before moving on.
                activity.cancelCountdown();
            }
            // On the forgotten-password path the verified code is passed forward; no account
            // request is made here.
            if (prePage == 3) {
                goToNextPage(lastVerifyCode);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("phoneNo", phoneNo);
                params.put("veriCode", lastVerifyCode);
                // Only the encoded form is sent. The plain 8-character value stays in this field
                // so onRegisterResult can store it on the user.
                password = StringUtils.randomString(8);
                params.put("password", PasswordEncoder.encode(password));
                apiHelper.register(params, this);
            }
        } else {
            // On failure the input is cleared so the user can type the code again.
            codeInput.clearInput();
            ToastUtils.show(response.getMsg());
        }
    }

    /**
     * 进入下一页
     *
     * @param verCode 验证码
     */
    private void goToNextPage(String verCode) {
        Bundle b = new Bundle();
        b.putString("extra_phone_num", phoneNo);
        b.putString("extra_vercode", verCode);
        // 2 marks this page as the previous one for the page shown next.
        b.putInt("extra_pre_page", 2);
        if (activity != null) {
            activity.showFragment(3, b);
        }
    }

    private void onRegisterResult(BaseResponse response) {
        if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
            ToastUtils.show("登录成功");
            UserInfo user = JSONObject.toJavaObject(response.getData(), UserInfo.class);
            user.setPassword(password);
            user.setPhoneNo(phoneNo);
            if (activity != null) {
                activity.saveUserAndFinish(user);
            }
        } else {
            ToastUtils.show(response.getMsg());
        }
    }

    @Override
    public void onTick(int type, long millisUntilFinished) {
        if (footTipView != null) {
            // Integer division truncates, so 59,500 ms left shows as 59.
            footTipView.setText(getString(R.string.tip_login_verify_foot, (int) (millisUntilFinished / 1000)));
            footTipView.setEnabled(false);
        }
    }

    @Override
    public void onStop(int type) {
        if (footTipView != null) {
            footTipView.setText(getString(R.string.btn_login_verify_resend_code));
            footTipView.setEnabled(true);
        }
    }

    @Override
    protected String getPageName() {
        // The page name follows the same prePage 3 split as requestVerifyCode.
        return prePage == 3 ? "app.bekt.account.vercode.forget" : "app.bekt.account.vercode.register";
    }
}
