// Stands in for the document reader's image helper under its shrunk name: forwards to ImageUtils.
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;

import valvono.processing.SecureString;

public final class c_2 {
    private c_2() {
    }

    public static String i(Bitmap bitmap) { return ImageUtils.encodeBitmapBase64(bitmap); }
    public static String j(Bitmap bitmap, SecureString progress) { return ImageUtils.compressBitmapToBase64(bitmap, progress); }
}
