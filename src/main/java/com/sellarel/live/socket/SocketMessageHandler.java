/*
 * Receives frames from the WebSocket client for one LiveSocket: opening the connection triggers
 * login, each text frame is parsed into a ServerMessage and routed by its type to the matching
 * SocketEventListener method, and closing cancels the ping schedule. Types with no branch, or with
 * an empty branch, are dropped after being logged.
 */
package com.sellarel.live.socket;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.net.websocket.WebSocketAdapter;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;

/**WebSocket监听*/
class SocketMessageHandler extends WebSocketAdapter {
	final LiveSocket socket;
	SocketMessageHandler(LiveSocket socket){
		this.socket = socket;
	}
    @Override
    public void onOpen() {
    	// Login, and with it the first ping, waits until the connection is open, because
    	// sendTextMessage drops messages while disconnected.
    	socket.login();
    }

    @Override
    public void onTextMessage(String payload) {
        // Incoming frames are logged unfiltered, unlike outgoing messages that carry a token.
        LogUtils.debug("WebSocket>>>>>>"+payload);
        ServerMessage message = JSONObject.parseObject(payload, ServerMessage.class);
        if(StringUtils.isEqual(message.getType(), "classBegin")){
        	// Each branch checks mListener again because finish clears it while frames may still
        	// arrive.
        	if(socket.mListener != null){
        		socket.mListener.classBegin(message.getSeconds());
        	}
        }else if(StringUtils.isEqual(message.getType(), "classEnd")){
        	if(socket.mListener != null){
        		socket.mListener.classEnd();
        	}
        }else if(StringUtils.isEqual(message.getType(), "login")){
        	if(socket.mListener != null){
        		// Code 0 calls login; any other code is passed on with the server's msg as the
        		// reason.
        		if(message.getCode() == 0){
        			socket.mListener.login();
        		}else{
        			socket.mListener.loginFailure(message.getCode(),message.getMsg());
        		}
        		
        	}
        }else if(StringUtils.isEqual(message.getType(), "chat")){
        	if(socket.mListener != null){
        		socket.mListener.chat(message.getAvatar(),message.getNickname(),message.getUserType(),message.getTime(),message.getMsg());
        	}
        }else if(StringUtils.isEqual(message.getType(), "beCursed")){
        	if(socket.mListener != null){
        		// The server's cursed flag is passed on as the mute argument.
        		socket.mListener.beCursed(message.isAll(), message.isCursed(), message.getTimeLeft());
        	}
        }else if(StringUtils.isEqual(message.getType(), "notice")){
        	if(socket.mListener != null){
        		socket.mListener.notice(message.getMsg());
        	}
        }else if(StringUtils.isEqual(message.getType(), "question")){
        	if(socket.mListener != null){
        		// The whole raw payload is passed on, not parsed fields, so the listener does its
        		// own parsing.
        		socket.mListener.question(payload);
        	}
        }else if(StringUtils.isEqual(message.getType(), "qAnswer")){
        	if(socket.mListener != null){
        		socket.mListener.qAnswer(message.isSuccess());
        	}
        }else if(StringUtils.isEqual(message.getType(), "qEnd")){
        	if(socket.mListener != null){
        		socket.mListener.qEnd();
        	}
        }else if(StringUtils.isEqual(message.getType(), "qResult")){
        	if(socket.mListener != null){
        		socket.mListener.qResult(payload);
        	}
        }else if(StringUtils.isEqual(message.getType(), "lastAnswer")){
        	//暂无业务处理
        }else if(StringUtils.isEqual(message.getType(), "closeAnswerTable")){
        	if(socket.mListener != null){
        		socket.mListener.closeAnswerTable();
        	}
        }else if(StringUtils.isEqual(message.getType(), "libra")){
        	//暂无业务处理
        }else if(StringUtils.isEqual(message.getType(), "curse")){
        	//暂无业务处理
        }else if(StringUtils.isEqual(message.getType(), "joinNotice")){
        	//暂无业务处理
        }
    }

    @Override
    public void onClose(int code, String reason) {
    	if(socket.mPingRunnable != null){
    		// Pings stop when the connection closes; a later login after reconnecting schedules
    		// them again.
    		socket.mHandler.removeCallbacks(socket.mPingRunnable);
    	}
    }
}
