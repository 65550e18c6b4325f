/*
 * Wraps one WebSocket connection to a live room: it builds SocketMessage objects, serialises them
 * to JSON with fastjson and sends them, while SocketMessageHandler reports inbound events through
 * a SocketEventListener. The expected order is constructor, init with user, room and token, then
 * connectionWebSocket; when the socket opens, the handler calls login, which schedules PingTask on
 * a private HandlerThread. Every send returns the JSON it sent or null, and signals socketError
 * when no connection is open. finish closes the connection, stops the ping schedule and thread,
 * and drops the listener.
 */
package com.sellarel.live.socket;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.websocket.client.WebSocket;
import com.sellarel.net.websocket.WebSocketClient;
import com.sellarel.net.websocket.WebSocketConfig;
import com.sellarel.net.websocket.WebSocketException;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;
import com.sellarel.util.PasswordEncoder;

public class LiveSocket {

    /**
     * Sent as the appType of every message this class builds.
     */
    private String android = "2";

    private long uid;
    private long roomid;
    private String token;
    
    private WebSocket mWebSocket;
    private String mWSUri;
    
    /**
     * Package-private so SocketMessageHandler and PingTask can read them directly.
     */
    SocketEventListener mListener;
    /**执行ping操作的任务*/
    PingTask mPingRunnable;
    /**ping任务所在线程的Handler*/
    Handler mHandler;

    public LiveSocket(String uri,SocketEventListener listener) {
    	this.mWSUri = uri;
    	this.mListener = listener;
    	mPingRunnable = new PingTask(this);
    	// Each LiveSocket starts its own thread for pinging, and only finish quits it.
    	HandlerThread thread = new HandlerThread(getClass().getSimpleName());
		thread.start();
		mHandler = new Handler(thread.getLooper());
    }

    /**
     * Only stores the values; they are read whenever a message is built, so calling init after
     * connecting changes the ids sent from then on.
     */
    public void init(long uid,long roomid,String token){
    	this.uid = uid;
    	this.roomid = roomid;
        this.token = token;
    }
    /**
     * 
     * @param isPraise 点赞
     * @return 发送消息内容
     */
    public String libra(boolean isPraise){
    	SocketMessage message = new SocketMessage();
        message.setAppType(android);
        message.setType("libra");
        message.setUserType("student");
        message.setUid(String.valueOf(uid));
        message.setRoomId(String.valueOf(roomid));
        // Action 1 is sent for a praise and 2 for taking it back.
        message.setAction(isPraise?1:2);
        return sendTextMessage(message);
    }
    /**
    * 发送心跳消息
    * @return 发送消息内容
    */
   public String ping(){
   	SocketMessage message = new SocketMessage();
       message.setAppType(android);
       message.setType("ping");
       return sendTextMessage(message);
   }

   /**
    * 发送聊天消息
    * @param msg 聊天内容
    * @return
    */
    public String chat(String msg){
    	SocketMessage message = new SocketMessage();
        message.setAppType(android);
        message.setType("chat");
        message.setUserType("student");
        message.setUid(String.valueOf(uid));
        message.setRoomId(String.valueOf(roomid));
        message.setMsg(msg);
        return sendTextMessage(message);
    }
    /**
     * 回答问题
     * @param jsonAnswer 问题答案
     */
    public String answer(String jsonAnswer){
    	// The answer text is sent as given, without SocketMessage wrapping or logging, so the
    	// caller supplies the complete message.
    	String response = null;
    	if(mWebSocket != null && mWebSocket.isConnected()){
        	mWebSocket.sendTextMessage(jsonAnswer);
        	response =  jsonAnswer;
        }
    	if(mWebSocket == null || !mWebSocket.isConnected()){
    		if(mListener != null){
    			mListener.socketError();
    		}
    	}
    	return response;
    }
    /**
     * 发送退出直播间消息
     * @return 发送的消息内容
     */
    public String logout(){
    	SocketMessage message = new SocketMessage();
        message.setAppType(android);
        message.setType("bye");
        message.setUserType("student");
        message.setUid(String.valueOf(uid));
        message.setRoomId(String.valueOf(roomid));
        String msgStr = sendTextMessage(message);
        if(mPingRunnable != null){
        	// Pings are cancelled and the connection closed right after sending, so the bye is the
        	// last message on this connection.
        	mHandler.removeCallbacks(mPingRunnable);
        }
        disconnectionWebSocket();
    	return msgStr;
    }
    /**
     * 发送登录消息，并开启socket心跳
     * @return 发送的消息内容
     */
    public String login(){
    	SocketMessage message = new SocketMessage();
        message.setAppType(android);
        message.setType("login");
        message.setUserType("student");
        message.setUid(String.valueOf(uid));
        message.setRoomId(String.valueOf(roomid));
        message.setToken(token);
        message.setDeviceId(PasswordEncoder.encode(DeviceUtils.getDeviceInfo(BaseApplication.getContext())));
        String msgStr = sendTextMessage(message);
        if(mPingRunnable != null){
        	mHandler.removeCallbacks(mPingRunnable);
        	// The first ping runs 30 seconds (30*1000 ms) after login, and PingTask then repeats
        	// every 15 seconds; removing first keeps a second login from starting a second ping
        	// chain.
        	mHandler.postDelayed(mPingRunnable, 30*1000l);
        }
    	return msgStr;
    }
    /**发送消息*/
    private String sendTextMessage(SocketMessage message){
    	String msgStr = null;
    	if(mWebSocket != null && mWebSocket.isConnected()){
    		msgStr = JSONObject.toJSONString(message);
        	mWebSocket.sendTextMessage(msgStr);
        	// 带认证token的消息不写入日志
        	if(message.getToken() == null){
        		LogUtils.debug(msgStr);
        	}
        }else{
        	if(mWebSocket == null || !mWebSocket.isConnected()){
        		if(mListener != null){
        			mListener.socketError();
        		}
        	}
        	msgStr = null;
        }
    	return msgStr;
    }
    /**开始连接WebSocket*/
    public void connectionWebSocket(){
    	// Any existing connection is closed first, so calling this again replaces the connection
    	// instead of adding one.
    	disconnectionWebSocket();
        // Connect
        try {
        	mWebSocket = new WebSocketClient();
			WebSocketConfig config = new WebSocketConfig();
			config.setMaxMessagePayloadSize(4194304);// 修改消息的最大长度为4M
			config.setMaxFramePayloadSize(4194304);// 修改帧的最大长度为4M
	        // A new SocketMessageHandler per connection; its onOpen triggers login.
	        mWebSocket.connect(mWSUri, new SocketMessageHandler(this),config);
		} catch (WebSocketException e) {
			// A connect failure is reported as socketError, while mWebSocket still holds the
			// client created above.
			if(mListener != null){
    			mListener.socketError();
    		}
			e.printStackTrace();
		}
    }
    /**断开WebSocket连接*/
    public void disconnectionWebSocket(){
    	if(mWebSocket != null){
    		if(mWebSocket.isConnected()){
    			mWebSocket.disconnect();
    		}
    		// Dropped even when not connected, so the next connect always builds a new client.
    		mWebSocket = null;
    		System.gc();
    	}
    }
    /**WebSocket是否已打开*/
    public boolean isConnected(){
    	return mWebSocket != null && mWebSocket.isConnected();
    }
    /**
     * 关闭WebSocket连接,并停止ping任务
     * 释放所有引用
     */
    public void finish(){
    	disconnectionWebSocket();
    	if(mPingRunnable != null){
        	mHandler.removeCallbacks(mPingRunnable);
        }
    	// Quitting the looper ends the ping thread; mHandler is then nulled, which PingTask checks
    	// before rescheduling.
    	mHandler.getLooper().quit();
    	mHandler = null;
    	mPingRunnable = null;
    	mListener = null;
    }
}
