package com.sellarel.video.ui.widgets;

/**
 * 控制器显示和隐藏事件
 */
public interface VisibilityListener {

	/**
	 * 控制器显示时发生
	 * @param animate
	 */
	public void onShown(boolean animate);
	/**
	 * 控制器隐藏时发生
	 * @param animate
	 */
	public void onHidden(boolean animate);
	
}
