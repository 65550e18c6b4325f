/*
 * Package-private class that declares no fields or methods.
 */
package com.sellarel.base;

class EmptyHolder {
}
