// Stand-in for Microblink's document-image resolution option.
package com.microblink.entities.recognizers.blinkid.imageoptions.dpi;

public interface FullDocumentImageDpiOptions {
    void setFullDocumentImageDpi(int dpi);

    int getFullDocumentImageDpi();
}
