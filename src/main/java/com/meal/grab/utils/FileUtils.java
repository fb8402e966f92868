package com.meal.grab.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Name of the first file in dir whose name ends with suffix, or null.
     */
    public static String getFileNameByFilterInParentFile(String dir, String suffix) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                return file.getName();
            }
        }
        return null;
    }

    /**
     * Deletes a file or a whole directory tree.
     */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The camera picture folder (DCIM/Camera), created if missing.
     */
    public static String getCameraImgPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
