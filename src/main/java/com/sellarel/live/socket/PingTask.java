/*
 * Self-rescheduling heartbeat that sends a ping every 15 seconds on the socket's handler thread
 * until the task is removed or the handler is cleared.
 */
package com.sellarel.live.socket;

class PingTask implements Runnable {
	final LiveSocket socket;
	PingTask(LiveSocket socket){
		this.socket = socket;
	}
    @Override
    public void run() {
    	if(socket.mHandler != null){
    		// Rescheduling before pinging keeps the chain alive even when the ping finds no
    		// connection.
    		socket.mHandler.postDelayed(socket.mPingRunnable, 15*1000l);
        	socket.ping();
    	}
    }
}
