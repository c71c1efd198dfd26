// Stand-in for the document-reader SDK's image holder: the encoded bytes of an image and the bitmap made of them.
package com.ralnevio.documentreader.api.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DocReaderBitmap {
    public byte[] data;

    public Bitmap toBitmap() {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
