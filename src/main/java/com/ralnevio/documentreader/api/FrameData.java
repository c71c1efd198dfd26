/*
 * Mutable holder for one frame: pixel buffer, width, height, rotation and scan format, plus page
 * index and exposure. Every field is public, and each accessor only reads or assigns its field,
 * with no checks. The ByteBuffer passed to setPixels is stored as the same object, so the frame
 * and the caller share it.
 */
package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

import docreader.request.ScanConfig;

public class FrameData {
    public int rotation;
    public ByteBuffer pixels;
    public ScanConfig format;
    public int height;
    public int width;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ByteBuffer getPixels() {
        return pixels;
    }

    public ScanConfig getFormat() {
        return format;
    }

    public int getRotation() {
        return rotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPixels(ByteBuffer pixels) {
        this.pixels = pixels;
    }

    public void setFormat(ScanConfig format) {
        this.format = format;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    // Page and exposure of the frame, which the capture screen sets when it stores a frame.
    public int pageIndex;
    public int exposure;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }
}
