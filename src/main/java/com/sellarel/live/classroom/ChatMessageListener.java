/*
 * Receives chat messages and mute notices that the live session forwards from the socket.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ChatMsg;

public interface ChatMessageListener {

	void onCursed(boolean isAll, boolean isMute, long timeLeft);

	void onChatMessage(ChatMsg chatMsg);
}
