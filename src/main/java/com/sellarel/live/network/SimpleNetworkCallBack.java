/*
 * Default callback whose success does nothing and whose failure logs a warning, so callers
 * override only what they need.
 */
package com.sellarel.live.network;

import com.sellarel.util.LogUtils;

public class SimpleNetworkCallBack <T> implements NetworkCallBack<T> {

    @Override
    public void onSuccess(int api, T resonse) {
    }

    @Override
    public void onFailure(int api, T error) {

        LogUtils.warn(error.toString());
    }
}
