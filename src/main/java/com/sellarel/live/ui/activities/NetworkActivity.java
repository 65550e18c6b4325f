package com.sellarel.live.ui.activities;

import com.sellarel.live.R;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.NetworkCallBack;
import com.sellarel.live.network.URLConstants;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;

/**
 * Turns NetworkCallBack results into onResult calls and drops any result that arrives once the
 * activity is finishing.
 */
public abstract class NetworkActivity extends BaseActivity implements NetworkCallBack {
    protected abstract void onResult(int tag, BaseResponse response);

    @Override
    public void onFailure(int tag, Object response) {
        // The payload must be a BaseResponse, or the cast throws ClassCastException.
        onFailureResponse(tag, (BaseResponse) response);
    }

    @Override
    public void onSuccess(int tag, Object response) {
        onSuccessResponse(tag, (BaseResponse) response);
    }

    public void onSuccessResponse(int tag, BaseResponse response) {
        if (!isFinishing()) {
            onResult(tag, response);
        }
    }

    public void onFailureResponse(int tag, BaseResponse response) {
        if (!isFinishing()) {
            // A status below 1, or a missing message outside 50 and 51, gets the local
            // network-error text. For example, status 0 with a server message still has it replaced.
            if (response.getStatusCode() < 1 || StringUtils.isEmpty(response.getMsg())
                    && response.getStatusCode() != URLConstants.ERROR_CODE_NEED_LOGIN && response.getStatusCode() != URLConstants.ERROR_CODE_SESSION_EXPIRED) {
                response.setMsg(getString(R.string.tip_net_loaclerror));
            }
            // 50 and 51 show a toast and log out instead of reaching onResult. 51 passes
            // sessionExpired=true, which keeps the local session.
            if (response.getStatusCode() == URLConstants.ERROR_CODE_NEED_LOGIN || response.getStatusCode() == URLConstants.ERROR_CODE_SESSION_EXPIRED) {
                if (!isFinishing()) {
                    String loginError = getString(R.string.tip_net_login);
                    ToastUtils.show(StringUtils.isNotEmpty(response.getMsg()) ? response.getMsg() : loginError);
                    logout(URLConstants.ERROR_CODE_SESSION_EXPIRED == response.getStatusCode());
                }
            } else {
                onResult(tag, response);
            }
        }
    }
}
