/*
 * Receives class start and end, notices, socket errors and login failures forwarded from the live
 * session.
 */
package com.sellarel.live.classroom;

public interface ClassStatusListener {

	  void onClassBegin(long seconds);
	  
	  void onClassEnd();
	  
	  void onNotice(String msg);
	  
	  void onSocketError();
	  
	  void onLoginFailure(int code,String reason);
}
