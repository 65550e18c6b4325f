/*
 * Adapts raw socket events to the session's listeners: each callback reads the current listener
 * field from the LiveSession at the moment the event arrives and forwards to it, dropping the
 * event when none is set. Chat events are first packed into a ChatMsg and routed through
 * dispatchChat. Because listeners are read per event, setting or clearing one on the session takes
 * effect for the next event without touching the socket.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ChatMsg;
import com.sellarel.live.socket.SocketEventListener;

/**LiveSession下的SocketEventListener实现*/
class LiveSessionListener implements SocketEventListener {

		final LiveSession session;
		LiveSessionListener(LiveSession session){
			this.session = session;
		}
		@Override
		public void classBegin(long seconds) {
			if (session.classListener != null) {
				session.classListener.onClassBegin(seconds);
			}
		}

		@Override
		public void classEnd() {
			if (session.classListener != null) {
				session.classListener.onClassEnd();
			}
		}

		/**
		 * A successful login reaches no UI listener; only failures are forwarded.
		 */
		@Override
		public void login() {
			//连接并登录成功
		}

		@Override
		public void loginFailure(int code, String reason) {
			if (session.classListener != null) {
				session.classListener.onLoginFailure(code, reason);
			}
		}

		@Override
		public void chat(String avatar, String nickName, String userType, long time, String msg) {
			// The argument order differs from the socket callback: time and msg come first.
			ChatMsg chatMsg = ChatMsg.buildChatMsg(time, msg, userType, avatar, nickName);
			session.dispatchChat(chatMsg);
		}

		@Override
		public void beCursed(boolean isAll, boolean mute, long timeLeft) {
			if (session.chatListener != null) {
				session.chatListener.onCursed(isAll, mute, timeLeft);
			}
		}

		@Override
		public void notice(String msg) {
			if (session.classListener != null) {
				session.classListener.onNotice(msg);
			}

		}

		@Override
		public void question(String question) {
			if (session.answerListener != null) {
				session.answerListener.onQuestion(question);
			}
		}

		@Override
		public void qAnswer(boolean success) {
			if (session.answerListener != null) {
				session.answerListener.onAnswerResult(success);
			}
		}

		@Override
		public void qEnd() {
			if (session.answerListener != null) {
				session.answerListener.onQuestionEnd();
			}
		}

		@Override
		public void qResult(String json) {
			if (session.answerListener != null) {
				session.answerListener.onQResult(json);
			}
		}

		@Override
		public void closeAnswerTable() {
			if (session.answerListener != null) {
				session.answerListener.onCloseAnswerTable();
			}

		}

		@Override
		public void socketError() {
			// Also raised by LiveSocket when a send finds no open connection, not only when
			// connecting fails.
			if (session.classListener != null) {
				session.classListener.onSocketError();
			}
		}

	}
