package com.sellarel.live.network;

import java.io.File;
import java.io.Serializable;

/**
 * 文件请求回调
 */
public interface NetworkFileCallBack extends Serializable {

    /**
     * 下载进度
     */
    void inProgress( float progress, long total);

    /**
     * 请求已完成
     */
    void onSuccess(int api, File response);

    /**
     * 请求已失败
     */
    void onFailure(int api, String error);
}
