/*
 * Holds one live-room session: it owns a LiveSocket built for a WebSocket uri and the three
 * listeners the UI registers. Callers get the instance from connect, set listeners, then call
 * connectWebSocket; socket events reach the listeners through LiveSessionListener, which reads the
 * package-private listener fields. The send methods return whether the message was handed to an
 * open socket, and release tears everything down so the next connect builds a fresh instance.
 */
package com.sellarel.live.classroom;

import android.text.TextUtils;

import com.sellarel.live.models.ChatMsg;
import com.sellarel.live.socket.LiveSocket;
import com.sellarel.util.LogUtils;

public class LiveSession {

	private static LiveSession instance = null;
	private LiveSocket socket;
	private String roomUri = null;
	 /**
	  * Package-private so LiveSessionListener can read them each time an event arrives; a null
	  * field means that kind of event is dropped.
	  */
	 ClassStatusListener classListener;
	 ChatMessageListener chatListener;
	 AnswerListener answerListener;

	private LiveSession() {

	}

	/**
	 * 创建LiveSession对象
	 * 
	 * @param wsUri
	 *            WebSocket uri
	 * @param uid
	 *            当前用户ID
	 * @param roomId
	 *            当前房间ID
	 * @param token
	 *            用户登录认证token
	 */
	public static LiveSession connect(String wsUri, long uid, long roomId, String token) {
		if (instance == null) {
			synchronized (LiveSession.class) {
				if (instance == null) {
					instance = new LiveSession();
				}
			}
		}
		// Runs on every call, but connectSocket only replaces the socket when the uri changes, so
		// a repeat call with the same uri keeps the existing socket and ignores the new uid,
		// roomId and token.
		instance.connectSocket(wsUri, uid, roomId, token);
		return instance;
	}

	/** uri变化或尚无Socket时，创建并初始化Socket */
	private void connectSocket(String wsUri, long uid, long roomId, String token) {
		if (TextUtils.isEmpty(wsUri)) {
			throw new IllegalArgumentException("uri is null !!!");
		}
		if (socket == null || this.roomUri == null || !this.roomUri.equals(wsUri)) {
			this.roomUri = wsUri;
			if (socket != null) {
				// The old socket is finished first so its connection, ping schedule and handler
				// thread do not outlive it.
				socket.finish();
			}
			socket = new LiveSocket(wsUri, new LiveSessionListener(this));
			// The new socket is only configured here; no connection opens until connectWebSocket
			// is called.
			socket.init(uid, roomId, token);
		}
	}

	/** 接收到聊天消息处理 */
	void dispatchChat(ChatMsg chatMsg) {
		if (chatListener != null) {
			chatListener.onChatMessage(chatMsg);
		}
	}

	/**
	 * 设置在线聊天监听
	 * 
	 * @param chatListener
	 */
	public void setChatListener(ChatMessageListener chatListener) {
		this.chatListener = chatListener;
	}

	/**
	 * 设置答题通知接收监听
	 * 
	 * @param answerListener
	 */
	public void setAnswerListener(AnswerListener answerListener) {
		this.answerListener = answerListener;
	}

	/**
	 * 设置上课状态监听
	 * 
	 * @param classListener
	 */
	public void setClassListener(ClassStatusListener classListener) {
		this.classListener = classListener;
	}

	/**
	 * 点赞
	 * 
	 * @param isPraise
	 *            true 点赞,false 取消
	 * @return 点赞是否执行，true执行，false未执行
	 */
	public boolean sendLibra(boolean isPraise) {
		boolean result = false;
		if(socket != null){
			// LiveSocket returns the JSON it sent, or null when no connection is open.
			if(socket.libra(isPraise) != null){
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * 发送答题结果给服务器
	 * 
	 * @param jsonAnswer
	 *            JSON格式的答案
	 * @return 答题结果是否执行，true执行，false未执行
	 */
	public boolean sendAnswer(String jsonAnswer) {
		boolean result = false;
		if (TextUtils.isEmpty(jsonAnswer)) {
			LogUtils.warn("answer is null !!!");
		} else {
			if (socket != null) {
				if(socket.answer(jsonAnswer) != null){
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 发送在线聊天消息给服务器
	 * 
	 * @param msg
	 *            聊天内容
	 * @return 发送消息是否执行，true执行，false未执行
	 */
	public boolean sendChat(String msg) {
		boolean result = false;
		if (socket != null) {
			// Unlike sendAnswer, the empty check only runs when a socket exists, so with no socket
			// nothing is logged.
			if (TextUtils.isEmpty(msg)) {
				LogUtils.warn("chat msg is null !!!");
			} else {
				if(socket.chat(msg)!=null){
					result = true;
				}
			}
		}
		return result;
	}

	/**开启WebSocket连接*/
	public void connectWebSocket() {
		if (socket != null) {
			socket.connectionWebSocket();
		}
	}

	/**关闭WebSocket连接*/
	public void disconnectWebSocket() {
		if (socket != null) {
			socket.disconnectionWebSocket();
		}
	}

	/**WebSocket连接是否开启*/
	public boolean isConnected() {
		boolean result = false;
		if (socket != null) {
			result = socket.isConnected();
		}
		return result;
	}

	/**结束直播间，关闭socket连接，清除所有监听引用，置空相关引用*/
	public void release() {
		if (socket != null) {
			socket.finish();
		}
		// Clearing the static instance makes the next connect create a new LiveSession; callers
		// still holding this object see a null socket, so its send methods return false.
		instance = null;
		classListener = null;
		chatListener = null;
		answerListener = null;
		roomUri = null;
		socket = null;

	}
}
