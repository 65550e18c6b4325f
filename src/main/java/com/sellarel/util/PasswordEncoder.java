package com.sellarel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex characters: of a string's UTF-8 bytes (passwords, device info,
 * cache file names) and of a file's content (the APK check).
 */
public class PasswordEncoder {

    public static String encode(String text) {
        try {
            byte[] bytes = text.getBytes("UTF-8");
            return TextCodec.encode(newDigest().digest(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(File file) throws IOException {
        MessageDigest digest = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return TextCodec.encode(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
