/*
 * An empty final class with no fields or methods.
 */
package com.sellarel.video;

public final class MediaControllerApi {
}
