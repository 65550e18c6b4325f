/*
 * Handles app directories: choosing and creating a cache directory, summing the size of a file or
 * tree, and emptying a directory. calculateSize (through sizeOf) and clearDirectory both walk the
 * tree recursively.
 */
package com.sellarel.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /** calculateSize units: 1 bytes, 2 KB, 3 MB, 4 GB. */
    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /** Not null, existing and a directory. */
    public static boolean isUsableDirectory(File dir) {
        return dir != null && dir.exists() && dir.isDirectory();
    }

    /**
     * The directory dirName (for example "/sellarel/pdfs") under external storage when
     * preferExternal and it is mounted and writable, otherwise under the app's cache dir; created
     * if missing. Null when neither can be created.
     */
    public static File getCacheDirectory(Context context, String dirName, boolean preferExternal) {
        // External storage is tried only when asked for and mounted read-write. MEDIA_MOUNTED
        // excludes the read-only state.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirName);
            // isDirectory is checked first so an existing directory is reused. mkdirs also creates
            // missing parents, and if it fails the cache dir is tried next.
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir;
            }
        }
        // Reached when external storage is not wanted, not mounted, or its directory can't be
        // made.
        File dir = new File(context.getCacheDir(), dirName);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /** Size of a file or of everything under a directory, in the unit sizeType; 0 if missing. */
    public static double calculateSize(File file, int sizeType) {
        long bytes = sizeOf(file);
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024d);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024d * 1024d);
            // SIZETYPE_B and any unknown value return plain bytes, e.g. 1536 bytes gives 1.5 for
            // KB and 1536.0 for B.
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory can't be read, and it then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void clearDirectory(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A directory is emptied first because File.delete removes only empty
                    // directories.
                    clearDirectory(child);
                }
                // The result of delete is ignored, so a file that can't be removed stays without
                // notice.
                child.delete();
            }
        }
    }
}
