// Stands in for the document reader's version holder under its shrunk name (h3_2): the API
// version that the reader's own code reports (InitTask, BaseProcessRequest.describe()).
package com.ralnevio.documentreader.api;

public final class h3_2 {
    private h3_2() {
    }

    public static final String a = "7.7.11299";
}
