/*
 * Converts text to and from a form that holds only Basic Multilingual Plane characters, replacing
 * each supplementary code point with a tagged hex code and later restoring it. encodeEmoji walks
 * the text code point by code point. decodeEmoji searches for tag pairs and restores only codes in
 * the supplementary range.
 */
package com.sellarel.util;

/**
 * Chat text travels with its emoji (characters outside the Basic Multilingual Plane) written as
 * "[e]" + hex code point + "[/e]", e.g. U+1F600 as "[e]1f600[/e]"; decodeEmoji turns them back.
 */
public class EmojiUtils {

    private static final String OPEN = "[e]";
    private static final String CLOSE = "[/e]";

    public static String encodeEmoji(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            // A surrogate pair gives one supplementary code point. A lone surrogate comes back as
            // itself and is copied unchanged.
            int codePoint = text.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)) {
                // toHexString gives lower case without padding, e.g. "a" followed by U+1F600
                // becomes "a[e]1f600[/e]".
                sb.append(OPEN).append(Integer.toHexString(codePoint)).append(CLOSE);
            } else {
                sb.append((char) codePoint);
            }
            // Advances 2 chars for a surrogate pair and 1 otherwise.
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /** Text that is not a well-formed code is kept as it is. */
    public static CharSequence decodeEmoji(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf(OPEN, i);
            if (start < 0) {
                sb.append(text, i, text.length());
                break;
            }
            int end = text.indexOf(CLOSE, start + OPEN.length());
            // Without a closing tag the rest of the text is copied as it is.
            if (end < 0) {
                sb.append(text, i, text.length());
                break;
            }
            sb.append(text, i, start);
            String hex = text.substring(start + OPEN.length(), end);
            int codePoint = -1;
            try {
                codePoint = Integer.parseInt(hex, 16);
            } catch (NumberFormatException e) {
                // not a code
            }
            // Only U+10000 to U+10FFFF are restored, so "[e]41[/e]" stays literal instead of
            // becoming "A". A code that fails to parse stays -1 and is rejected too.
            if (codePoint >= Character.MIN_SUPPLEMENTARY_CODE_POINT && codePoint <= Character.MAX_CODE_POINT) {
                sb.appendCodePoint(codePoint);
                i = end + CLOSE.length();
            } else {
                // Copies the opening tag and resumes just after it, so a later tag is still found.
                // E.g. "[e]zz[e]1f600[/e]" keeps "[e]zz" and restores the emoji.
                sb.append(OPEN);
                i = start + OPEN.length();
            }
        }
        return sb.toString();
    }
}
