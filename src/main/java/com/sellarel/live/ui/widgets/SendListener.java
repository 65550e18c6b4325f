package com.sellarel.live.ui.widgets;

/**
 * 支持对发送进行检测
 *
 */
public interface SendListener {
    /**
     * 发送事件
     *
     * @param text 发送的文字
     * @return true 发送处理成功; false 不成功
     */
    boolean onSend(String text);
}
