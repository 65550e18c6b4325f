package com.sellarel.video.ui.widgets;

/**
 * 方向和锁改变事件
 */
public interface ScreenModeListener {

	/**
	 * 方向改变时发生，全屏or窗口化
	 * @param full
	 */
	public void onFullscreenChanged(boolean full);
	/**
	 * 屏幕锁定or解锁
	 * @param locked
	 */
	public void onLockChanged(boolean locked);
	
}
