/*
 * Static file utilities that do not throw for absent files: an absent folder lists as empty, an
 * absent file measures 0 KB and counts as removed.
 */
package com.weldevex.dyutils.file;

import java.io.File;
import java.util.ArrayList;

public class DYFileHelper {

    public static String appendPath(String folder, String name) {
        // Joins through File, so ("a", "b.txt") gives "a/b.txt" on Android.
        return new File(folder, name).getPath();
    }

    /**
     * Names of the plain files in the folder; an absent folder gives an empty list.
     */
    public static ArrayList<String> getFolderContent(File folder) {
        ArrayList<String> names = new ArrayList<>();
        File[] files = folder != null ? folder.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }

    public static long getSizeInKB(File file) {
        // Integer division rounds down, so a 1500-byte file reports 1 KB and anything under 1024
        // bytes reports 0.
        return file != null && file.exists() ? file.length() / 1024 : 0;
    }

    /**
     * Deletes a file or a whole folder; true when nothing is left (a missing file counts).
     */
    public static boolean removeFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child's result is ignored; a child that stays behind keeps the folder
                // non-empty, so the final delete fails and returns false.
                removeFile(child);
            }
        }
        return file.delete();
    }
}
