/*
 * File helpers for effect resources. clearDir empties a folder recursively. unzipFile extracts an
 * archive, streams each entry through one shared buffer and refuses any entry whose path would
 * leave the target folder.
 */
package com.dorredor.effect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers for the effect resources.
 */
public class BeautyFileUtils {

    /**
     * Deletes everything inside dir; dir itself stays.
     */
    public static void clearDir(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, and then nothing is
        // deleted.
        if (children == null) return;
        for (File child : children) {
            // Subfolders are emptied first because File.delete fails on a folder that is not
            // empty.
            if (child.isDirectory()) clearDir(child);
            child.delete();
        }
    }

    /**
     * Extracts the zip into destDir. Entries that would land outside destDir make it fail.
     */
    public static boolean unzipFile(String zipPath, File destDir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator stops a sibling such as /a/res2 from passing a prefix check
            // for /a/res. An entry named ../x resolves to /a/x, and the method returns false,
            // leaving any entries already extracted in place.
            String root = destDir.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) return false;
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) return false;
                    continue;
                }
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs()) return false;
                try (OutputStream out = new FileOutputStream(target)) {
                    // copy stops at the end of the current entry, because ZipInputStream returns
                    // -1 there and not only at the end of the archive.
                    copy(zip, out, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
