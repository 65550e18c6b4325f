/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.sellarel.live.ui.listener;

public interface EventMarker {
}
