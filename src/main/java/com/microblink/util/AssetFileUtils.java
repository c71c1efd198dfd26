/*
 * Copies a tree of packaged assets to the file system and deletes file trees. copyAssets walks the
 * asset path recursively: an entry with children becomes a directory whose entries are copied in
 * turn, and an entry without children is copied as a file. deleteRecursively removes children
 * before their parent.
 */
package com.microblink.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetFileUtils {
    public static boolean copyAssets(AssetManager assets, String assetDirectoryPath, String targetDirectoryPath) {
        try {
            File target = new File(targetDirectoryPath);
            String[] files =  assets.list(assetDirectoryPath);

            // A non-empty listing marks a directory; the first failing child aborts the whole copy
            // with false.
            if (files.length > 0) {
                target.mkdirs();

                for (String file : files) {
                    if (!copyAssets(assets, assetDirectoryPath + File.separator + file, targetDirectoryPath + File.separator + file)) {
                        return false;
                    }
                }
            } else {
                // create parent dir of the target if it does not exist
                File targetParent = target.getParentFile();
                if (targetParent != null && !targetParent.exists()) {
                    targetParent.mkdirs();
                }
                // target file does not exist, copy the asset
                if (!target.exists()) {
                    Log.d("Copy", target.toString());
                    InputStream in = assets.open(assetDirectoryPath);
                    FileOutputStream out = new FileOutputStream(target.getAbsolutePath());
                    byte[] buffer = new byte[4096];
                    int numBytesRead;
                    while((numBytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, numBytesRead);
                    }
                    out.flush();
                    out.close();
                    in.close();
                }
            }

            return true;
        } catch (Exception e) {
            Log.d(AssetFileUtils.class, "File copy failed!");

            return false;
        }
    }

    public static void deleteRecursively(File target) {
        // Children are deleted first because a directory can only be removed once it is empty.
        if (target.isDirectory()) {
            for (File f : target.listFiles()) {
                deleteRecursively(f);
            }
        }
        try {
            Log.d("Delete", target.toString());
            if(target.exists()) {
                target.delete();
            }
        } catch (Exception e) {
            Log.d(AssetFileUtils.class, "Failed to delete file", e.getMessage());
        }
    }
}
