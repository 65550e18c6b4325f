/*
 * Events SocketMessageHandler decodes from server messages, plus socketError, which LiveSocket
 * raises when a connect or send finds no usable connection.
 */
package com.sellarel.live.socket;

public interface SocketEventListener {

	void classBegin(long seconds);

	void classEnd();

	void login();

	void loginFailure(int code, String reason);

	void chat(String avatar, String nickName, String userType, long time, String msg);

	void beCursed(boolean isAll, boolean mute, long timeLeft);

	void notice(String msg);

	/**
	 * question and qResult receive the whole raw JSON payload, not parsed fields.
	 */
	void question(String question);

	void qAnswer(boolean success);

	void qEnd();

	void qResult(String msg);

	void closeAnswerTable();

	void socketError();
}
