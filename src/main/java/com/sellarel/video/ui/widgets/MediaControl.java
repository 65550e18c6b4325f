package com.sellarel.video.ui.widgets;

import android.view.View;
import android.widget.MediaController;

/**
 * 媒体控制API
 */
public interface MediaControl {
	
	/**
	 * 设置关联的媒体播放器
	 * @param player
	 */
	public void setMediaPlayer(MediaController.MediaPlayerControl player);
	/** 
	 * 设置显示控制器的锚点
	 * @param view
	 */
	public void setAnchorView(View view);
	/**
	 * 显示
	 */
	public void show();
	/**
	 * 获取媒体控制器是否显示
	 * @return is show
	 */
	public boolean isShowing();
	/**
	 * 显示并定时隐藏
	 * @param timeout
	 */
	public void showWithTimeout(int timeout);
	/**
	 * 显示指定的播放位置
	 * @param position
	 */
	public void setPosition(int position);
	/**
	 * 隐藏
	 */
	public void hide();
	/**
	 * 设置是否可用
	 * @param enabled
	 */
	public void setEnabled(boolean enabled);
	/**
	 * 刷新播放进度
	 */
	public void refreshProgress();
	/**
	 * 保持显示，暂停进度刷新
	 */
	public void keepShowing();

}
