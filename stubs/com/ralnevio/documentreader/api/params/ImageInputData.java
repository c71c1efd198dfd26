// Stand-in for the document-reader SDK's input image of a recognition: a bitmap, or raw bytes
// with their size, plus the light and page it was taken with.
package com.ralnevio.documentreader.api.params;

import android.graphics.Bitmap;

public class ImageInputData {
    private final Bitmap bitmap;
    private final byte[] imgBytes;
    private final int width;
    private final int height;
    private final int light;
    private final int pageIndex;
    private final int type;

    public ImageInputData(Bitmap bitmap, int light, int pageIndex) {
        this(bitmap, null, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight(), light, pageIndex, 0);
    }

    public ImageInputData(byte[] imgBytes, int width, int height, int light, int pageIndex, int type) {
        this(null, imgBytes, width, height, light, pageIndex, type);
    }

    private ImageInputData(Bitmap bitmap, byte[] imgBytes, int width, int height, int light, int pageIndex, int type) {
        this.bitmap = bitmap;
        this.imgBytes = imgBytes;
        this.width = width;
        this.height = height;
        this.light = light;
        this.pageIndex = pageIndex;
        this.type = type;
    }

    public Bitmap getBitmap() { return bitmap; }
    public byte[] getImgBytes() { return imgBytes; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLight() { return light; }
    public int getPageIndex() { return pageIndex; }
    public int getType() { return type; }
}
