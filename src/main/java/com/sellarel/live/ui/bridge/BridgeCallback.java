/*
 * Receives the result of a bridge call, either a reply from JavaScript or data to send back to it.
 */
package com.sellarel.live.ui.bridge;

public interface BridgeCallback {
	void onCallback(Object data);
}
