/*
 * Declares a class with no fields, methods or behavior.
 */
package com.sellarel.live.navigation;

public class EmptyPlaceholder {
}
