/*
 * Declares an empty final class with no members.
 */
package com.sellarel;

public final class Placeholder {
}
