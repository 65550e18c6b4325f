/*
 * Drives the phone-number page. The next button is enabled only for a well-formed number with the
 * agreement box ticked. Pressing it either asks the server to check the number or, when the same
 * number was already checked and the activity's countdown still runs, goes straight to the next
 * page. The check result picks the verification page or the password page and remembers the
 * number. As a ProgressListener, the page receives countdown ticks from the activity, which lock
 * the phone field and show the seconds left.
 */
package com.sellarel.live.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.URLConstants;
import com.sellarel.live.ui.listener.ProgressListener;
import com.sellarel.util.FormatUtils;
import com.sellarel.util.InputMethodUtils;
import com.sellarel.util.ToastUtils;

import java.util.Map;
import java.util.TreeMap;

public class BasePhoneLoginFragment extends BaseActivityFragment implements ProgressListener {
    protected EditText phoneInput;
    protected TextView tipView;
    protected Button nextButton;
    protected ImageView agreeBox;
    protected View backView;
    /**
     * lastCheckedPhone holds the last number the server answered with OK or
     * ERROR_CODE_HAS_REGISTER.
     */
    private String phoneNo, lastCheckedPhone;

    protected void initView() {
        agreeBox.setSelected(true);
        if (activity.isPhonePageBackHidden()) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
        InputMethodUtils.showKeyboard(phoneInput, getContext());
        //注册状态回调
        if (activity != null) {
            // Registering lets the activity deliver onTick and onStop to this page.
            activity.addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除状态回调
        if (activity != null) {
            activity.removeListener(this);
        }
    }

    protected void requestVerifyCode() {
        if (activity != null) {
            // phoneNo must already be set by onPhoneChanged, and the next button is enabled only
            // after that. The phone field is disabled while countdown ticks arrive, so a disabled
            // field leads to the verification page and an enabled one to the password page.
            if (phoneNo.equals(lastCheckedPhone) && activity.isCountdownRunning()) {
                if (phoneInput.isEnabled()) {
                    openLoginPage();
                } else {
                    openVerifyPage();
                }
            } else {
                // Re-enabled by handleCheckResponse once the check returns.
                nextButton.setEnabled(false);
                // TreeMap keeps the parameter keys sorted.
                Map<String, String> params = new TreeMap<>();
                params.put("phoneNo", phoneNo);
                apiHelper.getVerifyCode(params, this);
            }
        }
    }

    protected void onBackClick() {
        phoneInput.clearFocus();
        InputMethodUtils.hideKeyboard(phoneInput, getContext());
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    protected void onPhoneChanged() {
        phoneNo = phoneInput.getText().toString().trim();
        nextButton.setEnabled(isNextEnabled());
    }

    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.login_phone_agree:
                agreeBox.setSelected(!agreeBox.isSelected());
                nextButton.setEnabled(isNextEnabled());
                break;
            case R.id.login_tv_user_protocol:
                if (activity != null) {
                    activity.openProtocol();
                }
                break;
            default:
        }
    }

    private boolean isNextEnabled() {
        // All three must hold; for example, a valid number with the box unticked leaves the button
        // disabled.
        return agreeBox.isSelected() && phoneNo != null && FormatUtils.isPhoneNumber(phoneNo);
    }

    @Override
    protected void handleResponse(int tagId, BaseResponse baseResponse) {
        if (tagId == URLConstants.API_ACCOUNT_SVC) {
            handleCheckResponse(baseResponse);
        }
    }

    private void handleCheckResponse(BaseResponse baseResponse) {
        // Re-enabled for each result that reaches here, so the user can retry after an error.
        nextButton.setEnabled(true);
        if (baseResponse.getStatusCode() == URLConstants.ERROR_CODE_OK) {
            lastCheckedPhone = phoneNo;
            openVerifyPage();
        } else if (baseResponse.getStatusCode() == URLConstants.ERROR_CODE_HAS_REGISTER) {
            lastCheckedPhone = phoneNo;
            openLoginPage();
        } else {
            ToastUtils.show(baseResponse.getMsg());
        }
    }

    private void openVerifyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_phone_num", phoneNo);
        bundle.putInt("extra_pre_page", 1);
        if (activity != null) {
            activity.showFragment(2, bundle);
        }
    }

    private void openLoginPage() {
        // Both pages receive page value 1; only the fragment index passed to showFragment differs.
        Bundle bundle = new Bundle();
        bundle.putString("extra_phone_num", phoneNo);
        bundle.putInt("extra_pre_page", 1);
        if (activity != null) {
            activity.showFragment(3, bundle);
        }
    }

    @Override
    public void onTick(int type, long millisUntilFinished) {
        // Ticks of type 3 are ignored here, as are ticks that arrive after onDestroyView has
        // nulled tipView.
        if (type == 3 || tipView == null) {
            return;
        }

        // Integer division truncates; for example, 59500 ms shows 59 seconds.
        tipView.setText(getString(R.string.tip_login_delay_phone, (int) (millisUntilFinished / 1000L)));
        // The number cannot be edited while the countdown runs; onStop enables the field again.
        phoneInput.setEnabled(false);
    }

    @Override
    public void onStop(int type) {
        if (type == 3 || tipView == null) {
            return;
        }
        // Restores the idle tip and unlocks the phone field when the countdown ends.
        tipView.setText(getString(R.string.tip_login_bu2));
        phoneInput.setEnabled(true);
    }

    @Override
    protected String getPageName() {
        return "app.bekt.account.login.phone";
    }
}
