// Stands in for the document reader's instance accessor under another name: the same reader
// as DocumentReaderSession.getInstance().
package com.ralnevio.documentreader.api;

public final class AppServices {
    private AppServices() {
    }

    public static DocumentReaderSession getInstance() {
        return DocumentReaderSession.getInstance();
    }
}
