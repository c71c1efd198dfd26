// Stand-in for the document-reader SDK's chip connection interface (its core is not served); IsoDepTag is
// the Android NFC implementation.
package com.ralnevio.documentreader.api.nfc;

public interface IUniversalNfcTag {
    void connect();

    int getTransceiveTimeout();

    byte[] sendApduCommand(byte[] command);

    void setTransceiveTimeout(int timeoutMs);
}
