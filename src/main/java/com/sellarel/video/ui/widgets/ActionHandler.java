package com.sellarel.video.ui.widgets;

/**
 * 视频操作事件
 */
public interface ActionHandler {

	/**
	 * 反馈坐标
	 */
	public int ACTION_FEED_BACK = 0;
	/**
	 * 输入文字
	 */
	public int ACTION_INPUT = 1;
	/**
	 * 发送内容
	 */
	public int ACTION_SEND = 2;
	
	/**
	 * 执行操作
	 */
	public boolean onAction(int action);
	
}
