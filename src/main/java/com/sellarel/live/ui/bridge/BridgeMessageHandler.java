package com.sellarel.live.ui.bridge;

/**
 * Contract for native code that runs when a page calls a named handler; callback is null when the
 * page wants no reply.
 */
interface BridgeMessageHandler {
	void handleMessage(Object data, BridgeCallback callback);
}
