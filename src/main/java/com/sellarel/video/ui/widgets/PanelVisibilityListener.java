package com.sellarel.video.ui.widgets;

/**
 * Told when the control panel is shown or hidden, so the page can show or hide its title bar with
 * it.
 */
public interface PanelVisibilityListener {

	void setTitleVisible(boolean visible);

}
