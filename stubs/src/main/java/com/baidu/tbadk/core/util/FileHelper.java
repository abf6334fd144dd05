// Stands in for the host app's file helpers.
package com.baidu.tbadk.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileHelper {
    /** The whole file, or null when it can't be read. */
    public static byte[] getFileBytes(File file) {
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFileOrDir(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrDir(child);
            }
        }
        deleteFile(file);
    }
}
