package com.sellarel.live.network;

import java.io.Serializable;

/**
 * API请求回调
 */
public interface NetworkCallBack<T> extends Serializable {

    /**
     * 请求已完成
     */
    void onSuccess(int api, T response);

    /**
     * 请求已失败
     */
    void onFailure(int api, T response);
}
