// Stand-in for the document-reader SDK's capture-settings helper under another name: the same helpers as
// CaptureSettings.
package com.ralnevio.documentreader.api;

public final class ScanConfigHelper extends CaptureSettings {
    private ScanConfigHelper() {
    }
}
