/*
 * Formats times and durations and checks user input against fixed patterns. The regexes are
 * compiled once and shared, while each date-format call builds its own SimpleDateFormat.
 */
package com.sellarel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatUtils {

    private static final Pattern FOUR_DIGITS = Pattern.compile("^\\d{4}$");

    /**
     * A second digit of 3 to 9 rules out numbers starting with 10, 11 or 12.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * (?i) makes the scheme case-insensitive. The rest must be non-empty and contain no
     * whitespace.
     */
    private static final Pattern URL = Pattern.compile("^(?i)https?://\\S+$");

    /**
     * Formats millis with pattern in the default time zone, e.g. 0 with "mm:ss" gives "00:00",
     * 90000 with "mm分ss秒" gives "01分30秒".
     */
    public static String formatDateDefaultZone(long millis, String pattern) {
        // A new instance per call, because SimpleDateFormat keeps mutable state and is not safe to
        // share across threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /** A duration in millis as HH:mm:ss, e.g. 3723000 gives "01:02:03". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Hours don't wrap at 24 and leftover millis are dropped, e.g. 90000000 gives "25:00:00"
        // and 1999 gives "00:00:01".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A verify code: exactly four digits. */
    public static boolean isFourDigits(String code) {
        return code != null && FOUR_DIGITS.matcher(code).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String phoneNo) {
        return phoneNo != null && PHONE_NUMBER.matcher(phoneNo).matches();
    }

    /** An http or https address. */
    public static boolean isUrl(String url) {
        return url != null && URL.matcher(url).matches();
    }

    /** Passwords are 6 to 16 characters. */
    public static boolean isValidPasswordLength(String password) {
        // length counts UTF-16 chars, so one emoji counts as two.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
