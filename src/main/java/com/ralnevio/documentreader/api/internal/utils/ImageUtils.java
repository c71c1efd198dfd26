/*
 * Byte, bitmap, file and asset helpers used around image handling. They join arrays, extract ARGB
 * pixel bytes, encode JPEG as base64, shift a rect between view coordinate systems, delete
 * recursively, move a file, read an asset and encode a long big-endian. The methods share no
 * state. Most failures are logged through the app logger and reported as null or ignored, while
 * deleteFile logs and rethrows.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.ralnevio.documentreader.api.AppServices;

import valvono.processing.SecureString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ImageUtils {
    /**
     * A null array makes write throw NullPointerException rather than IOException, so it is not
     * caught here.
     */
    public static byte[] concat(byte[] first, byte[] second) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            outputStream.write(first);
            outputStream.write(second);
        } catch (IOException e) {
            AppServices.getInstance().logger.printStackTrace(e);
        }
        return outputStream.toByteArray();
    }

    public static byte[] toArgbBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Other configs are copied to ARGB_8888 so the buffer holds four bytes per pixel.
        // getByteCount sizes it to the bitmap's whole pixel store.
        Bitmap bm = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer bb = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(bb);
        return bb.array();
    }

    /**
     * Adds the view's offset within parentRoot to rect, turning view-local coordinates into ones
     * relative to parentRoot. With fromBottom, the vertical offset is instead the gap between the
     * two bottom edges. For example, a view at y 300 with height 200 inside a root at y 0 with
     * height 1000 gives 300, or 500 with fromBottom.
     */
    public static Rect offsetRect(Rect rect, View view, View parentRoot, boolean fromBottom) {
        int[] viewLocation = new int[2];
        int[] rootLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        parentRoot.getLocationOnScreen(rootLocation);
        int leftOffset = viewLocation[0] - rootLocation[0];
        int topOffset = viewLocation[1] - rootLocation[1];
        if (fromBottom) {
            topOffset = (rootLocation[1] + parentRoot.getMeasuredHeight()) - (viewLocation[1] + view.getMeasuredHeight());
        }
        return new Rect(rect.left + leftOffset, rect.top + topOffset, rect.right + leftOffset, rect.bottom + topOffset);
    }

    /**
     * Works depth first, removing children before the folder itself. Only the last delete decides
     * the result, so a child that stays makes a directory return false, as does a path that does
     * not exist.
     */
    public static boolean deleteRecursive(String path) {
        File fileOrDirectory = new File(path);
        if (fileOrDirectory.exists()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles() returns null for regular files and on I/O errors
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    File child = children[i];

                    if (child.isDirectory()) {
                        deleteRecursive(child.getPath());
                    } else {
                        child.delete();
                    }

                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * A missing path counts as success and returns true; any exception is logged and rethrown.
     */
    public static boolean deleteFile(String path) {
        try {
            File fileOrDirectory = new File(path);
            if (fileOrDirectory.exists()) {
                return fileOrDirectory.delete();
            }
        } catch (Exception e) {
            AppServices.getInstance().logger.logException(e);
            throw e;
        }
        return true;
    }

    public static byte[] readAsset(Context context, String assetFile) {
        if (context == null) {
            return null;
        }
        InputStream is;
        try {
            is = context.getAssets().open(assetFile);
            // The buffer is sized from available() and filled with a single read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return buffer;
        } catch (IOException ex) {
            AppServices.getInstance().logger.printStackTrace(ex);
        }
        return null;
    }

    /**
     * Big-endian, most significant byte first; 258 (0x0102) gives six zero bytes followed by 1 and
     * 2.
     */
    public static byte[] longToBytes(long x) {
        byte[] result = new byte[8];
        result[0] = (byte) (x >> 56 & 0xFF);
        result[1] = (byte) (x >> 48 & 0xFF);
        result[2] = (byte) (x >> 40 & 0xFF);
        result[3] = (byte) (x >> 32 & 0xFF);
        result[4] = (byte) (x >> 24 & 0xFF);
        result[5] = (byte) (x >> 16 & 0xFF);
        result[6] = (byte) (x >> 8 & 0xFF);
        result[7] = (byte) (x & 0xFF);
        return result;
    }

    /**
     * Moves inputFile from inputPath to outputPath by copying it in 1 KB chunks and then deleting
     * the source. An exception before the delete is logged and leaves the source in place.
     */
    public static void copyFile(String inputPath, String inputFile, String outputPath) {
        try {
            // create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String inPath;
            // Appends a slash only when the path does not already end in one. An empty path stays
            // empty, because lastIndexOf gives -1, which equals length - 1.
            if (inputPath.lastIndexOf("/") != inputPath.length() - 1) {
                inPath = inputPath + "/";
            } else {
                inPath = inputPath;
            }
            String outPath;
            if (outputPath.lastIndexOf("/") != outputPath.length() - 1) {
                outPath = outputPath + "/";
            } else {
                outPath = outputPath;
            }

            InputStream in = new FileInputStream(inPath + inputFile);
            OutputStream out = new FileOutputStream(outPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();

            // write the output file
            out.flush();
            out.close();

            // delete the original file
            new File(inPath + inputFile).delete();
        } catch (Exception e) {
            AppServices.getInstance().logger.error(e.getMessage());
        }
    }

    public static String encodeBitmapBase64(Bitmap bmp) {
        return compressBitmapToBase64(bmp, null);
    }

    /**
     * Compresses the bitmap to JPEG and encodes it to base64.
     *
     * @param bmp      - bitmap to compress and encode
     * @return base64 string or null on failure
     */
    public static String compressBitmapToBase64(Bitmap bmp, SecureString progress) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Uses JPEG at quality 100. The flags drop trailing '=' padding and line breaks, so
            // the output is a single line. A null bitmap lands in the catch and returns null.
            bmp.compress(format, 100, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            AppServices.getInstance().logger.logException(e);
        }
        return null;
    }
}
