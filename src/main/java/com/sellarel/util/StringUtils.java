package com.sellarel.util;

import java.security.SecureRandom;

public class StringUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** Not null and not only whitespace. */
    public static boolean isNotBlank(CharSequence str) {
        return str != null && str.toString().trim().length() > 0;
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Same as {@link #isEqual(String, String)}. */
    public static boolean equal(String a, String b) {
        return isEqual(a, b);
    }

    /** Same as {@link #isEqual(String, String)}. */
    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /** Same as {@link #isEqual(String, String)}. */
    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    /** Letters and digits, length characters long. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
