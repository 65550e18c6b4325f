/*
 * Turns raw NetworkCallBack results into BaseResponse objects and filters them before subclasses
 * see them. Responses are dropped while host is null or finishing. Failures get a fallback
 * message, and the two login-related status codes force a logout instead of reaching
 * handleResponse. Subclasses implement only handleResponse and tell success from failure by the
 * status code.
 */
package com.sellarel.live.ui.home;

import com.sellarel.live.R;
import com.sellarel.live.network.APIHelper;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.URLConstants;
import com.sellarel.live.network.NetworkCallBack;
import com.sellarel.util.StringUtils;
import com.sellarel.util.ToastUtils;

public abstract class BaseNetworkFragment extends BaseStateFragment implements NetworkCallBack {

    protected APIHelper apiHelper;

    @Override
    public void onFailure(int id, Object obj) {
        // obj must be a BaseResponse; any other type throws ClassCastException here.
        dispatchFailure(id, (BaseResponse) obj);
    }

    @Override
    public void onSuccess(int id, Object obj) {
        dispatchSuccess(id, (BaseResponse) obj);
    }

    /**
     * 网络成功响应的分发处理，一般不用改写
     * @param tagId 请求ID标识
     * @param baseResponse 返回数据结构
     */
    public void dispatchSuccess(int tagId, BaseResponse baseResponse) {
        if (host == null || host.isFinishing()) {
            return;
        }
        handleResponse(tagId, baseResponse);
    }

    /**
     * 网络失败响应的分发处理，一般不用改写
     * @param tagId 请求ID标识
     * @param baseResponse 返回数据结构
     */
    public void dispatchFailure(int tagId, BaseResponse baseResponse) {
        if (host == null || host.isFinishing()) {
            return;
        }
        //失败的基础处理
        if (baseResponse.getStatusCode() < 1 || StringUtils.isEmpty(baseResponse.getMsg())
                && baseResponse.getStatusCode() != URLConstants.ERROR_CODE_NEED_LOGIN && baseResponse.getStatusCode() != URLConstants.ERROR_CODE_SESSION_EXPIRED) {
            baseResponse.setMsg(getString(R.string.tip_net_loaclerror));
        }
        if (baseResponse.getStatusCode() == URLConstants.ERROR_CODE_NEED_LOGIN
                || baseResponse.getStatusCode() == URLConstants.ERROR_CODE_SESSION_EXPIRED
                ) { //强制登出
            if (host == null || host.isFinishing()) {
                return;
            }
            String tipText = getString(R.string.tip_net_login);
            // The server message wins; the generic login tip is used only when that message is
            // empty.
            ToastUtils.show(StringUtils.isNotEmpty(baseResponse.getMsg()) ? baseResponse.getMsg() : tipText );
            // The flag passed is true only for ERROR_CODE_SESSION_EXPIRED.
            host.logout(baseResponse.getStatusCode() == URLConstants.ERROR_CODE_SESSION_EXPIRED );
        } else {
            handleResponse(tagId, baseResponse);
        }
    }



    /**
     * 处理网络请求结果
     * @param tagId 请求ID标识
     * @param baseResponse 返回结构体，其中包含了失败细节
     */
    protected abstract void handleResponse(int tagId,BaseResponse baseResponse);
}
